/*
 * Adds the picked end speed as a new speed preset running from 0 unless a preset already ends at
 * that speed, then saves the list for the licence plate, refreshes the adapter and closes the
 * dialog. It reads the owner's selectedSpeed and rebuilds the adapter's shared list in place.
 */
package app.idle;

import android.app.AlertDialog;
import android.view.View;

import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;

import java.util.ArrayList;
import java.util.List;

class SpeedConfirmListener implements android.view.View.OnClickListener {
    final AddPresetClickListener owner;
    final AlertDialog alertDialog;

    SpeedConfirmListener(AddPresetClickListener owner, AlertDialog alertDialog) {
        this.owner = owner;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // 檢查是否列表內已經存在
        List<String> existSpeeds = new ArrayList<>();
        // Only end speeds are compared, as strings: a "0-25" preset gives "25", so picking "25"
        // adds nothing, while distance presets and the customize row give "null".
        for(PowerTestConfigSVO.PowerTestConfigVO config : owner.adapter.powerTestConfigs){
            existSpeeds.add(config.getEndSpeed() +"");
        }
        // 臨時清單寫入
        if(!existSpeeds.contains(owner.selectedSpeed)){
            List<PowerTestConfigSVO.PowerTestConfigVO> configs = new ArrayList<>(owner.adapter.powerTestConfigs);
            owner.adapter.powerTestConfigs.clear();
            // Drops the trailing customize row so the saved list holds presets only; it is
            // appended again after saving.
            configs.remove(configs.size() - 1);
            // New speed presets always start at 0; selectedSpeed must parse as an integer or this
            // throws before saving.
            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("speed", 0 , Integer.parseInt(owner.selectedSpeed), null));
            // The list goes in update's first slot, the one the speed delete path also uses.
            owner.adapter.viewModel.repository.savePowerTestConfig(owner.adapter.licensePlate, PowerTestConfigSVO.update(owner.adapter.viewModel.repository.getPowerTestConfig(owner.adapter.licensePlate), configs, null));
            configs.add(new PowerTestConfigSVO.PowerTestConfigVO("customize", null, null, null));
            owner.adapter.powerTestConfigs.addAll(configs);
            owner.adapter.notifyDataSetChanged();
        }
        alertDialog.dismiss();
    }
}
