/*
 * The receiver is registered before BluetoothHelper is asked for malfunctions, so the reply cannot
 * arrive while nothing listens; onDestroyView unregisters it. Each broadcast carries the list as
 * JSON in malfunctionVOS. The receiver rebuilds the whole list from it: one text per entry, or a
 * single no-fault text when the list is empty.
 */
package com.jalteRia.scooter.Diagnosis.Controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Diagnosis.Model.MalfunctionList;
import com.jalteRia.scooter.Manifest;
import com.jalteRia.scooter.R;

import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Asks the meter for its malfunction codes and lists the fault and advice texts BluetoothHelper
 * broadcasts for them.
 */
public class DiagFragment extends Fragment {

    private LinearLayout diagList;

    private final BroadcastReceiver diagReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The entries' static CREATOR field carries no data and is skipped.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC).create();
            // The TypeToken keeps the element type, so Gson builds MalfunctionVO objects rather
            // than generic maps.
            List<MalfunctionList.MalfunctionVO> malfunctions = gson.fromJson(intent.getStringExtra("malfunctionVOS"),
                    new TypeToken<List<MalfunctionList.MalfunctionVO>>() {}.getType());
            // Clearing first makes each broadcast replace the shown list instead of adding to it.
            diagList.removeAllViews();
            if (malfunctions.isEmpty()) {
                addText(getString(R.string.diag_none));
            }
            for (MalfunctionList.MalfunctionVO malfunction : malfunctions) {
                // Each entry is shown with its reason on the first line and its suggestion on the
                // second, in one TextView.
                addText(malfunction.getReason() + "\n" + malfunction.getSuggestion());
            }
        }
    };

    public static DiagFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        DiagFragment fragment = new DiagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_diag, container, false);
        diagList = root.findViewById(R.id.diagList);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter("INNER_BROADCAST_UPDATE_DIAGPAGE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(diagReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(diagReceiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
        BluetoothHelper.getInstance(requireActivity()).requestMalfunctions();
    }

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(diagReceiver);
        super.onDestroyView();
    }

    private void addText(String text) {
        TextView item = new TextView(requireContext());
        item.setText(text);
        // setPadding takes pixels, so entries are 24 pixels apart whatever the screen density.
        item.setPadding(0, 0, 0, 24);
        diagList.addView(item);
    }
}
