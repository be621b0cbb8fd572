/*
 * Shows the power-test menu. onAttach reads the car type from the arguments and stores the shared
 * MainViewManager; onCreateView then inflates the layout and wires three buttons to its navigation
 * calls. onAttach must run before onCreateView, since every click handler calls the controller it
 * stores.
 */
package app.idle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.jalteRia.scooter.R;

import app.databinding.PowerTestMenuBinding;
import app.navigation.MainViewManager;

/**
 * Page with three buttons, each asking MainViewManager to show another fragment. Only "AJ" sets a
 * background; every other car type keeps the layout's default.
 */
public class PowerTestMenuFragment extends Fragment {
    /**
     * Set in onCreateView; initClickListeners reads it, so it must only be called after inflation.
     */
    private PowerTestMenuBinding binding;
    private MainViewManager controller;
    private String carType;

    /**
     * Passes the car type through the arguments bundle, which Android keeps when it re-creates the
     * fragment; onAttach reads it back.
     */
    public PowerTestMenuFragment(String carType) {
        setArguments(CarTypeArgs.of(carType));
    }

    /**
     * Needed because Android re-creates fragments through a public no-argument constructor.
     */
    public PowerTestMenuFragment() {
    }

    private void initClickListeners() {
        // A null car type fails this test, so the layout's background stays.
        if ("AJ".equals(carType)) {
            binding.backgroundLayout.setBackgroundResource(R.mipmap.black_background);
        }
        binding.btnPowertestHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.showPowerTestHistory();
            }
        });

        binding.btnPowertestSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.showPowerTestSpeed();
            }
        });

        binding.btnPowertestDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.showPowerTestDistance();
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        carType = CarTypeArgs.read(this);
        // The controller is fetched in onAttach, before onCreateView wires the buttons, so it is
        // set by the time any click arrives.
        controller = MainViewManager.getInstance(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.powertest_rlayout, container, false);
        View view = binding.getRoot();

        initClickListeners();

        return view;
    }
}
