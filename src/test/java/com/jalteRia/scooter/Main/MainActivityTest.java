/*
 * Checks MainActivity's navigation under Robolectric. start puts a one-scooter profile, parsed by
 * Gson, into SessionManager and then builds the activity; it idles the main looper so that
 * fragment transactions commit before shown reads mainBody. Tests use the drawer menu and the
 * bottom navigation, turn Bluetooth, GPS and the network off through shadows to see which alert
 * each item raises, and check back handling and recreation. freshProcess enables Bluetooth and
 * both location providers and clears killed-process records, so every test starts with all service
 * checks passing.
 */
package com.jalteRia.scooter.Main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.jalteRia.scooter.Bluetooth.Controller.BluepairFragment;
import com.jalteRia.scooter.Home.Controller.HomeFragment;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.News.Controller.NewsFragment;
import com.jalteRia.scooter.R;
import com.jalteRia.scooter.Setting.Controller.SettingFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import host.HostSetup;
import app.data.SessionManager;
import app.navigation.MainViewManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that recreatedActivityRestoresTheScreenAtPosition can recreate the same activity and
     * fetch the new instance.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void freshProcess() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
        // Without this, a kill recorded by an earlier test would make wasKilled true in
        // backPopsTheLastScreenAndEndsOnTheFirst.
        ShadowProcess.clearKilledProcesses();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * isBlePair is spliced into the JSON of the only scooter: 1 leads to HomeFragment and -1 to
     * BluepairFragment. The profile is set before buildActivity so that it is already there when
     * setup() creates the activity.
     */
    private MainActivity start(int isBlePair) {
        SessionManager.getInstance().setProfile(new Gson().fromJson("{\"email\":\"jd.rider@example.com\","
                + "\"member\":{\"display_name\":\"JD Rider\",\"points\":120},"
                + "\"scooter\":[{\"license_plate_number\":\"ABC-123\",\"motor_model\":\"JXD125\",\"isBlePair\":" + isBlePair + "}]}", ProfileVO.class));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs the fragment commits posted during setup, so mainBody is filled when the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainBody);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    /**
     * setSelectedItemId runs the item listener as a tap would, and the idle lets the resulting
     * fragment change or dialog land.
     */
    private static void select(MainActivity activity, int itemId) {
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_navigation_view);
        bottom.setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start(1);
        NavigationView drawer = activity.findViewById(R.id.navigation_start);
        // performIdentifierAction runs the drawer item's handler without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.item_News, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof NewsFragment);
        drawer.getMenu().performIdentifierAction(R.id.item_Setting, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof SettingFragment);
    }

    @Test
    public void bottomItemsCheckBluetoothNetworkAndGps() {
        MainActivity activity = start(1);
        assertTrue(shown(activity) instanceof HomeFragment);
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS and then the network stay off while later items are tried. Config therefore shows
        // only the network message, and home shows the Bluetooth message, while home stays on
        // HomeFragment behind the alert.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        select(activity, R.id.btm_map);
        assertEquals(activity.getString(R.string.enable_gps), dialogText());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        select(activity, R.id.btm_config);
        assertEquals(activity.getString(R.string.enable_network), dialogText());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        select(activity, R.id.btm_home);
        assertEquals(activity.getString(R.string.enable_ble), dialogText());
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void unpairedDefaultScooterIsSentToPairing() {
        // A scooter with isBlePair -1 sends the first screen to pairing instead of home.
        assertTrue(shown(start(-1)) instanceof BluepairFragment);
    }

    @Test
    public void headerShowsNameAndPoints() {
        MainActivity activity = start(1);
        NavigationView drawer = activity.findViewById(R.id.navigation_start);
        // The header joins the display name and points from the profile JSON with fixed text: 120
        // becomes "Points ∶ 120 pts".
        assertEquals("JD Rider hello", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvDisplayName)).getText().toString());
        assertEquals("Points ∶ 120 pts", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvPoint)).getText().toString());
    }

    @Test
    public void backPopsTheLastScreenAndEndsOnTheFirst() {
        MainActivity activity = start(1);
        select(activity, R.id.btm_map);
        // The first back pops the map screen back to Home and leaves the process alive; a second
        // back on the first screen kills the process.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void recreatedActivityRestoresTheScreenAtPosition() {
        MainActivity activity = start(1);
        NavigationView drawer = activity.findViewById(R.id.navigation_start);
        drawer.getMenu().performIdentifierAction(R.id.item_Setting, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one. MainViewManager.instance is static
        // and keeps index 3 for Setting, so the new activity shows SettingFragment with the bottom
        // bar hidden.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity again = controller.get();
        assertNotSame(activity, again);
        assertTrue(shown(again) instanceof SettingFragment);
        assertEquals(3, MainViewManager.instance.getCurrentIndex());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.bottom_navigation_view).getVisibility());
    }
}
