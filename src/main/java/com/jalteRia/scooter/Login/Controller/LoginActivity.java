/*
 * Login screen that either signs in silently from a cached session or lets the user type
 * credentials. onCreate asks Google Play for an immediate in-app update, gets the ScooterViewModel
 * whose cache and repository the other methods read, requests runtime permissions and wires the
 * views. onStart then runs the auto-login, refreshing the cached profile on a background thread
 * before moving to MainActivity. Manual login goes through LoginClickListener and LoginTask, which
 * reach into this activity's package-private views and viewModel. Update flows use request code
 * 100, handled in onActivityResult, and permission requests use 1001.
 */
package com.jalteRia.scooter.Login.Controller;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;
import com.jalteRia.scooter.ViewUtil.LoadingView;

import app.crypto.DeviceState;
import app.crypto.NotificationHelper;
import app.crypto.ScooterViewModel;

import app.gate.ConnectivityClickListener;
import app.gate.MessageDialog;

import app.network.ApiService;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends AppCompatActivity {
    /**
     * Package-private rather than private because LoginClickListener and LoginTask read and change
     * these views and the viewModel directly, LoginTask partly from its worker thread.
     */
    TextView loginButton;
    private TextView forgetButton, registerButton;
    LoadingView loadingView;
    EditText emailInput;    // 帳號輸入
    EditText passwordInput; // 密碼輸入
    ImageView toggleView;
    ScooterViewModel viewModel;
    private ImageView backgroundView;
    private RelativeLayout loginLayout;
    private DeviceState connectionChecker;
    private String TAG = "LoginActivity";
    private AppUpdateManager appUpdateManager;


    /**
     * Registered as a field initializer so the registration happens before the activity is
     * started, as the Activity Result API requires; onStart launches it to ask for Bluetooth to be
     * turned on.
     */
    private ActivityResultLauncher<Intent> enableBluetoothLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), null);

    /**
     * Called from onCreate and again by LoginTask when a login attempt fails the permission check;
     * it asks only for the listed permissions not yet granted, so nothing is shown when all are
     * granted.
     */
    final void requestPermissions() {
        String[] permissions;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API 33)
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 (API 31, 32)
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
        } else {
            // Android 11 以下（不需要 Bluetooth 新權限）
            permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }

        // 過濾未被授權的權限
        Set<String> missingPermissions = new HashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        // 如果有未授權的，就發出請求
        if (!missingPermissions.isEmpty()) {
            // 1001 is the request code onRequestPermissionsResult matches; because a HashSet
            // collects them, the requested permissions are not kept in list order.
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), 1001);
        }
    }

    /**
     * Gate used by onStart and LoginTask: INTERNET must be granted, plus at least one of
     * BLUETOOTH_SCAN or BLUETOOTH_ADMIN and at least one of coarse or fine location. For example,
     * a device with BLUETOOTH_ADMIN and only coarse location granted passes even with
     * BLUETOOTH_SCAN denied.
     */
    final boolean hasRequiredPermissions() {
        int internetPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.INTERNET);
        int bluetoothScanPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.BLUETOOTH_SCAN);
        int bluetoothAdminPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.BLUETOOTH_ADMIN);
        int coarseLocationPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return (internetPermission == PackageManager.PERMISSION_GRANTED) &&
                ((bluetoothScanPermission == PackageManager.PERMISSION_GRANTED) || (bluetoothAdminPermission == PackageManager.PERMISSION_GRANTED)) &&
                ((coarseLocationPermission == PackageManager.PERMISSION_GRANTED) || (fineLocationPermission == PackageManager.PERMISSION_GRANTED));
    }

    private void logScreenMetrics() {
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        float density = getResources().getDisplayMetrics().density;
    }

    /**
     * Binds views, pre-fills the form from the cached login, profile and remember-me record, picks
     * the background and installs the click listeners; it must run after setContentView and after
     * viewModel is assigned.
     */
    private void initViews() {
        LoginVO loginVO = viewModel.cache.getLogin();
        ProfileVO profileVO = viewModel.cache.getProfile();

        registerButton = findViewById(R.id.tvRegist);
        loginButton = findViewById(R.id.tvLogin);
        forgetButton = findViewById(R.id.tvForget);
        toggleView = findViewById(R.id.ivToggle);
        backgroundView = findViewById(R.id.ivLoginBackground);
        loginLayout = findViewById(R.id.rLayoutLogin);
        loadingView = findViewById(R.id.loginProgressBar);
        emailInput = findViewById(R.id.etxEmail);
        passwordInput = findViewById(R.id.etxPassword);

        // With a cached session holding at least one scooter, the stored email and the first
        // scooter's pass code are filled in and the toggle shows whether a remembered email
        // exists; with no remember-me record at all, nothing is filled.
        if (loginVO != null && profileVO != null && profileVO.getScooter().size() > 0) {
            if (viewModel.cache.getRememberMe()!=null && viewModel.cache.getRememberMe().getEmail() != null) {
                emailInput.setText(profileVO.getEmail());
                passwordInput.setText(profileVO.getScooter().get(0).getPass_code());
                toggleView.setImageResource(R.mipmap.toggle_on);
            } else if (viewModel.cache.getRememberMe()!=null && viewModel.cache.getRememberMe().getEmail() == null) {
                emailInput.setText(profileVO.getEmail());
                passwordInput.setText(profileVO.getScooter().get(0).getPass_code());
                toggleView.setImageResource(R.mipmap.toggle_off);
            }
        } else if (viewModel.cache.getRememberMe()!=null && viewModel.cache.getRememberMe().getEmail() != null) {
            String email = viewModel.cache.getRememberMe().getEmail();
            StringBuffer ID = new StringBuffer(String.format ("%" + email.length() + "c", ' ').replaceAll("\\ ", "\\\u2022"));
            ID.setCharAt(0, email.charAt(0));
            emailInput.setText(ID);
            toggleView.setImageResource(R.mipmap.toggle_on);
        }

        // Background follows the default scooter's motor model prefix: JXD, JD, or the generic
        // image when the model is null or matches neither; the stored default index must be a
        // valid position in the scooter list.
        if(profileVO != null && profileVO.getScooter().size() > 0) {
            int defaultScooterIdx = profileVO.getDefaultScooterIdx();
            String scooterModel = profileVO.getScooter().get(defaultScooterIdx).getMotor_model();
            if (scooterModel != null && scooterModel.startsWith("JXD")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        backgroundView.setImageResource(R.mipmap.jxd_login_background);
                        loginLayout.setBackgroundResource(R.mipmap.jxd_login_background);
                    }
                });
            } else if (scooterModel != null && scooterModel.startsWith("JD")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        backgroundView.setImageResource(R.mipmap.jd_login_background);
                        loginLayout.setBackgroundResource(R.mipmap.jd_login_background);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        backgroundView.setImageResource(R.mipmap.login_background);
                        loginLayout.setBackgroundResource(R.mipmap.login_background);
                    }
                });
            }
        }

        loginButton.setEnabled(true);
        // Through LoginClickListener's constructor this means a 500 ms interval, network and BLE
        // required, GPS not. The cached login and profile are captured now, so LoginTask compares
        // against this snapshot.
        loginButton.setOnClickListener(new LoginClickListener(this, this, 500, true, false, true, loginVO, profileVO));

        forgetButton.setEnabled(true);
        // Forget-password and register each open an ApiService URL in an external viewer, with a
        // 200 ms interval and only network required.
        forgetButton.setOnClickListener(new ConnectivityClickListener(this, 200, true, false, false) {
            // 定義實際執行的動作
            @Override
            protected void performAction() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiService.FORGET_PASSWORD_URL));
                startActivity(intent);
            }
        });

        registerButton.setEnabled(true);
        registerButton.setOnClickListener(new ConnectivityClickListener(this, 200, true, false, false) {
            @Override
            protected void performAction() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiService.REGISTER_URL));
                startActivity(intent);
            }
        });


        toggleView.setEnabled(true);
        // There is no separate remember-me field; the toggle's current image is the flag LoginTask
        // reads when saving the remembered email.
        toggleView.setOnClickListener(new ConnectivityClickListener(this, 200, true, false, false) {
            @Override
            protected void performAction() {
                Drawable.ConstantState drawable = toggleView.getDrawable().getConstantState();
                Drawable.ConstantState on = getDrawable(R.mipmap.toggle_on).getConstantState();
                Drawable.ConstantState off = getDrawable(R.mipmap.toggle_off).getConstantState();

                // Identity comparison of ConstantState objects: only an image reporting the same
                // ConstantState as a freshly loaded toggle_on counts as on; anything else,
                // including toggle_off, switches to on.
                if (drawable == on) {
                    toggleView.setImageResource(R.mipmap.toggle_off);
                } else {
                    toggleView.setImageResource(R.mipmap.toggle_on);
                }
            }
        });
    }

    private InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar();  // 下載完成
            }
        }
    };

    /**
     * Stays on screen until Install is tapped, which calls completeUpdate on the AppUpdateManager
     * created in onCreate.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "New app is ready!",
                Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", view -> {
            appUpdateManager.completeUpdate();
        });
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the code passed to startUpdateFlowForResult in onCreate and onResume, so a non-OK
        // result from either update flow ends in the Cancel toast; every result still reaches the
        // superclass.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Cancel", Toast.LENGTH_SHORT).show();
                // 用戶取消或失敗
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        NotificationHelper.getInstance(this);

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Asynchronous query; only an available update that allows the IMMEDIATE type starts the
        // full-screen flow, and a failed query has no effect here since no failure listener is
        // added.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(
                                            appUpdateInfo,
                                            AppUpdateType.IMMEDIATE,
                                            LoginActivity.this,
                                            100);
                                } catch (IntentSender.SendIntentException e) {
                                    // A failure to launch the update flow is rethrown unchecked
                                    // and not caught in this class.
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }
                });

        connectionChecker = DeviceState.getInstance(this);

        // Assigned before initViews and onStart because both read viewModel.cache; the repository
        // is initialised before those reads.
        viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);

        viewModel.repository.init();
        viewModel.cache.setLimit(15);

        // The request returns at once; onStart does its own permission check and does nothing
        // while permissions are still missing.
        requestPermissions();

        this.logScreenMetrics();

        this.initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the update screen, to restart an
        // IMMEDIATE update already in progress, again with code 100.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {

                        if (appUpdateInfo.updateAvailability()
                                == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        LoginActivity.this,
                                        100);
                            } catch (IntentSender.SendIntentException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                });

    }

    @Override
    protected void onStart() {
        // Auto-login, run on every start after onCreate has set connectionChecker, viewModel and
        // the views. Without the required permissions or a cached login and profile nothing
        // happens and the form stays for manual entry.
        super.onStart();

        boolean isNetwork;
        boolean isBle;
        LoginVO loginVO;
        ProfileVO profileVO;

        isNetwork = connectionChecker.isNetworkConnected();
        isBle = connectionChecker.isBluetoothEnabled();
        loginVO = viewModel.cache.getLogin();
        profileVO = viewModel.cache.getProfile();

        if (this.hasRequiredPermissions()){
            // Silent sign-in needs a cached login, a profile with at least one scooter, network
            // and Bluetooth on; the form is hidden so only the background shows during the
            // refresh.
            if (loginVO != null && profileVO!=null && profileVO.getScooter().size() > 0 && isNetwork && isBle) {
                backgroundView.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);

                LoginActivity activity = this;
                // A new single-thread executor per start keeps the network fetch off the UI
                // thread; the shutdown below still lets the submitted task run to completion.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(() -> {

                    // When this returns null the cached profile stays as stored and the flow still
                    // continues to MainActivity.
                    ProfileVO fetchedProfile = viewModel.repository.fetchProfileCert1(loginVO);

                    // Carried over from the cached profile: device token, default scooter index
                    // and, per licence plate match, the BLE pairing flag and mileage. For example,
                    // cached ABC-1 (paired, 120) with fetched ABC-1 and XYZ-2 gives ABC-1 paired
                    // with 120, while XYZ-2 keeps its fetched values.
                    if (fetchedProfile != null) {
                        fetchedProfile.setDeviceToken(profileVO.getDeviceToken());
                        fetchedProfile.setDefaultScooterIdx(profileVO.getDefaultScooterIdx());
                        for (ProfileVO.ScooterInfoVO storedScooter : profileVO.getScooter()) {
                            String plate_number = storedScooter.getLicense_plate_number();
                            for (int i = 0; i < fetchedProfile.getScooter().size(); i++) {
                                if (plate_number.equals(fetchedProfile.getScooter().get(i).getLicense_plate_number())) {
                                    fetchedProfile.getScooter().get(i).setIsBlePair(storedScooter.getIsBlePair());
                                    fetchedProfile.getScooter().get(i).setMilage(storedScooter.getMilage());
                                }
                            }
                        }

                        viewModel.repository.saveProfile(fetchedProfile);
                    }
                    // Inside the lambda this is still the LoginActivity, so the toast reads this
                    // activity's incoming intent.
                    activity.runOnUiThread(new ForwardUrlToast(this));

                    Intent intent = new Intent(activity, MainActivity.class);
                    // Any non-null forwordPage extra on the incoming intent becomes newspage on
                    // the outgoing one, whatever its value, and the incoming extra is then
                    // overwritten.
                    if (getIntent() != null && getIntent().getStringExtra("forwordPage") != null) {
                        intent.putExtra("forwordPage", "newspage");
                        getIntent().putExtra("forwordPage", "");
                    }
                    activity.startActivity(intent);
                    activity.finish();
                });
                executorService.shutdown();
            } else if (loginVO != null && profileVO!=null && profileVO.getScooter().size() > 0 && !isNetwork) {
                // Network is checked before Bluetooth, so with both off only the network dialog
                // appears.
                new MessageDialog(this, "NETWORK NOT ENABLE");
            } else if (loginVO != null && profileVO!=null && profileVO.getScooter().size() > 0 && !isBle) {
                // This method doesn't wait for the answer; the silent sign-in is tried again only
                // the next time onStart runs.
                Intent bleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                enableBluetoothLauncher.launch(bleIntent);
            } else if ((loginVO != null) && (profileVO != null) && profileVO.getScooter().size() == 0) {
                // A cached session whose profile has no scooters only shows the no-scooter dialog
                // and leaves the form for manual entry.
                new MessageDialog(this, this.getString(R.string.no_scooter_bind));
            }
        }
    }



    @Override
    protected void onStop() {
        // Hides the spinner that LoginClickListener shows, so coming back to this screen doesn't
        // leave a stale loading state.
        loadingView.setVisibility(View.GONE);
        super.onStop();
    }
}
