package app.idle;

import com.larswerkman.holocolorpicker.ColorPicker;

class ColorChangeListener implements ColorPicker.OnColorChangedListener {
    final NightConfigClickListener listener;

    ColorChangeListener(NightConfigClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onColorChanged(int color) {
        // Only records the colour; nothing is sent until confirm.
        listener.pickedColor = color;
    }
}
