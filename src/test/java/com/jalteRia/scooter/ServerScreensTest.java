/*
 * Runs the server-backed fragments and JalteRiaRepository calls against ScooterApiServer. signIn
 * logs in through the repository on a fresh launch and caches the login and profile, so fragments
 * built later find a session without LoginActivity. show hosts each fragment in a bare
 * FragmentActivity, and because results arrive from background calls, items and nextDialog poll
 * with await until a list adapter or a new dialog appears. Failure cases call
 * ScooterApiServer.stop before showing a fresh fragment, and stopServer stops it again after every
 * test.
 */
package com.jalteRia.scooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalteRia.scooter.Login.Controller.LoginActivity;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.Maintenance.Controller.MaintenanceFragment;
import com.jalteRia.scooter.Map.Controller.RetailStoreFragment;
import com.jalteRia.scooter.Map.Controller.ServiceStationFragment;
import com.jalteRia.scooter.News.Controller.NewsFragment;
import com.jalteRia.scooter.Setting.Controller.SettingFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.JalteRiaRepository;
import app.navigation.FragmentCache;
import app.navigation.MainViewManager;
import host.HostSetup;
import stubs.server.ScooterApiServer;

/** The server-backed screens (and the repository's server calls no screen makes) on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    private Application app;
    /**
     * Already initialised and holding the cached login and profile when each test begins.
     */
    private JalteRiaRepository repository;
    /**
     * Kept so that tests can call repository methods that take the session directly.
     */
    private LoginVO login;

    @Before
    public void signIn() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Only the location permissions are granted, which is what the map screens need to read a
        // position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        repository = JalteRiaRepository.getInstance(app);
        repository.init(); // as LoginActivity starts
        login = repository.loginWithCert1("jd.rider@example.com", "ride1234");
        // The login is cached before the profile fetch, and the fetch takes that same login.
        repository.cacheLogin(login);
        repository.cacheProfile(repository.fetchProfileCert1(login));
    }

    @After
    public void stopServer() {
        ScooterApiServer.stop();
    }

    private static FragmentActivity show(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Runs the main looper until the background call has posted its result. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 800 rounds of idle plus a 25 ms sleep, about 20 s. It returns without
        // failing on a timeout, so the caller's assertion reports the failure.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The last idle runs anything posted after the condition turned true, since the loop exits
        // before idling again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(Fragment fragment, int listId) throws InterruptedException {
        ListView list = fragment.requireView().findViewById(listId);
        await(() -> list.getAdapter() != null);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items go through String.valueOf, so the expected strings are the items' own text: a
            // title, a newline, then a second line.
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** The message of the next dialog shown after {@code before}. */
    private static String nextDialog(Dialog before) throws InterruptedException {
        // Compares the dialog identity with before; passing null waits for any dialog at all.
        await(() -> ShadowDialog.getLatestDialog() != before);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    /**
     * Enables GPS and pushes a fixed fix through the shadow, so the map screens read a known
     * position.
     */
    private void locateAt(double lat, double lng) {
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(locations).simulateLocation(location);
    }

    @Test
    public void newsListsTheAccountsAdsAndReportsAFailedLoad() throws Exception {
        NewsFragment fragment = NewsFragment.newInstance("200");
        show(fragment);
        assertEquals(Arrays.asList("Spring service check\nhttps://localhost/news/1", "Double points week\nhttps://localhost/news/2"),
                items(fragment, R.id.lvNews));

        // A second NewsFragment built after the server stops has its load fail and reports
        // news_load_failed.
        ScooterApiServer.stop();
        show(NewsFragment.newInstance("200"));
        assertEquals(app.getString(R.string.news_load_failed), nextDialog(null));
    }

    @Test
    public void maintenanceListsTheDefaultScootersRecordsAndReportsAFailedLoad() throws Exception {
        MaintenanceFragment fragment = MaintenanceFragment.newInstance("900");
        // The list holds the default scooter's records, with date and item first and store and
        // mileage second.
        show(fragment);
        assertEquals(Arrays.asList("2026-03-02 Oil change\nZhongzheng Store, 1000.0 km", "2026-09-15 Brake pads\nDatong Store, 1500.0 km"),
                items(fragment, R.id.lvMaintenance));

        ScooterApiServer.stop();
        show(MaintenanceFragment.newInstance("900"));
        assertEquals(app.getString(R.string.maintenance_load_failed), nextDialog(null));
    }

    @Test
    public void settingChangesThePasswordAndReportsARefusedOne() throws Exception {
        SettingFragment fragment = SettingFragment.newInstance("300");
        show(fragment);
        TextView result = fragment.requireView().findViewById(R.id.tvPasswordResult);
        ((TextView) fragment.requireView().findViewById(R.id.etNewPassword)).setText("newpass1");
        fragment.requireView().findViewById(R.id.btnChangePassword).performClick();
        // The result view starts empty, so any text means the change call has returned.
        await(() -> result.length() > 0);
        assertEquals("Password change: success", result.getText().toString());
        // Logging in with the new password proves that the server applied the change, not just the
        // screen.
        assertNotNull(repository.loginWithCert1("jd.rider@example.com", "newpass1"));

        // The server refuses an empty password.
        ((TextView) fragment.requireView().findViewById(R.id.etNewPassword)).setText("");
        fragment.requireView().findViewById(R.id.btnChangePassword).performClick();
        assertEquals(app.getString(R.string.setting_password_failed), nextDialog(null));
    }

    @Test
    public void logoutClearsTheStoredSessionAndReturnsToLogin() throws Exception {
        repository.saveLogin(login);
        // getLogin returns the saved session only once the save has been applied, hence the wait.
        await(() -> repository.getLogin() != null);

        FragmentActivity activity = show(SettingFragment.newInstance("300"));
        activity.findViewById(R.id.btnLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYesnoYes).performClick();
        // Confirming logout finishes the host activity and starts LoginActivity; the stored login
        // is then cleared, which again needs a wait.
        await(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> repository.getLogin() == null);
        assertNull(repository.getLogin());

        // The server no longer knows the token: a second logout fails and the screen stays.
        FragmentActivity again = show(SettingFragment.newInstance("300"));
        again.findViewById(R.id.btnLogout).performClick();
        // The confirm dialog is kept so that nextDialog waits for the dialog after it instead of
        // returning the confirmation itself.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvYesnoYes).performClick();
        assertEquals(app.getString(R.string.setting_logout_failed), nextDialog(confirm));
        assertFalse(again.isFinishing());
    }

    @Test
    public void mapListsNearbyStationsThenRetailStoresAroundTheLocation() throws Exception {
        locateAt(25.0478, 121.5170);
        // isBlePair is set to 1 so that MainActivity opens normally instead of sending the default
        // scooter to pairing.
        repository.getCachedProfile().getScooter().get(0).setIsBlePair(1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The station screen is then read from FragmentCache slot 6, and the retail store screen
        // that the button opens from slot 7.
        MainViewManager.getInstance(activity).showServiceStation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Station Beimen\nZhongxiao W. Rd, Taipei", "Station Huayin\nHuayin St, Taipei"),
                items(FragmentCache.getFragment(6), R.id.lvServiceStation));

        activity.findViewById(R.id.btnRetailStore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment stores = FragmentCache.getFragment(7);
        // The store screen is shown in place of the station list and lists the stores around the
        // same position.
        assertTrue(stores.isVisible());
        assertEquals(Arrays.asList("Zhongzheng Store\n1 Zhongxiao W. Rd, Taipei", "Datong Store\n50 Chengde Rd, Taipei",
                "Songshan Store\n8 Bade Rd, Taipei"), items(stores, R.id.lvRetailStore));
    }

    @Test
    public void mapScreensReportAnUnknownLocationAndFailedLoads() throws Exception {
        show(ServiceStationFragment.newInstance("600"));
        // Before any fix has been simulated, the station screen reports map_location_unavailable.
        assertEquals(app.getString(R.string.map_location_unavailable), nextDialog(null));

        locateAt(25.0478, 121.5170);
        ScooterApiServer.stop();
        // Each dialog is recorded before the next fragment is shown, so nextDialog returns the new
        // failure and not the earlier message.
        Dialog unknown = ShadowDialog.getLatestDialog();
        show(ServiceStationFragment.newInstance("600"));
        assertEquals(app.getString(R.string.map_load_failed), nextDialog(unknown));
        Dialog stations = ShadowDialog.getLatestDialog();
        show(RetailStoreFragment.newInstance("700"));
        assertEquals(app.getString(R.string.map_load_failed), nextDialog(stations));
    }

    @Test
    public void mileageUpdateReachesTheProfileAndAnUnknownPlateFails() {
        // The new mileage is read back through a fresh profile fetch: 1600.5 within 0.01. XYZ-5678
        // is the other account's plate, so updating it with this login returns false.
        assertTrue(repository.updateTotalMileage(login, "ABC-1234", 1600.5f));
        assertEquals(1600.5f, repository.fetchProfileCert1(login).getScooter().get(0).getMilage(), 0.01f);
        assertFalse(repository.updateTotalMileage(login, "XYZ-5678", 10f));
    }

    @Test
    public void deviceTokenIsSetAndDeletedAndAnEmptyOneIsRefused() {
        assertTrue(repository.setDeviceToken(login, "device-1"));
        assertTrue(repository.deleteDeviceToken(login, "device-1"));
        // An empty token is refused both when set and when deleted, and the refusal comes back as
        // false rather than an exception.
        assertFalse(repository.setDeviceToken(login, ""));
        assertFalse(repository.deleteDeviceToken(login, ""));
    }
}
