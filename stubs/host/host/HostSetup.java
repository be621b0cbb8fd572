package host;

import java.lang.reflect.Field;
import java.util.Map;

import stubs.server.ScooterApiServer;

/**
 * The host's part that the start launcher and the tests share: the stand-ins that Android and the
 * outside world give, and a new process for a new launch.
 */
public final class HostSetup {

    private HostSetup() {}

    /** The device's keystore, and its platform trust of the API stand-in's certificate. */
    public static void installStandIns() {
        AndroidKeyStoreProvider.install();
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

    /** A new launch is a new process: the app's in-memory singletons start empty. */
    public static void newProcess() {
        String[] singletons = {"app.data.SessionManager", "app.data.JalteRiaRepository",
                "app.navigation.MainViewManager", "app.crypto.DeviceState",
                "com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper",
                "com.jalteRia.scooter.Database.RoomInstance", "app.crypto.KeyStoreCipher"};
        for (String name : singletons) {
            try {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                // not in the build
            }
        }
        try {
            Field field = Class.forName("app.navigation.FragmentCache").getDeclaredField("fragments");
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // not in the build
        }
    }
}
