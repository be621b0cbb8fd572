/*
 * Answers whether Bluetooth, the location providers and a network connection are available,
 * through one lazily created instance that holds the application context.
 */
package app.crypto;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceState {
    public static  DeviceState instance;
    private Context context;
    /**
     * Keeps the context's application context, so no Activity outlives its screen here.
     */
    public DeviceState(Context context) {
        this.context = context.getApplicationContext();
    }
    public static DeviceState getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same instance and ignore
        // their argument.
        if(instance == null) {
            instance = new DeviceState(context);
        }
        return  instance;
    }

    public boolean isBluetoothEnabled() {

        final BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
        // A null adapter, as on hardware without Bluetooth, counts as disabled.
        return  adp != null && adp.isEnabled();

    }

    public boolean isLocationEnabled() {
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isGpsEnabled = false;
        boolean isNetworkEnabled = false;

        try{

            isGpsEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception e){
            e.printStackTrace();
        }

        // Both the GPS and the network provider must be on. If either query throws, the result is
        // false.
        return isGpsEnabled && isNetworkEnabled;
    }

    public boolean isNetworkConnected() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network means nothing is connected, so the answer is false.
        if (activeNetwork != null) {

            return activeNetwork.isConnected();
        }else{

            return false;
        }

    }

}
