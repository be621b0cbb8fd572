/*
 * Follows the speed picker: each value change stores the chosen speed string on the owner, where
 * SpeedConfirmListener reads it, and rewrites the dialog title to show the range.
 */
package app.idle;

import android.widget.NumberPicker;

import app.databinding.NumberPickerDialogBinding;

import com.jalteRia.scooter.R;

class SpeedPickerListener implements NumberPicker.OnValueChangeListener {
    final AddPresetClickListener owner;
    final String[] speeds;
    final NumberPickerDialogBinding binding;

    SpeedPickerListener(AddPresetClickListener owner, String[] speeds, NumberPickerDialogBinding binding) {
        this.owner = owner;
        this.speeds = speeds;
        this.binding = binding;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes speeds, so the picker range must match the array; picking "25" makes the
        // title the title text, " 0-25 ", then the unit.
        owner.selectedSpeed = speeds[newVal];
        binding.titleText.setText(owner.adapter.activity.getString(R.string.powertest_speed_title) + " 0-" + speeds[newVal] + " " + owner.adapter.activity.getString(R.string.powertest_speed_unit));
    }
}
