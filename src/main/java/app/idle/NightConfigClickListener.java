/*
 * Opens a full-screen dialog for editing the night light bar: a start hour from a fixed list, a
 * level from 1 up to the day level, and a colour. Each opening reloads the pending hour, level and
 * colour from the cached config and sets up both pickers and the colour wheel from them. The
 * listener passes itself to the change listeners and to ConfirmClickListener, which reads the
 * pending fields when the user confirms.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

import com.jalteRia.scooter.R;

import java.util.Arrays;

import app.databinding.ColorPickerDialogBinding;

class NightConfigClickListener implements View.OnClickListener {
    /**
     * Display arrays for the two pickers; each picker's value is an index into them, while
     * startIndex and lumIndex hold the starting positions.
     */
    String[] hours, lumValues;
    /**
     * Package-private so that ConfirmClickListener, in the same package, can read pickedColor,
     * startHour and nightLum.
     */
    int pickedColor, startHour, nightLum, startIndex, lumIndex;
    final NightLightBarFragment fragment;

    NightConfigClickListener(NightLightBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder colorBuilder = new AlertDialog.Builder(fragment.activity);
        final ColorPickerDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.activity), R.layout.lightbar_config_alert, null, false);

        colorBuilder.setView(binding.getRoot());
        final AlertDialog colorDialog = colorBuilder.create();
        colorDialog.show();
        colorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);  //固定大小

        // fourthText confirms and fifthText cancels, each holding this listener and the dialog.
        binding.fourthText.setOnClickListener(new ConfirmClickListener(this, colorDialog));
        binding.fifthText.setOnClickListener(new CancelClickListener(this, colorDialog));
        binding.sixthText.setText(R.string.night_lightbar);

        // Reloaded on every opening, so a cancelled edit doesn't carry into the next opening.
        pickedColor = fragment.viewModel.repository.getCachedBleConfig().getNightColor();
        startHour = fragment.viewModel.repository.getCachedBleConfig().getNightStartTime();
        nightLum = fragment.viewModel.repository.getCachedBleConfig().getNightLum();
        // The night level can't go above the day level, which sets the length of the level list.
        int maxLum = fragment.viewModel.repository.getCachedBleConfig().getDayLum();

        // Example: day level 5 gives the list "1" to "5".
        lumValues = new String[maxLum];
        for (int i = 1; i <= maxLum; i++) {
            lumValues[i - 1] = Integer.toString(i);
        }

        // 初始化显示数据
        hours = new String[]{"15:00", "16:00", "17:00","18:00","19:00"};
        // Only hours 15 to 19 match an entry. Example: 18 becomes "18:00", at index 3.
        String startTime = Integer.toString(startHour) + ":00";
        startIndex = Arrays.asList(hours).indexOf(startTime);
        // Example: night level 3 with day level 5 is found at index 2.
        lumIndex = Arrays.asList(lumValues).indexOf(Integer.toString(nightLum));
        // A level above the day level opens on the day level, which the pending value then holds,
        // so confirming stores what the picker shows.
        if (lumIndex < 0) {
            lumIndex = lumValues.length - 1;
            nightLum = maxLum;
        }

        binding.numberPicker.setMinValue(0);
        binding.numberPicker.setMaxValue(hours.length - 1);
        binding.numberPicker.setDisplayedValues(hours);
        binding.numberPicker.setValue(startIndex);
        // With wrapping off, each picker stops at its first and last entries instead of cycling.
        binding.numberPicker.setWrapSelectorWheel(false);
        // Blocking focus to the picker's children keeps its inner text field from taking keyboard
        // input, so values change only by scrolling.
        binding.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        binding.numberPicker.setOnValueChangedListener(new HourChangeListener(this));

        // 初始化亮度选择数据
        binding.secondNumberPicker.setMinValue(0);
        binding.secondNumberPicker.setMaxValue(lumValues.length - 1);
        binding.secondNumberPicker.setDisplayedValues(lumValues);
        binding.secondNumberPicker.setValue(lumIndex);
        binding.secondNumberPicker.setWrapSelectorWheel(false);
        binding.secondNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        binding.secondNumberPicker.setOnValueChangedListener(new LumChangeListener(this));

        binding.colorPicker.setColor(fragment.viewModel.repository.getCachedBleConfig().getNightColor());
        binding.colorPicker.setOnColorChangedListener(new ColorChangeListener(this));
        binding.colorPicker.setShowOldCenterColor(false);
    }
}
