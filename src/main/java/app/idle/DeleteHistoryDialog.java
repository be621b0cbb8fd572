/*
 * Confirmation dialog that, once accepted, deletes the long-pressed row from the adapter's list
 * and writes the shortened list back under the adapter's plate number.
 */
package app.idle;

import android.app.Activity;

import app.gate.ConfirmDialog;

import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;

class DeleteHistoryDialog extends ConfirmDialog {
    final HistoryLongClickListener listener;

    DeleteHistoryDialog(
            HistoryLongClickListener listener, Activity activity, String eventAction) {
        super(activity, eventAction);
        this.listener = listener;
    }

    @Override
    protected void onConfirmed() {
        listener.adapter.items.remove(listener.position);
        listener.adapter.notifyItemRemoved(listener.position);
        // Rebinds the rows after the gap so their listeners pick up their new positions; deleting
        // index 1 of 5 rebinds indices 1 to 3.
        listener.adapter.notifyItemRangeChanged(listener.position, listener.adapter.items.size() - listener.position);
        listener.adapter.viewModel.repository.savePowerTestHistory(listener.adapter.plateNumber, new PowerTestHistorySVO(listener.adapter.items));
    }
}
