/*
 * onCreateView finds the five reading views. onViewCreated gets the helper, registers for
 * INNER_BROADCAST_UPDATE_HOMEPAGEADS, and then either asks for status or starts discovery;
 * onDestroyView unregisters. One action carries three kinds of extras, handled in one receiver.
 * The registration flag triggers a status request. Readings arrive as JSON in meterInfoVO or
 * meterAJInfoVO and are reduced to their shared base info before display.
 */
package com.jalteRia.scooter.Home.Controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Bluetooth.Model.MeterAJInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterBaseInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterInfoVO;
import com.jalteRia.scooter.Manifest;
import com.jalteRia.scooter.R;

/**
 * Shows the meter's readings that BluetoothHelper broadcasts, and asks the meter for them once
 * the link is registered.
 */
public class HomeFragment extends Fragment {

    /**
     * Filled in onCreateView; showReadings relies on them, so it runs only while the view exists.
     */
    private TextView totalMileText, levelText, batteryText, lockText, timeText;
    private BluetoothHelper bluetoothHelper;
    /**
     * One Gson instance serves every broadcast.
     */
    private final Gson gson = new Gson();

    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three checks are separate ifs, so an intent carrying several of these extras is
            // handled for each of them.
            if (intent.getBooleanExtra("isBleRegist", false)) {
                bluetoothHelper.requestMeterStatus();
            }
            if (intent.hasExtra("meterInfoVO")) {
                // Both reading types go through getMeterBaseInfoVO, so the same five texts are
                // shown whichever type arrived.
                showReadings(gson.fromJson(intent.getStringExtra("meterInfoVO"), MeterInfoVO.class).getMeterBaseInfoVO());
            }
            if (intent.hasExtra("meterAJInfoVO")) {
                showReadings(gson.fromJson(intent.getStringExtra("meterAJInfoVO"), MeterAJInfoVO.class).getMeterBaseInfoVO());
            }
        }
    };

    public static HomeFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        totalMileText = root.findViewById(R.id.tvTotalMile);
        levelText = root.findViewById(R.id.tvLevel);
        batteryText = root.findViewById(R.id.tvBattery);
        lockText = root.findViewById(R.id.tvLock);
        timeText = root.findViewById(R.id.tvTime);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bluetoothHelper = BluetoothHelper.getInstance(requireActivity());
        IntentFilter filter = new IntentFilter("INNER_BROADCAST_UPDATE_HOMEPAGEADS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(homeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(homeReceiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
        // A registered link is asked at once; otherwise the scooter is looked for first.
        if (bluetoothHelper.isConnected()) {
            bluetoothHelper.requestMeterStatus();
        } else {
            bluetoothHelper.startDeviceDiscovery();
        }
    }

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(homeReceiver);
        super.onDestroyView();
    }

    private void showReadings(MeterBaseInfoVO info) {
        totalMileText.setText(getString(R.string.home_total_mile, info.getTotalMile()));
        // The level line is filled from getOilVol.
        levelText.setText(getString(R.string.home_level, info.getOilVol()));
        // Battery and lock show the yes text only for the value 1; 0 or any other value shows no.
        batteryText.setText(getString(R.string.home_battery, getString(info.getBattery() == 1 ? R.string.home_yes : R.string.home_no)));
        lockText.setText(getString(R.string.home_lock, getString(info.getLock() == 1 ? R.string.home_yes : R.string.home_no)));
        timeText.setText(getString(R.string.home_time, info.getTime()));
    }
}
