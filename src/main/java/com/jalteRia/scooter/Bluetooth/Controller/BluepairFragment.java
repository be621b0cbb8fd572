/*
 * Pairing runs as a two-step handshake over broadcasts. A tap starts discovery and a one-second
 * counter. A broadcast with isBleRegist set makes the fragment ask for meter status and sets
 * asked, and the first ACTION_DATA_AVAILABLE after that completes pairing. The pairing and asked
 * flags gate the receiver, so broadcasts outside a run, and data before the request, are ignored.
 * The receiver lives from onViewCreated to onDestroyView, which also drops pending counter ticks
 * and the delayed switch to Home.
 */
package com.jalteRia.scooter.Bluetooth.Controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Manifest;
import com.jalteRia.scooter.R;

import app.crypto.ScooterViewModel;
import app.navigation.MainViewManager;
import app.databinding.PairBinding;

/**
 * Pairs the profile's default scooter: discovery and connection as BluetoothHelper runs them, a
 * running count while it searches, and once the meter answers, the scooter is marked paired in
 * the stored profile and Home follows.
 */
public class BluepairFragment extends Fragment {

    private PairBinding binding;
    private BluetoothHelper bluetoothHelper;
    private ScooterViewModel viewModel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * pairing is true from a start tap until cancel or success; asked is set only after status was
     * requested in the current run, and startPairing clears it.
     */
    private boolean pairing, asked;
    private int seconds;

    private final Runnable counter = new Runnable() {
        @Override
        public void run() {
            // seconds is read before it is incremented, so the text shows 0, 1, 2 and so on, one
            // per second.
            binding.countText.setText(getString(R.string.pair_searching, seconds++));
            // Reposting itself keeps the counter going until removeCallbacks in stopPairing or the
            // clear in onDestroyView.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * BluetoothHelper reports the registered link whatever the meter made of the pass code, so
     * the meter is asked for its readings: only a meter that took the pass code answers.
     */
    private final BroadcastReceiver pairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Outside a run every broadcast is dropped, so data the service keeps sending never
            // re-saves the profile.
            if (!pairing) {
                return;
            }
            if (intent.getBooleanExtra("isBleRegist", false)) {
                asked = true;
                bluetoothHelper.requestMeterStatus();
            } else if (asked && BluetoothLeService.ACTION_DATA_AVAILABLE.equals(intent.getAction())) {
                paired();
            }
        }
    };

    public static BluepairFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        BluepairFragment fragment = new BluepairFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.bluetooth_pair, container, false);
        binding.hitConnectionLayout.setVisibility(View.GONE);
        binding.successPairImage.setVisibility(View.INVISIBLE);
        binding.startPairText.setOnClickListener(v -> startPairing());
        binding.bleCancelImage.setOnClickListener(v -> stopPairing());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(ScooterViewModel.class);
        IntentFilter filter = new IntentFilter("INNER_BROADCAST_UPDATE_HOMEPAGEADS");
        filter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
        // From Android 13 a runtime receiver must declare itself not exported; earlier versions
        // instead accept only senders that hold the given permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(pairReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(pairReceiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(pairReceiver);
        // The null token removes every pending callback, both counter ticks and the delayed
        // showHome, so neither touches a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void startPairing() {
        // A second tap during a run does nothing, so the counter is never posted twice and
        // discovery is not restarted.
        if (pairing) {
            return;
        }
        pairing = true;
        asked = false;
        seconds = 0;
        binding.hitConnectionLayout.setVisibility(View.VISIBLE);
        handler.post(counter);
        bluetoothHelper = BluetoothHelper.getInstance(requireActivity());
        bluetoothHelper.startDeviceDiscovery();
    }

    private void stopPairing() {
        pairing = false;
        handler.removeCallbacks(counter);
        binding.hitConnectionLayout.setVisibility(View.GONE);
        binding.countText.setText("");
    }

    private void paired() {
        // stopPairing clears the flag first, so later broadcasts are ignored. It also hides the
        // layout, which is then shown again with the success image.
        stopPairing();
        ProfileVO profile = viewModel.profileData.getValue();
        // Sets isBlePair to 1 on the scooter at the profile's default index.
        profile.getScooter().get(profile.getDefaultScooterIdx()).setIsBlePair(1);
        // Saved through the repository, then set on the activity-scoped view model so observers of
        // profileData get the changed profile.
        viewModel.repository.saveProfile(profile);
        viewModel.profileData.setValue(profile);
        binding.hitConnectionLayout.setVisibility(View.VISIBLE);
        binding.successPairImage.setVisibility(View.VISIBLE);
        binding.countText.setText(R.string.pair_success);
        // The one-second delay leaves the success text visible before Home; onDestroyView cancels
        // it.
        handler.postDelayed(this::showHome, 1000);
    }

    private void showHome() {
        MainViewManager.getInstance(requireActivity()).showHome();
    }
}
