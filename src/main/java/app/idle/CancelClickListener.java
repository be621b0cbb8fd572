package app.idle;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog without touching settings, so all pending values are dropped; the next open
 * reloads them from saved settings. Serves the day (DayConfigClickListener) and night
 * (NightConfigClickListener) dialogs.
 */
class CancelClickListener implements View.OnClickListener {
    final DayConfigClickListener configListener;
    final NightConfigClickListener listener;
    final AlertDialog dialog;

    CancelClickListener(DayConfigClickListener configListener, AlertDialog dialog) {
        this.configListener = configListener;
        this.listener = null;
        this.dialog = dialog;
    }

    CancelClickListener(NightConfigClickListener listener, AlertDialog dialog) {
        this.configListener = null;
        this.listener = listener;
        this.dialog = dialog;
    }

    // Handle the cancel button click event
    @Override
    public void onClick(View v) {
        // Close the dialog
        dialog.dismiss();
    }


}
