/*
 * Applies the day dialog's pending colour, start hour and luminance to the fragment's settings,
 * views and device when save is tapped, then persists the settings and closes the dialog. Values
 * equal to the stored ones send nothing.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.View;

import com.jalteRia.scooter.R;

class SaveClickListener implements View.OnClickListener {
    final DayConfigClickListener configListener;
    final AlertDialog dialog;

    SaveClickListener(DayConfigClickListener configListener, AlertDialog dialog) {
        this.configListener = configListener;
        this.dialog = dialog;
    }

    // Handle the save button click event
    @Override
    public void onClick(View v) {
        try {
            boolean cmd0Flag = false;
            // The colour is applied only if it differs from the stored day colour; the command
            // pairs it with the stored night colour and both stored flags.
            if (configListener.color != configListener.fragment.viewModel.settings.get().getDayColor()) {
                configListener.fragment.lightBarDrawable.setColor(configListener.color);
                configListener.fragment.viewModel.settings.get().setDayColor(configListener.color);
                configListener.fragment.controller.sendBarDisplaySettings(configListener.color, configListener.fragment.viewModel.settings.get().getNightColor(), configListener.fragment.viewModel.settings.get().getBreathLight(), configListener.fragment.viewModel.settings.get().getTurnSignal());
                cmd0Flag = true;
            }

            // Hour and luminance travel in one time command, so a change to either resends both,
            // together with the stored night start time and luminance.
            if (configListener.startHour != configListener.fragment.viewModel.settings.get().getDayStartTime() || configListener.lum != configListener.fragment.viewModel.settings.get().getDayLum()) {
                configListener.fragment.binding.tvLightbarInfo.setText(configListener.fragment.activity.getString(R.string.config_day_lightbar) + configListener.startHour + configListener.fragment.activity.getString(R.string.config_lum) + configListener.lum);
                configListener.fragment.viewModel.settings.get().setDayStartTime(configListener.startHour);
                configListener.fragment.viewModel.settings.get().setDayLum(configListener.lum);
                // Pause between two consecutive commands
                if (cmd0Flag) {
                    Thread.sleep(500);
                }
                configListener.fragment.controller.sendDisplayTimeSettings(configListener.startHour, configListener.fragment.viewModel.settings.get().getNightStartTime(), configListener.lum, configListener.fragment.viewModel.settings.get().getNightLum());
            }
            // The settings are saved even when nothing changed.
            configListener.fragment.viewModel.repository.saveBleConfig(configListener.fragment.viewModel.settings.get());
        } catch (InterruptedException e) {
            // If the pause is interrupted, the settings already updated in memory are neither sent
            // in the time command nor saved, but the dialog still closes.
            e.printStackTrace();
        }

        // Close the dialog
        dialog.dismiss();
    }

}
