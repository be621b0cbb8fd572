/*
 * Long-press handler that keeps one adapter row's position and opens the delete confirmation,
 * which reads that position back.
 */
package app.idle;

import android.app.Activity;
import android.view.View;

/**
 * 長押しして測試記錄的監聽器
 */
class HistoryLongClickListener implements View.OnLongClickListener {

    final PowerTestHistoryAdapter adapter;
    final int position;

    HistoryLongClickListener(PowerTestHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        new DeleteHistoryDialog(this, (Activity) adapter.context, "DELETE_POWERTEST_HISTORY_ITEM");

        // Returning false reports the long press as not consumed.
        return false;
    }
}
