/*
 * Stands in for Android's part in a launch, shared by the start launcher and the tests: a fresh
 * install (empty keystore), the platform's trust of the API stand-in, and a new process.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;

import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ScooterApiServer;

/**
 * The host's part that the start launcher and the tests share: the stand-ins that Android and the
 * outside world give, and a new process for a new launch.
 */
public final class HostSetup {

    private HostSetup() {}

    /**
     * A fresh install on the device: an empty keystore of the app's own, and the platform's trust
     * of the API stand-in's certificate.
     */
    public static void installStandIns() throws Exception {
        AndroidKeyStoreProvider.install();
        KeyStore keyStore = KeyStore.getInstance(AndroidKeyStoreProvider.NAME);
        keyStore.load(null);
        for (String alias : Collections.list(keyStore.aliases())) {
            keyStore.deleteEntry(alias);
        }
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", "stubs/host/stubs/server/truststore.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
    }

    /**
     * Points the app at the API stand-in on loopback and (re)starts it with fresh data. The app
     * reads the address once per process, so the first call picks a free port and later calls keep it.
     */
    public static void apiStandIn() throws Exception {
        String port = System.getProperty("scooter.api.port");
        if (port == null) {
            port = String.valueOf(ScooterApiServer.start(0));
            System.setProperty("scooter.api.host", "localhost");
            System.setProperty("scooter.api.port", port);
        } else {
            ScooterApiServer.start(Integer.parseInt(port));
        }
        System.setProperty("scooter.places.host", "localhost:" + port);
    }

    /**
     * Runs the main looper and the app's background threads until both are at rest, calling
     * eachRound after each turn of the looper.
     */
    public static void settle(Runnable eachRound) {
        int quiet = 0;
        for (int i = 0; i < 1200 && quiet < 4; i++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            boolean busy = !looper.isIdle() || backgroundBusy();
            looper.idle();
            eachRound.run();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void settle() {
        settle(() -> { });
    }

    /** True while a thread of the app's executors runs a task (an idle one waits in getTask). */
    private static boolean backgroundBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey().getName().startsWith("pool-")
                    && Arrays.stream(thread.getValue()).noneMatch(f -> f.getMethodName().equals("getTask"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new launch is a new process: the app's in-memory singletons start empty, and no receiver,
     * bound service (nor the GATT client it holds) of the killed one survives.
     */
    public static void newProcess() {
        Application app = RuntimeEnvironment.getApplication();
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            app.unbindService(connection);
        }
        shadowOf(app).clearRegisteredReceivers();
        shadowOf(Looper.getMainLooper()).idle();
        resetStatic("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "sInstance");
        // A real new process starts every class's static state afresh. Here only the singletons
        // named here, the view-model factory and the fragment cache are cleared, and any other
        // static field keeps its value from the previous launch.
        for (String name : new String[]{"app.data.SessionManager", "app.data.JalteRiaRepository",
                "app.navigation.MainViewManager", "app.crypto.DeviceState",
                "com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper",
                "com.jalteRia.scooter.Database.RoomInstance", "app.crypto.KeyStoreCipher",
                "app.crypto.KeyStorePrefs", "app.crypto.NotificationHelper"}) {
            resetStatic(name, "instance");
        }
        try {
            Field field = Class.forName("app.navigation.FragmentCache").getDeclaredField("fragments");
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void resetStatic(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
