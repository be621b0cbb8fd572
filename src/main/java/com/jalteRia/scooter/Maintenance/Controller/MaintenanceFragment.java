/*
 * Fetches and lists the maintenance records for the license plate of the profile's default
 * scooter. onCreateView reads the plate on the main thread and hands the request, with the stored
 * login, to a one-shot worker thread. The worker posts the result back to showRecords on the UI
 * thread. showRecords shows a failure dialog for a null list, or fills the ListView with one
 * formatted line per record.
 */
package com.jalteRia.scooter.Maintenance.Controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Maintenance.Model.MaintenanceHistoryVO;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.ScooterViewModel;
import app.gate.MessageDialog;

/**
 * The maintenance screen: the server's maintenance records of the profile's default scooter.
 */
public class MaintenanceFragment extends Fragment {

    private ScooterViewModel viewModel;
    private ListView recordList;

    public static MaintenanceFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        MaintenanceFragment fragment = new MaintenanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Obtained in onAttach, so it is ready before onCreateView reads the profile.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance, container, false);
        recordList = view.findViewById(R.id.lvMaintenance);
        Activity activity = requireActivity();
        // Needs a profile with a scooter at its default index, as the other scooter screens do.
        ProfileVO profile = viewModel.profileData.getValue();
        // A null profile, or an index at or past the list's size, throws here before any request
        // starts.
        String plate = profile.getScooter().get(profile.getDefaultScooterIdx()).getLicense_plate_number();
        // The repository waits for the server's answer, so the call runs off the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            // Sends the stored login and the plate; a null result means the request failed.
            List<MaintenanceHistoryVO> records = viewModel.repository.fetchMaintenanceRecords(viewModel.cache.getLogin(), plate);
            // The ListView may only be changed on the UI thread, so the result is posted through
            // the activity captured above.
            activity.runOnUiThread(() -> showRecords(activity, records));
        });
        // shutdown lets the thread end once its single task finishes; it does not stop the running
        // request.
        executor.shutdown();
        return view;
    }

    private void showRecords(Activity activity, List<MaintenanceHistoryVO> records) {
        // Null shows the failure dialog; an empty list still reaches the adapter and leaves the
        // list empty.
        if (records == null) {
            new MessageDialog(activity, activity.getString(R.string.maintenance_load_failed));
            return;
        }
        List<String> items = new ArrayList<>();
        for (MaintenanceHistoryVO record : records) {
            items.add(activity.getString(R.string.maintenance_item, record.getDate(), record.getItem(), record.getStore(), record.getMilage()));
        }
        recordList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }
}
