package com.jalteRia.scooter.Map.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class RetailStoreFragment extends Fragment {

    public static RetailStoreFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        RetailStoreFragment fragment = new RetailStoreFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
