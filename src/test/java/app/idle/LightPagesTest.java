/*
 * Drives the light bar and luminance pages inside a real MainActivity against a ScooterMeter, then
 * reads the meter's fields and the stored ConfigVO. link builds an encrypted pass code, a profile
 * and settings, installs the meter and starts the activity. show adds a page, open clicks its
 * color setting, turn and press act on the dialog, and idle runs the main looper so commands reach
 * the meter. A meter field still holding the marker value a test set proves that no command for it
 * was sent.
 */
package app.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.sdsmdg.harjot.crollerTest.Croller;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.SessionManager;
import host.HostSetup;
import stubs.meter.ScooterMeter;

/** The light pages hosted in MainActivity, linked to the meter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LightPagesTest {

    private MainActivity activity;
    private ScooterMeter meter;

    @Before
    public void host() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
        // Done before link starts MainActivity, so the activity sees the permissions and an
        // enabled adapter from its first lifecycle step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The account's default scooter (pass code encrypted as the server sends it), linked. */
    private void link(String model) throws Exception {
        String id = model + "-2024-000123";
        // For JXD125 the id is 18 bytes and its Base64 text 24 characters; AJ150 gives 17 bytes
        // and 24 characters ending in one '='.
        String key = Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // The AES key is the first 16 Base64 characters and the IV the last 16; with 24 characters
        // the two share the middle 8.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(key.length() - 16).getBytes(StandardCharsets.UTF_8)));
        // NoPadding needs whole 16-byte blocks, so Arrays.copyOf zero-fills the 6-byte code to 16
        // before encryption.
        String passCode = Base64.getEncoder().encodeToString(cipher.doFinal(Arrays.copyOf("123456".getBytes(StandardCharsets.UTF_8), 16)));
        // The only scooter is the default (index 0), already paired, with the same MAC the meter
        // is given.
        SessionManager.getInstance().setProfile(new Gson().fromJson("{\"defaultScooterIdx\":0,\"member\":{\"display_name\":\"Rider\"},\"scooter\":[{\"scooter_id\":\"" + id
                + "\",\"motor_model\":\"" + model + "\",\"bt_mac\":\"00:11:22:33:44:55\",\"pass_code\":\"" + passCode + "\",\"isBlePair\":1}]}", ProfileVO.class));
        // the meter stand-in's own settings: 6:00/18:00, luminance 3/1, blue
        SessionManager.getInstance().setConfig(new ConfigVO(6, 3, Color.BLUE, 18, 1, Color.BLUE, 0, 60, 0, 0, 0, 0));
        // The meter is given the plain code that was encrypted into the profile; the assertion
        // below passes once the app has authenticated with it.
        meter = new ScooterMeter(model, "00:11:22:33:44:55", "123456").install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(meter.isAuthenticated());
    }

    private void idle() {
        // Eight 500 ms steps advance the main looper 4 seconds, letting posted work and its
        // follow-up messages run.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private <T extends Fragment> T show(T page) {
        // commitNow attaches the page synchronously, so its view exists when the caller touches
        // it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static Dialog open(Fragment page) {
        page.requireView().findViewById(R.id.ivColorSetting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The user turns a picker of the dialog to the given index. */
    private static void turn(Dialog dialog, int pickerId, int index) {
        NumberPicker picker = dialog.findViewById(pickerId);
        int old = picker.getValue();
        picker.setValue(index);
        // NumberPicker.setValue does not call the value-change listener, so the listener is
        // invoked by hand with the old and new index.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, index);
    }

    private void press(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    @Test
    public void lightBarDialogsSendOnlyTheCommandOfWhatChangedAndCancelSendsNothing() throws Exception {
        link("JXD125");
        DayLightBarFragment day = show(new DayLightBarFragment("JXD"));
        // values the meter holds only until a command of theirs arrives
        meter.dayHue = 7;
        meter.dayStart = 9;

        Dialog dialog = open(day);
        ((ColorPicker) dialog.findViewById(R.id.cpLightbar)).setNewCenterColor(Color.GREEN);
        turn(dialog, R.id.npLightbarTime, 3);
        // Cancel after changing both color and time: neither marker moves, and the stored day
        // color stays BLUE.
        press(dialog, R.id.tvLightbarCancel);
        assertEquals(7, meter.dayHue);
        assertEquals(9, meter.dayStart);
        assertEquals(Color.BLUE, SessionManager.getInstance().getConfig().getDayColor());

        dialog = open(day);
        ((ColorPicker) dialog.findViewById(R.id.cpLightbar)).setNewCenterColor(Color.GREEN);
        press(dialog, R.id.tvLightbarSave);
        // Green's hue is 120 degrees, so the hue command carried it, while dayStart keeping 9
        // shows that no time command went out.
        assertEquals(120, meter.dayHue);
        assertEquals(9, meter.dayStart);

        dialog = open(day);
        turn(dialog, R.id.npLightbarTime, 3);
        press(dialog, R.id.tvLightbarSave);
        // Time index 3 reaches the meter as 7, and the stored config keeps the green saved earlier
        // next to start time 7.
        assertEquals(7, meter.dayStart);
        assertEquals(Color.GREEN, day.viewModel.repository.getBleConfig().getDayColor());
        assertEquals(7, day.viewModel.repository.getBleConfig().getDayStartTime());
        assertEquals("Day light bar from 7:00, luminance 3", ((TextView) day.requireView().findViewById(R.id.tvLightbarInfo)).getText().toString());

        NightLightBarFragment night = show(new NightLightBarFragment("JXD"));
        meter.nightHue = 7;
        dialog = open(night);
        turn(dialog, R.id.npLightbarLum, 1);
        press(dialog, R.id.tvLightbarSave);
        // Luminance index 1 arrives as level 2; day start and night hue keep their values, so only
        // the luminance command was sent.
        assertEquals(2, meter.nightLum);
        assertEquals(7, meter.dayStart);
        assertEquals(7, meter.nightHue);
        assertEquals(2, night.viewModel.repository.getBleConfig().getNightLum());
    }

    /** The user lets go of the dial at the given progress. */
    private void release(Fragment page, int progress) {
        Croller dial = page.requireView().findViewById(R.id.rLightlum_croller);
        dial.setProgress(progress);
        // setProgress moves the dial, and this ACTION_UP at (0, 0) is the release the page acts
        // on.
        dial.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // After the release the dial snaps to 75 above 62 and to 25 otherwise; 70 gives 75 and 20
        // gives 25.
        assertEquals(progress > 62 ? 75 : 25, dial.getProgress());
    }

    @Test
    public void luminanceDialsSendTheLevelTheyAreReleasedAt() throws Exception {
        link("AJ150");
        release(show(new DayLightLumFragment("AJ")), 70);
        // Releasing at 70 sends day level 4; the night release at 20 then sends 2 and leaves the
        // day level alone.
        assertEquals(4, meter.dayLum);
        release(show(new NightLightLumFragment("AJ")), 20);
        assertEquals(2, meter.nightLum);
        assertEquals(4, meter.dayLum);
        assertEquals(2, SessionManager.getInstance().getConfig().getNightLum());

        // the dials leave night above day: each light bar dialog stores the level it shows
        release(show(new NightLightLumFragment("AJ")), 70);
        release(show(new DayLightLumFragment("AJ")), 20);
        Dialog dialog = open(show(new NightLightBarFragment("AJ")));
        // shownLum returns the label at the picker's index rather than the index, so "2" is the
        // text the night dialog displays.
        assertEquals("2", shownLum(dialog));
        press(dialog, R.id.tvLightbarSave);
        assertEquals(2, SessionManager.getInstance().getConfig().getNightLum());
        dialog = open(show(new DayLightBarFragment("AJ")));
        assertEquals("3", shownLum(dialog));
        press(dialog, R.id.tvLightbarSave);
        assertEquals(3, SessionManager.getInstance().getConfig().getDayLum());
    }

    private static String shownLum(Dialog dialog) {
        NumberPicker picker = dialog.findViewById(R.id.npLightbarLum);
        // getDisplayedValues holds the labels, and indexing it by getValue gives the one on
        // screen.
        return picker.getDisplayedValues()[picker.getValue()];
    }
}
