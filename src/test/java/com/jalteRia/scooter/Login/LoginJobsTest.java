/*
 * Drives LoginActivity under Robolectric against ScooterApiServer. Each test fills and taps the
 * login form, lets HostSetup.settle run the queued work, and then checks one of three things: the
 * next started activity, the alert dialog text, or what a repository reads back after
 * HostSetup.newProcess. device() runs before every test so that permissions and Bluetooth are in
 * place before any activity is built. Persistence checks go through relaunchedRepository, so the
 * values come from storage and not from the instance that the login filled in memory.
 */
package com.jalteRia.scooter.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalteRia.scooter.Login.Controller.LoginActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.JalteRiaRepository;
import host.HostSetup;
import stubs.server.ScooterApiServer;

/** The login screen's jobs on the API stand-in, as the app runs them from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Application app;

    @Before
    public void device() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
        app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the activity's permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Bluetooth starts enabled; storedLoginWithTheServerOutOfReachStaysOnTheLoginScreen turns
        // it off to see the enable request.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private LoginActivity start() {
        // setup() takes the activity through create, start and resume, and settle lets its
        // start-up work finish before the caller reads the views.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HostSetup.settle();
        return activity;
    }

    /**
     * Each call starts a new activity. remember taps ivToggle once, which switches remember-me on;
     * false leaves the toggle in its start state, and rememberMeOffStoresNoEmail shows that this
     * stores no email.
     */
    private LoginActivity logIn(String email, String password, boolean remember) {
        LoginActivity activity = start();
        ((TextView) activity.findViewById(R.id.etxEmail)).setText(email);
        ((TextView) activity.findViewById(R.id.etxPassword)).setText(password);
        if (remember) {
            activity.findViewById(R.id.ivToggle).performClick();
        }
        activity.findViewById(R.id.tvLogin).performClick();
        // Settling here means the dialog, the started activity or the stored session is already in
        // place when the caller checks it.
        HostSetup.settle();
        return activity;
    }

    /** A new launch: the process starts again on the same stored data. */
    private JalteRiaRepository relaunchedRepository() {
        HostSetup.newProcess();
        JalteRiaRepository repository = JalteRiaRepository.getInstance(app);
        repository.init();
        return repository;
    }

    /**
     * Fails the test if the latest dialog is not showing, so a refusal reported any other way is
     * caught.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tvAlertMessage)).getText().toString();
    }

    @Test
    public void logoutKeepsTheRememberedEmailShownMaskedAndAnotherTypedAccountLogsIn() {
        logIn("jd.rider@example.com", "ride1234", true);
        // SettingFragment is hosted in a plain FragmentActivity so that its logout button can be
        // tapped without MainActivity.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingFragment.newInstance("300")).commitNow();
        main.findViewById(R.id.btnLogout).performClick();
        // Confirms the yes/no dialog that the logout button raises.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYesnoYes).performClick();
        HostSetup.settle();
        HostSetup.newProcess();

        LoginActivity activity = start();

        // The remembered email survives logout and comes back with only its first character
        // visible, and the toggle still shows the on image.
        assertEquals("j•••••••••••••••••••", ((TextView) activity.findViewById(R.id.etxEmail)).getText().toString());
        ImageView toggle = activity.findViewById(R.id.ivToggle);
        assertEquals(shadowOf(toggle.getDrawable()).getCreatedFromResId(), R.mipmap.toggle_on);

        ((TextView) activity.findViewById(R.id.etxEmail)).setText("aj.rider@example.com");
        ((TextView) activity.findViewById(R.id.etxPassword)).setText("ajpass88");
        activity.findViewById(R.id.tvLogin).performClick();
        HostSetup.settle();
        // After a relaunch, both the stored scooter and the remembered email belong to the second
        // account, so the new login replaces the first account's data.
        JalteRiaRepository stored = relaunchedRepository();
        assertEquals("XYZ-5678", stored.getProfile().getScooter().get(0).getLicense_plate_number());
        assertEquals("aj.rider@example.com", stored.getRememberMe().getEmail());
    }

    @Test
    public void goodPasswordSavesTheSessionAndOpensMain() {
        LoginActivity activity = logIn("jd.rider@example.com", "ride1234", true);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(0, (int) JalteRiaRepository.getInstance(app).getCachedCount()); // no rejected lock password yet
        // Reading after a relaunch shows that the token, profile and remembered email reached
        // storage.
        JalteRiaRepository stored = relaunchedRepository();
        assertNotNull(stored.getLogin().getAccess_token());
        assertEquals("ABC-1234", stored.getProfile().getScooter().get(0).getLicense_plate_number());
        assertEquals("jd.rider@example.com", stored.getRememberMe().getEmail());
    }

    @Test
    public void rememberMeOffStoresNoEmail() {
        logIn("jd.rider@example.com", "ride1234", false);

        assertNull(relaunchedRepository().getRememberMe().getEmail());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity activity = logIn("jd.rider@example.com", "wrong", true);

        // A refused password starts nothing; the refusal appears only in the alert dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.wrong_password_username), dialogText());
    }

    @Test
    public void accountWithoutScooterIsTold() {
        LoginActivity activity = logIn("new.rider@example.com", "newbie00", true);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_scooter_bind), dialogText());

        // On a new launch the same message appears without tapping login, so the start-up path
        // reaches the same scooter check from what the first login stored.
        HostSetup.newProcess();
        start();
        assertEquals(app.getString(R.string.no_scooter_bind), dialogText());
    }

    @Test
    public void storedLoginWithTheServerOutOfReachStaysOnTheLoginScreen() throws Exception {
        logIn("jd.rider@example.com", "ride1234", true);
        // Drops the MainActivity start from the first login so that later checks see only this
        // launch.
        shadowOf(app).clearNextStartedActivities();
        HostSetup.newProcess();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        LoginActivity activity = start();
        // With Bluetooth off at start, the activity asks the system to enable it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The server is stopped only after start, so the tap below is the only call that cannot
        // reach it; afterwards the login button is enabled again and the form stays usable.
        ScooterApiServer.stop();

        activity.findViewById(R.id.tvLogin).performClick();
        HostSetup.settle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.findViewById(R.id.tvLogin).isEnabled());
    }

    @Test
    public void savedSessionLogsInOnStartAndATappedMessageOpensNews() {
        logIn("jd.rider@example.com", "ride1234", true);
        HostSetup.newProcess();

        // An intent shaped like a tapped message: ACTION_MAIN with forwordPage set to "news".
        Intent tapped = new Intent(app, LoginActivity.class).setAction(Intent.ACTION_MAIN).putExtra("forwordPage", "news");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, tapped).setup().get();
        HostSetup.settle();

        assertEquals("LoginActivity forwordURL:" + Intent.ACTION_MAIN, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Feeding the started intent to MainActivity and idling shows that forwordPage is passed
        // through, because mainBody then holds NewsFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainBody) instanceof NewsFragment);
    }
}
