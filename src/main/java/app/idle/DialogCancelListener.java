package app.idle;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener {
    final PowerTestDialog owner;
    final AlertDialog alertDialog;

    DialogCancelListener(PowerTestDialog owner, AlertDialog alertDialog) {
        this.owner = owner;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog and leaves the selection and the preset list unchanged.
        alertDialog.dismiss();
    }
}
