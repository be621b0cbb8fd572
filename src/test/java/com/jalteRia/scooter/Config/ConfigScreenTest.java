/*
 * Drives the config screen for the JD, JXD and AJ models through MainActivity, checking that each
 * page's choice reaches both the ScooterMeter and the stored config. configScreen puts a paired
 * one-scooter profile in SessionManager and installs a meter with the same pin. It then builds the
 * activity and switches the bottom navigation to the config tab, asserting that the link is
 * authenticated before any step runs. click, turnDial and dialogClick idle the main looper after
 * each action. saved polls for stored values because the repository writes on its own threads.
 */
package com.jalteRia.scooter.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jalteRia.scooter.Config.Controller.ConfigFragment;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;
import com.sdsmdg.harjot.crollerTest.Croller;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.JalteRiaRepository;
import app.data.SessionManager;
import app.idle.CarPagerAdapter;
import app.idle.PowerTestSpeedFragment;
import host.HostSetup;
import stubs.meter.ScooterMeter;
import you.thiago.carouselview.CarouselView;

/** The config screen of each model, its pages' choices saved and taken by the meter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreenTest {

    /**
     * Kept beside activity because recreate goes through the controller, and the new activity must
     * be read from it afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void host() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Logs the account's default scooter in, links it to its meter and opens the config screen. */
    private ScooterMeter configScreen(String model) throws Exception {
        String id = model + "-2024-000123", pin = "123456";
        // For the 16-character id "JD90-2024-000123" the Base64 is 24 characters long; the key
        // takes the first 16 and the IV the last 16.
        String key = Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(key.length() - 16).getBytes(StandardCharsets.UTF_8)));
        // The pin is zero-filled to one 16-byte block, as NoPadding requires.
        String passCode = Base64.getEncoder().encodeToString(cipher.doFinal(Arrays.copyOf(pin.getBytes(StandardCharsets.UTF_8), 16)));
        SessionManager.getInstance().setProfile(new Gson().fromJson("{\"member\":{\"display_name\":\"Rider\"},\"defaultScooterIdx\":0,\"scooter\":[{\"scooter_id\":\"" + id
                + "\",\"motor_model\":\"" + model + "\",\"bt_mac\":\"00:11:22:33:44:55\",\"pass_code\":\"" + passCode
                + "\",\"license_plate_number\":\"ABC-123\",\"isBlePair\":1}]}", ProfileVO.class));
        SessionManager.getInstance().setConfig(new ConfigVO());
        // The profile and the meter share the pin, so authentication is expected to succeed.
        ScooterMeter meter = new ScooterMeter(model, "00:11:22:33:44:55", pin).install(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.btm_config);
        idle();
        assertTrue(meter.isAuthenticated());
        assertTrue(shown() instanceof ConfigFragment);
        return meter;
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.mainBody);
    }

    private void idle() {
        // Six steps of 500 ms advance the main looper three seconds without sleeping any real
        // time.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void click(int id) {
        // performClick returns true only when a click listener is set, so a view without a handler
        // fails the test here.
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    private void carousel(int page) {
        CarouselView carousel = activity.findViewById(R.id.configCarouselView);
        ((ViewPager) carousel.getChildAt(0)).setCurrentItem(page);
        idle();
    }

    private void turnDial(int id, int progress) {
        Croller croller = activity.findViewById(id);
        croller.setProgress(progress);
        // An ACTION_UP event follows setProgress, standing for the finger leaving the dial; in
        // these tests a progress of 60 then reaches the meter as idle 15 or backlight 1.
        croller.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private void dialogClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, so clicking inside a dismissed dialog fails instead of
        // passing silently.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Writes are queued on their own threads: wait until the stored config shows the choice. */
    private static ConfigVO saved(Predicate<ConfigVO> choice) throws InterruptedException {
        JalteRiaRepository repository = JalteRiaRepository.getInstance(RuntimeEnvironment.getApplication());
        // Up to 400 polls 50 ms apart, about 20 seconds of real time; the main looper is not
        // advanced while polling.
        for (int i = 0; i < 400; i++) {
            ConfigVO stored = repository.getBleConfig();
            if (stored != null && choice.test(stored)) {
                return stored;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the choice was not saved");
    }

    @Test
    public void jdPagesSaveTheirChoicesAndTheMeterTakesThem() throws Exception {
        ScooterMeter meter = configScreen("JD90");
        // The breath light starts on, so a single tap on its button is expected to turn it off.
        meter.breathLight = 1;

        click(R.id.ivConfigIdle);
        turnDial(R.id.rIdle_croller, 60);
        assertEquals(15, meter.idle);
        saved(c -> c.getIdle() == 15);

        click(R.id.ivConfigOverspeed);
        click(R.id.btnOverspeed);
        NumberPicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
        // Moving the picker from index 6 to index 8 selects 80 km/h, which submit sends to the
        // meter and keeps in the session config.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 6, 8);
        dialogClick(R.id.tvNumberPickerSubmit);
        assertEquals(80, meter.overSpeed);
        assertEquals(80, SessionManager.getInstance().getConfig().getOverSpeet());
        // 100 picked and cancelled, then the dialog confirmed untouched: 80 stays
        click(R.id.btnOverspeed);
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 8, 10);
        dialogClick(R.id.tvNumberPickerCancel);
        click(R.id.btnOverspeed);
        dialogClick(R.id.tvNumberPickerSubmit);
        assertEquals(80, meter.overSpeed);
        assertEquals(80, SessionManager.getInstance().getConfig().getOverSpeet());

        click(R.id.ivConfigBreath);
        click(R.id.btnBreathlight);
        click(R.id.btnTurnSignal);
        // One tap each sets the breath light from 1 to 0 and the turn signal to 1, and both must
        // also be stored.
        assertEquals(0, meter.breathLight);
        assertEquals(1, meter.turnSignal);
        saved(c -> c.getBreathLight() == 0 && c.getTurnSignal() == 1);

        click(R.id.ivConfigTimeSync);
        click(R.id.btnTimeSync);
        // The time sync must have given the meter a clock value.
        assertNotNull(meter.clock);
    }

    @Test
    public void lockPageLocksOnTheRightCodeAndOffersAResetAfterThreeWrongOnes() throws Exception {
        ScooterMeter meter = configScreen("JXD125");
        click(R.id.ivConfigLock);

        click(R.id.btnLock);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("0000");
        dialogClick(R.id.btnConfirm);
        assertEquals(1, meter.lock);
        saved(c -> c.getLock() == 1);

        for (int i = 0; i < 3; i++) {
            click(R.id.btnLock);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etPassword)).setText("9999");
            dialogClick(R.id.btnConfirm);
            // Each wrong code shows the passord_wrong toast.
            assertEquals(activity.getString(R.string.passord_wrong), ShadowToast.getTextOfLatestToast());
        }
        // Three wrong codes leave both the meter and the session config locked.
        assertEquals(1, meter.lock);
        assertEquals(1, SessionManager.getInstance().getConfig().getLock());
        // After the third wrong code, the dialog offers btnReset.
        dialogClick(R.id.btnReset);
        String backup = activity.getString(R.string.backup_password);
        // The reset answers off the main thread, so the loop alternates real sleep with looper
        // idling, for up to 200 rounds, until a toast starts with the backup_password text.
        for (int i = 0; i < 200 && !ShadowToast.getTextOfLatestToast().startsWith(backup); i++) {
            Thread.sleep(50);
            idle();
        }
        // The toast must carry more than the prefix text alone.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > backup.length());
    }

    @Test
    public void jxdSpeedPageOpensTheIdleTimeAndTheMeterTakesIt() throws Exception {
        ScooterMeter meter = configScreen("JXD125");
        // On the JXD model, the idle tile sits on carousel page 1 rather than on the first page.
        carousel(1);
        click(R.id.ivConfigIdle);
        turnDial(R.id.rIdle_croller, 60);
        assertEquals(15, meter.idle);
        saved(c -> c.getIdle() == 15);
    }

    @Test
    public void ajPagesSetBacklightAndUiStyleAndOpenThePowerTest() throws Exception {
        ScooterMeter meter = configScreen("AJ150");

        click(R.id.ivConfigBackLight);
        turnDial(R.id.rBacklight_croller, 60);
        assertEquals(1, meter.backlight);
        saved(c -> c.getBacklight() == 1);

        carousel(1);
        click(R.id.ivConfigUiStyle);
        // Tapping the first style image sets uiStyle 1 on the meter.
        click(R.id.ivUiStyle0);
        assertEquals(1, meter.uiStyle);
        saved(c -> c.getUiStyle() == 1);

        carousel(2);
        click(R.id.ivConfigPowerTest);
        click(R.id.btnPowertestSpeed);
        // The power test button replaces the main body with the speed fragment.
        assertTrue(shown() instanceof PowerTestSpeedFragment);
    }

    /** The background the page of the given pager position shows, as a resource id. */
    private int background(int position) {
        // Pages are found by the "page" tag they were added with, a tag that survives recreation.
        View page = activity.getSupportFragmentManager().findFragmentByTag("page" + position).requireView();
        // getCreatedFromResId gives the drawable's resource id, so backgrounds can be compared as
        // ints across the two activity instances.
        return shadowOf(page.getBackground()).getCreatedFromResId();
    }

    @Test
    public void configPagesComeBackWithTheirModelWhenTheActivityIsRecreated() throws Exception {
        configScreen("AJ150");
        // Builds the pager adapter directly for 12 pages of the AJ model, then adds each page as a
        // tagged fragment.
        CarPagerAdapter pages = new CarPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), 12, "AJ");
        int[] backgrounds = new int[12];
        for (int i = 0; i < 12; i++) {
            activity.getSupportFragmentManager().beginTransaction().add(pages.createFragment(i), "page" + i).commitNow();
            // Records each page's background before recreation.
            backgrounds[i] = background(i);
        }
        // a rotation: the system re-creates the activity and its fragments from the saved state
        controller.recreate();
        // The activity must be read from the controller again, since recreate makes a new
        // instance.
        activity = controller.get();
        idle();
        for (int i = 0; i < 12; i++) {
            // Each restored page must show the same background, which means it kept its model
            // through the saved state.
            assertEquals(backgrounds[i], background(i));
        }
    }
}
