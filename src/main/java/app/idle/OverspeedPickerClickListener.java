/*
 * Opens the overspeed picker dialog each time the fragment's button is tapped. It builds fourteen
 * options, sets a NumberPicker to the current setting and installs three listeners that share this
 * object. The value listener records the pick in selectedValue, confirm applies it, and cancel
 * only closes the dialog.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

import com.jalteRia.scooter.R;

import java.util.Arrays;

import app.databinding.NumberPickerDialogBinding;

class OverspeedPickerClickListener implements View.OnClickListener {
    final OverspeedFragment fragment;
    String selectedValue;
    int currentSpeed;
    int selectedIndex;

    OverspeedPickerClickListener(OverspeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The options are 0, 10, 20 and so on up to 130, each index times ten.
        String[] speedOptions = new String[14];
        for (int index = 0; index < 14; index++) {
            speedOptions[index] = Integer.toString(index * 10);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        NumberPickerDialogBinding dialogBinding = DataBindingUtil.inflate(
                LayoutInflater.from(fragment.activity), R.layout.number_picker_alert, null, false);
        builder.setView(dialogBinding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.show();

        // Each open starts with nothing picked, so a value from a cancelled dialog is not confirmed.
        selectedValue = null;
        currentSpeed = fragment.viewModel.settings.get().getOverSpeet();
        // A stored value of 30 gives index 3, so the wheel opens on 30.
        selectedIndex = Arrays.asList(speedOptions).indexOf(Integer.toString(currentSpeed));
        dialogBinding.titleText.setText(fragment.activity.getString(R.string.tv_overspeed_prefix)
                + " " + currentSpeed + " "
                + fragment.activity.getString(R.string.tv_overspeed_suffix));
        dialogBinding.numberPicker.setMinValue(0);
        // A range of 0 to 13 matches the fourteen displayed strings, so each wheel position shows
        // one option.
        dialogBinding.numberPicker.setMaxValue(speedOptions.length - 1);
        dialogBinding.numberPicker.setDisplayedValues(speedOptions);
        dialogBinding.numberPicker.setValue(selectedIndex);
        dialogBinding.numberPicker.setWrapSelectorWheel(false);
        // Keeps the picker's text field from taking focus, so values are changed by scrolling, not
        // by typing.
        dialogBinding.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dialogBinding.numberPicker.setOnValueChangedListener(
                new OverspeedValueChangeListener(this, speedOptions, dialogBinding));
        dialogBinding.submitText.setOnClickListener(new OverspeedConfirmListener(this, dialog));
        dialogBinding.cancelText.setOnClickListener(new OverspeedCancelListener(this, dialog));
    }
}
