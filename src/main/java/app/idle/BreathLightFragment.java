/*
 * Shows two on/off toggles, one for the breath light and one for the turn signal, and applies each
 * tap to the shared settings, the repository and the device; 0 means on and 1 means off. onAttach
 * gathers the theme, the host activity, a fragment-scoped ScooterViewModel and the
 * BluetoothHelper. onCreateView inflates the layout, and setView applies the background and calls
 * refreshBreathLight. Each tap updates one flag, saves, and sends one bar-display command that
 * carries both stored colours and both current flags, so a tap on one toggle resends the other's
 * stored value unchanged.
 */
package app.idle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.crypto.ScooterViewModel;
import app.databinding.TurnSignalBinding;
import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

public class BreathLightFragment extends Fragment {

    private TurnSignalBinding binding;
    private MainActivity activity;
    private ScooterViewModel viewModel;
    private BluetoothHelper controller;
    private String theme;

    /**
     * The theme goes into the fragment arguments so it survives re-creation through the
     * no-argument constructor; onAttach reads it back.
     */
    public BreathLightFragment(String theme) {
        setArguments(CarTypeArgs.of(theme));
    }

    public BreathLightFragment() {
    }

    /**
     * JD and JXD share one background and AJ uses the black one; any other theme keeps the
     * layout's default.
     */
    private void setView(View view) {
        //set Background
        if ("JD".equals(theme)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.jxd_background);
        } else if ("JXD".equals(theme)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.jxd_background);
        } else if ("AJ".equals(theme)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.black_background);
        }
        refreshBreathLight();
    }

    /**
     * The initial images come from settings. A value other than 0 or 1 leaves the image as set in
     * the layout.
     */
    public void refreshBreathLight() {
        if (viewModel.settings.get().getBreathLight() == 0) {  //on
            binding.breathlightButton.setImageResource(R.mipmap.btn_breathlight_on);
        } else if (viewModel.settings.get().getBreathLight() == 1) {  //off
            binding.breathlightButton.setImageResource(R.mipmap.btn_breathlight_off);
        }

        binding.breathlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get current state
                Drawable.ConstantState drawable = binding.breathlightButton.getDrawable().getConstantState();
                // The button's state is read back from its image. The current drawable's
                // ConstantState is compared by reference with those of freshly loaded on and off
                // images, which relies on each resource yielding a shared constant state. If it
                // matches neither, the tap does nothing.
                Drawable.ConstantState on = activity.getDrawable(R.mipmap.btn_breathlight_on).getConstantState();
                Drawable.ConstantState off = activity.getDrawable(R.mipmap.btn_breathlight_off).getConstantState();
                if (drawable == on) {  //ongoing
                    binding.breathlightButton.setImageResource(R.mipmap.btn_breathlight_off);
                    // Tapping while on stores 1 (off) and saves, then sends with the turn-signal
                    // flag taken from settings.
                    viewModel.settings.get().setBreathLight(1);
                    viewModel.repository.saveBleConfig(viewModel.settings.get());
                    controller.sendBarDisplaySettings(viewModel.settings.get().getDayColor(), viewModel.settings.get().getNightColor(), 1, viewModel.settings.get().getTurnSignal());
                } else if (drawable == off) {  //offing
                    binding.breathlightButton.setImageResource(R.mipmap.btn_breathlight_on);
                    viewModel.settings.get().setBreathLight(0);
                    viewModel.repository.saveBleConfig(viewModel.settings.get());
                    controller.sendBarDisplaySettings(viewModel.settings.get().getDayColor(), viewModel.settings.get().getNightColor(), 0, viewModel.settings.get().getTurnSignal());
                }
            }
        });

        // The turn signal reuses the breath-light images and the same mapping: 0 shows the on
        // image, 1 the off image.
        if (viewModel.settings.get().getTurnSignal() == 0) {  //on
            binding.turnSignalButton.setImageResource(R.mipmap.btn_breathlight_on);
        } else if (viewModel.settings.get().getTurnSignal() == 1) {  //off
            binding.turnSignalButton.setImageResource(R.mipmap.btn_breathlight_off);
        }

        binding.turnSignalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get current state
                Drawable.ConstantState drawable = binding.turnSignalButton.getDrawable().getConstantState();
                Drawable.ConstantState on = activity.getDrawable(R.mipmap.btn_breathlight_on).getConstantState();
                Drawable.ConstantState off = activity.getDrawable(R.mipmap.btn_breathlight_off).getConstantState();
                // As for the breath light, the on image turns it off (1) and the off image on (0).
                // The breath-light value is re-read from settings for the command.
                if (drawable == on) {  //ongoing
                    binding.turnSignalButton.setImageResource(R.mipmap.btn_breathlight_off);
                    viewModel.settings.get().setTurnSignal(1);
                    viewModel.repository.saveBleConfig(viewModel.settings.get());
                    controller.sendBarDisplaySettings(viewModel.settings.get().getDayColor(), viewModel.settings.get().getNightColor(), viewModel.settings.get().getBreathLight(), 1);
                } else if (drawable == off) {  //offing
                    binding.turnSignalButton.setImageResource(R.mipmap.btn_breathlight_on);
                    viewModel.settings.get().setTurnSignal(0);
                    viewModel.repository.saveBleConfig(viewModel.settings.get());
                    controller.sendBarDisplaySettings(viewModel.settings.get().getDayColor(), viewModel.settings.get().getNightColor(), viewModel.settings.get().getBreathLight(), 0);
                }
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
        // The ViewModel is scoped to this fragment, so settings come from this fragment's own
        // instance.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        controller = BluetoothHelper.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach has already populated viewModel and activity, which setView and
        // refreshBreathLight use.
        binding = DataBindingUtil.inflate(inflater, R.layout.breathlight_rlayout, container, false);
        View view = binding.getRoot();
        setView(view);
        return view;
    }


}
