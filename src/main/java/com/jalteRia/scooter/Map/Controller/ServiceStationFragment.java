package com.jalteRia.scooter.Map.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ServiceStationFragment extends Fragment {

    public static ServiceStationFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        ServiceStationFragment fragment = new ServiceStationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
