/*
 * Follows the distance picker: each value change stores the chosen distance string on the owner,
 * where DistanceConfirmListener reads it, and rewrites the dialog title to show the range.
 */
package app.idle;

import android.widget.NumberPicker;

import app.databinding.NumberPickerDialogBinding;

import com.jalteRia.scooter.R;

// 距離選擇監聽
class DistancePickerListener implements NumberPicker.OnValueChangeListener {
    final AddPresetClickListener owner;
    final String[] distances;
    final NumberPickerDialogBinding binding;

    DistancePickerListener(AddPresetClickListener owner, String[] distances, NumberPickerDialogBinding binding) {
        this.owner = owner;
        this.distances = distances;
        this.binding = binding;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes distances, so the picker range must run from 0 to distances.length - 1;
        // picking "5" makes the title the title text, " 0-5 ", then the unit.
        owner.selectedDistance = distances[newVal];
        binding.titleText.setText(owner.adapter.activity.getString(R.string.powertest_distance_title) + " 0-" + distances[newVal] + " " + owner.adapter.activity.getString(R.string.powertest_distance_unit));
    }
}
