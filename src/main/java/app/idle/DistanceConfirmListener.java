/*
 * Adds the distance picked in the dialog as a new distance preset unless one with that distance
 * already exists, then saves the list for the current licence plate, refreshes the adapter and
 * closes the dialog. It reads the owner's selectedDistance and edits the adapter's shared list in
 * place.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.View;

import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;

import java.util.ArrayList;
import java.util.List;

class DistanceConfirmListener implements android.view.View.OnClickListener {
    final AddPresetClickListener owner;
    final AlertDialog alertDialog;

    DistanceConfirmListener(AddPresetClickListener owner, AlertDialog alertDialog) {
        this.owner = owner;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // 檢查是否列表內已經存在
        List<String> existDistances = new ArrayList<>();
        // Distances are compared as strings; speed presets and the trailing customize row have no
        // distance and contribute "null", so picking "5" is skipped only when some preset holds
        // distance 5.
        for(PowerTestConfigSVO.PowerTestConfigVO config : owner.adapter.powerTestConfigs){
            existDistances.add(config.getDistance() +"");
        }
        // 臨時清單寫入
        if(!existDistances.contains(owner.selectedDistance)){
            List<PowerTestConfigSVO.PowerTestConfigVO> configs = new ArrayList<>(owner.adapter.powerTestConfigs);
            owner.adapter.powerTestConfigs.clear();
            // The last entry is always the customize row, so it is stripped before saving and
            // appended again after.
            configs.remove(configs.size() - 1);
            // selectedDistance must be a decimal integer string, or parseInt throws before
            // anything is saved.
            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("distance", null, null, Integer.parseInt(owner.selectedDistance)));
            // The edited list goes in the second slot of PowerTestConfigSVO.update, the slot the
            // distance paths use; the speed paths pass theirs in the first.
            owner.adapter.viewModel.repository.savePowerTestConfig(owner.adapter.licensePlate, PowerTestConfigSVO.update(owner.adapter.viewModel.repository.getPowerTestConfig(owner.adapter.licensePlate), null, configs));
            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("customize", null, null, null));
            owner.adapter.powerTestConfigs.addAll(configs);
            // The list was cleared and refilled rather than replaced, so the adapter and every
            // listener keep sharing one list object.
            owner.adapter.notifyDataSetChanged();
        }
        alertDialog.dismiss();
    }
}
