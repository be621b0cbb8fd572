package app.idle;

import com.larswerkman.holocolorpicker.ColorPicker;

class ColorChangeListener implements ColorPicker.OnColorChangedListener {
    final LightBarConfigListener configListener;

    ColorChangeListener(LightBarConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public void onColorChanged(int newColor) {
        // Only the pending colour changes. Save compares it against the stored day colour.
        configListener.color = newColor;
    }
}
