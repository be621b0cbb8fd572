/*
 * Callers first call initialize, then connect with a device address. A connected state starts
 * service discovery; after ACTION_GATT_SERVICES_DISCOVERED the caller can read
 * getSupportedGattServices, enable notifications with setNotification and send hex commands with
 * writeCommand. Each notification becomes one ACTION_DATA_AVAILABLE broadcast limited to this
 * package. Unbinding closes the GATT client, so the next connect opens a fresh one even for the
 * same address.
 */
package com.jalteRia.scooter.Bluetooth.Controller;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * Bound service that holds the GATT connection for BluetoothHelper. GATT events are sent on as
 * app-private broadcasts; received bytes travel as upper-case hex text in EXTRA_DATA.
 */
public class BluetoothLeService extends Service {

    public static final String ACTION_GATT_CONNECTED = "com.jalteRia.scooter.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.jalteRia.scooter.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.jalteRia.scooter.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.jalteRia.scooter.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.jalteRia.scooter.EXTRA_DATA";
    /** The standard Client Characteristic Configuration descriptor that turns notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final String tag = "BluetoothLeService";

    private final IBinder binder = new LocalBinder();
    /**
     * Set by initialize; it stays null before that or on a device without an adapter, and connect
     * then returns false.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The open GATT client, or null before connect and after close; every method that talks to the
     * device checks it first.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Address passed to the last connectGatt; close keeps it, but reuse also needs a non-null
     * client.
     */
    private String deviceAddress;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Only newState picks the broadcast; intermediate states such as connecting produce
            // none.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastAction(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcastAction(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery is only logged, so listeners waiting for
            // ACTION_GATT_SERVICES_DISCOVERED receive nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastAction(ACTION_GATT_SERVICES_DISCOVERED);
            } else {
                Log.w(tag, "onServicesDiscovered status " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            broadcastData(value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Before Android 13 only this form is called.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                broadcastData(characteristic.getValue());
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Closing here releases the client once all bound clients have left; a caller that binds
        // again must connect again.
        close();
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // A missing system service and a device without an adapter both end in false.
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * Reuses the open GATT client for the same address; otherwise opens a new one. The result of
     * the attempt arrives later as ACTION_GATT_CONNECTED or ACTION_GATT_DISCONNECTED.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        // With the same address and an open client, that client reconnects instead of a new one
        // being opened; the result is what BluetoothGatt.connect reports.
        if (bluetoothGatt != null && address.equals(deviceAddress)) {
            return bluetoothGatt.connect();
        }
        // A client for another address is closed first, so at most one GATT client is held.
        close();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        // autoConnect false asks for a direct connection attempt, and TRANSPORT_LE forces the
        // low-energy transport.
        bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        deviceAddress = address;
        return true;
    }

    public void close() {
        if (bluetoothGatt != null) {
            // The field is nulled after closing, so later calls return early and
            // getSupportedGattServices returns null.
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return bluetoothGatt == null ? null : bluetoothGatt.getServices();
    }

    public void setNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothGatt == null) {
            return;
        }
        // Turning notifications on locally does not make the device send; the descriptor write
        // below asks the remote side to notify.
        bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        // Without the configuration descriptor only the local routing changes.
        if (descriptor != null) {
            byte[] value = enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
            // From Android 13 the value is passed to the write; older versions write the value
            // stored on the descriptor object.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bluetoothGatt.writeDescriptor(descriptor, value);
            } else {
                descriptor.setValue(value);
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Writes a command given as hex text. The action only names it in the log: a reply, if any,
     * comes back as a notification, broadcast as ACTION_DATA_AVAILABLE.
     */
    @SuppressWarnings("deprecation")
    public void writeCommand(String action, BluetoothGattCharacteristic characteristic, String command) {
        if (bluetoothGatt == null || characteristic == null) {
            Log.w(tag, "writeCommand without connection: " + command);
            return;
        }
        Log.d(tag, action + " <- " + command);
        byte[] bytes = ScooterProtocol.hexToBytes(command);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The default write type asks the device to acknowledge the write.
            bluetoothGatt.writeCharacteristic(characteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else {
            characteristic.setValue(bytes);
            bluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    public void broadcastAction(String action) {
        // setPackage keeps delivery inside this app, where the screens register not-exported
        // receivers.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    private void broadcastData(byte[] value) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE).setPackage(getPackageName());
        // Received bytes leave as hex text, so receivers read a String extra rather than a byte
        // array.
        intent.putExtra(EXTRA_DATA, ScooterProtocol.bytesToHex(value));
        sendBroadcast(intent);
    }
}
