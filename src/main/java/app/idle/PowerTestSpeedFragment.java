/*
 * Shows the speed power-test page for the profile's default scooter. onAttach resolves the
 * activity, navigator, view model, Bluetooth helper and plate number. onCreateView inflates the
 * layout and calls setupConfigs, which loads the plate's stored test configs or saves two
 * defaults, sets the title, fills a two-column grid and wires the action button. A click clears
 * the session's history record, sends a Bluetooth command and opens the config screen. onStop
 * hides the navigator's loading view.
 */
package app.idle;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;
import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.FragmentPowertestBinding;
import app.navigation.MainViewManager;
import app.crypto.ScooterViewModel;
import app.gate.ConnectivityClickListener;

public class PowerTestSpeedFragment extends Fragment {
    private FragmentPowertestBinding binding;
    private MainActivity activity;
    private MainViewManager navigator;

    private ScooterViewModel viewModel;
    private BluetoothHelper bluetoothController;

    /**
     * Replaced in setupConfigs before the adapter is built, either by the stored list or by new
     * defaults.
     */
    private List<PowerTestConfigSVO.PowerTestConfigVO> configs = new ArrayList<>();
    /**
     * License plate of the profile's default scooter; the key for loading and saving the
     * power-test config.
     */
    private String plateNumber;

    public PowerTestSpeedFragment() {
        Log.i("INFO", "PowertestFragment non-parameter constructor");
    }

    /**
     * @return A new instance of this fragment.
     */
    public static PowerTestSpeedFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        PowerTestSpeedFragment fragment = new PowerTestSpeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupConfigs() {
        // onAttach has set plateNumber before onCreateView reaches this.
        PowerTestConfigSVO stored = viewModel.repository.getPowerTestConfig(plateNumber);
        // With no stored config, configs becomes null and the default branch below runs.
        configs = stored != null ? stored.getSpeedConfigVOS() : null;

        // fall back to two default speed tests when nothing is stored yet
        if(configs == null || configs.get(0).getTestStyle() == null) {
            // Also taken when the first stored entry has no test style, which replaces the whole
            // stored list.
            configs = new ArrayList<>();
            // Defaults are 0–60 and 0–100 km/h speed tests.
            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("speed", 0, 60, null));
            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("speed", 0, 100, null));
            // Saved at once, so the next visit reads these instead of rebuilding them.
            viewModel.repository.savePowerTestConfig(plateNumber, PowerTestConfigSVO.update(stored, configs, null));
        }

        // The title follows the first config's style only. Any other style leaves the title
        // unchanged.
        if("speed".equals(configs.get(0).getTestStyle())) {
            binding.titleText.setText(R.string.powertest_mode_a);
        } else if("distance".equals(configs.get(0).getTestStyle())){
            binding.titleText.setText(R.string.powertest_mode_b);
        }

        PowerTestAdapter adapter = new PowerTestAdapter(configs, getActivity());
        // Configs are shown two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setNestedScrollingEnabled(true);

        binding.actionButton.setOnClickListener(new ConnectivityClickListener(getActivity(), 200L, false, false, true) {
            @Override
            protected void performAction() {
                // Starts a fresh, empty history record in the session before sending "C" and
                // opening the config screen.
                viewModel.cache.setPowerTestHistory(new PowerTestHistorySVO.PowerTestHistoryVO());
                bluetoothController.sendNameValue("C", 0);

                // Navigates only after the command is sent, so the config screen opens with the
                // fresh history record already in the cache.
                navigator.showConfig();

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) context;
        navigator = MainViewManager.getInstance(context);
        // Scoped to this fragment, so the view model lives as long as the fragment does;
        // repository and cache are reached through it.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);

        bluetoothController = BluetoothHelper.getInstance(context);

        // Requires a cached profile; with none, the next line throws before the view is built.
        ProfileVO profile = viewModel.cache.getProfile();
        // Needs a scooter at the profile's default index; setupConfigs uses this plate for loading
        // and saving.
        plateNumber = profile.getScooter().get(profile.getDefaultScooterIdx()).getLicense_plate_number();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate layout for this fragment
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_potwertest_setting, container, false);
        View view = binding.getRoot();

        // Runs after inflation because setupConfigs writes to the binding's views.
        setupConfigs();

        activity.appendDebugLog("");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The navigator may have no loading view, hence the null check; if it has one, it is
        // hidden whenever this page stops.
        if (navigator.getLoadingView() != null) {
            navigator.getLoadingView().setVisibility(View.GONE);
        }
    }
}
