/*
 * Stands in for the scooter's meter: the BLE peripheral at the other end of the protocol that the
 * app's ScooterProtocol (JD/JXD models) and ScooterCommandCodec (AJ models) encode and
 * BluetoothHelper parses. It plays the device through Robolectric's Bluetooth shadows: discovery
 * reports it under its address while the adapter discovers, a GATT connection to it finds service
 * fff0 with the notify (fff4) and write (fff3) characteristics, it checks the password frame
 * against its pass code (a wrong one drops the link), answers queries with frames built from its
 * own state (readings, settings, malfunction codes, rescue code) and applies the settings frames it
 * receives. Replies go out as notifications on fff4 in 20-byte pieces, as a default BLE MTU does.
 */
package stubs.meter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class ScooterMeter {
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int PIECE = 20;

    public final String model;
    public final String address;
    public final String passCode;
    private final boolean aj;

    // readings (km, level 0-9, flags 0/1) and malfunction codes as the meter's table names them
    public float totalMile, maintain, tripA, tripB;
    public int level = 9, lock, batteryAlert;
    public final List<String> errorCodes = new ArrayList<>();
    // settings (hours, levels, hues in degrees, km/h, idle minutes)
    public int dayStart = 6, nightStart = 18, dayLum = 3, nightLum = 1, backlight = 2;
    public int dayHue = 240, nightHue = 240, breathLight, turnSignal, overSpeed = 60, idle, uiStyle;
    public int frontHigh = 36, frontLow = 28, rearHigh = 36, rearLow = 28;
    public String clock, lockCode = "0000", rescueCode;

    private boolean authenticated;
    private Handler handler;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifier;

    public ScooterMeter(String model, String address, String passCode) {
        this.model = model;
        this.address = address;
        this.passCode = passCode;
        this.rescueCode = passCode;
        this.aj = model.startsWith("AJ");
    }

    /** One meter for every scooter of every account in the API stand-in's data file. */
    public static List<ScooterMeter> installFromData(Context context, String dataFile) throws Exception {
        List<ScooterMeter> meters = new ArrayList<>();
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            for (JsonElement s : account.getAsJsonObject().getAsJsonArray("scooter")) {
                JsonObject scooter = s.getAsJsonObject();
                ScooterMeter meter = new ScooterMeter(scooter.get("motor_model").getAsString(),
                        scooter.get("bt_mac").getAsString(), scooter.get("pin").getAsString());
                meter.totalMile = scooter.has("milage") ? scooter.get("milage").getAsFloat() : 0;
                if (scooter.has("malfunctions")) {
                    scooter.getAsJsonArray("malfunctions").forEach(code -> meter.errorCodes.add(code.getAsString()));
                }
                meters.add(meter.install(context));
            }
        }
        return meters;
    }

    /** Makes the meter reachable: found while the adapter discovers, connectable over GATT. */
    public ScooterMeter install(Context context) {
        handler = new Handler(Looper.getMainLooper());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(model);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // it advertises until a phone links to it
                boolean linked = gatt != null && !shadowOf(gatt).isClosed();
                if (BluetoothAdapter.getDefaultAdapter().isDiscovering() && !linked) {
                    context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, model));
                }
                handler.postDelayed(this, 500);
            }
        });
        return this;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    private void attach(BluetoothGatt newGatt) {
        gatt = newGatt;
        authenticated = false;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int props = BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE;
        for (UUID uuid : new UUID[] {NOTIFY, WRITE}) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, props, BluetoothGattCharacteristic.PERMISSION_WRITE);
            c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            shadow.allowCharacteristicNotification(c);
        }
        notifier = service.getCharacteristic(NOTIFY);
        shadow.addDiscoverableService(service);
        app = shadow.getGattCallback();
        // The app's callback is wrapped so the meter sees what is written to it.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue();
                app.onCharacteristicWrite(g, c, status);
                handler.post(() -> receive(value));
            }
        });
        handler.post(() -> shadow.notifyConnection(address));
    }

    private void receive(byte[] in) {
        if (!shadowOf(gatt).isConnected()) {
            return;
        }
        if (in.length >= 2 && in[0] == 0x72 && in[1] == 0x00) {
            authenticated = new String(in, 2, in.length - 2, StandardCharsets.US_ASCII).equals(passCode);
            if (!authenticated) {
                shadowOf(gatt).notifyDisconnection(address);
            }
            return;
        }
        int n = in.length;
        // Frames: FF, length, command, ASCII data, checksum, 0D 0A. Others are dropped unanswered.
        if (!authenticated || n < 7 || (in[0] & 0xff) != 0xff || in[n - 2] != 0x0d || in[n - 1] != 0x0a || sum(in, n - 2) != 0) {
            return;
        }
        int command = in[2] & 0xff;
        String data = new String(in, 3, n - 6, StandardCharsets.US_ASCII);
        char area = data.charAt(0);
        String p = data.substring(1);
        if (command == 0x20 && area == '0') {
            send(0x21, readings());
        } else if (command == 0x20 && area == '6') {
            send(0x21, "6" + rescueCode);
        } else if (command == 0x22 && area == '0') {
            send(0x23, settings());
        } else if (command == 0x32 && area == '8') {
            send(0x33, malfunctions());
        } else if (command == 0x24) {
            send(0x25, area + (apply(area, p) ? "1" : "2"));
        } else if (aj && command == 0x50) {
            powerTest(area, p);
        }
    }

    /** Takes a settings frame's values; false only for a lock change with the wrong old code. */
    private boolean apply(char area, String p) {
        switch (area) {
            case '1':
                clock = p;
                break;
            case '2':
                if (aj) {
                    dayLum = digit(p, 0);
                    nightLum = digit(p, 1);
                    backlight = digit(p, 2);
                } else {
                    dayStart = Integer.parseInt(p.substring(0, 2));
                    nightStart = Integer.parseInt(p.substring(2, 4));
                    dayLum = digit(p, 4);
                    nightLum = digit(p, 5);
                }
                break;
            case '3':
                dayHue = Integer.parseInt(p.substring(0, 3));
                nightHue = Integer.parseInt(p.substring(3, 6));
                breathLight = digit(p, 6);
                turnSignal = digit(p, p.length() - 1);
                break;
            case '4':
                overSpeed = Integer.parseInt(p.substring(0, 3));
                break;
            case '5':
                idle = new int[] {3, 5, 10, 15, 20, 30, 0}[digit(p, 0)];
                break;
            case '6':
                int k = (p.length() - 2) / 2;
                if (!p.substring(0, k).equals(lockCode)) {
                    return false;
                }
                lockCode = p.substring(k, 2 * k);
                lock = Integer.parseInt(p.substring(2 * k));
                break;
            case '8':
                uiStyle = digit(p, 0);
                break;
            default:
                return false;
        }
        return true;
    }

    private String readings() {
        String time = clock != null ? clock : LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
        String flags = Integer.toHexString(lock << 2) + Integer.toHexString(batteryAlert << 1);
        if (aj) {
            return "0" + tenths(totalMile, 8) + tenths(maintain, 5) + tenths(tripA, 7) + tenths(tripB, 7)
                    + level + "00" + time + flags + "00";
        }
        return "0" + tenths(totalMile, 8) + tenths(maintain, 5) + tenths(tripA, 7) + level + time + flags;
    }

    private String settings() {
        if (aj) {
            return "0" + pad(frontHigh, 2) + pad(frontLow, 2) + pad(rearHigh, 2) + pad(rearLow, 2)
                    + dayLum + nightLum + backlight + pad(overSpeed, 3) + "000000" + uiStyle;
        }
        return "0" + pad(nightStart, 2) + pad(dayStart, 2) + dayLum + nightLum + pad(dayHue, 3) + pad(nightHue, 3)
                + breathLight + pad(overSpeed, 3) + "000000";
    }

    /** Ten slots of a two-digit slot number and a four-digit code; unused slots hold 0000. */
    private String malfunctions() {
        StringBuilder out = new StringBuilder("8");
        for (int i = 0; i < 10; i++) {
            out.append(pad(i + 1, 2)).append(i < errorCodes.size() ? errorCodes.get(i) : "0000");
        }
        return out.append("0000").toString();
    }

    private void send(int command, String data) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0xff);
        frame.write(data.length() + 6);
        frame.write(command);
        frame.writeBytes(data.getBytes(StandardCharsets.US_ASCII));
        byte[] head = frame.toByteArray();
        frame.write(-sum(head, head.length) & 0xff);
        frame.write(0x0d);
        frame.write(0x0a);
        byte[] out = frame.toByteArray();
        BluetoothGattDescriptor config = notifier.getDescriptor(CLIENT_CONFIG);
        if (!Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        for (int i = 0; i < out.length; i += PIECE) {
            byte[] piece = Arrays.copyOfRange(out, i, Math.min(out.length, i + PIECE));
            handler.post(() -> {
                notifier.setValue(piece);
                app.onCharacteristicChanged(gatt, notifier, piece);
            });
        }
    }

    private static int sum(byte[] bytes, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) {
            s += bytes[i] & 0xff;
        }
        return s & 0xff;
    }

    private static int digit(String s, int i) {
        return s.charAt(i) - '0';
    }

    private static String pad(int value, int width) {
        return String.format("%0" + width + "d", value);
    }

    private static String tenths(float km, int width) {
        return pad(Math.round(km * 10), width);
    }

    // ---- AJ power test (added for the power-test screens) ----
    // A run: "S" (speed, km/h) or "T" (distance, m) arms it (status S), the simulated rider pulls
    // away after half a second (status T, counter in hundredths of a second), a record of speed,
    // distance and rpm is logged every tenth of a second, and the run ends when the target is
    // reached (D) or after 120 s (F). "C" stops it (C).

    /** The simulated rider's acceleration (km/h per second) and top speed (km/h). */
    public int acceleration = 20, topSpeed = 110;
    public char testStatus = 'C', testStyle = 'S';
    public int testTarget;
    private final List<int[]> testLog = new ArrayList<>();
    private int testTicks;
    private double testSpeed, testDistance;

    private void powerTest(char area, String p) {
        if (area == '0') {
            char name = p.charAt(0);
            boolean known = name == 'S' || name == 'T' || name == 'C';
            if (known) {
                handler.removeCallbacks(powerTestTick);
                testStatus = name == 'C' ? 'C' : 'S';
                if (name != 'C') {
                    testStyle = name;
                    testTarget = Integer.parseInt(p.substring(1));
                    testLog.clear();
                    testTicks = 0;
                    testSpeed = 0;
                    testDistance = 0;
                    handler.postDelayed(powerTestTick, 100);
                }
            }
            send(0x51, "0" + (known ? "1" : "2"));
        } else if (area == '1') {
            send(0x51, "1" + testStatus + testStyle + pad(testTarget, 4) + pad(testLog.size() * 10, 5));
        } else if (area == '2' && p.matches("\\d{4}")) {
            int from = Integer.parseInt(p);
            StringBuilder out = new StringBuilder("2").append(p);
            for (int i = from; i < from + 5; i++) {
                int[] record = i < testLog.size() ? testLog.get(i) : new int[3];
                out.append(pad(record[0], 5)).append(pad(record[1], 5)).append(pad(record[2], 5));
            }
            send(0x51, out.toString());
        }
    }

    private final Runnable powerTestTick = new Runnable() {
        @Override
        public void run() {
            if (testStatus == 'S' && ++testTicks < 5) {
                handler.postDelayed(this, 100);
                return;
            }
            testStatus = 'T';
            testSpeed = Math.min(topSpeed, testSpeed + acceleration / 10.0);
            testDistance += testSpeed / 3.6 / 10;
            int speed = (int) testSpeed;
            testLog.add(new int[] {speed, (int) testDistance, speed * 60});
            if (testStyle == 'S' ? speed >= testTarget : testDistance >= testTarget) {
                testStatus = 'D';
            } else if (testLog.size() >= 1200) {
                testStatus = 'F';
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };
}
