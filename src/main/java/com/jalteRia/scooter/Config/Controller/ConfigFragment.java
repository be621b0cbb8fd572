package com.jalteRia.scooter.Config.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ConfigFragment extends Fragment {

    public static ConfigFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        ConfigFragment fragment = new ConfigFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
