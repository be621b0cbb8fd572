/*
 * Shows the power-test presets for the default scooter as a list whose last row is always a
 * "customize" entry. Tapping a speed or distance preset caches a copy of it with fresh status and
 * logger objects, sends its value over Bluetooth and opens the test-start screen; a long press
 * offers deletion. Tapping the customize row hands off to AddPresetClickListener, whose confirm
 * listeners edit this adapter's list, repository and licensePlate directly. Every edit path strips
 * the customize row, changes the list, saves it for the licence plate, re-appends customize and
 * calls notifyDataSetChanged.
 */
package app.idle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.ScooterViewModel;
import app.databinding.PowerTestItemBinding;
import app.gate.ConfirmDialog;
import app.gate.ConnectivityClickListener;
import app.gate.ConnectivityLongClickListener;
import app.navigation.MainViewManager;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;
import com.jalteRia.scooter.Config.Model.PowerTestLoggerVO;
import com.jalteRia.scooter.Config.Model.PowerTestStatusVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;

public class PowerTestAdapter extends RecyclerView.Adapter<PowerTestAdapter.PowerTestViewHolder> {
    /**
     * Overwritten by each onCreateViewHolder call; the holders keep their own bindings, which is
     * what onBindViewHolder uses.
     */
    private PowerTestItemBinding binding;
    MainActivity activity;
    ScooterViewModel viewModel;
    private BluetoothHelper bluetoothController;
    private MainViewManager navigator;
    /**
     * The caller's list is kept by reference and edited in place, including the customize row
     * added below.
     */
    List<PowerTestConfigSVO.PowerTestConfigVO> powerTestConfigs;
    String licensePlate;

    public PowerTestAdapter(List<PowerTestConfigSVO.PowerTestConfigVO> powerTestConfigs, Context mContext){
        this.powerTestConfigs = powerTestConfigs;
        // Every later edit assumes this row sits at the end of the list.
        this.powerTestConfigs.add(new PowerTestConfigSVO.PowerTestConfigVO("customize", null, null, null));
        activity = (MainActivity) mContext;
        bluetoothController = BluetoothHelper.getInstance(mContext);
        navigator = MainViewManager.getInstance(mContext);
        viewModel = new ViewModelProvider(activity).get(ScooterViewModel.class);
        ProfileVO profile = viewModel.repository.getCachedProfile();
        // The plate comes from the cached profile's default scooter and keys every save and load
        // of presets in this adapter.
        licensePlate = profile.getScooter().get(profile.getDefaultScooterIdx()).getLicense_plate_number();
    }

    @Override
    public PowerTestAdapter.PowerTestViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.powertest_setting_list_item, viewGroup, false);
        return new PowerTestViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PowerTestViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each branch sets both views' visibility and its own listeners, since a recycled holder
        // may still carry another row's state.
        PowerTestConfigSVO.PowerTestConfigVO config = powerTestConfigs.get(position);
        if("speed".equals(config.getTestStyle())){
            holder.binding.valueText.setVisibility(View.VISIBLE);
            holder.binding.customizeView.setVisibility(View.GONE);
            holder.binding.valueText.setText(config.getStartSpeed() + "-" + config.getEndSpeed() + " " + activity.getString(R.string.powertest_speed_unit));
            holder.binding.itemLayout.setOnClickListener(new ConnectivityClickListener(activity, 200, false, false, true) {
                @Override
                protected void performAction() {
                    // 寫入測試設定值
                    PowerTestConfigSVO.PowerTestConfigVO selectedConfig = powerTestConfigs.get(position);
                    // A copy of the preset is cached, with a new status and logger, before the
                    // Bluetooth send and the screen change.
                    viewModel.repository.cachePowerTestConfig(new PowerTestConfigSVO.PowerTestConfigVO(selectedConfig.getTestStyle(), selectedConfig.getStartSpeed(), selectedConfig.getEndSpeed(), selectedConfig.getDistance()));
                    viewModel.repository.cachePowerTestStatus(new PowerTestStatusVO());
                    viewModel.repository.cachePowerTestLogger(new PowerTestLoggerVO());
                    // Speed presets send their end speed under the name "S".
                    bluetoothController.sendNameValue("S", config.getEndSpeed());
                    navigator.showPowerTestStart();
                }
            });
            holder.binding.itemLayout.setOnLongClickListener(new ConnectivityLongClickListener(activity,200, false, false, false) {
                @Override
                protected void performAction() {
                    new ConfirmDialog(activity, "DELETE_POWERTEST_ITEM") {
                        @Override
                        protected void onConfirmed() {
                            // Example: [A, B, customize] with position 1 becomes [A, B] after
                            // removing the last entry, then [A] after removing index 1; it is
                            // saved, and the list becomes [A, customize].
                            List<PowerTestConfigSVO.PowerTestConfigVO> configs = new ArrayList<>(powerTestConfigs);
                            powerTestConfigs.clear();
                            configs.remove(configs.size() - 1);
                            // remove(int) removes by index; position is below the customize index,
                            // so it is still valid after the trailing row is gone.
                            configs.remove(position);
                            // Speed deletions pass the list in update's first slot, matching
                            // SpeedConfirmListener.
                            viewModel.repository.savePowerTestConfig(licensePlate, PowerTestConfigSVO.update(viewModel.repository.getPowerTestConfig(licensePlate), configs, null));
                            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("customize", null, null, null));
                            powerTestConfigs.addAll(configs);
                            notifyDataSetChanged();
                        }
                    };
                }
            });
        }
        else if("distance".equals(config.getTestStyle())){
            holder.binding.valueText.setVisibility(View.VISIBLE);
            holder.binding.customizeView.setVisibility(View.GONE);
            holder.binding.valueText.setText(config.getDistance() + " " + activity.getString(R.string.powertest_distance_unit));
            holder.binding.itemLayout.setOnClickListener(new ConnectivityClickListener(activity, 200, false, false, true) {
                @Override
                protected void performAction() {
                    // 寫入測試設定值
                    PowerTestConfigSVO.PowerTestConfigVO selectedConfig = powerTestConfigs.get(position);
                    viewModel.repository.cachePowerTestConfig(new PowerTestConfigSVO.PowerTestConfigVO(selectedConfig.getTestStyle(), selectedConfig.getStartSpeed(), selectedConfig.getEndSpeed(), selectedConfig.getDistance()));
                    viewModel.repository.cachePowerTestStatus(new PowerTestStatusVO());
                    viewModel.repository.cachePowerTestLogger(new PowerTestLoggerVO());
                    // Distance presets send their distance under the name "T", unlike speed
                    // presets.
                    bluetoothController.sendNameValue("T", config.getDistance());
                    navigator.showPowerTestStart();
                }
            });
            holder.binding.itemLayout.setOnLongClickListener(new ConnectivityLongClickListener(activity,200, false, false, false) {
                @Override
                protected void performAction() {
                    new ConfirmDialog(activity, "DELETE_POWERTEST_ITEM") {
                        @Override
                        protected void onConfirmed() {
                            List<PowerTestConfigSVO.PowerTestConfigVO> configs = new ArrayList<>(powerTestConfigs);
                            powerTestConfigs.clear();
                            configs.remove(configs.size() - 1);
                            configs.remove(position);
                            // Distance deletions pass the list in update's second slot, matching
                            // DistanceConfirmListener.
                            viewModel.repository.savePowerTestConfig(licensePlate, PowerTestConfigSVO.update(viewModel.repository.getPowerTestConfig(licensePlate), null, configs));
                            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("customize", null, null, null));
                            powerTestConfigs.addAll(configs);
                            notifyDataSetChanged();
                        }
                    };
                }
            });
        }
        else if("customize".equals(config.getTestStyle())){
            holder.binding.valueText.setVisibility(View.GONE);
            holder.binding.customizeView.setVisibility(View.VISIBLE);
            // The listener gets this adapter, so the dialogs it opens can edit powerTestConfigs
            // and save through viewModel.
            holder.binding.itemLayout.setOnClickListener(new AddPresetClickListener(this, activity, 200, false,false ,false, position));
            // A holder that showed a preset keeps no delete on a long press.
            holder.binding.itemLayout.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the customize row, so an adapter built from an empty list still shows
        // one row.
        return powerTestConfigs.size();
    }

    public class PowerTestViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound once per holder and reused on each onBindViewHolder call.
         */
        private PowerTestItemBinding binding;
        public PowerTestViewHolder(PowerTestItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
