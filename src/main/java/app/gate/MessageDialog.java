/*
 * Shows a full-screen popup for one of three connectivity keys, offering a way to the matching
 * system settings. Any other string is shown verbatim with a single OK button. As in the
 * confirmation popup, the constructor builds and shows a separate inner Dialog at once, so
 * creating the object is enough to display it. The key strings must match those passed by the
 * connectivity listeners exactly.
 */
package app.gate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalteRia.scooter.R;

import app.databinding.AlertDialogBinding;

public class MessageDialog extends Dialog {

    private Activity            activity;
    private String              message;
    /**
     * This is the window actually shown and dismissed; the object itself only carries the
     * constructor.
     */
    private Dialog              dialog;
    private AlertDialogBinding  binding;


    public MessageDialog(Activity context, String msg) {

        super(context);

        activity = context;
        message = msg;

        buildView();

    }

    private void buildView() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = DataBindingUtil.inflate(inflater, R.layout.alertdialog_view, null,
                false);

        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());

        // To give background a transparency effect
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A full-screen size with a zero-alpha background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

        dialog.show();

        // This is set for every case, but in the plain-message case the cancel button is hidden,
        // so only OK closes the popup.
        binding.cancelButton.setOnClickListener( v -> dialog.dismiss() );

        // For each connectivity key, OK is hidden, and settings, cancel and their divider are
        // shown. The text comes from a string resource, not from message.
        if ( "NETWORK NOT ENABLE".equals(message) ) {
            binding.okButton.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.buttonDivider.setVisibility(View.VISIBLE);
            binding.messageText.setText(R.string.enable_network);
            binding.settingsButton.setOnClickListener(
                    (View v) -> {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // The settings button does not dismiss, so the popup is still open when
                        // the user returns from the settings screen.
                        activity.startActivity(intent);
                    }
            );
        } else if ( "GPS NOT ENABLE".equals(message) ) {
            binding.okButton.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.buttonDivider.setVisibility(View.VISIBLE);
            binding.messageText.setText(R.string.enable_gps);
            binding.settingsButton.setOnClickListener(
                    (View v) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
            );
        } else if ( "BLE NOT ENABLE".equals(message) ) {
            binding.okButton.setVisibility(View.GONE);
            binding.settingsButton.setVisibility(View.VISIBLE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.buttonDivider.setVisibility(View.VISIBLE);
            binding.messageText.setText(R.string.enable_ble);
            binding.settingsButton.setOnClickListener(
                    (View v) -> {
                    }
            );
        } else {
            // A message that is none of the three keys takes this branch, which shows only the OK
            // button.
            binding.okButton.setVisibility(View.VISIBLE);
            binding.settingsButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.buttonDivider.setVisibility(View.GONE);
            // Here the caller's own string is displayed unchanged, unlike the keyed cases.
            binding.messageText.setText(message);
            binding.okButton.setOnClickListener(
                    (View v) -> dialog.dismiss()
            );
        }

    }

}
