/*
 * Lets the user view and change the night colour of the scooter's lightbar. onAttach reads the
 * model from the arguments and gets the host activity, a fragment-scoped view model and the
 * Bluetooth helper. onCreateView inflates the layout, and setView picks the model's artwork and
 * then calls updateNightLight. updateNightLight paints the swatch from the cached config and wires
 * the preset and dialog buttons. Each preset click updates the swatch, the cached config and its
 * saved copy, in that order, and then sends the full bar settings to the device.
 */
package app.idle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import app.crypto.ScooterViewModel;
import app.databinding.LightbarBindingBase;

/**
 * Shows the night lightbar colour and schedule, with four preset colours and a full settings
 * dialog. Fields are package-visible so NightConfigClickListener and ConfirmClickListener can
 * reach them.
 */
public class NightLightBarFragment extends Fragment {
    /**
     * Fragment-scoped view model. Its repository holds the cached config that every click handler
     * reads, edits and saves.
     */
    ScooterViewModel viewModel;
    LightbarBindingBase binding;
    /**
     * Background of the colour swatch, fetched again on each updateNightLight call. The preset
     * handlers recolour whatever drawable is stored here at the time they run.
     */
    GradientDrawable nightDrawable;
    MainActivity activity;
    BluetoothHelper controller;
    /**
     * Any value other than JD, JXD and AJ keeps the layout's own background and lightbar image.
     */
    private String deviceModel;

    /**
     * deviceModel picks the background and lightbar image; "AJ" reuses the "JXD" lightbar image.
     */
    public NightLightBarFragment(String deviceModel) {
        // The model is kept in the arguments bundle rather than a field, so onAttach can read it
        // back even after the framework rebuilds the fragment through the no-arg constructor.
        setArguments(CarTypeArgs.of(deviceModel));
    }

    /**
     * The framework uses this constructor to recreate the fragment, and the model then comes from
     * the restored arguments.
     */
    public NightLightBarFragment() {
    }

    private void setView(View view) {
        if ("JD".equals(deviceModel)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.gray_background);
            binding.ivLightbarBackground.setImageResource(R.mipmap.jd_lightbar);
        } else if ("JXD".equals(deviceModel)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.jxd_background);
            binding.ivLightbarBackground.setImageResource(R.mipmap.jxd_lightbar);
        } else if ("AJ".equals(deviceModel)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.black_background);
            binding.ivLightbarBackground.setImageResource(R.mipmap.jxd_lightbar);
        }
        // Runs for every model, unknown ones included, so the swatch and its listeners are always
        // set up.
        updateNightLight();
    }

    /**
     * Can be called again after the config changes. Each call rereads the cached config and
     * replaces all five click listeners.
     */
    public void updateNightLight() {
        // The swatch's background must be a GradientDrawable for this cast. ConfirmClickListener
        // recolours this same drawable later.
        nightDrawable = (GradientDrawable) binding.viewLightbarColor.getBackground();
        nightDrawable.setColor(viewModel.repository.getCachedBleConfig().getNightColor());

        // The label shows the night start hour followed by the night brightness.
        binding.tvLightbarInfo.setText(activity.getString(R.string.config_night_lightbar) + viewModel.repository.getCachedBleConfig().getNightStartTime() +
                activity.getString(R.string.config_lum) + viewModel.repository.getCachedBleConfig().getNightLum());

        // Each preset recolours the swatch, saves, then sends the whole bar command. Day colour,
        // breathing light and turn signal are resent from saved settings, so only the night colour
        // changes.
        binding.ivColorRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nightDrawable.setColor(Color.RED);
                viewModel.repository.getCachedBleConfig().setNightColor(Color.RED);
                // The save happens before the send, so the stored config already holds the new
                // colour whatever the device does with the command.
                viewModel.repository.saveBleConfig(viewModel.repository.getCachedBleConfig());

                // The night colour is passed as the literal just stored. The other three values
                // come from the same cached object.
                controller.sendBarDisplaySettings(viewModel.repository.getCachedBleConfig().getDayColor(),
                        Color.RED,
                        viewModel.repository.getCachedBleConfig().getBreathLight(),
                        viewModel.repository.getCachedBleConfig().getTurnSignal());
            }
        });

        // Green, yellow and blue repeat the red handler's steps with only the colour changed.
        binding.ivColorGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nightDrawable.setColor(Color.GREEN);
                viewModel.repository.getCachedBleConfig().setNightColor(Color.GREEN);
                viewModel.repository.saveBleConfig(viewModel.repository.getCachedBleConfig());
                controller.sendBarDisplaySettings(viewModel.repository.getCachedBleConfig().getDayColor(),
                        Color.GREEN,
                        viewModel.repository.getCachedBleConfig().getBreathLight(),
                        viewModel.repository.getCachedBleConfig().getTurnSignal());
            }
        });

        binding.ivColorYellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nightDrawable.setColor(Color.YELLOW);
                viewModel.repository.getCachedBleConfig().setNightColor(Color.YELLOW);
                viewModel.repository.saveBleConfig(viewModel.repository.getCachedBleConfig());
                controller.sendBarDisplaySettings(viewModel.repository.getCachedBleConfig().getDayColor(),
                        Color.YELLOW,
                        viewModel.repository.getCachedBleConfig().getBreathLight(),
                        viewModel.repository.getCachedBleConfig().getTurnSignal());
            }
        });

        binding.ivColorBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nightDrawable.setColor(Color.BLUE);
                viewModel.repository.getCachedBleConfig().setNightColor(Color.BLUE);
                viewModel.repository.saveBleConfig(viewModel.repository.getCachedBleConfig());
                controller.sendBarDisplaySettings(viewModel.repository.getCachedBleConfig().getDayColor(),
                        Color.BLUE,
                        viewModel.repository.getCachedBleConfig().getBreathLight(),
                        viewModel.repository.getCachedBleConfig().getTurnSignal());
            }
        });

        // The dialog listener gets the fragment so it can reach its view model, binding and
        // controller.
        binding.ivColorSetting.setOnClickListener(new NightConfigClickListener(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        deviceModel = CarTypeArgs.read(this);

        // Throws ClassCastException if the host is not a MainActivity. activity supplies the label
        // strings used above.
        activity = (MainActivity) context;
        // Scoped to this fragment, not to the activity.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        controller = BluetoothHelper.getInstance(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.lightbar_rlayout, container, false);
        View view = binding.getRoot();

        // setView uses binding, so it must come after the inflate.
        setView(view);

        return view;
    }
}
