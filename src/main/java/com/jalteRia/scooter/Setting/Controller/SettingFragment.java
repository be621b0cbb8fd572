package com.jalteRia.scooter.Setting.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SettingFragment extends Fragment {

    public static SettingFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
