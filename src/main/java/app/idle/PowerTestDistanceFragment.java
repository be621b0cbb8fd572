/*
 * Shows the stored power-test presets for the default scooter as a two-column grid and offers a
 * way back to the config page. onAttach gathers the host activity, the shared navigator, the
 * Bluetooth helper and a fragment-scoped view model, and takes the default scooter's plate from
 * the cached profile. onCreateView inflates the layout, and setupList loads the presets saved
 * under that plate, seeding and saving four distance presets when none are usable. The title
 * follows the first preset's style. The back button clears the cached history, sends "C" with 0
 * and shows the config page, and onStop hides the shared loading view.
 */
package app.idle;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.crypto.ScooterViewModel;
import app.databinding.FragmentPowertestBinding;
import app.gate.ConnectivityClickListener;
import app.navigation.MainViewManager;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;
import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 動力測試設定頁面
 */
public class PowerTestDistanceFragment extends Fragment {
    private FragmentPowertestBinding binding;
    private MainActivity activity;
    /**
     * Shared navigator from MainViewManager.getInstance. The back action and onStop both use it.
     */
    private MainViewManager navigator;
    private ScooterViewModel viewModel;
    private BluetoothHelper bluetoothController;
    /**
     * Plate of the profile's default scooter. Presets are loaded and saved under this key.
     */
    private String licensePlate;
    /**
     * Starts empty and is replaced in setupList by the repository's list, which the adapter then
     * extends with the customize tile.
     */
    private List<PowerTestConfigSVO.PowerTestConfigVO> powerTestConfigs = new ArrayList<>();

    public PowerTestDistanceFragment() {
        // Logs every construction, including when the framework recreates the fragment.
        Log.i("INFO","PowertestFragment non-parameter constructor");
    }

    /**
     * Builds the fragment with the plate placed in its arguments bundle.
     */
    public static PowerTestDistanceFragment newInstance(String license_plate_number) {
        ///** 需傳輸之資料 */
        Bundle b_in = new Bundle();
        // The plate is passed under key "arg".
        b_in.putString("arg", license_plate_number);
        ///** 取得 Fragment 實體 */
        PowerTestDistanceFragment fragment = new PowerTestDistanceFragment(); // 設定為新創建的 Fragment
        ///** 打包並回傳 */
        fragment.setArguments(b_in); // 將資料打包傳送給新創建的 Fragment
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 實體化上層 activity
        activity = (MainActivity) context;
        // 實體化 navigator 物件
        navigator = MainViewManager.getInstance(context);
        // 實體化 bluetooth 物件
        bluetoothController = BluetoothHelper.getInstance(context);
        // 實體化 viewModel
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        // 獲取我的資訊
        ProfileVO profile = viewModel.repository.getCachedProfile();
        // Stored presets are saved under the default scooter's plate taken from the profile.
        licensePlate = profile.getScooter().get(profile.getDefaultScooterIdx()).getLicense_plate_number();
    }

    /**
     * Needs binding, already inflated in onCreateView, and licensePlate, already set in onAttach.
     */
    private void setupList() {
        // Null when nothing is stored for this plate. stored is still passed to update below in
        // that case.
        PowerTestConfigSVO stored = viewModel.repository.getPowerTestConfig(licensePlate);
        // Only the distance list is taken from the stored config. A null here stands for no stored
        // distance presets.
        powerTestConfigs = stored != null ? stored.getDistanceConfigVOS() : null;
        // When nothing is saved, or the first entry has no style, seed four distance presets (100,
        // 200, 400, 1000) and save them through the distance argument.
        if(powerTestConfigs == null || powerTestConfigs.get(0).getTestStyle() == null){
            // A fresh list replaces the stored one, so entries whose first style is null are
            // dropped.
            powerTestConfigs = new ArrayList<>();
            // Each seed has style "distance", two null fields and its distance value as the last
            // argument.
            powerTestConfigs.add(new PowerTestConfigSVO.PowerTestConfigVO("distance", null, null, 100));
            powerTestConfigs.add(new PowerTestConfigSVO.PowerTestConfigVO("distance", null, null, 200));
            powerTestConfigs.add(new PowerTestConfigSVO.PowerTestConfigVO("distance", null, null, 400));
            powerTestConfigs.add(new PowerTestConfigSVO.PowerTestConfigVO("distance", null, null, 1000));
            // stored may be null here. The seeded list is saved under licensePlate, so the next
            // visit loads it instead of seeding again.
            viewModel.repository.savePowerTestConfig(licensePlate, PowerTestConfigSVO.update(stored, null, powerTestConfigs));
        }
        // 根據指令看屬性設定標題
        if("speed".equals(powerTestConfigs.get(0).getTestStyle())){
            // 設定顯示
            binding.titleText.setText(R.string.powertest_mode_a);
        }
        else if("distance".equals(powerTestConfigs.get(0).getTestStyle())){
            // The title follows the style of the first preset: mode A for speed, mode B for
            // distance.
            binding.titleText.setText(R.string.powertest_mode_b);
        }
        // 實體化 powerTestAdapter
        PowerTestAdapter powerTestAdapter = new PowerTestAdapter(powerTestConfigs, getActivity());
        // 格式
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // 佈局管理器
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // 設定 adapter
        binding.recyclerView.setAdapter(powerTestAdapter);
        // back to config page button
        binding.actionButton.setOnClickListener(new ConnectivityClickListener(getActivity(), 200, false, false, true) {
            // Going back clears the test history and sends "C" with 0 before returning to the
            // config page.
            @Override
            protected void performAction() {
                // 初始化歷史紀錄
                viewModel.repository.cachePowerTestHistory(new PowerTestHistorySVO.PowerTestHistoryVO());
                // 傳送 "C" 指令
                bluetoothController.sendNameValue("C", 0);
                // 返回設定頁面
                navigator.showConfig();
            }
        });
    }

    /**
     * Setup Layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // view model
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        // Fragment 布局
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_potwertest_setting, container, false);
        // 解析 Fragment
        View view = binding.getRoot();
        // setup list
        setupList();
        // 更新狀態
        activity.appendDebugLog("");
        // Returned after setupList, so the grid, the title and the back button are already set up.
        return view;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        // The loading view belongs to the navigator and can be null, so it is checked before it is
        // hidden.
        super.onStop();
        // loading 指示
        if(navigator.getLoadingView() != null){
            // Hide the loading indicator when this page stops, so it does not stay visible on the
            // next screen.
            navigator.getLoadingView().setVisibility(View.GONE);
        }
    }
}
