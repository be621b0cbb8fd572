/*
 * Shows a yes/no confirmation popup as soon as it is constructed, and calls the subclass's
 * onConfirmed when the user accepts. The constructor stores the action key and then calls
 * buildView, which inflates the yes/no layout into a separate Dialog held in a field, shows it and
 * wires its buttons. The action string picks the message text. Callers subclass it, for example
 * anonymously, and need not call show themselves.
 */
package app.gate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalteRia.scooter.R;

import app.databinding.YesNoDialogBinding;

public  abstract  class ConfirmDialog extends Dialog {

    private Activity                    activity;
    private String                      action;
    /**
     * This is the window actually displayed, and every button dismisses this instance rather than
     * the object itself.
     */
    private Dialog                      dialog;
    private YesNoDialogBinding          binding;

    public ConfirmDialog(Activity context, String action) {

        super(context);

        this.activity = context;
        this.action = action;
        buildView();

    }

    protected abstract void onConfirmed();

    private void buildView() {

        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = DataBindingUtil.inflate(inflater, R.layout.yesno_alertdialog, null,
                false);

        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());

        // To give background a transparency effect
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Together with the full-screen size above, a zero-alpha background lets the layout's own
        // outsideArea cover the screen, so a tap outside the card reaches its dismiss listener
        // below.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));

        dialog.show();

        binding.noButton.setOnClickListener( v -> dialog.dismiss() );
        binding.closeButton.setOnClickListener( v -> dialog.dismiss() );
        binding.outsideArea.setOnClickListener( v -> dialog.dismiss() );

        // Keys are matched exactly and case-sensitively. An unknown key, or a null one, keeps the
        // layout's default message and leaves the yes button without a listener.
        if ( "UNPAIR_BLE".equals(action) ) {

            binding.messageText.setText(R.string.setting_is_unpair);

            binding.yesButton.setOnClickListener(
                            v -> {
                                // onConfirmed runs before dismiss, so if it throws, the popup
                                // stays open.
                                this.onConfirmed();
                                dialog.dismiss();
                            });

        } else if ( "LOGOUT".equals(action) ) {

            binding.messageText.setText(R.string.setting_is_logout);

            binding.yesButton.setOnClickListener(
                    v -> {
                        this.onConfirmed();
                        dialog.dismiss();
                    });

        } else if ( "DELETE_POWERTEST_HISTORY_ITEM".equals(action) ) {

            binding.messageText.setText(R.string.powertest_is_delete_history_item);

            binding.yesButton.setOnClickListener(
                    v -> {
                        this.onConfirmed();
                        dialog.dismiss();
                    });

        } else if ( "DELETE_POWERTEST_ITEM".equals(action) ) {

            binding.messageText.setText(R.string.powertest_is_delete_item);

            binding.yesButton.setOnClickListener(
                    v -> {
                        this.onConfirmed();
                        dialog.dismiss();
                    });

        }

    }

}
