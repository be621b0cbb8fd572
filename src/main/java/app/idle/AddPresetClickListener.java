/*
 * Handles a tap on the tile that adds a power test preset. performAction builds and shows a dialog
 * with a number picker, picks speed or distance labels from the style of the preset at position-1,
 * and wires the picker and buttons to listener classes. Each listener receives this object, so
 * they all share its adapter, position and selected label fields. The dialog and its labels are
 * rebuilt on every tap.
 */
package app.idle;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

import app.databinding.NumberPickerDialogBinding;
import app.gate.ConnectivityClickListener;

import com.jalteRia.scooter.R;

/**
 * Click handler for the customize tile. It opens a number picker that adds a speed or distance
 * preset, chosen by the style of the preset just before the tile.
 */
class AddPresetClickListener extends ConnectivityClickListener {
    /**
     * Supplies the activity that hosts the dialog and the preset list whose previous entry picks
     * the branch.
     */
    final PowerTestAdapter adapter;
    /**
     * The tile's adapter position. It must be at least 1, because the style is read from the entry
     * just before it.
     */
    final int position;
    /**
     * Holds the label currently shown by the picker. The confirm listeners parse it with
     * Integer.parseInt.
     */
    String selectedSpeed, selectedDistance;

    /**
     * The interval and the network, GPS and BLE flags go to ConnectivityClickListener unchanged.
     */
    AddPresetClickListener(PowerTestAdapter adapter, Activity activity, long interval, boolean network, boolean gps, boolean ble, int position){
        super(activity, interval, network, gps, ble);
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The dialog is shown before the picker is configured; this works because inflation already
     * built the views. Only one branch runs, so only one of selectedSpeed and selectedDistance is
     * set per dialog, and the other keeps an earlier value or null. The title is the unit-specific
     * title, then " 0-", then the first label, then the unit. For example, the speed branch shows
     * the speed title, " 0-50 " and the speed unit.
     */
    @Override
    protected void performAction() {
        // 最低速設定 50km/h
        final int LOWEST_SPEED = 50;
        // 距離設定預設 50m
        final int INIT_DISTANCE = 50;
        // 建構器
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        // Inflated with no parent because the AlertDialog hosts the view.
        NumberPickerDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(adapter.activity), R.layout.number_picker_alert, null,false);
        // 將物件與建構器綁定
        builder.setView(dialogBinding.getRoot());
        // 建立 AlertDialog
        AlertDialog alertDialog = builder.create();
        // 顯示對話框
        alertDialog.show();
        // 依前一項的測試類型決定選項
        if("speed".equals(adapter.powerTestConfigs.get(position-1).getTestStyle())){
            // 速度選項 50~200，間隔 10
            String[] data = new String[16];
            // 16 labels from 50 to 200 in steps of 10. For example, idx 15 gives 50 + 150 = 200.
            for (int idx = 0; idx < data.length; idx++) {
                // idx 0 gives "50", which is also the starting selectedSpeed and the value in the
                // title.
                data[idx] = Integer.toString(LOWEST_SPEED + (idx*10));
            }
            // 預設值
            selectedSpeed = data[0];
            // ui title
            dialogBinding.titleText.setText(adapter.activity.getString(R.string.powertest_speed_title) + " 0-" + selectedSpeed + " " + adapter.activity.getString(R.string.powertest_speed_unit));
            // 步長設定
            dialogBinding.numberPicker.setMinValue(0);
            // The picker value is an index into data, from 0 to 15.
            dialogBinding.numberPicker.setMaxValue(data.length-1);
            // 設置初始值
            dialogBinding.numberPicker.setValue(0);
            // 設定顯示值
            dialogBinding.numberPicker.setDisplayedValues(data);
            // 防止无限循环
            dialogBinding.numberPicker.setWrapSelectorWheel(false);
            // 阻止顯示鍵盤
            dialogBinding.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // 值改變監聽
            dialogBinding.numberPicker .setOnValueChangedListener(new SpeedPickerListener(this, data ,dialogBinding));
            // 確認按鈕
            dialogBinding.submitText.setOnClickListener(new SpeedConfirmListener(this, alertDialog));
        }
        else {
            // 20 labels from 50 to 1000 in steps of 50. For example, idx 19 gives 50 + 950 = 1000.
            String[] data = new String[20];
            // Mirrors the speed branch with 50-unit steps, 20 labels, and the distance title and
            // listeners.
            for (int idx = 0; idx < data.length; idx++) {
                // INIT_DISTANCE + idx*50: idx 0 gives "50", idx 1 gives "100". The first label
                // seeds selectedDistance.
                data[idx] = Integer.toString(INIT_DISTANCE + (idx*50));
            }
            // 預設值
            selectedDistance = data[0];
            // ui title
            dialogBinding.titleText.setText(adapter.activity.getString(R.string.powertest_distance_title) + " 0-" + selectedDistance + " " + adapter.activity.getString(R.string.powertest_distance_unit));
            // 步長設定
            dialogBinding.numberPicker.setMinValue(0);
            // The picker value is an index into data, from 0 to 19.
            dialogBinding.numberPicker.setMaxValue(data.length-1);
            // 設置初始值
            dialogBinding.numberPicker.setValue(0);
            // 設定顯示值
            dialogBinding.numberPicker.setDisplayedValues(data);
            // 防止无限循环
            dialogBinding.numberPicker.setWrapSelectorWheel(false);
            // 阻止顯示鍵盤
            dialogBinding.numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // 值改變監聽
            dialogBinding.numberPicker.setOnValueChangedListener(new DistancePickerListener(this, data, dialogBinding));
            // 確認按鈕
            dialogBinding.submitText.setOnClickListener(new DistanceConfirmListener(this, alertDialog));
        }
        // 取消按鈕
        dialogBinding.cancelText.setOnClickListener(new DialogCancelListener(this, alertDialog));
    }
}
