package com.jalteRia.scooter.Bluetooth.Controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalteRia.scooter.Bluetooth.Model.MeterAJInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterInfoVO;
import com.jalteRia.scooter.Bluetooth.Model.MeterVersionVO;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Config.Model.PowerTestLoggerVO;
import com.jalteRia.scooter.Config.Model.PowerTestStatusVO;
import com.jalteRia.scooter.Diagnosis.Model.MalfunctionList;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.Manifest;
import com.jalteRia.scooter.R;

import app.crypto.KeyStoreCipher;
import app.crypto.ScooterViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class BluetoothHelper {

    /**
     * Shared instance returned by getInstance and replaced by resetInstance; it is public and
     * mutable, and nothing in this class clears it.
     */
    public static BluetoothHelper instance;
    private final String tag = "BluetoothHelper";
    /**
     * Cast from the constructor's Context. It is used to register receivers, bind the service,
     * send in-app broadcasts, show toasts and append to the debug log.
     */
    private MainActivity activity;
    /**
     * Scoped to the activity through ViewModelProvider, so other users of the same MainActivity
     * see the same ScooterViewModel. Its cache supplies the profile, model string and config that
     * almost every method reads.
     */
    private ScooterViewModel viewModel;
    /**
     * connecting turns true when a matching scan result starts a bind and false on
     * ACTION_GATT_CONNECTED; it keeps DeviceFoundReceiver from binding twice. connected turns true
     * only at the end of a successful registerBleDevice, and once it is true DeviceFoundReceiver
     * unregisters itself.
     */
    private boolean connected = false, connecting = false;
    /**
     * Re-read from BluetoothAdapter.getDefaultAdapter by startDeviceDiscovery and isBonded before
     * each use.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set in onServiceConnected and set to null in onServiceDisconnected and unbindBluetooth.
     * Command methods dereference it inside their try blocks, so a call while it is null only
     * prints the exception.
     */
    private BluetoothLeService bleService;
    /**
     * The characteristic whose notifications registerBleDevice enabled most recently;
     * registerBleDevice checks it to decide whether to re-enable notifications before moving on.
     */
    private BluetoothGattCharacteristic activeCharacteristic;
    /**
     * The service whose UUID equals ScooterProtocol.serviceUuid; registerBleDevice only checks
     * that it was found and never reads from it.
     */
    private BluetoothGattService gattService;
    /**
     * pwdCharacteristic holds the characteristic matching ScooterProtocol.notifyUuid and receives
     * the password write. propCharacteristic holds the one matching writeUuid and is the target of
     * every other command. findGattHandles fills both, and they are never cleared.
     */
    private BluetoothGattCharacteristic pwdCharacteristic, propCharacteristic;
    /**
     * Kept so it can be unregistered before a replacement is registered, when connected becomes
     * true, or in unbindBluetooth.
     */
    private DeviceFoundReceiver foundReceiver;
    /**
     * Created anew in every onServiceConnected, so each service connection starts with an empty
     * frame buffer.
     */
    private BleGattUpdateReceiver gattReceiver;
    /**
     * Replaced on every bind started by DeviceFoundReceiver.
     */
    private BleServiceConnection serviceConnection;

    public BluetoothHelper(final Context context) {
        // Throws ClassCastException unless the context is a MainActivity, so getInstance and
        // resetInstance must be given the activity itself.
        activity = (MainActivity) context;
        viewModel = new ViewModelProvider(activity).get(ScooterViewModel.class);
    }

    /**
     * Holds the actions BluetoothLeService broadcasts. ACTION_GATT_DEVICE_REGISTED is the
     * exception: findGattHandles sends it through bleService once all three GATT handles are
     * found.
     */
    private static IntentFilter createGattIntentFilter() {
        final IntentFilter intentFilter;
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.jalteRia.scooter.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.jalteRia.scooter.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.jalteRia.scooter.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.jalteRia.scooter.ACTION_GATT_DEVICE_REGISTED");
        intentFilter.addAction("com.jalteRia.scooter.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    public static BluetoothHelper resetInstance(final Context context) {
        // The previous instance is dropped without calling its unbindBluetooth. The new one starts
        // with no service, no GATT handles and both flags false.
        instance = null;
        return instance = new BluetoothHelper(context);
    }

    public static BluetoothHelper getInstance(final Context context) {
        // The context matters only on first creation; later calls return the existing instance
        // whatever context is passed.
        if (instance == null) {
            instance = new BluetoothHelper(context);
        }
        return instance;
    }

    private void registerBleDevice() {
        // profileVO is first dereferenced inside the try, so a null profile or a bad default index
        // is logged by the catch rather than thrown.
        ProfileVO profileVO = viewModel.cache.getProfile();
        try {
            // Each of the three guards logs and returns without marking the link connected.
            // propCharacteristic has no guard here. The registration broadcast that leads to this
            // method is sent by findGattHandles only after all three handles are found.
            if (gattService == null) {
                appendLog("\nbleRegist bleGattService == null");
                return;
            }
            if (pwdCharacteristic == null) {
                appendLog("\nbleRegist bleGattCharPwd == null");
                return;
            }
            if (bleService == null) {
                appendLog("\nbleRegist bleLeService == null");
                return;
            }

            String passCode = profileVO.getScooter().get(profileVO.getDefaultScooterIdx())
                    .getPass_code();
            // The default scooter's id is Base64-encoded and trimmed, which drops the newline
            // Base64.DEFAULT appends. An id of 10 to 12 bytes encodes to exactly 16 characters
            // with padding, so iv and add below are the same string. An id of 9 bytes or fewer
            // gives at most 12 characters, and substring then throws into the catch.
            String scooter_id = Base64.encodeToString(profileVO.getScooter().get(profileVO.getDefaultScooterIdx())
                    .getScooter_id().getBytes(), Base64.DEFAULT).trim();

            String iv = scooter_id.substring(0, 16);
            String add = scooter_id.substring(scooter_id.length() - 16);

            // Only the first six characters of decryptAesCbc's result are written as the password.
            // A shorter result makes substring throw, which the catch logs, and connected stays
            // false.
            String pwd = KeyStoreCipher.getInstance(activity).decryptAesCbc(passCode, iv, add).substring(0, 6);

            // The model prefix picks the frame format: JXD or JD use ScooterProtocol, and AJ uses
            // ScooterCommandCodec. Any other model writes no password but still goes through the
            // notification setup below and is marked connected.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", pwdCharacteristic, ScooterProtocol.buildTextCommand(pwd));
            } else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", pwdCharacteristic, ScooterCommandCodec.encodeTextCommand(pwd));
            }

            // getProperties returns a bit mask and each flag is tested separately, so a
            // characteristic that is both readable and notifying takes both branches.
            final int charaProp = pwdCharacteristic.getProperties();
            // On a fresh instance activeCharacteristic is null here, so this branch does nothing.
            // Otherwise notifications on the previous active characteristic are enabled again and
            // the slot is emptied.
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (activeCharacteristic != null) {
                    bleService.setNotification(activeCharacteristic, true);
                    activeCharacteristic = null;
                }
            }

            // Making the password characteristic active with notifications on is what lets the
            // meter's replies arrive as ACTION_DATA_AVAILABLE broadcasts.
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                activeCharacteristic = pwdCharacteristic;
                bleService.setNotification(activeCharacteristic, true);
            }

            // The same two steps repeat for propCharacteristic. If pwdCharacteristic became active
            // above and propCharacteristic is readable, pwd's notifications are requested a second
            // time before the slot is emptied.
            final int propCharaProp = propCharacteristic.getProperties();
            if ((propCharaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                if (activeCharacteristic != null) {
                    bleService.setNotification(activeCharacteristic, true);
                    activeCharacteristic = null;
                }
                // Thread.sleep blocks the thread running the receiver's onReceive for 250 ms
                // before the next request. Across both sleeps that is up to 500 ms per
                // registration.
                Thread.sleep(250);
            }

            if ((propCharaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                activeCharacteristic = propCharacteristic;
                bleService.setNotification(activeCharacteristic, true);
                Thread.sleep(250);
            }

            // Reached only if no step above threw; DeviceFoundReceiver reads this flag to stop
            // reacting to scan results.
            setConnected(true);
        } catch (Exception e) {

            // Any failure above ends here: the link stays unmarked and nothing retries the
            // registration.
            e.printStackTrace();
            appendLog("\n配對問題：" + e.toString());
        }
    }

    private void appendLog(String message) {

        activity.appendDebugLog(message);
    }

    private void findGattHandles(final List<BluetoothGattService> gattServices) {
        // Called with bleService.getSupportedGattServices() when services are discovered; a null
        // list is logged and leaves the handles as they were.
        if (gattServices == null) {
            Log.e(tag, "gattServices is null");
            return;
        }
        // Characteristics are matched across every service, not only the one with serviceUuid, and
        // the last match for a UUID wins. Fields are not reset first, so handles from an earlier
        // discovery remain if this one lacks them.
        for (BluetoothGattService currService : gattServices) {
            final String uuid = currService.getUuid().toString();
            if (uuid.equals(ScooterProtocol.serviceUuid)) {
                gattService = currService;
            }
            final List<BluetoothGattCharacteristic> gattCharacteristics = currService
                    .getCharacteristics();
            for (BluetoothGattCharacteristic curChara : gattCharacteristics) {
                if (curChara.getUuid().toString().equals(ScooterProtocol.notifyUuid)) {
                    pwdCharacteristic = curChara;
                }
                if (curChara.getUuid().toString().equals(ScooterProtocol.writeUuid)) {
                    propCharacteristic = curChara;
                }
            }
        }
        // Only with all three handles present is ACTION_GATT_DEVICE_REGISTED broadcast, which
        // leads BleGattUpdateReceiver to call registerBleDevice. If any handle is missing, nothing
        // further happens until the next discovery.
        if (gattService != null && pwdCharacteristic != null && propCharacteristic != null) {
            appendLog("\nbleGattService = " + gattService.getUuid().toString());
            appendLog("\nbleGattCharaPwd = " + pwdCharacteristic.getUuid().toString());
            appendLog("\nbleGattCharaProp = " + propCharacteristic.getUuid().toString());
            bleService.broadcastAction("com.jalteRia.scooter.ACTION_GATT_DEVICE_REGISTED");
        }
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Sends stopCommand to JXD/JD and AJ models alike. The reply arrives later as an
     * ACTION_DATA_AVAILABLE frame. Any exception, including a null bleService or model, is printed
     * and swallowed.
     */
    public void requestMeterInfo() {
        try {
            // Models matching neither prefix fall through both branches and send nothing; the same
            // holds in every command method below.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.stopCommand);
            } else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.stopCommand);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of requestMeterInfo: startCommand to JXD/JD and AJ models alike.
     */
    public void requestMeterStatus() {
        try {
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.startCommand);
            } else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.startCommand);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBarDisplaySettings(int dayColor, int nightColor, int breathLight , int turnSignal) {
        try {
            // JXD and JD only. When the meter answers FF08253332, the receiver calls this again
            // with the cached day and night colours, breath light and turn signal.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildLightCommand(dayColor,nightColor,breathLight,turnSignal));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendDisplayTimeSettings(int dayStartTime, int nightStartTime, int dayLum, int nightLum) {
        try {
            // JXD and JD only. An FF08253232 reply resends the cached day and night start times
            // and luminance through this method.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildDisplayTimeCommand(dayStartTime,nightStartTime,dayLum,nightLum));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * registerBleDevice calls this with true; nothing in this class passes false.
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void sendLightSettings(int dayLum, int nightLum, int backlight) {
        try {
            // AJ only. For AJ models an FF08253232 reply calls this again with the cached dayLum,
            // nightLum and backlight.
            if (viewModel.cache.getModel().startsWith("AJ")) {
                // -99 keeps the currently stored value
                if(dayLum==-99) {
                    dayLum = viewModel.cache.getConfig().getDayLum();
                }
                if(nightLum==-99) {
                    nightLum = viewModel.cache.getConfig().getNightLum();
                }
                if(backlight==-99) {
                    backlight = viewModel.cache.getConfig().getBacklight();
                }
                // Example: sendLightSettings(-99, 40, -99) with stored dayLum 60 and backlight 3
                // sends 60, 40, 3. Values other than -99 pass through unchanged, and the cache is
                // not updated here.
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildThreeValueCommand(dayLum, nightLum, backlight));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void sendIdleSettings(int idle) {
        try {
            // An FF08253532 reply from either model family resends the cached idle value through
            // this method after 500 ms.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {

                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildIdleCommand(idle));

            } else if (viewModel.cache.getModel().startsWith("AJ")) {

                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildIdleCommand(idle));
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildIdleCommand(idle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendLockSettings(String oldPassword, String newPassword, int isLocked) {

        try {
            // oldPassword, newPassword and isLocked are forwarded unchanged. The FF082536 reply
            // reports the result, and a wrong password raises the stored failure count by one.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildKeyCommand(oldPassword,newPassword,isLocked));
            }else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildThreeFieldCommand(oldPassword,newPassword,isLocked));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resent with getOverSpeet on rejection. buildOverSpeedCommand builds the frame for JXD/JD and
     * AJ models alike.
     */
    public void sendOverSpeedSetting(int overspeed) {
        try {
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildOverSpeedCommand(overspeed));
            } else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildOverSpeedCommand(overspeed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendCurrentTime() {
        try {
            // Neither builder takes arguments. An FF08253132 reply from either family calls this
            // again after 500 ms.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildTimeCommand());
            } else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildTimeCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendUiStyle(int uiStyle) {
        try {
            // AJ only. On an FF08253831 reply the receiver saves the cached config to the
            // repository. On FF08253832 it copies uiStyle back from the repository into the cache.
            if (viewModel.cache.getModel().startsWith("AJ")) {

                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildUiStyleCommand(uiStyle));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void startDeviceDiscovery() {
        ProfileVO profileVO = viewModel.cache.getProfile();
        String deviceAddress = "";

        // With the service already bound, a direct connect to the default scooter's MAC is tried
        // first; the scan below is started either way.
        if (bleService != null) {
            deviceAddress = profileVO.getScooter().get(profileVO.getDefaultScooterIdx()).getBt_mac();
            bleService.connect(deviceAddress);
        } else {
            Log.w(tag, "setupBleDeviceConnection 注意！ BluetoothLeService 沒有初始化");
        }

        // Re-read on every call before the scan is started.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // While a scan is already running nothing is done, and the current receiver stays in
        // place. Otherwise any pending discovery is cancelled, a new one is started, and the
        // boolean returned by the startDiscovery call inside the log line is written to the debug
        // log.
        if (!bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.startDiscovery();
            activity.appendDebugLog("\nba.startDiscovery :" + bluetoothAdapter.startDiscovery());
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            // Unregistering the old receiver before registering a new one keeps repeated calls
            // from stacking ACTION_FOUND listeners.
            if (foundReceiver != null) {
                activity.unregisterReceiver(foundReceiver);
            }
            foundReceiver = new DeviceFoundReceiver();

            // Context.RECEIVER_EXPORTED is defined from API 33, so older releases use the overload
            // without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {   // tiramisu = Android 13
                activity.registerReceiver(foundReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(foundReceiver, filter);
            }

        }
    }

    public void sendNameValue(String setName, Integer setValue) {
        try {
            // AJ only; setName and setValue go unchanged to buildNameValueCommand.
            if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildNameValueCommand(setName,setValue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the binding, the GATT receiver and the discovery receiver. A throw from
     * unbindService skips the unregisters and leaves bleService set. The binding and GATT fields
     * are not cleared, so a second call throws and is only logged.
     */
    public void unbindBluetooth() {
        try {

            if (serviceConnection != null) {
                activity.unbindService(serviceConnection);
            }
            if (gattReceiver != null) {
                activity.unregisterReceiver(gattReceiver);
            }
            if (foundReceiver != null) {
                activity.unregisterReceiver(foundReceiver);
                foundReceiver = null;
            }
            // onServiceDisconnected does not run after an explicit unbindService, so this
            // assignment is what drops the service reference.
            bleService = null;

        } catch (Exception e) {

            e.printStackTrace();
            Log.e(tag, "unbindBluetooth：" + e.toString());

        }
    }

    public void disconnectBle() {
        try {
            // With no service bound, the NullPointerException is printed and ignored. Neither
            // connected nor connecting is changed here.
            bleService.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectBle() {

        ProfileVO profileVO = viewModel.cache.getProfile();
        String deviceAddress = "";

        // Connects straight to the default scooter's stored MAC without a scan and without
        // touching the connecting flag. Without a bound service it only logs a warning.
        if (bleService != null) {
            deviceAddress = profileVO.getScooter().get(profileVO.getDefaultScooterIdx()).getBt_mac();
            bleService.connect(deviceAddress);
            Log.d(tag, "藍芽 開始連線！" + deviceAddress);
        } else {
            Log.w(tag, "bleConnect 注意！ BluetoothLeService 沒有初始化");
        }
    }

    /**
     * JXD/JD and AJ models alike send buildBackupPasswordRequest.
     */
    public void requestBackupPassword() {
        try {
            // The meter answers with an FF0D2136 frame. The receiver turns it into text and sends
            // it to the config page as backupPwd.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildBackupPasswordRequest());
            } else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildBackupPasswordRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * JXD/JD and AJ models alike send buildMalfunctionRequest.
     */
    public void requestMalfunctions() {

        try {
            // The reply is an FF473338 frame. The receiver sends the parsed list to the diagnosis
            // page, or an empty list if the checksum fails.
            if (viewModel.cache.getModel().startsWith("JXD") || viewModel.cache.getModel().startsWith("JD")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterProtocol.buildMalfunctionRequest());
            } else if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildMalfunctionRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestMeterVersion() {
        try {
            // AJ only; the FF17F130 reply is parsed and written to the debug log, and nothing else
            // is done with it.
            if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildMeterVersionRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPowerTestStatus() {
        try {
            // AJ only. The FF125131 reply carries a status letter; for statuses T and D the
            // receiver derives a log slot and calls sendDataLocation. The FF565132 reply to that
            // is stored as the power-test logger.
            if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildPowerTestStatusRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDataLocation(Integer dataLocation) {
        try {
            // The slot is logged before the model check, so a non-AJ model logs it but sends
            // nothing.
            appendLog("\nPowerTestLog：dataLocation:" + dataLocation);
            if (viewModel.cache.getModel().startsWith("AJ")) {
                bleService.writeCommand("com.jalteRia.scooter.ACTION_DATA_AVAILABLE", propCharacteristic, ScooterCommandCodec.buildValueCommand(dataLocation));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return connected;
    }


    /**
     * Receives the binding to BluetoothLeService requested by DeviceFoundReceiver. On connect it
     * initialises the service, opens the connection to the default scooter and starts listening
     * for the service's broadcasts.
     */
    public class BleServiceConnection implements ServiceConnection {


        public void onServiceConnected(ComponentName componentName, IBinder service) {

            // Nothing in this callback catches, so a null profile or a bad default index throws
            // out of it.
            ProfileVO profileVO = viewModel.cache.getProfile();
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            // On failure it returns before connecting, with bleService set but no GATT receiver
            // registered. No GATT broadcast then reaches this helper, and connecting stays true.
            if (!bleService.initialize()) {
                appendLog("\nService not initialize");
                return;
            }
            final String deviceAddress = profileVO.getScooter().get(profileVO.getDefaultScooterIdx()).getBt_mac();
            bleService.connect(deviceAddress);

            // NOT_EXPORTED keeps these app-private actions away from other apps on Android 13 and
            // later; before it, the app's own signature permission (see the manifest) does.
            gattReceiver = new BleGattUpdateReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(gattReceiver, createGattIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(gattReceiver, createGattIntentFilter(), Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service connection is lost, not after unbindService. The GATT handles
            // and both flags are kept.
            bleService = null;
        }
    }

    /**
     * Handles BluetoothLeService's broadcasts: connection state changes, service discovery, the
     * registration step, and ACTION_DATA_AVAILABLE payloads. Payloads are reassembled into frames
     * and dispatched by prefix to the parser for the cached model family.
     */
    public class BleGattUpdateReceiver extends BroadcastReceiver {

        private final String tag = "BleGattUpdateReceiver";
        /**
         * Only toJson is used here, to pass parsed objects to other pages as strings in intent
         * extras.
         */
        private Gson gson = new GsonBuilder().setLenient().create();
        /**
         * Accumulates the hex fragments of one frame. It is cleared after every recognised frame,
         * whether or not its checksum passes.
         */
        private String hexBuffer = "";

        public void onReceive(final Context context, final Intent intent) {
            // Never reassigned; the lock-success branches pass it to cacheCount, resetting the
            // stored failure count to 0.
            Integer dataLocation = 0;
            String action = intent.getAction();
            appendLog("\naction : " + action);
            ProfileVO profileVO = viewModel.cache.getProfile();
            // Read once per broadcast. A null model makes the startsWith tests for data broadcasts
            // throw out of onReceive, because those tests sit outside the try blocks.
            String myModel = viewModel.cache.getModel();

            if ("com.jalteRia.scooter.ACTION_GATT_CONNECTED".equals(action)) {
                appendLog("\nconnect Success！");
                // Only clears connecting; connected is set later, by registerBleDevice.
                setConnecting(false);
            } else if ("com.jalteRia.scooter.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                appendLog("\ndisplayGattServices");
                // When all handles are found, findGattHandles sends the registration broadcast
                // that the next branch handles.
                findGattHandles(bleService.getSupportedGattServices());

            } else if ("com.jalteRia.scooter.ACTION_GATT_DEVICE_REGISTED".equals(action)) {
                appendLog("\nregistBleDeviceService");
                // The home page is sent isBleRegist=true after registerBleDevice returns, even if
                // it returned early or caught an exception.
                registerBleDevice();
                Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_HOMEPAGEADS");
                intent2.putExtra("isBleRegist", true);
                activity.sendBroadcast(intent2);

            } else if ("com.jalteRia.scooter.ACTION_GATT_DISCONNECTED".equals(action)) {
                appendLog("\n解除配對！");
                // Reconnects only when the default scooter's isBlePair equals 1, going straight to
                // the stored MAC without a new scan.
                if (profileVO != null) {
                    if (profileVO.getScooter().get(profileVO.getDefaultScooterIdx()).getIsBlePair() == 1) {
                        final String deviceAddress = profileVO.getScooter().get(profileVO.getDefaultScooterIdx()).getBt_mac();
                        bleService.connect(deviceAddress);
                    }
                }

            } else if ((myModel.startsWith("JXD") || myModel.startsWith("JD")) && "com.jalteRia.scooter.ACTION_DATA_AVAILABLE".equals(action)) {
                try {
                    final String hexResultTemp = intent.getStringExtra("com.jalteRia.scooter.EXTRA_DATA");
                    String hexResult;
                    // A packet starts with FF and ends with 0D0A; fragments are appended until it is complete
                    if (hexResultTemp.startsWith("FF") && hexResultTemp.endsWith("0D0A")) {
                        hexBuffer = hexResultTemp;
                    } else {
                        // Example: a chunk starting FF1D2330 without the 0D0A ending, then a chunk
                        // ending in 0D0A, leaves their concatenation in the buffer. An
                        // unrecognised complete frame stays in the buffer, with later fragments
                        // appended to it, until another complete chunk replaces it.
                        hexBuffer = hexBuffer + hexResultTemp;
                    }

                    // hexResult is only the latest chunk. The later branches test its 0D0A ending
                    // while matching the prefix against the whole buffer.
                    hexResult = hexResultTemp;
                    appendLog("\n readHexResult = " + hexResult);
                    Log.i(tag, "readHexResult = " + hexResult);
                    // Config and meter frames are recognised by prefix plus an exact length, here
                    // 58 characters, so a partly received frame matches nothing and keeps
                    // accumulating.
                    if (hexBuffer.startsWith("FF1D2330") && hexBuffer.length()==58) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            ConfigVO configVO = ScooterProtocol.parseConfig(hexBuffer);
                            // Only these eight fields are copied into the cached config before
                            // saving; turn signal, idle, lock and the rest keep their cached
                            // values.
                            ConfigVO myConfig = viewModel.cache.getConfig();
                            myConfig.setOverSpeet(configVO.getOverSpeet());
                            myConfig.setBreathLight(configVO.getBreathLight());
                            myConfig.setNightColor(configVO.getNightColor());
                            myConfig.setDayColor(configVO.getDayColor());
                            myConfig.setNightLum(configVO.getNightLum());
                            myConfig.setDayLum(configVO.getDayLum());
                            myConfig.setDayStartTime(configVO.getDayStartTime());
                            myConfig.setNightStartTime(configVO.getNightStartTime());

                            viewModel.repository.saveBleConfig(myConfig);

                            appendLog("myConfig :" + myConfig.toString());
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        // Cleared after a checksum failure too, so a bad frame is dropped rather
                        // than joined to the next one.
                        hexBuffer = "";
                    } else if (hexBuffer.startsWith("FF242130") && hexBuffer.length()==72 ){
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            MeterInfoVO meterInfoVO = ScooterProtocol.parseMeterInfo(hexBuffer);
                            // Stamped with the phone's current local date and time in yyyy/MM/dd
                            // HH:mm:ss form, not with anything from the frame.
                            meterInfoVO.setTime(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()) + " " +
                                    new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
                            viewModel.repository.saveMeterInfo(meterInfoVO);
                            ConfigVO config = viewModel.cache.getConfig();
                            // The lock state from the meter frame is copied into the cached config
                            // and saved, so readers of the config see it as well.
                            config.setLock(meterInfoVO.getLock());
                            viewModel.repository.saveBleConfig(config);
                            // The home page receives the parsed object as JSON under the
                            // meterInfoVO key.
                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_HOMEPAGEADS");
                            intent2.putExtra("meterInfoVO", gson.toJson(meterInfoVO));
                            activity.sendBroadcast(intent2);

                            appendLog("\n hexResultDecode = " + meterInfoVO.toString());

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF252130") && hexBuffer.length()==74 ){
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            MeterInfoVO meterInfoVO = ScooterProtocol.parseMeterInfo(hexBuffer);
                            meterInfoVO.setTime(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()) + " " +
                                    new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
                            viewModel.repository.saveMeterInfo(meterInfoVO);
                            ConfigVO config = viewModel.cache.getConfig();
                            config.setLock(meterInfoVO.getLock());
                            viewModel.repository.saveBleConfig(config);
                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_HOMEPAGEADS");
                            intent2.putExtra("meterInfoVO", gson.toJson(meterInfoVO));
                            activity.sendBroadcast(intent2);

                            appendLog("\n hexResultDecode = " + meterInfoVO.toString());

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF0D2136") && hexResult.endsWith("0D0A")) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            appendLog("\n 讀取救援碼 = 取得成功");
                            // The whole buffer, prefix and ending included, is passed to
                            // hexToAscii.
                            String backupPwd = ScooterProtocol.hexToAscii(hexBuffer);
                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_CONFIGPAGEADS");
                            intent2.putExtra("backupPwd", backupPwd);
                            activity.sendBroadcast(intent2);
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF082531") && hexResult.endsWith("0D0A")) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            // The two characters after the FF082531 prefix select the outcome. 31
                            // is logged as success; 32 waits 500 ms on the receiving thread, then
                            // sends the current time again.
                            if (hexBuffer.startsWith("FF08253131")) {
                                appendLog("\n 修改馬表設定-時間 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253132")) {
                                Thread.sleep(500);
                                sendCurrentTime();
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF082532") && hexResult.endsWith("0D0A")) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            // On rejection the setting is resent from the cached config, not from
                            // the values the caller first passed. It therefore repeats the request
                            // only if those values were stored in the cache.
                            ConfigVO myBtConfigFFall = viewModel.cache.getConfig();
                            if (hexBuffer.startsWith("FF08253231")) {
                                appendLog("\n 修改馬表設定-日夜間時段與亮度 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253232")) {
                                Thread.sleep(500);
                                sendDisplayTimeSettings(myBtConfigFFall.getDayStartTime(), myBtConfigFFall.getNightStartTime(), myBtConfigFFall.getDayLum(), myBtConfigFFall.getNightLum());
                            }
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF082533") && hexResult.endsWith("0D0A")) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            ConfigVO myBtConfigFFall = viewModel.cache.getConfig();
                            if (hexBuffer.startsWith("FF08253331")) {
                                appendLog("\n 修改馬表設定-BAR 亮度與模式 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253332")) {
                                Thread.sleep(500);
                                sendBarDisplaySettings(myBtConfigFFall.getDayColor(), myBtConfigFFall.getNightColor(), myBtConfigFFall.getBreathLight(), myBtConfigFFall.getTurnSignal());
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF082534") && hexResult.endsWith("0D0A")) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            ConfigVO myBtConfigFFall = viewModel.cache.getConfig();
                            if (hexBuffer.startsWith("FF08253431")) {
                                appendLog("\n 修改馬表設定-超速值 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253432")) {
                                Thread.sleep(500);
                                sendOverSpeedSetting(myBtConfigFFall.getOverSpeet());
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF082535") && hexResult.endsWith("0D0A")) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            ConfigVO myBtConfigFFall = viewModel.cache.getConfig();
                            if (hexBuffer.startsWith("FF08253531")) {
                                appendLog("\n 修改馬表設定-一般 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253532")) {
                                Thread.sleep(500);
                                sendIdleSettings(myBtConfigFFall.getIdle());
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    } else if (hexBuffer.startsWith("FF082536") && hexResult.endsWith("0D0A")) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            // 31 means success: the failure count is reset to dataLocation, which
                            // is 0, and the config page gets isLockSuccess=true. 32 adds one to
                            // the stored count, sends isLockSuccess=false and shows the
                            // wrong-password toast.
                            if (hexBuffer.startsWith("FF08253631")) {
                                appendLog("\n 修改馬表設定-密碼 = 設定成功");
                                viewModel.repository.cacheCount(dataLocation);

                                Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_CONFIGPAGEADS");
                                intent2.putExtra("isLockSuccess", true);
                                activity.sendBroadcast(intent2);

                            } else if (hexBuffer.startsWith("FF08253632")) {
                                viewModel.repository.cacheCount(viewModel.repository.getCachedCount() + 1);//失敗一次加一次

                                Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_CONFIGPAGEADS");
                                intent2.putExtra("isLockSuccess", false);
                                activity.sendBroadcast(intent2);

                                Toast.makeText(activity, activity.getString(R.string.passord_wrong), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    } else if (hexBuffer.startsWith("FF473338") && hexResult.endsWith("0D0A")) {
                        Log.i(tag, "4.5.4 取得故障碼 = " + hexBuffer);
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            List<MalfunctionList.MalfunctionVO> malfunctionVOS = ScooterProtocol.parseMalfunctions(hexBuffer);

                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_DIAGPAGE");
                            intent2.putExtra("malfunctionVOS", gson.toJson(malfunctionVOS));
                            activity.sendBroadcast(intent2);

                            appendLog("\n malfunctionVOS = " + malfunctionVOS + " , size = " + malfunctionVOS.size());
                        } else {
                            // A checksum failure still broadcasts an empty list, so the diagnosis
                            // page gets a reply to its request either way.
                            List<MalfunctionList.MalfunctionVO> malfunctionVOS = new ArrayList<MalfunctionList.MalfunctionVO>();

                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_DIAGPAGE");
                            intent2.putExtra("malfunctionVOS", gson.toJson(malfunctionVOS));
                            activity.sendBroadcast(intent2);

                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                } catch (Exception e) {
                    // A null EXTRA_DATA throws at startsWith before the buffer changes. That and
                    // any parse or cache failure is only printed.
                    e.printStackTrace();
                }


            } else if ((myModel.startsWith("AJ")) && "com.jalteRia.scooter.ACTION_DATA_AVAILABLE".equals(action)) {// AJ車型接收資料
                // Unlike the JXD/JD chain, these checks are separate if statements. Each handler
                // clears the buffer, and an empty buffer matches no later prefix, so in effect one
                // handler runs per broadcast.
                try {
                    final String hexResultTemp = intent.getStringExtra("com.jalteRia.scooter.EXTRA_DATA");
                    String hexResult;
                    // A packet starts with FF and ends with 0D0A; fragments are appended until it is complete
                    if (hexResultTemp.startsWith("FF") && hexResultTemp.endsWith("0D0A")) {
                        hexBuffer = hexResultTemp;
                    } else {
                        hexBuffer = hexBuffer + hexResultTemp;
                    }

                    hexResult = hexResultTemp;
                    appendLog("\n readHexResult = " + hexResult);
                    Log.i(tag, "AJ readHexResult = " + hexResult);

                    // Every complete frame is stored as the last data before dispatch, whether or
                    // not a handler below recognises it.
                    if(hexBuffer.startsWith("FF") && hexBuffer.endsWith("0D0A")) {
                        viewModel.cache.setLastData(hexBuffer);//緩存最後一次的資料內容
                    }

                    // AJ config frames come in two forms: 54 characters with prefix FF1B2330 and
                    // 56 with FF1C2330. Both copy the same eight fields into the cached config.
                    if (hexBuffer.startsWith("FF1B2330") && hexBuffer.length()==54) {

                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            ConfigVO configVO = ScooterCommandCodec.parseConfig(hexBuffer);
                            ConfigVO myConfig = viewModel.cache.getConfig();
                            myConfig.setFrontTPHigh(configVO.getFrontTPHigh());
                            myConfig.setFrontTPLow(configVO.getFrontTPLow());
                            myConfig.setRearTPHigh(configVO.getRearTPHigh());
                            myConfig.setRearTPLow(configVO.getRearTPLow());
                            myConfig.setDayLum(configVO.getDayLum());
                            myConfig.setNightLum(configVO.getNightLum());
                            myConfig.setBacklight(configVO.getBacklight());
                            myConfig.setOverSpeet(configVO.getOverSpeet());

                            viewModel.repository.saveBleConfig(myConfig);

                            appendLog("4.2.1 讀取馬表設定區域0 :" + myConfig.toString());
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }
                    if (hexBuffer.startsWith("FF1B2330") && hexBuffer.length()==54) {

                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            ConfigVO configVO = ScooterCommandCodec.parseConfig(hexBuffer);
                            ConfigVO myConfig = viewModel.cache.getConfig();
                            myConfig.setFrontTPHigh(configVO.getFrontTPHigh());
                            myConfig.setFrontTPLow(configVO.getFrontTPLow());
                            myConfig.setRearTPHigh(configVO.getRearTPHigh());
                            myConfig.setRearTPLow(configVO.getRearTPLow());
                            myConfig.setDayLum(configVO.getDayLum());
                            myConfig.setNightLum(configVO.getNightLum());
                            myConfig.setBacklight(configVO.getBacklight());
                            myConfig.setOverSpeet(configVO.getOverSpeet());

                            viewModel.repository.saveBleConfig(myConfig);

                            appendLog("4.2.1 讀取馬表設定區域0 :" + myConfig.toString());
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }
                    if (hexBuffer.startsWith("FF1C2330")&& hexBuffer.length()==56) {

                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            ConfigVO configVO = ScooterCommandCodec.parseConfig(hexBuffer);
                            ConfigVO myConfig = viewModel.cache.getConfig();
                            myConfig.setFrontTPHigh(configVO.getFrontTPHigh());
                            myConfig.setFrontTPLow(configVO.getFrontTPLow());
                            myConfig.setRearTPHigh(configVO.getRearTPHigh());
                            myConfig.setRearTPLow(configVO.getRearTPLow());
                            myConfig.setDayLum(configVO.getDayLum());
                            myConfig.setNightLum(configVO.getNightLum());
                            myConfig.setBacklight(configVO.getBacklight());
                            myConfig.setOverSpeet(configVO.getOverSpeet());

                            viewModel.repository.saveBleConfig(myConfig);

                            appendLog("4.2.1 讀取馬表設定區域0 :" + myConfig.toString());
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }
                    // The 94-character real-time AJ frame is parsed with parseMeterAJInfo and
                    // saved separately. It reaches the home page under meterAJInfoVO rather than
                    // meterInfoVO.
                    if (hexBuffer.startsWith("FF2F2130") && hexBuffer.length()==94) {

                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            MeterAJInfoVO meterAJVO = ScooterCommandCodec.parseMeterAJInfo(hexBuffer);
                            meterAJVO.setTime(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()) + " " +
                                    new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
                            viewModel.repository.saveMeterAJInfo(meterAJVO);
                            //鎖定資訊保存於 configVO
                            ConfigVO config = viewModel.cache.getConfig();
                            config.setLock(meterAJVO.getLock());
                            viewModel.repository.saveBleConfig(config);

                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_HOMEPAGEADS");
                            intent2.putExtra("meterAJInfoVO", gson.toJson(meterAJVO));
                            activity.sendBroadcast(intent2);

                            appendLog("\n 4.1.1 讀取馬表及時資訊區域0 = " + meterAJVO.toString());
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }
                    // This frame is checked and parsed with ScooterProtocol, as in the JXD/JD
                    // path, so AJ models can also deliver a meterInfoVO to the home page.
                    if (hexBuffer.startsWith("FF252130") && hexBuffer.length()==74) {
                        if (ScooterProtocol.isChecksumValid(hexBuffer)) {
                            MeterInfoVO meterInfoVO = ScooterProtocol.parseMeterInfo(hexBuffer);
                            meterInfoVO.setTime(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()) + " " +
                                    new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
                            viewModel.repository.saveMeterInfo(meterInfoVO);
                            ConfigVO config = viewModel.cache.getConfig();
                            config.setLock(meterInfoVO.getLock());
                            viewModel.repository.saveBleConfig(config);
                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_HOMEPAGEADS");
                            intent2.putExtra("meterInfoVO", gson.toJson(meterInfoVO));
                            activity.sendBroadcast(intent2);

                            appendLog("\n hexResultDecode = " + meterInfoVO.toString());
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }
                    if (hexBuffer.startsWith("FF0D2136") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            appendLog("\n 讀取救援碼 = 取得成功");
                            // The AJ backup code is decoded with ScooterCommandCodec.decodeHexText
                            // rather than hexToAscii.
                            String backupPwd = ScooterCommandCodec.decodeHexText(hexBuffer);
                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_CONFIGPAGEADS");
                            intent2.putExtra("backupPwd", backupPwd);
                            activity.sendBroadcast(intent2);
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    if (hexBuffer.startsWith("FF082531") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            if (hexBuffer.startsWith("FF08253131")) {
                                appendLog("\n 修改馬表設定-時間 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253132")) {
                                Thread.sleep(500);
                                sendCurrentTime();
                            }
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    // For AJ an FF08253232 rejection resends through sendLightSettings, the
                    // AJ-only light command, instead of sendDisplayTimeSettings.
                    if (hexBuffer.startsWith("FF082532") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            ConfigVO myBtConfigFFall = viewModel.cache.getConfig();
                            if (hexBuffer.startsWith("FF08253231")) {
                                appendLog("\n 修改馬表設定-日夜間亮度 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253232")) {
                                Thread.sleep(500);
                                sendLightSettings(myBtConfigFFall.getDayLum(), myBtConfigFFall.getNightLum(), myBtConfigFFall.getBacklight());
                            }
                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    if (hexBuffer.startsWith("FF082534") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            ConfigVO myBtConfigFFall = viewModel.cache.getConfig();
                            if (hexBuffer.startsWith("FF08253431")) {
                                appendLog("\n 修改馬表設定-超速值 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253432")) {
                                Thread.sleep(500);
                                sendOverSpeedSetting(myBtConfigFFall.getOverSpeet());
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    if (hexBuffer.startsWith("FF082535") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            ConfigVO myBtConfigFFall = viewModel.cache.getConfig();
                            if (hexBuffer.startsWith("FF08253531")) {
                                appendLog("\n 修改馬表設定-一般 = 設定成功");
                            } else if (hexBuffer.startsWith("FF08253532")) {
                                Thread.sleep(500);
                                sendIdleSettings(myBtConfigFFall.getIdle());
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    if (hexBuffer.startsWith("FF082536") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            if (hexBuffer.startsWith("FF08253631")) {
                                appendLog("\n 修改馬表設定-密碼 = 設定成功");
                                // dataLocation is still 0, so this resets the failure count
                                // exactly as the JXD/JD path does.
                                viewModel.repository.cacheCount(dataLocation);

                                Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_CONFIGPAGEADS");
                                intent2.putExtra("isLockSuccess", true);
                                activity.sendBroadcast(intent2);

                            } else if (hexBuffer.startsWith("FF08253632")) {//失敗
                                viewModel.repository.cacheCount(viewModel.repository.getCachedCount() + 1);//失敗一次加一次

                                Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_CONFIGPAGEADS");
                                intent2.putExtra("isLockSuccess", false);
                                activity.sendBroadcast(intent2);

                                Toast.makeText(activity, activity.getString(R.string.passord_wrong), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }

                    // UI style reply. 31 saves the cached config to the repository; 32 copies
                    // uiStyle from the repository's stored config back into the cache.
                    if (hexBuffer.startsWith("FF082538") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            if (hexBuffer.startsWith("FF08253831")) {
                                appendLog("\n 修改馬表設定-畫面風格 = 設定成功");
                                viewModel.repository.saveBleConfig(viewModel.cache.getConfig());
                                viewModel.repository.getBleConfig();
                                viewModel.cache.getConfig();

                            } else if (hexBuffer.startsWith("FF08253832")) {//失敗
                                appendLog("\n 修改馬表設定-畫面風格 = 設定失敗");
                                viewModel.cache.getConfig().setUiStyle(viewModel.repository.getBleConfig().getUiStyle());
                                viewModel.repository.getBleConfig();
                                viewModel.cache.getConfig();

                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }

                    if (hexBuffer.startsWith("FF473338") && hexResult.endsWith("0D0A")) {
                        Log.i(tag, "4.5.4 取得故障碼 = " + hexBuffer);
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            List<MalfunctionList.MalfunctionVO> malfunctionVOS = ScooterCommandCodec.parseMalfunctions(hexBuffer);

                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_DIAGPAGE");
                            intent2.putExtra("malfunctionVOS", gson.toJson(malfunctionVOS));
                            activity.sendBroadcast(intent2);

                            appendLog("\n malfunctionVOS = " + malfunctionVOS + " , size = " + malfunctionVOS.size());
                        } else {
                            List<MalfunctionList.MalfunctionVO> malfunctionVOS = new ArrayList<MalfunctionList.MalfunctionVO>();

                            Intent intent2 = new Intent("INNER_BROADCAST_UPDATE_DIAGPAGE");
                            intent2.putExtra("malfunctionVOS", gson.toJson(malfunctionVOS));
                            activity.sendBroadcast(intent2);

                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    // Set-state reply for the power test: 31 is logged as success, and 32 waits
                    // 500 ms and logs failure without resending anything.
                    if (hexBuffer.startsWith("FF085130") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            if (hexBuffer.startsWith("FF08513031")) {
                                appendLog("\n PowerTest-設定狀態 = 設定成功");

                            } else if (hexBuffer.startsWith("FF08513032")) {
                                Thread.sleep(500);
                                appendLog("\n PowerTest-設定狀態 = 設定失敗");
                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    // Status reply. Only statuses T and D store the parsed status in the cache and
                    // request a log slot; C, S and F are only logged.
                    if (hexBuffer.startsWith("FF125131") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            PowerTestStatusVO  stateVO = ScooterCommandCodec.parsePowerTestStatus(hexBuffer);
                            activity.appendDebugLog("\n" + stateVO.toString());

                            if ("C".equals(stateVO.getStatus())) {
                                appendLog("\n PowerTest-停止PowerTest");

                            } else if ("S".equals(stateVO.getStatus())) {
                                appendLog("\n PowerTest-等待速度不為0啟動計時");

                            } else if ("T".equals(stateVO.getStatus())) {
                                appendLog("\n PowerTest-測試中 (計時器會一直更新)");
                                viewModel.cache.setPowerTestStatus(stateVO);
                                if(stateVO.getCounter()!=null) {
                                    if (stateVO.getCounter() / 10 - 5 >= 0) {
                                        // The log slot is counter / 10 - 5 with integer division.
                                        // Counter 125 gives 7 and counter 50 gives 0. A counter
                                        // from 0 to 49 gives no slot yet, so nothing is sent.
                                        // The counter is read back from the cache, which was just
                                        // set to this stateVO.
                                        sendDataLocation(viewModel.cache.getPowerTestStatus().getCounter() / 10 - 5);
                                    }
                                }

                            } else if ("D".equals(stateVO.getStatus())) {
                                appendLog("\n PowerTest-測試完成 (有達到測試條件)");
                                viewModel.cache.setPowerTestStatus(stateVO);
                                if(stateVO.getCounter()!=null) {
                                    // Same slot rule as in the T branch above.
                                    if (stateVO.getCounter() / 10 - 5 >= 0) {
                                        sendDataLocation(viewModel.cache.getPowerTestStatus().getCounter() / 10 - 5);
                                    }
                                }

                            } else if ("F".equals(stateVO.getStatus())) {
                                appendLog("\n PowerTest-測試失敗 (無達測試條件 ex:逾時)");

                            }

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";
                    }
                    // Answer to sendDataLocation: the parsed record replaces the cached power-test
                    // logger, and nothing is broadcast.
                    if (hexBuffer.startsWith("FF565132") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            PowerTestLoggerVO loggerVO = ScooterCommandCodec.parsePowerTestLog(hexBuffer);

                            viewModel.cache.setPowerTestLogger(loggerVO);

                            appendLog("\n PowerTest-Logger:" + loggerVO.toString());

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }
                    // The parsed version is only logged and is not kept in the cache.
                    if (hexBuffer.startsWith("FF17F130") && hexResult.endsWith("0D0A")) {
                        if (ScooterCommandCodec.verifyChecksum(hexBuffer)) {
                            MeterVersionVO meterVersionVO = ScooterCommandCodec.parseMeterVersion(hexBuffer);
                            appendLog("\n 儀表版本 : " + meterVersionVO.toString());

                        } else {
                            appendLog("\n CRC check FAIL!!!");
                        }
                        hexBuffer = "";

                    }

                } catch (Exception e) {
                    // Failures, including an InterruptedException from the 500 ms waits, are
                    // printed; the buffer keeps whatever it held at the throw.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Searches the adapter's bonded devices for the scooter's stored MAC with an exact,
     * case-sensitive string match. With no bonded devices or no match it returns false, never
     * null.
     */
    public Boolean isBonded(ProfileVO.ScooterInfoVO scooterInfoVO) {

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();

        if (bondedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {

                if (scooterInfoVO.getBt_mac().equals(device.getAddress())) {
                    return true;

                }

            }
        }
        return false;
    }

    /**
     * Watches scan results and binds BluetoothLeService when the default scooter's MAC appears.
     * Once the link is marked connected, it unregisters itself on the next result.
     */
    public class DeviceFoundReceiver extends BroadcastReceiver {

        public void onReceive(final Context context, Intent intent) {
            ProfileVO profileVO = viewModel.cache.getProfile();
            String action = intent.getAction();
            try {

                if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                    // Setting the field to null after unregistering keeps startDeviceDiscovery and
                    // unbindBluetooth from unregistering it again.
                    if (connected) {
                        Log.d(tag, "已連線！");
                        activity.unregisterReceiver(foundReceiver);
                        foundReceiver = null;
                    } else {

                        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        String deviceName = bluetoothDevice.getName();
                        String deviceAddress = bluetoothDevice.getAddress();

                        // The connecting guard makes repeated ACTION_FOUND results for the same
                        // device bind only once, until ACTION_GATT_CONNECTED clears it.
                        if (!isConnecting() && profileVO.getScooter().get(profileVO.getDefaultScooterIdx()).getBt_mac().equals(deviceAddress)) {
                            setConnecting(true);
                            appendLog("\n掃描到的裝置：name:" + deviceName + ", address:" + deviceAddress);
                            Intent gattServiceIntent = new Intent(activity, BluetoothLeService.class);
                            // Each bind creates a new connection object, and the field keeps the
                            // most recent one for unbindBluetooth.
                            serviceConnection = new BleServiceConnection();
                            activity.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                        }
                    }
                }

            } catch (Exception e) {
                // A null profile, a bad default index or a missing device extra ends here and is
                // written to the debug log.
                e.printStackTrace();
                appendLog("\n搜尋裝置錯誤:" + e.toString());
            }
        }

    }

}
