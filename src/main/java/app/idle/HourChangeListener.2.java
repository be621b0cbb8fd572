package app.idle;

import android.widget.NumberPicker;

class HourChangeListener implements NumberPicker.OnValueChangeListener {
    final NightConfigClickListener listener;

    HourChangeListener(NightConfigClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Turns the label back into an hour: "18:00" gives 18.
        listener.startHour = Integer.parseInt(listener.hours[newVal].split(":")[0]);
    }
}
