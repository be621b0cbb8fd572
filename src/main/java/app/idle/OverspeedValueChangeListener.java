/*
 * Keeps the owner's pick and the dialog title in step with the wheel.
 */
package app.idle;

import android.widget.NumberPicker;

import com.jalteRia.scooter.R;

import app.databinding.NumberPickerDialogBinding;

class OverspeedValueChangeListener implements NumberPicker.OnValueChangeListener {
    final OverspeedPickerClickListener owner;
    final String[] speedOptions;
    final NumberPickerDialogBinding dialogBinding;

    OverspeedValueChangeListener(OverspeedPickerClickListener owner,
            String[] speedOptions,
            NumberPickerDialogBinding dialogBinding) {
        this.owner = owner;
        this.speedOptions = speedOptions;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // newValue is the wheel index from 0 to 13. Index 5 records "50" and shows it in the
        // title, and the confirm listener later parses this string into the setting.
        owner.selectedValue = speedOptions[newValue];
        dialogBinding.titleText.setText(owner.fragment.activity.getString(R.string.tv_overspeed_prefix)
                + " " + speedOptions[newValue] + " "
                + owner.fragment.activity.getString(R.string.tv_overspeed_suffix));
    }
}
