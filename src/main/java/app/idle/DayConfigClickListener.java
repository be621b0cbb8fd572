/*
 * Opens the day light-bar dialog and keeps what the dialog works on. onClick inflates and shows a
 * full-screen dialog, reloads colour, start hour and luminance from settings, derives the
 * luminance choices from the night luminance, and points both pickers and the colour wheel at
 * those values. The change, save and cancel listeners all receive this object and work on its
 * fields. The options arrays and indexes exist only after onClick has run.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

import app.databinding.ColorPickerDialogBinding;
import com.jalteRia.scooter.R;

import java.util.Arrays;

/**
 * Opens the day light-bar dialog. Pending colour, hour and luminance live in these fields; picker
 * listeners update them and only Save writes them to settings.
 */
class DayConfigClickListener implements View.OnClickListener {
    /**
     * Source of the activity that hosts the dialog and of the view model whose settings seed every
     * open.
     */
    final DayLightBarFragment fragment;
    /**
     * Labels shown by the two pickers. A picker value is an index into these arrays.
     */
    String[] timeOptions;
    String[] lumOptions;
    /**
     * Starting picker positions, found by looking up the stored hour and luminance in the labels.
     */
    int timeIndex;
    int lumIndex;
    /**
     * Pending values in the units settings uses: an hour number, a luminance level and a colour
     * int.
     */
    int startHour;
    int lum;
    int color;

    DayConfigClickListener(DayLightBarFragment fragment) {
        this.fragment = fragment;
    }

    //Set the Dialog display style and interface click listener
    @Override
    public void onClick(View v) {
        // Create an AlertDialog.Builder instance using the MainActivity instance
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
        // Inflated with no parent because the dialog hosts the view. A new view and dialog are
        // built on every click.
        ColorPickerDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(fragment.activity), R.layout.lightbar_config_alert, null, false);
        builder.setView(binding.getRoot());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Called after show() so the full-screen size applies to the window that now exists.
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Handle the save button click event
        binding.fourthText.setOnClickListener(new SaveClickListener(this, alertDialog));

        // Handle the cancel button click event
        binding.fifthText.setOnClickListener(new CancelClickListener(this, alertDialog));

        // The dialog's title text is set at run time to the day label.
        binding.sixthText.setText(R.string.day_lightbar);

        // Pending values restart from settings on every open, so values from a cancelled dialog
        // never carry over.
        color = fragment.viewModel.settings.get().getDayColor();
        startHour = fragment.viewModel.settings.get().getDayStartTime();
        lum = fragment.viewModel.settings.get().getDayLum();

        // Read only to bound the day choices. It is not changed here.
        int nightLum = fragment.viewModel.settings.get().getNightLum();

        // Day luminance choices start at the night luminance and never go below 3. Night 2 gives
        // 3,4,5, night 4 gives 4,5 and night 5 gives 5.
        if (nightLum <= 3) {
            lumOptions = new String[]{"3", "4", "5"};
        } else if (nightLum == 4) {
            lumOptions = new String[]{"4", "5"};
        } else if (nightLum == 5) {
            lumOptions = new String[]{"5"};
        }

        // Initialize values of NumberPickers and ColorPicker
        timeOptions = new String[]{"4:00", "5:00", "6:00", "7:00", "8:00"};
        // The stored hour maps to a picker index, e.g. 6 -> "6:00" -> 2. indexOf returns -1 when a
        // value is not listed.
        timeIndex = Arrays.asList(timeOptions).indexOf(Integer.toString(startHour)+":00");
        // Same lookup for luminance: a stored 4 with options 3, 4, 5 gives index 1.
        lumIndex = Arrays.asList(lumOptions).indexOf(Integer.toString(lum));
        // A level below the choices (1 or 2, or below the night level) opens on the lowest choice,
        // which the pending value then holds, so Save stores what the picker shows.
        if (lumIndex < 0) {
            lumIndex = 0;
            lum = Integer.parseInt(lumOptions[0]);
        }

        // Get UI binding elements of NumberPickers and ColorPicker
        NumberPicker timePicker = binding.numberPicker;
        NumberPicker lumPicker = binding.secondNumberPicker;
        com.larswerkman.holocolorpicker.ColorPicker colorPicker = binding.colorPicker;

        // The range 0 to length-1 makes each picker value an index into timeOptions. It is set
        // before the labels, which must cover the whole range.
        timePicker.setMinValue(0);
        timePicker.setMaxValue(timeOptions.length - 1);
        timePicker.setDisplayedValues(timeOptions);
        timePicker.setValue(timeIndex);
        // No wrapping and blocked focus keep the wheel on the listed labels and stop the keyboard
        // from opening.
        timePicker.setWrapSelectorWheel(false);
        timePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The listener receives this object, so hour changes land in its fields rather than in
        // settings.
        timePicker.setOnValueChangedListener(new HourChangeListener(this));

        // Same setup for luminance. With one option (night 5), min and max are both 0 and the
        // picker cannot move.
        lumPicker.setMinValue(0);
        lumPicker.setMaxValue(lumOptions.length - 1);
        lumPicker.setDisplayedValues(lumOptions);
        lumPicker.setValue(lumIndex);
        lumPicker.setWrapSelectorWheel(false);
        lumPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        lumPicker.setOnValueChangedListener(new LumChangeListener(this));

        // Set the listener for selected options change
        colorPicker.setColor(fragment.viewModel.settings.get().getDayColor());
        // The wheel starts on the stored day colour. Its listener also receives this object.
        colorPicker.setOnColorChangedListener(new ColorChangeListener(this));
        // The wheel's centre shows only the colour being picked, not the one it opened with.
        colorPicker.setShowOldCenterColor(false);
    }
}
