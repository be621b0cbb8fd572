package app.idle;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog without touching settings, so all pending values are dropped.
 */
class CancelClickListener implements View.OnClickListener {
    final LightBarConfigListener configListener;
    final AlertDialog dialog;

    CancelClickListener(LightBarConfigListener configListener, AlertDialog dialog) {
        this.configListener = configListener;
        this.dialog = dialog;
    }

    // Handle the cancel button click event
    @Override
    public void onClick(View v) {
        // Close the dialog
        dialog.dismiss();
    }


}
