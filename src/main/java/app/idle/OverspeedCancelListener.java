package app.idle;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes without touching the config or the device. The next open clears owner.selectedValue.
 */
class OverspeedCancelListener implements View.OnClickListener {
    final OverspeedPickerClickListener owner;
    final AlertDialog dialog;

    OverspeedCancelListener(OverspeedPickerClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
