package app.crypto;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceState {
    public static  DeviceState instance;
    private Activity activity;
    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public DeviceState(Context context) {
        activity = (Activity) context;
    }
    /**
     * Only the first context is kept; later calls return that instance whatever the argument.
     */
    public static DeviceState getInstance(Context context) {
        if(instance == null) {
            instance = new DeviceState(context);
        }
        return  instance;
    }

    public boolean isBluetoothEnabled() {

        final BluetoothAdapter adp = BluetoothAdapter.getDefaultAdapter();
        return  adp.isEnabled();

    }

    /**
     * True only when both the GPS and the network provider are enabled. An exception while
     * querying leaves both flags false.
     */
    public boolean isLocationEnabled() {
        LocationManager locManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        boolean isEnabled = false;
        boolean isMapEnabled = false;

        try{

            isEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isMapEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch(Exception e){
            e.printStackTrace();
        }

        return isEnabled && isMapEnabled;
    }

    public boolean isNetworkConnected() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the result is false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {

            return activeNetwork.isConnected();
        }else{

            return false;
        }

    }

}
