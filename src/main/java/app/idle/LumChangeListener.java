/*
 * Copies the luminance chosen in a picker into the day or night dialog listener it was built with,
 * parsing the option text as an integer.
 */
package app.idle;

import android.widget.NumberPicker;

class LumChangeListener implements NumberPicker.OnValueChangeListener {
    final DayConfigClickListener configListener;
    final NightConfigClickListener listener;

    LumChangeListener(DayConfigClickListener configListener) {
        this.configListener = configListener;
        this.listener = null;
    }

    LumChangeListener(NightConfigClickListener listener) {
        this.configListener = null;
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (configListener != null) {
            // The picker value indexes the option array directly; an option that is not a plain
            // integer throws NumberFormatException.
            configListener.lum = Integer.parseInt(configListener.lumOptions[newVal]);
        } else {
            listener.nightLum = Integer.parseInt(listener.lumValues[newVal]);
        }
    }
}
