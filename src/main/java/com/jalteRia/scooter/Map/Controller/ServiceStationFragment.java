/*
 * Lists service stations near the device and offers a button to the retail store screen.
 * onCreateView wires the button first, then takes the last known GPS fix. If there is a fix, a
 * one-shot worker asks the repository for places around it and posts the results to showStations
 * on the UI thread. showStations shows a failure dialog for a null list, or one name-and-vicinity
 * row per place.
 */
package com.jalteRia.scooter.Map.Controller;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Map.Model.ServiceStationLocVO;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.ScooterViewModel;
import app.gate.MessageDialog;
import app.navigation.MainViewManager;

/**
 * The map screen: service stations near the device's last known location, from the places search.
 * Its button opens the retail stores around the same location.
 */
public class ServiceStationFragment extends Fragment {

    private ScooterViewModel viewModel;
    private ListView stationList;

    public static ServiceStationFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        ServiceStationFragment fragment = new ServiceStationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_station, container, false);
        stationList = view.findViewById(R.id.lvServiceStation);
        // The manager is looked up when the button is tapped, not when the view is built.
        view.findViewById(R.id.btnRetailStore).setOnClickListener(v ->
                MainViewManager.getInstance(requireActivity()).showRetailStore());
        Activity activity = requireActivity();
        // Only the cached GPS fix is used, so it may be old or null.
        Location location = activity.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // With no fix the button still works, but no search is made.
        if (location == null) {
            new MessageDialog(activity, activity.getString(R.string.map_location_unavailable));
            return view;
        }
        // The repository waits for the server's answer, so the call runs off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Unlike the other screens, no stored login is passed, and the repository returns the
            // results list rather than the whole ServiceStationLocVO.
            List<ServiceStationLocVO.ResultVO> stations = viewModel.repository.fetchServiceStations(location.getLatitude(), location.getLongitude());
            activity.runOnUiThread(() -> showStations(activity, stations));
        });
        executor.shutdown();
        return view;
    }

    private void showStations(Activity activity, List<ServiceStationLocVO.ResultVO> stations) {
        // Null means the request failed; an empty results list gives an empty ListView.
        if (stations == null) {
            new MessageDialog(activity, activity.getString(R.string.map_load_failed));
            return;
        }
        List<String> items = new ArrayList<>();
        for (ServiceStationLocVO.ResultVO station : stations) {
            // vicinity fills the address place of the shared row format.
            items.add(activity.getString(R.string.map_place_item, station.getName(), station.getVicinity()));
        }
        stationList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }
}
