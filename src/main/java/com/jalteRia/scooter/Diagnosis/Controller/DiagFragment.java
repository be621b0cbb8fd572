package com.jalteRia.scooter.Diagnosis.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class DiagFragment extends Fragment {

    public static DiagFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        DiagFragment fragment = new DiagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
