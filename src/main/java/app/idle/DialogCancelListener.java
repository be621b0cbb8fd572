/*
 * Dismisses the held dialog when clicked, leaving the adapter's preset list and the owner's picked
 * value untouched.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements android.view.View.OnClickListener {
    final AddPresetClickListener owner;
    final AlertDialog alertDialog;

    DialogCancelListener(AddPresetClickListener owner, AlertDialog alertDialog) {
        this.owner = owner;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
    }
}
