/*
 * Lists retail stores near the device. onCreateView takes the last known GPS fix; if there is one,
 * a one-shot worker asks the repository for stores around it, using the stored login and RANGE.
 * The worker then posts the list to showStores on the UI thread. showStores shows a failure dialog
 * for a null list, or one name-and-address row per store. With no fix, only the
 * location-unavailable dialog appears.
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

import com.jalteRia.scooter.Map.Model.RetailStoreLocVO;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.ScooterViewModel;
import app.gate.MessageDialog;

/**
 * The retail stores in the box around the device's last known location, from the server.
 */
public class RetailStoreFragment extends Fragment {

    /** Half the side of the search box, in degrees of latitude and longitude. */
    private static final double RANGE = 0.05;

    private ScooterViewModel viewModel;
    private ListView storeList;

    public static RetailStoreFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        RetailStoreFragment fragment = new RetailStoreFragment();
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
        View view = inflater.inflate(R.layout.fragment_retail_store, container, false);
        storeList = view.findViewById(R.id.lvRetailStore);
        Activity activity = requireActivity();
        // Reads only the cached GPS fix, which can be old; no new fix is requested.
        Location location = activity.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Null when GPS has no fix yet; no request is made and the list stays empty.
        if (location == null) {
            new MessageDialog(activity, activity.getString(R.string.map_location_unavailable));
            return view;
        }
        // The repository waits for the server's answer, so the call runs off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // With a fix at 25.03, 121.56, the box runs from 24.98 to 25.08 in latitude and from
            // 121.51 to 121.61 in longitude.
            List<RetailStoreLocVO> stores = viewModel.repository.fetchRetailStores(viewModel.cache.getLogin(), location.getLatitude(), location.getLongitude(), RANGE);
            activity.runOnUiThread(() -> showStores(activity, stores));
        });
        executor.shutdown();
        return view;
    }

    private void showStores(Activity activity, List<RetailStoreLocVO> stores) {
        // Null means the request failed; an empty list gives an empty ListView.
        if (stores == null) {
            new MessageDialog(activity, activity.getString(R.string.map_load_failed));
            return;
        }
        List<String> items = new ArrayList<>();
        for (RetailStoreLocVO store : stores) {
            // Uses the same row format as the service station screen, with the address in the
            // second place.
            items.add(activity.getString(R.string.map_place_item, store.getName(), store.getAddress()));
        }
        storeList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }
}
