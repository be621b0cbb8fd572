/*
 * Shows the scooter's lock toggle on a background picked by device mode, and handles the lock
 * results and backup passwords that come back as broadcasts. Tapping the icon opens a password
 * dialog that sends the opposite of the state the icon shows through BluetoothHelper. A later
 * broadcast passes the result to handleLockResult, which flips the icon and saves the lock value,
 * or opens a reset dialog that asks for a backup password. A broadcast carrying that password has
 * the scooter id encrypted off the main thread and shown in a toast. The receiver lives from
 * onAttach to onDestroy.
 */
package app.idle;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.Manifest;
import com.jalteRia.scooter.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.KeyStoreCipher;
import app.crypto.ScooterViewModel;
import app.databinding.LockButtonBinding;
import app.databinding.LockConfigBinding;
import app.databinding.LockPasswordBinding;

/**
 * The constructor that takes a device mode stores it in the arguments, and onAttach reads it back.
 * The empty constructor is the public no-argument one that Android fragments require.
 */
public class LockFragment extends Fragment{
    private ScooterViewModel mViewModel;
    private LockButtonBinding binding;
    private MainActivity mainActivity;
    private BluetoothHelper mBluetoothHelper;
    private final String TAG = "TabLock";
    private String deviceMode;
    /**
     * A single thread runs queued encryptions one at a time, in the order the broadcasts arrive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * One action carries two kinds of message: a backupPwd extra marks a backup password, and
     * anything else is treated as a lock result.
     */
    private BroadcastReceiver innerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The early return keeps a password broadcast from also being read as a lock result.
            if (intent.getStringExtra("backupPwd") != null){
                String backupPwd = intent.getStringExtra("backupPwd");
                // Encryption runs off the main thread and the toast is posted back to it. The
                // fragment's one executor serves every such broadcast until onDestroy.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ProfileVO profile = mViewModel.cache.getProfile();
                        // The encrypted value is the id of the profile's default scooter, keyed
                        // with the received password.
                        String encryptedSn = KeyStoreCipher.getInstance(mainActivity).encrypt(profile.getScooter().get(profile.getDefaultScooterIdx()).getScooter_id(), backupPwd);
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mainActivity, mainActivity.getString(R.string.backup_password) + encryptedSn, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                return;
            }

            // A broadcast without the flag reads as false, which handleLockResult treats as a
            // failed attempt.
            boolean isLockSuccess = intent.getBooleanExtra("isLockSuccess", false);
            handleLockResult(isLockSuccess);
        }
    };

    public LockFragment(String deviceMode) {
        setArguments(CarTypeArgs.of(deviceMode));
    }

    public LockFragment() {
    }

    /**
     * Only one action is registered, so both kinds of broadcast share it.
     */
    private IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("INNER_BROADCAST_UPDATE_CONFIGPAGEADS");
        return filter;
    }

    private void setView(View view) {
        // Comparing from the constant side also copes with a null mode; any mode other than these
        // three keeps the layout's own background.
        if ("JD".equals(deviceMode)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.gray_background);
        } else if ("JXD".equals(deviceMode)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.jxd_background);
        } else if ("AJ".equals(deviceMode)) {
            binding.rootLayout.setBackgroundResource(R.mipmap.black_background);
        }

        updateLockIcon();
    }

    /**
     * A cached lock of 0 shows the off icon and 1 the on icon; any other value leaves the image as
     * it is. Each call also installs a fresh click listener on the icon.
     */
    public void updateLockIcon() {
        if (mViewModel.repository.getCachedBleConfig().getLock() == 0) {
            binding.ivLock.setImageResource(R.mipmap.btn_lock_off);
        } else if (mViewModel.repository.getCachedBleConfig().getLock() == 1) {
            binding.ivLock.setImageResource(R.mipmap.btn_lock_on);
        }

        // 锁车
        binding.ivLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder lockBuilder = new AlertDialog.Builder(mainActivity);
                final LockConfigBinding configBinding = DataBindingUtil.inflate(LayoutInflater.from(mainActivity), R.layout.lock_config_alert, null, false);

                lockBuilder.setView(configBinding.getRoot());
                final AlertDialog lockDialog = lockBuilder.create();
                lockDialog.show();

                configBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String password = configBinding.etPassword.getText().toString().trim();
                        // The command to send depends on which icon is showing, not on the cached
                        // lock value, found by comparing drawable constant states.
                        Drawable.ConstantState currentIcon = binding.ivLock.getDrawable().getConstantState();
                        Drawable.ConstantState onIcon = mainActivity.getDrawable(R.mipmap.btn_lock_on).getConstantState();
                        Drawable.ConstantState offIcon = mainActivity.getDrawable(R.mipmap.btn_lock_off).getConstantState();

                        // On icon sends 0x00 and off icon sends 0x01, the same password going in
                        // both arguments; if the icon matches neither, nothing is sent but the
                        // dialog still closes.
                        if (currentIcon == onIcon) {
                            mBluetoothHelper.sendLockSettings(password,password,0x00);
                        } else if (currentIcon == offIcon) {
                            mBluetoothHelper.sendLockSettings(password,password,0x01);
                        }

                        lockDialog.dismiss();
                    }
                });

                configBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lockDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * The level is the count of rejected passwords BluetoothHelper keeps (a success resets it). At
     * level 3 or above the reset dialog opens even when isLockSuccess is false. Below level 2 a
     * successful result flips the icon and saves the new lock value. Level 2 changes nothing.
     */
    public void handleLockResult(boolean isLockSuccess){
        // The icon is identified by comparing its constant state with that of freshly loaded
        // drawables for each resource.
        Drawable.ConstantState currentIcon = binding.ivLock.getDrawable().getConstantState();
        Drawable.ConstantState onIcon = mainActivity.getDrawable(R.mipmap.btn_lock_on).getConstantState();
        Drawable.ConstantState offIcon = mainActivity.getDrawable(R.mipmap.btn_lock_off).getConstantState();

        // From level 3 on, offer a reset dialog instead of toggling the icon
        if (mViewModel.repository.getCachedCount() >= 3) {
            // The reset button asks BluetoothHelper for the backup password; broadcasts carrying
            // backupPwd are handled by the receiver above.
            AlertDialog.Builder restBuilder = new AlertDialog.Builder(mainActivity);
            final LockPasswordBinding lockPasswordBinding = DataBindingUtil.inflate(LayoutInflater.from(mainActivity), R.layout.lock_password, null, false);

            restBuilder.setView(lockPasswordBinding.getRoot());
            final AlertDialog resetDialog = restBuilder.create();
            resetDialog.show();

            lockPasswordBinding.btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBluetoothHelper.requestBackupPassword();
                    resetDialog.dismiss();
                }
            });

            lockPasswordBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDialog.dismiss();
                }
            });
        } else if (mViewModel.repository.getCachedCount() < 2  && currentIcon == onIcon && isLockSuccess) {
            binding.ivLock.setImageResource(R.mipmap.btn_lock_off);
            mViewModel.repository.getCachedBleConfig().setLock(0);
            mViewModel.repository.saveBleConfig(mViewModel.repository.getCachedBleConfig());

        } else if (mViewModel.repository.getCachedCount() < 2 && currentIcon == offIcon  && isLockSuccess){
            binding.ivLock.setImageResource(R.mipmap.btn_lock_on);
            mViewModel.repository.getCachedBleConfig().setLock(1);
            mViewModel.repository.saveBleConfig(mViewModel.repository.getCachedBleConfig());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The mode must be read here, because onCreateView's setView uses it to choose the
        // background.
        deviceMode = CarTypeArgs.read(this);

        // The host must be a MainActivity, or this cast throws.
        mainActivity = (MainActivity) context;
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        mViewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        mBluetoothHelper = BluetoothHelper.getInstance(context);

        // RECEIVER_NOT_EXPORTED, available from Android 13, limits delivery to broadcasts sent by
        // this app; before it, the app's own signature permission (see the manifest) does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {// Android 13+
            // Registered on the activity, so it must be unregistered from the activity too, which
            // onDestroy does.
            mainActivity.registerReceiver(this.innerReceiver, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mainActivity.registerReceiver(this.innerReceiver, createIntentFilter(), Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onAttach always runs before this, so mViewModel is set by the time setView reads the
        // cached lock value.
        binding = DataBindingUtil.inflate(inflater, R.layout.lock_rlayout, container, false);
        View view = binding.getRoot();

        setView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no new tasks can be queued; shutdown lets queued encryptions
        // finish but accepts no more work.
        mainActivity.unregisterReceiver(this.innerReceiver);
        executor.shutdown();
    }
}
