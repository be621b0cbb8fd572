package app.idle;

import android.widget.NumberPicker;

class HourChangeListener implements NumberPicker.OnValueChangeListener {
    final LightBarConfigListener configListener;

    HourChangeListener(LightBarConfigListener configListener) {
        this.configListener = configListener;
    }

    // Store the hour of the selected start time
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal is an index into timeOptions, e.g. 2 -> "6:00" -> startHour 6.
        String[] start = configListener.timeOptions[newVal].split(":");

        configListener.startHour = Integer.parseInt(start[0]);
    }
}
