/*
 * Wires three buttons. Password change and logout each send one request on their own worker
 * thread, then return to the UI thread to show the outcome. Once confirmed, logout clears the
 * stored configuration, writes the remembered e-mail back, and replaces this activity with
 * LoginActivity. Unpair, once confirmed, marks the default scooter as unpaired in the saved
 * profile. It then drops the Bluetooth link and helper and shows the pairing screen.
 */
package com.jalteRia.scooter.Setting.Controller;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Login.Controller.LoginActivity;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.ScooterViewModel;
import app.gate.ConfirmDialog;
import app.gate.MessageDialog;
import app.navigation.MainViewManager;

/**
 * The setting screen: change the account's password, unpair the default scooter, and log out
 * (each after a confirmation), which clears the stored session and goes back to the login screen.
 */
public class SettingFragment extends Fragment {

    private ScooterViewModel viewModel;

    public static SettingFragment newInstance(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("arg", param);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        EditText passwordInput = view.findViewById(R.id.etNewPassword);
        TextView resultText = view.findViewById(R.id.tvPasswordResult);
        Activity activity = requireActivity();

        view.findViewById(R.id.btnChangePassword).setOnClickListener(v -> {
            // Only surrounding spaces are trimmed; an empty field is still sent, as an empty
            // string.
            String password = passwordInput.getText().toString().trim();
            // The repository waits for the server's answer, so the calls run off the main thread.
            inBackground(() -> {
                // Null means the change failed; any other text is the server's result, shown in
                // resultText.
                String result = viewModel.repository.requestPassword(viewModel.cache.getLogin(), password);
                activity.runOnUiThread(() -> {
                    if (result == null) {
                        new MessageDialog(activity, activity.getString(R.string.setting_password_failed));
                    } else {
                        resultText.setText(activity.getString(R.string.setting_password_result, result));
                    }
                });
            });
        });

        view.findViewById(R.id.btnLogout).setOnClickListener(v -> new ConfirmDialog(activity, "LOGOUT") {
            @Override
            protected void onConfirmed() {
                inBackground(() -> {
                    // False leaves the stored session and this screen as they are, and only shows
                    // a dialog.
                    boolean loggedOut = viewModel.repository.requestLogout(viewModel.cache.getLogin());
                    activity.runOnUiThread(() -> {
                        if (!loggedOut) {
                            new MessageDialog(activity, activity.getString(R.string.setting_logout_failed));
                            return;
                        }
                        viewModel.repository.clearConfigStore();
                        // The session goes; the e-mail the login screen remembers stays.
                        viewModel.repository.saveRememberMe(viewModel.cache.getRememberMe());
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        // finish removes the main screen, so Back from the login screen does not
                        // return to it.
                        activity.finish();
                    });
                });
            }
        });

        view.findViewById(R.id.btnUnpair).setOnClickListener(v -> new ConfirmDialog(activity, "UNPAIR_BLE") {
            @Override
            protected void onConfirmed() {
                // Marked first: BluetoothHelper's disconnect handler relinks a paired scooter.
                ProfileVO profile = viewModel.cache.getProfile();
                // Changes the cache's profile object and saves that object, not the profileData
                // value.
                profile.getScooter().get(profile.getDefaultScooterIdx()).setIsBlePair(-1);
                viewModel.repository.saveProfile(profile);
                BluetoothHelper helper = BluetoothHelper.getInstance(activity);
                // The link is dropped before the binding is released and the helper is reset.
                helper.disconnectBle();
                helper.unbindBluetooth();
                // The next pairing starts with no link and a search of its own.
                BluetoothHelper.resetInstance(activity);
                // Stops any device search still running on the phone's adapter.
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                MainViewManager.getInstance(activity).showBluepair();
            }
        });
        return view;
    }

    /**
     * Each call starts its own thread, so two quick taps run two requests side by side; shutdown
     * lets each thread end after its task.
     */
    private static void inBackground(Runnable task) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }
}
