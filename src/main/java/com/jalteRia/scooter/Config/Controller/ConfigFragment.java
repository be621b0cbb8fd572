/*
 * The model name's prefix picks one manager, which builds its views inside the inflated layout.
 * After that, the current settings are cached for the pages.
 */
package com.jalteRia.scooter.Config.Controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.R;

import app.crypto.ScooterViewModel;
import app.idle.AJConfigViewManager;
import app.idle.JDConfigViewManager;
import app.idle.JXDConfigViewManager;

/**
 * The config screen of the default scooter's model: JD, JXD and AJ each have their own manager
 * of the icon carousel and the pager of settings pages.
 */
public class ConfigFragment extends Fragment {

    public static ConfigFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        ConfigFragment fragment = new ConfigFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = DataBindingUtil.inflate(inflater, R.layout.fragment_config, container, false).getRoot();
        // The view model is scoped to the activity, so the cache, settings and repository are the
        // same objects other screens use.
        ScooterViewModel viewModel = new ViewModelProvider(requireActivity()).get(ScooterViewModel.class);
        String model = viewModel.cache.getModel();
        // A model with none of the three prefixes gets no manager, but the settings are still
        // cached below.
        if (model.startsWith("JXD")) {
            JXDConfigViewManager.create(requireActivity(), view);
        } else if (model.startsWith("JD")) {
            JDConfigViewManager.create(requireActivity(), view);
        } else if (model.startsWith("AJ")) {
            AJConfigViewManager.create(requireActivity(), view);
        }
        // The pages' own view models start from the cached config: the stored one, or the
        // manager's defaults.
        viewModel.repository.cacheBleConfig(viewModel.settings.get());
        return view;
    }
}
