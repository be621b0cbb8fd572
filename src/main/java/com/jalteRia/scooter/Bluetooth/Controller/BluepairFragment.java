package com.jalteRia.scooter.Bluetooth.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BluepairFragment extends Fragment {

    public static BluepairFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        BluepairFragment fragment = new BluepairFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
