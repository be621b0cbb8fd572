package com.jalteRia.scooter.Home.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {

    public static HomeFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
