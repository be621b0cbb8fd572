package app.idle;

import com.larswerkman.holocolorpicker.ColorPicker;

class ColorChangeListener implements ColorPicker.OnColorChangedListener {
    final DayConfigClickListener configListener;
    final NightConfigClickListener listener;

    ColorChangeListener(DayConfigClickListener configListener) {
        this.configListener = configListener;
        this.listener = null;
    }

    ColorChangeListener(NightConfigClickListener listener) {
        this.configListener = null;
        this.listener = listener;
    }

    @Override
    public void onColorChanged(int newColor) {
        // Only the pending colour changes; nothing is sent until save/confirm, which compares it
        // against the stored colour.
        if (configListener != null) {
            configListener.color = newColor;
        } else {
            listener.pickedColor = newColor;
        }
    }
}
