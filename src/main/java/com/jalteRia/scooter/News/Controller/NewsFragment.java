package com.jalteRia.scooter.News.Controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NewsFragment extends Fragment {

    public static NewsFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        NewsFragment fragment = new NewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
