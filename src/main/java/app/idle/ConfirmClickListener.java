/*
 * Applies the pending night light-bar choices held by a NightConfigClickListener when the dialog's
 * confirm button is pressed. Colour changes and changes to start hour or level are checked
 * separately against the cached config, and each group that changed updates the cached config and
 * the screen and sends one Bluetooth command through the fragment's controller. The cached config
 * is then saved and the dialog dismissed. When both commands go out, the thread handling the click
 * waits 500 ms between them.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.View;

import com.jalteRia.scooter.R;

/**
 * Reads the pending values straight from the listener's fields, so it must run after that listener
 * has filled them for the open dialog.
 */
class ConfirmClickListener implements View.OnClickListener {
    final NightConfigClickListener listener;
    final AlertDialog dialog;

    ConfirmClickListener(NightConfigClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Set once the colour command has gone out, so that a following time command waits
            // before it is sent.
            boolean isSleep = false;

            if (listener.pickedColor != listener.fragment.viewModel.repository.getCachedBleConfig().getNightColor()) {
                listener.fragment.nightDrawable.setColor(listener.pickedColor);
                listener.fragment.viewModel.repository.getCachedBleConfig().setNightColor(listener.pickedColor);

                // The bar command carries four values, so the cached day colour, breath light and
                // turn signal are resent unchanged next to the new night colour.
                listener.fragment.controller.sendBarDisplaySettings(listener.fragment.viewModel.repository.getCachedBleConfig().getDayColor(),
                        listener.pickedColor,
                        listener.fragment.viewModel.repository.getCachedBleConfig().getBreathLight(),
                        listener.fragment.viewModel.repository.getCachedBleConfig().getTurnSignal());
                isSleep = true;
            }

            // Either value differing sends one command. Example: cached start 18 and level 3,
            // picked 17 and level 3, so the info text and the time settings command both use 17
            // and 3.
            if (listener.startHour != listener.fragment.viewModel.repository.getCachedBleConfig().getNightStartTime() || listener.nightLum != listener.fragment.viewModel.repository.getCachedBleConfig().getNightLum()) {
                listener.fragment.binding.tvLightbarInfo.setText(listener.fragment.activity.getString(R.string.config_night_lightbar) +
                        listener.startHour + listener.fragment.activity.getString(R.string.config_lum) + listener.nightLum);
                listener.fragment.viewModel.repository.getCachedBleConfig().setNightStartTime(listener.startHour);
                listener.fragment.viewModel.repository.getCachedBleConfig().setNightLum(listener.nightLum);

                // Pause between two consecutive commands
                if (isSleep) {
                    Thread.sleep(500);
                }

                // Day start time and day level come from the cache, so only the night half of this
                // command changes.
                listener.fragment.controller.sendDisplayTimeSettings(listener.fragment.viewModel.repository.getCachedBleConfig().getDayStartTime(),
                        listener.startHour,
                        listener.fragment.viewModel.repository.getCachedBleConfig().getDayLum(),
                        listener.nightLum);
            }

            // Runs even when neither branch changed anything, so the unchanged config is saved
            // again.
            listener.fragment.viewModel.repository.saveBleConfig(listener.fragment.viewModel.repository.getCachedBleConfig());
        } catch (InterruptedException e) {
            // An interrupted sleep jumps here, skipping the time command and the save, although
            // the cached start hour and level were already changed.
            e.printStackTrace();
        }
        // Outside the try, so the dialog closes on both the normal and the interrupted path.
        dialog.dismiss();
    }
}
