package app.gate;

import android.app.Activity;
import android.view.View;

import app.crypto.DeviceState;

/**
Custom onClick listener to filter duplicated clicking.
A time interval must be defined.
DeviceState context is abstracted here to check the connectivity of the device.
This gate filter will denied button clicking if device's network/BLE/GPS is in
off state.
 */

public  abstract  class ConnectivityClickListener implements View.OnClickListener{

    /**
     * Minimum gap between accepted clicks; a click exactly intervalMillis after the last accepted
     * one is still dropped.
     */
    private long                intervalMillis;
    /**
     * Stays zero until an action first runs, so the first click passes for any realistic interval.
     */
    private long                lastClickTime;

    private Activity            activity;

    private boolean             requireNetwork;
    private boolean             requireGps;
    private boolean             requireBle;

    public ConnectivityClickListener(Activity activity,
                                     long interval,
                                     boolean network,
                                     boolean gps,
                                     boolean ble) {

        this.activity = activity;
        this.intervalMillis = interval;
        this.requireNetwork = network;
        this.requireGps = gps;
        this.requireBle = ble;

    }

    //implement abstract method
   protected abstract void performAction();

    @Override
    public void onClick( View v ) {

        long                clickTime = System.currentTimeMillis();
        DeviceState device = DeviceState.getInstance(activity);
        boolean net = device.isNetworkConnected();
        boolean ble = device.isBluetoothEnabled();
        boolean gps = device.isLocationEnabled();


        // Example: interval 1000 and last run at 5000. A click at 6000 is ignored, but one at 6001
        // proceeds.
        if (clickTime - lastClickTime > intervalMillis) {
            // check requirements
            if ( ( !net && requireNetwork)
                    || (!ble && requireBle)
                    || (!gps && requireGps) ) {

                // Only the first unmet requirement is reported, in the order network, GPS, BLE.
                // Constructing the dialog is enough to show it.
                if ( requireNetwork && !net ) {
                    new MessageDialog(activity,"NETWORK NOT ENABLE");
                } else if ( requireGps && !gps ) {
                    new MessageDialog(activity,"GPS NOT ENABLE");
                } else if (requireBle && !ble) {
                    new MessageDialog(activity,"BLE NOT ENABLE");
                }

            } else {
                this.performAction();
                // Set only after the action runs, so refused clicks do not start the interval.
                this.lastClickTime = clickTime;
            }
        }
    }
}
