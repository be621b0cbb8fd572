/*
 * Shows the stored backlight level (0 low, 1 mid, 2 high) as a three-position rotary dial with
 * matching text labels, and lets the user change it. onAttach reads the theme from the arguments
 * and gets the host activity, a fragment-scoped ScooterViewModel and the BluetoothHelper.
 * onCreateView then inflates the layout and calls setView, which applies the theme background and
 * calls refreshBacklight. refreshBacklight draws the current level and installs a release handler.
 * On release, the handler snaps the dial to a detent, restyles the labels, writes the level into
 * the shared settings object, saves it through the repository and sends it over Bluetooth.
 */
package app.idle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.crypto.ScooterViewModel;
import app.databinding.BacklightRlayoutBinding;
import app.croller.CrollerChangeListener;
import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;
import com.sdsmdg.harjot.crollerTest.Croller;

public class BacklightFragment extends Fragment {

    private BacklightRlayoutBinding binding;
    private MainActivity activity;
    private ScooterViewModel viewModel;
    private BluetoothHelper controller;
    private String theme;
    /**
     * Holds the last level shown or chosen; both refreshBacklight and the release handler write
     * it, and the handler sends it as-is.
     */
    private int backlight;


    /**
     * The theme goes into the fragment arguments rather than a field, so it survives the framework
     * re-creating the fragment through the no-argument constructor; onAttach reads it back.
     */
    public BacklightFragment(String theme) {
        setArguments(CarTypeArgs.of(theme));
    }

    public BacklightFragment() {
    }

    /**
     * Only the "AJ" theme changes the background; other themes keep the layout's own. The view
     * parameter is not used, because everything goes through the binding.
     */
    private void setView(View view) {
        //set Background
        if ("AJ".equals(theme)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.black_background);
        }

        refreshBacklight();
    }

    /**
     * Reads the level from settings and styles the labels so the matching one is bold and in the
     * selected colour while the other two are plain and unselected. A value outside 0 to 2 leaves
     * labels and dial as they were, but the dial listener is still installed.
     */
    public void refreshBacklight() {
        backlight = viewModel.settings.get().getBacklight();
        if (backlight == 2) {  //high
            binding.lowText.setTypeface(null, Typeface.NORMAL);
            binding.midText.setTypeface(null, Typeface.NORMAL);
            binding.highText.setTypeface(binding.highText.getTypeface(), Typeface.BOLD);
            binding.lowText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.midText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.highText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            // Dial positions 100, 50 and 0 stand for high, mid and low.
            binding.croller.setProgress(100);
        } else if (backlight == 1) {
            binding.lowText.setTypeface(null, Typeface.NORMAL);
            binding.midText.setTypeface(binding.midText.getTypeface(), Typeface.BOLD);
            binding.highText.setTypeface(null, Typeface.NORMAL);
            binding.lowText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.midText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.highText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.croller.setProgress(50);
        } else if (backlight == 0) { //low
            binding.lowText.setTypeface(binding.lowText.getTypeface(), Typeface.BOLD);
            binding.midText.setTypeface(null, Typeface.NORMAL);
            binding.highText.setTypeface(null, Typeface.NORMAL);
            binding.lowText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
            binding.midText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.highText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
            binding.croller.setProgress(0);
        }

        binding.croller.setOnCrollerChangeListener(new CrollerChangeListener() {
            @Override
            public void onStartTrackingTouch(Croller croller) {

            }

            @Override
            public void onProgressChanged(Croller croller, int progress) {

            }

            @Override
            public void onStopTrackingTouch(Croller croller) {
                // Only the release matters; the other two callbacks are empty. The released
                // position is bucketed: above 75 is high, 26 to 75 is mid, 0 to 25 is low. For
                // example, releasing at 60 snaps the dial to 50 and picks level 1, and releasing
                // at 80 snaps it to 100 and picks 2.
                int end = croller.getProgress();


                if (end > 75) {
                    if (end != 100) {
                        binding.croller.setProgress(100);
                    }
                    binding.lowText.setTypeface(null, Typeface.NORMAL);
                    binding.midText.setTypeface(null, Typeface.NORMAL);
                    binding.highText.setTypeface(binding.highText.getTypeface(), Typeface.BOLD);
                    binding.lowText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.midText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.highText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    backlight = 2;
                } else if (end <= 75 && end > 25) {
                    if (end != 50) {
                        binding.croller.setProgress(50);
                    }
                    binding.lowText.setTypeface(null, Typeface.NORMAL);
                    binding.midText.setTypeface(binding.midText.getTypeface(), Typeface.BOLD);
                    binding.highText.setTypeface(null, Typeface.NORMAL);
                    binding.lowText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.midText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.highText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    backlight = 1;
                } else if (end <= 25 && end >= 0) {
                    // The low detent set on release is 1, while refreshBacklight uses 0 for the
                    // same level; both fall in the 0 to 25 bucket, so a later release still maps
                    // to low.
                    if (end != 1) {
                        binding.croller.setProgress(1);
                    }
                    binding.lowText.setTypeface(binding.lowText.getTypeface(), Typeface.BOLD);
                    binding.midText.setTypeface(null, Typeface.NORMAL);
                    binding.highText.setTypeface(null, Typeface.NORMAL);
                    binding.lowText.setTextColor(activity.getResources().getColor(R.color.config_text_selected));
                    binding.midText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    binding.highText.setTextColor(activity.getResources().getColor(R.color.config_text_unselected));
                    backlight = 0;
                }
                // A negative position matches no branch, so the previous level is saved and sent
                // again. The level goes into the shared settings object before saving so the
                // repository persists the new value.
                viewModel.settings.get().setBacklight(backlight);
                viewModel.repository.saveBleConfig(viewModel.settings.get());
                // Only the third argument carries the level; the first two are fixed at -99.
                controller.sendLightSettings(-99, -99, backlight);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        theme = CarTypeArgs.read(this);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) context;
        // The ViewModel is scoped to this fragment, not the activity, so settings are read through
        // this fragment's own instance.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        controller = BluetoothHelper.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach has already run, so viewModel and activity are set before setView uses them.
        binding = DataBindingUtil.inflate(inflater, R.layout.backlight_rlayout, container, false);
        View view = binding.getRoot();
        setView(view);
        return view;
    }


}
