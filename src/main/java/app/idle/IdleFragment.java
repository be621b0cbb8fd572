/*
 * A settings screen for picking an idle value from seven fixed steps (0, 3, 5, 10, 15, 20 and 30)
 * on a rotary Croller dial, with one text label per step. onAttach collects the view model, the
 * Bluetooth helper, the host activity and the background type. onCreateView then inflates the
 * layout, sets the background and calls refreshIdleView. refreshIdleView reads the stored idle
 * value, highlights its label, moves the dial to match and registers a release listener. On
 * release, the listener snaps the dial to the nearest step, updates the labels, writes the value
 * into the shared settings, persists them and sends the value over Bluetooth.
 */
package app.idle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.crypto.ScooterViewModel;
import app.databinding.IdleTimeBinding;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;
import com.sdsmdg.harjot.crollerTest.Croller;

import app.croller.CrollerChangeListener;

/**
 * Every screen update goes through the generated binding, so any method that touches the views
 * works only between onCreateView and the destruction of the view.
 */
public class IdleFragment extends Fragment
{
    /**
     * Holds the step value most recently loaded or chosen, in the same units as the settings' idle
     * value. refreshIdleView and the dial listener both write it, and the listener saves whatever
     * it holds at the end of a release.
     */
    private int idle;
    /**
     * Set in onAttach and used only by the dial listener, which sends the chosen step after each
     * release.
     */
    private BluetoothHelper bluetoothController;
    /**
     * Its settings hold the idle value read at start-up and written back on release, and its
     * repository persists those settings. Because ViewModelProvider is given this fragment, the
     * instance is scoped to this fragment rather than to the activity.
     */
    private ScooterViewModel viewModel;
    /**
     * Assigned in onCreateView and null before then, so setView and refreshIdleView must not run
     * earlier.
     */
    private IdleTimeBinding binding;
    /**
     * The attached context cast to MainActivity. It is used here only to look up the selected and
     * unselected label colours.
     */
    private MainActivity activity;
    /**
     * Read back from the fragment arguments in onAttach and used only by setView to choose a
     * background. A value that matches none of the three known codes, including null, leaves the
     * layout's own background in place.
     */
    private String backgroundType;

    /**
     * Stores the type in the arguments bundle through CarTypeArgs instead of in the field. The
     * framework keeps arguments when it re-creates a fragment with the no-argument constructor,
     * and onAttach reads the type back from them.
     */
    public IdleFragment(String backgroundType)
    {
        setArguments(CarTypeArgs.of(backgroundType));
    }

    /**
     * The framework calls this constructor when it restores the fragment. backgroundType then
     * comes only from arguments set earlier.
     */
    public IdleFragment()
    {
    }

    /**
     * Applies the background for the current type, then brings the labels and dial in line with
     * the stored idle value. Calling equals on the literal keeps a null backgroundType from
     * throwing.
     */
    private void setView(View view)
    {
        if ("JD".equals(backgroundType))
        {
            binding.rootLayout.setBackgroundResource(R.mipmap.gray_background);
        }

        else if ("JXD".equals(backgroundType))
        {
            binding.rootLayout.setBackgroundResource(R.mipmap.jxd_background);
        }

        else if ("AJ".equals(backgroundType))
        {
            binding.rootLayout.setBackgroundResource(R.mipmap.black_background);
        }

        // Runs after the background is set so the first frame already shows the correct highlight
        // and dial position.
        refreshIdleView();
    }

    /**
     * Maps the stored idle value to a dial position on a 0 to 100 scale, with the six steps after
     * 0 spaced roughly 100/6 apart: 3 to 17, 5 to 33, 10 to 50, 15 to 67, 20 to 83 and 30 to 100.
     * For example, a stored 10 bolds the ten label and sets the dial to 50. A value outside the
     * seven steps matches no branch, so labels and dial keep their current look, but the listener
     * is still attached.
     */
    public void refreshIdleView()
    {
        // Expects the view model's settings to hold a non-null settings object.
        idle = viewModel.settings.get().getIdle();

        // Each branch sets all seven labels, not just the chosen one, so a label highlighted by an
        // earlier call is cleared back to normal style and the unselected colour.
        if (idle == 30)
        {
            binding.idleOffText.setTypeface(null, Typeface.NORMAL);
            binding.idle3Text.setTypeface(null, Typeface.NORMAL);
            binding.idle5Text.setTypeface(null, Typeface.NORMAL);
            binding.idle10Text.setTypeface(null, Typeface.NORMAL);
            binding.idle15Text.setTypeface(null, Typeface.NORMAL);
            binding.idle20Text.setTypeface(null, Typeface.NORMAL);
            // The bold call passes the label's current typeface to keep its font family. The
            // normal calls pass null, which makes TextView fall back to the default typeface in
            // that style.
            binding.idle30Text.setTypeface(binding.idle30Text.getTypeface(), Typeface.BOLD);

            // Colours are looked up through the activity's resources, so activity must already be
            // set by onAttach.
            binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));

            // 30 is the largest step and sits at the top of the dial's 0 to 100 scale.
            binding.idleCroller.setProgress(100);
        }

        else if (idle == 20)
        {
            binding.idleOffText.setTypeface(null, Typeface.NORMAL);
            binding.idle3Text.setTypeface(null, Typeface.NORMAL);
            binding.idle5Text.setTypeface(null, Typeface.NORMAL);
            binding.idle10Text.setTypeface(null, Typeface.NORMAL);
            binding.idle15Text.setTypeface(null, Typeface.NORMAL);
            binding.idle20Text.setTypeface(binding.idle20Text.getTypeface(), Typeface.BOLD);
            binding.idle30Text.setTypeface(null, Typeface.NORMAL);

            binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // Five sixths of 100, rounded to 83.
            binding.idleCroller.setProgress(+83);
        }

        else if (idle == 15)
        {
            binding.idleOffText.setTypeface(null, Typeface.NORMAL);
            binding.idle3Text.setTypeface(null, Typeface.NORMAL);
            binding.idle5Text.setTypeface(null, Typeface.NORMAL);
            binding.idle10Text.setTypeface(null, Typeface.NORMAL);
            binding.idle15Text.setTypeface(binding.idle15Text.getTypeface(), Typeface.BOLD);
            binding.idle20Text.setTypeface(null, Typeface.NORMAL);
            binding.idle30Text.setTypeface(null, Typeface.NORMAL);

            binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // Four sixths of 100, rounded to 67.
            binding.idleCroller.setProgress(+67);
        }

        else if (idle == 10)
        {
            binding.idleOffText.setTypeface(null, Typeface.NORMAL);
            binding.idle3Text.setTypeface(null, Typeface.NORMAL);
            binding.idle5Text.setTypeface(null, Typeface.NORMAL);
            binding.idle10Text.setTypeface(binding.idle10Text.getTypeface(), Typeface.BOLD);
            binding.idle15Text.setTypeface(null, Typeface.NORMAL);
            binding.idle20Text.setTypeface(null, Typeface.NORMAL);
            binding.idle30Text.setTypeface(null, Typeface.NORMAL);

            binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // Halfway round the dial, three sixths of 100.
            binding.idleCroller.setProgress(+50);
        }

        else if (idle == 5)
        {
            binding.idleOffText.setTypeface(null, Typeface.NORMAL);
            binding.idle3Text.setTypeface(null, Typeface.NORMAL);
            binding.idle5Text.setTypeface(binding.idle5Text.getTypeface(), Typeface.BOLD);
            binding.idle10Text.setTypeface(null, Typeface.NORMAL);
            binding.idle15Text.setTypeface(null, Typeface.NORMAL);
            binding.idle20Text.setTypeface(null, Typeface.NORMAL);
            binding.idle30Text.setTypeface(null, Typeface.NORMAL);

            binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // Two sixths of 100, rounded to 33.
            binding.idleCroller.setProgress(+33);
        }

        else if (idle == 3)
        {
            binding.idleOffText.setTypeface(null, Typeface.NORMAL);
            binding.idle3Text.setTypeface(binding.idle3Text.getTypeface(), Typeface.BOLD);
            binding.idle5Text.setTypeface(null, Typeface.NORMAL);
            binding.idle10Text.setTypeface(null, Typeface.NORMAL);
            binding.idle15Text.setTypeface(null, Typeface.NORMAL);
            binding.idle20Text.setTypeface(null, Typeface.NORMAL);
            binding.idle30Text.setTypeface(null, Typeface.NORMAL);

            binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // One sixth of 100, rounded to 17.
            binding.idleCroller.setProgress(+17);
        }

        else if (idle == 0)
        {
            binding.idleOffText.setTypeface(binding.idleOffText.getTypeface(), Typeface.BOLD);
            binding.idle3Text.setTypeface(null, Typeface.NORMAL);
            binding.idle5Text.setTypeface(null, Typeface.NORMAL);
            binding.idle10Text.setTypeface(null, Typeface.NORMAL);
            binding.idle15Text.setTypeface(null, Typeface.NORMAL);
            binding.idle20Text.setTypeface(null, Typeface.NORMAL);
            binding.idle30Text.setTypeface(null, Typeface.NORMAL);

            binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

            // 0 puts the dial at its lowest point.
            binding.idleCroller.setProgress(+0);
        }

        // Registering the listener replaces any earlier one on the dial, so repeated calls to this
        // method leave one active listener. Only a finished touch acts, so nothing is saved or
        // sent while the finger is still moving.
        binding.idleCroller.setOnCrollerChangeListener(new CrollerChangeListener()
        {
            // Snaps the dial to the nearest idle step, highlights its label and applies it
            @Override
            public void onStopTrackingTouch(Croller croller)
            {
                // Each band boundary lies about halfway between two neighbouring step positions:
                // 91 between 83 and 100, 75 between 67 and 83, 58 between 50 and 67, 41 between 33
                // and 50, 25 between 17 and 33, and 8 between 0 and 17. For example, a release at
                // 60 is above 58 and at most 75, so the dial snaps to 67 and idle becomes 15. A
                // release at exactly 58 falls into the 10 band instead.
                int progress = croller.getProgress();

                // Any reading above 91 counts as the top step, including one past 100 if the dial
                // reports it.
                if (progress > 91)
                {
                    // The position is set only when the dial is not already on the step, which
                    // avoids a redundant update when the user lets go exactly on it.
                    if (progress != 100)
                    {
                        binding.idleCroller.setProgress(+100);
                    }

                    binding.idleOffText.setTypeface(null, Typeface.NORMAL);
                    binding.idle3Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle5Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle10Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle15Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle20Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle30Text.setTypeface(binding.idle30Text.getTypeface(), Typeface.BOLD);

                    binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));

                    // The field must be updated here because the save and send after the branches
                    // read it rather than the progress.
                    idle = 30;
                }

                else if (progress <= 91 && progress > 75)
                {
                    // Releases from 76 to 91 belong to the 20 step.
                    if (progress != 83)
                    {
                        binding.idleCroller.setProgress(+83);
                    }

                    binding.idleOffText.setTypeface(null, Typeface.NORMAL);
                    binding.idle3Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle5Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle10Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle15Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle20Text.setTypeface(binding.idle20Text.getTypeface(), Typeface.BOLD);
                    binding.idle30Text.setTypeface(null, Typeface.NORMAL);

                    binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

                    // The step value, not the dial position 83, is what gets stored and sent.
                    idle = 20;
                }

                else if (progress <= 75 && progress > 58)
                {
                    // Releases from 59 to 75 belong to the 15 step.
                    if (progress != 67)
                    {
                        binding.idleCroller.setProgress(+67);
                    }

                    binding.idleOffText.setTypeface(null, Typeface.NORMAL);
                    binding.idle3Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle5Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle10Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle15Text.setTypeface(binding.idle15Text.getTypeface(), Typeface.BOLD);
                    binding.idle20Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle30Text.setTypeface(null, Typeface.NORMAL);

                    binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

                    idle = 15;
                }

                else if (progress <= 58 && progress > 41)
                {
                    // Releases from 42 to 58 belong to the 10 step.
                    if (progress != 50)
                    {
                        binding.idleCroller.setProgress(+50);
                    }

                    binding.idleOffText.setTypeface(null, Typeface.NORMAL);
                    binding.idle3Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle5Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle10Text.setTypeface(binding.idle10Text.getTypeface(), Typeface.BOLD);
                    binding.idle15Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle20Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle30Text.setTypeface(null, Typeface.NORMAL);

                    binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

                    idle = 10;
                }

                else if (progress <= 41 && progress > 25)
                {
                    // Releases from 26 to 41 belong to the 5 step.
                    if (progress != 33)
                    {
                        binding.idleCroller.setProgress(+33);
                    }

                    binding.idleOffText.setTypeface(null, Typeface.NORMAL);
                    binding.idle3Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle5Text.setTypeface(binding.idle5Text.getTypeface(), Typeface.BOLD);
                    binding.idle10Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle15Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle20Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle30Text.setTypeface(null, Typeface.NORMAL);

                    binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

                    idle = 5;
                }

                else if (progress <= 25 && progress > 8)
                {
                    // Releases from 9 to 25 belong to the 3 step.
                    if (progress != 17)
                    {
                        binding.idleCroller.setProgress(+17);
                    }

                    binding.idleOffText.setTypeface(null, Typeface.NORMAL);
                    binding.idle3Text.setTypeface(binding.idle3Text.getTypeface(), Typeface.BOLD);
                    binding.idle5Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle10Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle15Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle20Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle30Text.setTypeface(null, Typeface.NORMAL);

                    binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

                    idle = 3;
                }

                else if (progress <= 8 && progress >= 0)
                {
                    // The lowest band settles the dial at 1 rather than 0. A later release at 1
                    // still falls in the 0 to 8 band and again yields 0.
                    if (progress != 1)
                    {
                        binding.idleCroller.setProgress(+1);
                    }

                    binding.idleOffText.setTypeface(binding.idleOffText.getTypeface(), Typeface.BOLD);
                    binding.idle3Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle5Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle10Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle15Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle20Text.setTypeface(null, Typeface.NORMAL);
                    binding.idle30Text.setTypeface(null, Typeface.NORMAL);

                    binding.idleOffText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.idle3Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle5Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle10Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle15Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle20Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.idle30Text.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));

                    // 0 is the value paired with the label set up as idleOffText.
                    idle = 0;
                }

                // The value is written into the shared settings object first, because the next
                // line persists that whole object. This save and the send below run after every
                // release, even when the step did not change.
                viewModel.settings.get().setIdle(idle);
                viewModel.repository.saveBleConfig(viewModel.settings.get());
                // Sends the step value, for example 15, not the dial position such as 67.
                bluetoothController.sendIdleSettings(idle);
            }

            // Touch start needs no handling because all snapping and saving happen at release.
            @Override
            public void onStartTrackingTouch(Croller croller)
            {
            }

            // Intermediate positions are ignored so the labels and stored value change only once
            // per gesture.
            @Override
            public void onProgressChanged(Croller croller, int progress)
            {
            }
        });
    }

    /**
     * onAttach runs before onCreateView, so all four fields are ready by the time setView and
     * refreshIdleView use them.
     */
    @Override
    public void onAttach(Context context)
    {
        // The superclass call comes first, as the Fragment lifecycle requires.
        super.onAttach(context);
        // Reads the type that the one-argument constructor stored, so it also works after the
        // system re-creates the fragment with the empty constructor.
        backgroundType = CarTypeArgs.read(this);
        // Throws ClassCastException if the host activity is not a MainActivity.
        activity = (MainActivity) context;
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        // Obtained once per attach and kept for the dial listener's sends.
        bluetoothController = BluetoothHelper.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Passing false for attachToParent leaves adding the view to the fragment's container,
        // which receives the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.idle_rlayout, container, false);
        View view = binding.getRoot();
        // binding must be assigned before this call, because setView and refreshIdleView reach
        // every view through it.
        setView(view);
        return view;
    }
}
