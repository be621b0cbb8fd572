/*
 * Gives a page with one button that sends the current time through the Bluetooth helper. onAttach
 * reads the car type and gets the helper. onCreateView picks a background for JD, JXD or AJ and
 * then binds the button; any other car type keeps the layout's own background.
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

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.R;

import app.databinding.TimeSyncBinding;

public class TimeSyncFragment extends Fragment {
    private TimeSyncBinding binding;
    private BluetoothHelper bluetoothController;
    private String carType;
    public TimeSyncFragment(String carType){
        setArguments(CarTypeArgs.of(carType));
    }

    /**
     * Used when the framework recreates the fragment; carType is then read from its arguments in
     * onAttach.
     */
    public TimeSyncFragment(){
    }

    private void setView(View view){

        if("JD".equals(carType)){
            binding.backgroundLayout.setBackgroundResource(R.mipmap.gray_background);
        }else if ("JXD".equals(carType)){
            binding.backgroundLayout.setBackgroundResource(R.mipmap.jxd_background);
        }else if ("AJ".equals(carType)){
            binding.backgroundLayout.setBackgroundResource(R.mipmap.black_background);
        }
        bindSyncButton();
    }

    public void bindSyncButton(){
        binding.syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sends again; nothing here tracks or waits for a reply.
                bluetoothController.sendCurrentTime();
            }
        });
    }
    @Override
    public void onAttach(@NonNull Context conext){
        super.onAttach(conext);
        carType = CarTypeArgs.read(this);
        bluetoothController = BluetoothHelper.getInstance(conext);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding=DataBindingUtil.inflate(inflater,R.layout.timesync_rlayout,container,false);
        View view = binding.getRoot();
        setView(view);
        return view;
    }
}
