package app.idle;

import android.app.AlertDialog;
import android.view.View;

import com.jalteRia.scooter.R;

class OverspeedConfirmListener implements View.OnClickListener {
    final OverspeedPickerClickListener owner;
    final AlertDialog dialog;

    OverspeedConfirmListener(OverspeedPickerClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A null value means nothing has been picked since the dialog opened, so confirming only
        // closes the dialog. Otherwise selectedValue is always a digit string from speedOptions,
        // and parseInt does not throw.
        if (owner.selectedValue != null) {
            owner.fragment.binding.overspeedTipsText.setText(owner.fragment.activity.getString(R.string.tv_overspeed_prefix)
                    + " " + owner.selectedValue + " "
                    + owner.fragment.activity.getString(R.string.tv_overspeed_suffix));
            owner.fragment.viewModel.settings.get().setOverSpeet(Integer.parseInt(owner.selectedValue));
            owner.fragment.viewModel.settings.set(owner.fragment.viewModel.settings.get());
            owner.fragment.bluetoothController.sendOverSpeedSetting(Integer.parseInt(owner.selectedValue));
        }
        // The dialog is dismissed whether or not a value was applied.
        dialog.dismiss();
    }
}
