/*
 * Shows the stored overspeed limit as a sentence and opens a picker dialog to change it. onAttach
 * reads the car type, the host activity, a ScooterViewModel and the Bluetooth helper. onCreateView
 * then picks a background and fills in the text. The picker listeners in this package use the
 * package-private fields here to update the text, the settings and the device.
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
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import app.crypto.ScooterViewModel;
import app.databinding.OverspeedBinding;

public class OverspeedFragment extends Fragment {

    /**
     * Package-private so the overspeed dialog listeners can use them. onAttach and onCreateView
     * set them, and both run before any click can happen.
     */
    OverspeedBinding binding;
    ScooterViewModel viewModel;
    MainActivity activity;
    BluetoothHelper bluetoothController;
    private String carType;
    public OverspeedFragment(String carType){
        setArguments(CarTypeArgs.of(carType));
    }

    public OverspeedFragment(){
    }
    private void setView(View view){

        if("JD".equals(carType)){
            binding.rootLayout.setBackgroundResource(R.mipmap.gray_background);
        }else if ("JXD".equals(carType)){
            binding.rootLayout.setBackgroundResource(R.mipmap.jxd_background);
        }else if ("AJ".equals(carType)){
            binding.rootLayout.setBackgroundResource(R.mipmap.black_background);
        }
        updateOverspeedText();
    }

    public void updateOverspeedText(){
        // With an overspeed of 30, the text reads the prefix, then 30, then the suffix, separated
        // by spaces. Each call installs a new picker listener in place of the old one.
        binding.overspeedTipsText.setText(activity.getString(R.string.tv_overspeed_prefix) + " " + viewModel.settings.get().getOverSpeet() + " " + activity.getString(R.string.tv_overspeed_suffix));
        OverspeedPickerClickListener overspeedPickerClickListener= new OverspeedPickerClickListener(this);
        binding.overspeedButton.setOnClickListener(overspeedPickerClickListener);
    }
    @Override
    public void onAttach(@NonNull Context conext){
        super.onAttach(conext);
        carType = CarTypeArgs.read(this);
        // The host must be MainActivity; any other host makes this cast throw ClassCastException.
        activity = (MainActivity) conext;
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        bluetoothController = BluetoothHelper.getInstance(conext);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding=DataBindingUtil.inflate(inflater,R.layout.overspeed_rlayout,container,false);
        View view = binding.getRoot();
        setView(view);
        return view;
    }
}
