/*
 * Drives the power-test screens of the main activity end to end against a ScooterMeter, checking
 * the presets and history the repository stores. Each test starts from signInPairedAndOnline,
 * which logs in through the repository, marks the first scooter paired, binds the BLE service and
 * waits until the activity's link to the AJ meter is authenticated. The repository writes on
 * background threads, so checks on stored data go through await or awaitStoredPresets. Both
 * advance the main looper and real time together until a condition holds. RecyclerView rows are
 * read only after list() has laid the view out.
 */
package app.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalteRia.scooter.Bluetooth.Controller.BluetoothHelper;
import com.jalteRia.scooter.Bluetooth.Controller.BluetoothLeService;
import com.jalteRia.scooter.Config.Model.PowerTestConfigSVO;
import com.jalteRia.scooter.Config.Model.PowerTestHistorySVO;
import com.jalteRia.scooter.Login.Model.LoginVO;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import java.time.Duration;
import java.util.ArrayList;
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
import app.navigation.MainViewManager;
import host.HostSetup;
import stubs.meter.ScooterMeter;
import stubs.server.ScooterApiServer;

/** Power test screens for the AJ account's scooter (plate XYZ-5678) with its meter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PowerTestTest {
    /**
     * Plate whose presets and history the screens read and write; the history test also writes a
     * second plate to show that entries are kept per plate.
     */
    private static final String PLATE = "XYZ-5678";
    private JalteRiaRepository repository;
    /**
     * The installed meter whose model starts with "AJ"; it is set in setup and read by the tests
     * for its authentication and test status.
     */
    private ScooterMeter meter;
    private MainActivity activity;

    @Before
    public void signInPairedAndOnline() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        repository = JalteRiaRepository.getInstance(app);
        LoginVO login = repository.loginWithCert1("aj.rider@example.com", "ajpass88");
        repository.cacheLogin(login);
        ProfileVO profile = repository.fetchProfileCert1(login);
        // Setting the first scooter's pairing flag to 1 before caching the profile lets the
        // activity link on launch without going through the pairing screen.
        profile.getScooter().get(0).setIsBlePair(1);
        repository.cacheProfile(profile);
        // the host binds the app's BLE service in process, as Android does
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Registering the service's binder for this intent makes the activity's bindService call
        // receive this already-created service instance; it has to be in place before the activity
        // is built below.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        // Every meter from the default data is installed; the loop keeps the last one whose model
        // starts with "AJ", and leaves meter as it was if none matches.
        for (ScooterMeter m : ScooterMeter.installFromData(app, ScooterApiServer.DEFAULT_DATA)) {
            meter = m.model.startsWith("AJ") ? m : meter;
        }
        // The activity is built only after the profile, the service binding and the meters exist,
        // because its setup is what starts the link.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> BluetoothHelper.getInstance(activity).isConnected() && meter.isAuthenticated());
    }

    @After
    public void endProcess() {
        // Stopping the API server and resetting the process state keeps singletons and stored data
        // from carrying into the next test.
        ScooterApiServer.stop();
        HostSetup.newProcess();
    }

    /** Runs the main looper (and the meter's clock) along with real time until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of 50 ms looper time plus 50 ms of sleep, about 30 seconds of each,
        // before the final assertion fails the test; the sleep gives background threads and the
        // meter real time to progress.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.rvPowertest);
        // Measuring and laying out at 1000 by 2000 pixels makes the RecyclerView bind and attach
        // its rows; before that, getChildAt has no rows to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The stored presets, once the repository's background writes have landed. */
    private void awaitStoredPresets(List<String> expected) throws InterruptedException {
        // Compares whole ordered lists, so a duplicate or an extra stored preset keeps the wait
        // going until it times out.
        await(() -> expected.equals(presets(repository.getPowerTestConfig(PLATE))));
    }

    /** The stored speed presets, then the distance ones. */
    private static List<String> presets(PowerTestConfigSVO stored) {
        List<PowerTestConfigSVO.PowerTestConfigVO> all = new ArrayList<>();
        // A null config or a null list counts as no presets, giving an empty list rather than an
        // exception.
        if (stored != null) {
            all.addAll(stored.getSpeedConfigVOS() == null ? List.of() : stored.getSpeedConfigVOS());
            all.addAll(stored.getDistanceConfigVOS() == null ? List.of() : stored.getDistanceConfigVOS());
        }
        List<String> out = new ArrayList<>();
        for (PowerTestConfigSVO.PowerTestConfigVO vo : all) {
            // Each preset becomes "style endSpeed distance"; a null field prints as "null", so a
            // speed preset ending at 60 reads "speed 60 null".
            out.add(vo.getTestStyle() + " " + vo.getEndSpeed() + " " + vo.getDistance());
        }
        return out;
    }

    /** Picks a value in the customize tile's picker and confirms it. */
    private void addThroughCustomizeTile(int pickerIndex) {
        RecyclerView list = list();
        // The customize tile is the adapter's last item; the child index equals its adapter
        // position only while every row fits in the laid-out area.
        list.getChildAt(list.getAdapter().getItemCount() - 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.numberPicker);
        picker.setValue(pickerIndex);
        // NumberPicker.setValue does not call the value-change listener, so the test fires it by
        // hand to make the dialog take the picked index.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, pickerIndex);
        dialog.findViewById(R.id.tvNumberPickerSubmit).performClick();
        // Idling runs the work posted by the submit click before the next call lays the list out
        // again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customizeTileAddsAPresetOnceAndNeverStoresItself() throws Exception {
        MainViewManager.getInstance(activity).showPowerTestSpeed();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the speed screen first stores its two default presets; waiting for them keeps
        // the later adds from racing that initial write.
        awaitStoredPresets(List.of("speed 60 null", "speed 100 null"));
        addThroughCustomizeTile(3); // 80 km/h
        // The same value is added a second time, and the exact-list wait below proves no second
        // copy was stored.
        addThroughCustomizeTile(3);
        awaitStoredPresets(List.of("speed 60 null", "speed 100 null", "speed 80 null"));
        // Three presets plus the customize tile give four items; the tile itself is never written
        // to storage.
        assertEquals(4, list().getAdapter().getItemCount());
        // deleting 80 puts the customize tile in its row, where a long press then deletes nothing
        list().getChildAt(2).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvYesnoYes).performClick();
        awaitStoredPresets(List.of("speed 60 null", "speed 100 null"));
        Thread.sleep(300); // a long press within 200 ms of the last one is ignored
        list().getChildAt(2).performLongClick();
        // The latest dialog is still the earlier confirm, which shows the long press on the tile
        // opened nothing.
        assertSame(confirm, ShadowDialog.getLatestDialog());

        // the distance screen keeps its own presets beside the speed ones
        MainViewManager.getInstance(activity).showPowerTestDistance();
        shadowOf(Looper.getMainLooper()).idle();
        // The distance screen appends its four defaults after the speed presets, which stay
        // untouched.
        awaitStoredPresets(List.of("speed 60 null", "speed 100 null",
                "distance null 100", "distance null 200", "distance null 400", "distance null 1000"));
    }

    @Test
    public void aSpeedPresetRunsOnTheMeterUntilItEndsInTheHistory() throws Exception {
        MainViewManager navigator = MainViewManager.getInstance(activity);
        navigator.showPowerTestSpeed();
        shadowOf(Looper.getMainLooper()).idle();
        list().getChildAt(0).performClick(); // 0-60 km/h
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0-60", activity.<TextView>findViewById(R.id.tvPowertestConfigValue).getText().toString());
        // A history entry appears only once the meter finishes the run, and the meter's test
        // status then reads 'D'.
        await(() -> repository.getPowerTestHistory(PLATE) != null);
        assertEquals('D', meter.testStatus);
        PowerTestHistorySVO.PowerTestHistoryVO entry = repository.getPowerTestHistory(PLATE).getPowerTestHistoryVOS().get(0);
        assertEquals("speed", entry.getTestStyle());
        // The logged speed must reach the preset's end speed of 60, and the screen below must show
        // that same logged value.
        assertTrue(entry.getLoggerSpeed() >= 60);
        assertTrue(entry.getSec() > 0);
        assertEquals(String.valueOf(entry.getLoggerSpeed()), activity.<TextView>findViewById(R.id.tvPowertestLoggerValue).getText().toString());
        navigator.showPowerTestHistory();
        shadowOf(Looper.getMainLooper()).idle();
        // The history screen lists exactly the single run just stored.
        assertEquals(1, list().getAdapter().getItemCount());
    }

    @Test
    public void historyIsListedPerScooterAndALongPressDeletesAfterConfirm() throws Exception {
        MainViewManager navigator = MainViewManager.getInstance(activity);
        navigator.showPowerTestHistory();
        shadowOf(Looper.getMainLooper()).idle();
        // With no stored history for this plate, the history screen sets no adapter at all.
        assertNull(list().getAdapter());
        List<PowerTestHistorySVO.PowerTestHistoryVO> runs = new ArrayList<>();
        for (int distance : new int[] {100, 400}) {
            PowerTestHistorySVO.PowerTestHistoryVO run = new PowerTestHistorySVO.PowerTestHistoryVO();
            run.setMode("history");
            run.setTestStyle("distance");
            run.setDistance(distance);
            // Both runs have a test time of 0, so only their distances of 100 and 400 tell them
            // apart.
            run.setTestTime(0L);
            runs.add(run);
        }
        repository.savePowerTestHistory(PLATE, new PowerTestHistorySVO(runs));
        // The second plate gets only the 100 run, so a count of two below shows that the screen
        // lists this plate's runs alone.
        repository.savePowerTestHistory("ABC-1234", new PowerTestHistorySVO(new ArrayList<>(runs.subList(0, 1))));
        await(() -> repository.getPowerTestHistory(PLATE) != null && repository.getPowerTestHistory("ABC-1234") != null);
        // Switching to the speed screen and back makes the history screen load again after the
        // writes have landed.
        navigator.showPowerTestSpeed();
        navigator.showPowerTestHistory();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list().getAdapter().getItemCount());
        list().getChildAt(0).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.tvYesnoYes).performClick();
        // The confirm deletes in the background; the wait ends when a single run is left.
        await(() -> repository.getPowerTestHistory(PLATE).getPowerTestHistoryVOS().size() == 1);
        List<PowerTestHistorySVO.PowerTestHistoryVO> left = repository.getPowerTestHistory(PLATE).getPowerTestHistoryVOS();
        // The long press hit row 0, the 100 run, so the 400 run is the one that remains and the
        // list shrinks to one row.
        assertEquals(400, (int) left.get(0).getDistance());
        assertEquals(1, list().getAdapter().getItemCount());
    }
}
