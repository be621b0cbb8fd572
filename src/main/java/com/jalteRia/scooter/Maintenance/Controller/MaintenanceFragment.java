package com.jalteRia.scooter.Maintenance.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class MaintenanceFragment extends Fragment {

    public static MaintenanceFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        MaintenanceFragment fragment = new MaintenanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
