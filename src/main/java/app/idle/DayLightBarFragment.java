/*
 * Shows the day light-bar settings: a background chosen by car type, a colour preview, and an info
 * line read from the view model's settings. Tapping one of four preset colours recolours the
 * preview, saves the settings through the repository and sends the bar values over Bluetooth. The
 * settings icon opens DayConfigClickListener's dialog. onAttach must run before onCreateView,
 * since setView and refreshLightBar use the activity, view model, controller and theme it sets.
 */
package app.idle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.crypto.ScooterViewModel;
import app.databinding.LightbarBindingBase;
import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

/**
 * Day light-bar page with a colour preview, four preset colours and a settings dialog. Fields are
 * package-private because the dialog listeners read and write them.
 */
public class DayLightBarFragment extends Fragment {

    /**
     * Set in onCreateView. The refresh and the dialog reach the views through it.
     */
    LightbarBindingBase binding;
    ScooterViewModel viewModel;
    MainActivity activity;
    /**
     * Cached by refreshLightBar so the preset taps recolour the same drawable the preview shows.
     */
    GradientDrawable lightBarDrawable;
    BluetoothHelper controller;
    /**
     * Car type from the arguments, read again in every onAttach.
     */
    private String theme;

    /**
     * The name is only written to the arguments here. theme itself is set later in onAttach.
     */
    public DayLightBarFragment(String theme) {
        setArguments(CarTypeArgs.of(theme));
    }

    public DayLightBarFragment() {
    }

    /**
     * AJ reuses the JXD bar image with the black background. Other themes keep the layout's
     * defaults.
     */
    private void setView(View view) {
        //set Background
        if ("JD".equals(theme)) {
            // Each theme sets both the page background and the bar image, so a new theme needs
            // both calls.
            binding.rootLayout.setBackgroundResource(R.mipmap.gray_background);
            binding.ivLightbarBackground.setImageResource(R.mipmap.jd_lightbar);
        } else if ("JXD".equals(theme)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.jxd_background);
            binding.ivLightbarBackground.setImageResource(R.mipmap.jxd_lightbar);
        } else if ("AJ".equals(theme)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.black_background);
            binding.ivLightbarBackground.setImageResource(R.mipmap.jxd_lightbar);
        }

        // Called last, so the preview colour and listeners are applied after the images, for every
        // theme including an unknown one.
        refreshLightBar();
    }

    /**
     * The cast requires the preview view's background to be a GradientDrawable. The drawable is
     * kept so the dialog's save handler can recolour it.
     */
    public void refreshLightBar() {
        // Set the background color
        lightBarDrawable = (GradientDrawable) binding.viewLightbarColor.getBackground();

        // The preview shows the stored day colour as an ARGB int.
        lightBarDrawable.setColor(viewModel.settings.get().getDayColor());
        // Info line: the day label, start hour, luminance label and luminance, concatenated with
        // no separator added here.
        binding.tvLightbarInfo.setText(activity.getString(R.string.config_day_lightbar) + viewModel.settings.get().getDayStartTime() + activity.getString(R.string.config_lum) + viewModel.settings.get().getDayLum());
        // Set the click listener of color options
        binding.ivColorRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset recolours the preview, stores and saves, then sends all four bar
                // values with the new day colour.
                lightBarDrawable.setColor(Color.RED);
                viewModel.settings.get().setDayColor(Color.RED);
                viewModel.repository.saveBleConfig(viewModel.settings.get());
                // Night colour, breath light and turn signal are read back from settings, so they
                // go out unchanged next to the new day colour.
                controller.sendBarDisplaySettings(Color.RED, viewModel.settings.get().getNightColor(), viewModel.settings.get().getBreathLight(), viewModel.settings.get().getTurnSignal());
            }
        });

        // Green, yellow and blue repeat the red handler with only the colour changed. A new preset
        // needs all four steps.
        binding.ivColorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview first, so the change is visible even before the save and send.
                lightBarDrawable.setColor(Color.GREEN);
                viewModel.settings.get().setDayColor(Color.GREEN);
                viewModel.repository.saveBleConfig(viewModel.settings.get());
                // Same send as red, with Color.GREEN as the day colour.
                controller.sendBarDisplaySettings(Color.GREEN, viewModel.settings.get().getNightColor(), viewModel.settings.get().getBreathLight(), viewModel.settings.get().getTurnSignal());
            }
        });

        binding.ivColorYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightBarDrawable.setColor(Color.YELLOW);
                viewModel.settings.get().setDayColor(Color.YELLOW);
                viewModel.repository.saveBleConfig(viewModel.settings.get());
                // Same send as red, with Color.YELLOW as the day colour.
                controller.sendBarDisplaySettings(Color.YELLOW, viewModel.settings.get().getNightColor(), viewModel.settings.get().getBreathLight(), viewModel.settings.get().getTurnSignal());
            }
        });

        binding.ivColorBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightBarDrawable.setColor(Color.BLUE);
                viewModel.settings.get().setDayColor(Color.BLUE);
                viewModel.repository.saveBleConfig(viewModel.settings.get());
                // Same send as red, with Color.BLUE as the day colour.
                controller.sendBarDisplaySettings(Color.BLUE, viewModel.settings.get().getNightColor(), viewModel.settings.get().getBreathLight(), viewModel.settings.get().getTurnSignal());
            }
        });


        // A new dialog listener is installed on every refresh. It holds this fragment and the
        // dialog's pending values.
        binding.ivColorSetting.setOnClickListener(new DayConfigClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        // Must run first, because the setup below and every later method depend on what onAttach
        // sets.
        super.onAttach(context);
        // Read here so setView can compare it when onCreateView runs.
        theme = CarTypeArgs.read(this);
        // The cast throws if the host is not MainActivity.
        activity = (MainActivity) context;
        // Scoped to this fragment, so this page gets its own view model instance, not the
        // activity's.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        // The helper through which the preset taps send the bar settings.
        controller = BluetoothHelper.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching. The fragment manager attaches the
        // returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.lightbar_rlayout, container, false);
        View view = binding.getRoot();
        // Must follow inflation, since setView writes into binding.
        setView(view);
        return view;
    }

}
