package app.idle;

import android.widget.NumberPicker;

class LumChangeListener implements NumberPicker.OnValueChangeListener {
    final NightConfigClickListener listener;

    LumChangeListener(NightConfigClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Maps the picker index to its value: index 2 shows "3" and stores 3.
        listener.nightLum = Integer.parseInt(listener.lumValues[newVal]);
    }
}
