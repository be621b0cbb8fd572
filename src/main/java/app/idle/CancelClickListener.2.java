package app.idle;

import android.app.AlertDialog;
import android.view.View;

/**
 * Drops the pending values; the next open reloads them from saved settings.
 */
class CancelClickListener implements View.OnClickListener {
    final NightConfigClickListener listener;
    final AlertDialog dialog;

    CancelClickListener(NightConfigClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
