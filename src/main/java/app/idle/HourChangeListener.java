/*
 * Copies the hour chosen in a start-time picker into the day or night dialog listener it was built
 * with. Exactly one of the two listener fields is non-null.
 */
package app.idle;

import android.widget.NumberPicker;

class HourChangeListener implements NumberPicker.OnValueChangeListener {
    final DayConfigClickListener configListener;
    final NightConfigClickListener listener;

    HourChangeListener(DayConfigClickListener configListener) {
        this.configListener = configListener;
        this.listener = null;
    }

    HourChangeListener(NightConfigClickListener listener) {
        this.configListener = null;
        this.listener = listener;
    }

    // Store the hour of the selected start time
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (configListener != null) {
            // newVal is used directly as an index, so picker values must line up with array
            // positions. The text before the first colon is parsed as the hour; for example,
            // "7:00" gives 7.
            String[] start = configListener.timeOptions[newVal].split(":");

            configListener.startHour = Integer.parseInt(start[0]);
        } else {
            listener.startHour = Integer.parseInt(listener.hours[newVal].split(":")[0]);
        }
    }
}
