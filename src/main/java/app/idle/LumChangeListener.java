package app.idle;

import android.widget.NumberPicker;

class LumChangeListener implements NumberPicker.OnValueChangeListener {
    final LightBarConfigListener configListener;

    LumChangeListener(LightBarConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal indexes lumOptions, which may start at 4 or 5.
        configListener.lum = Integer.parseInt(configListener.lumOptions[newVal]);
    }
}
