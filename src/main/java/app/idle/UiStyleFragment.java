/*
 * Lets the user switch between two UI styles, 0 and 1, shown as two views of which only one is
 * visible at a time. The starting choice comes from the ScooterViewModel settings. Tapping the
 * visible view swaps the views, sends the other style over Bluetooth and writes it into the
 * settings object. onAttach runs before onCreateView, which matters because setView reads the view
 * model and the clicks use the Bluetooth helper.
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
import com.jalteRia.scooter.R;

import app.crypto.ScooterViewModel;
import app.databinding.UiStyleBinding;

public class UiStyleFragment extends Fragment {

    private UiStyleBinding  binding;
    private BluetoothHelper bluetoothController;
    private ScooterViewModel viewModel;
    private String carType;


    public UiStyleFragment(String carType){
        setArguments(CarTypeArgs.of(carType));
    }

    /**
     * Used when the framework recreates the fragment; carType then comes only from the arguments.
     */
    public UiStyleFragment(){
    }

    private void setView(View view){

        // Only JD, JXD and AJ change the background; any other car type, null included, keeps the
        // layout's own.
        if("JD".equals(carType)){
            binding.backgroundLayout.setBackgroundResource(R.mipmap.gray_background);
        }else if ("JXD".equals(carType)){
            binding.backgroundLayout.setBackgroundResource(R.mipmap.jxd_background);
        }else if ("AJ".equals(carType)){
            binding.backgroundLayout.setBackgroundResource(R.mipmap.black_background);
        }
        // The initial state and the clicks below both use settings.get(). A uiStyle of 1 shows
        // styleOneView; any other value, 0 included, shows styleZeroView.
        if(viewModel.settings.get().getUiStyle()==1){
            binding.styleOneView.setVisibility(View.VISIBLE);
            binding.styleZeroView.setVisibility(View.GONE);
        }else {
            binding.styleOneView.setVisibility(View.GONE);
            binding.styleZeroView.setVisibility(View.VISIBLE);
        }
        bindStyleClicks();
    }

    public void bindStyleClicks(){
        // Tapping styleZeroView selects style 1. The device is sent the value before the config is
        // updated, and settings.set is not called here.
        binding.styleZeroView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.styleOneView.setVisibility(View.VISIBLE);
                binding.styleZeroView.setVisibility(View.GONE);
                bluetoothController.sendUiStyle(1);
                viewModel.settings.get().setUiStyle(1);
            }
        });
        // The reverse of the listener above: tapping styleOneView selects style 0, so two taps
        // return to the starting style.
        binding.styleOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.styleOneView.setVisibility(View.GONE);
                binding.styleZeroView.setVisibility(View.VISIBLE);
                bluetoothController.sendUiStyle(0);
                viewModel.settings.get().setUiStyle(0);
            }
        });
    }
    @Override
    public void onAttach(@NonNull Context conext){
        super.onAttach(conext);
        carType = CarTypeArgs.read(this);
        bluetoothController = BluetoothHelper.getInstance(conext);
        // ViewModelProvider(this) scopes the view model to this fragment rather than to the
        // activity.
        this.viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding= DataBindingUtil.inflate(inflater,R.layout.uistyle_rlayout,container,false);
        View view = binding.getRoot();
        setView(view);
        return view;
    }
}
