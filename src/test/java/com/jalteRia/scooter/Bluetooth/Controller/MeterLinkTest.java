/*
 * Exercises the app's Bluetooth link to a ScooterMeter through the main activity, from pairing
 * with a right or wrong pass code to unpairing, relinking after a restart, sending settings, and
 * showing readings on the home and diagnosis fragments. Each test first resets the process in
 * host, then calls scooter. It puts a one-scooter profile into SessionManager, installs a meter
 * with its own pin and only then launches the activity, so the launch sees both. Encrypting the
 * profile's pass code separately from the meter's pin lets a test make them differ. The idle
 * helper only advances the main looper, four seconds per call.
 */
package com.jalteRia.scooter.Bluetooth.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Diagnosis.Controller.DiagFragment;
import com.jalteRia.scooter.Diagnosis.Model.MalfunctionList;
import com.jalteRia.scooter.Home.Controller.HomeFragment;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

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

import app.data.JalteRiaRepository;
import app.data.SessionManager;
import app.navigation.MainViewManager;
import host.HostSetup;
import stubs.meter.ScooterMeter;

/** BluetoothHelper, BluetoothLeService and the screens against the meter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeterLinkTest {

    /**
     * Replaced by scooter() and by the relaunch test, so every view lookup reads the newest
     * activity.
     */
    private MainActivity activity;

    @Before
    public void host() throws Exception {
        HostSetup.installStandIns();
        HostSetup.apiStandIn();
        HostSetup.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** The account's default scooter with its pass code encrypted as the server sends it. */
    private ScooterMeter scooter(String model, String mac, String pin, String pinInProfile, int paired) throws Exception {
        String id = model + "-2024-000123";
        // The key material is the Base64 of the scooter id; for the 18-character id
        // "JXD125-2024-000123" that is 24 characters, so the AES key takes characters 0 to 15 and
        // the IV characters 8 to 23, overlapping.
        String key = Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(key.length() - 16).getBytes(StandardCharsets.UTF_8)));
        // NoPadding needs whole blocks, so the pin is zero-filled to 16 bytes and encrypts to
        // exactly one block; a pin longer than 16 bytes would be cut at 16.
        String passCode = Base64.getEncoder().encodeToString(cipher.doFinal(Arrays.copyOf(pinInProfile.getBytes(StandardCharsets.UTF_8), 16)));
        String json = "{\"defaultScooterIdx\":0,\"member\":{\"display_name\":\"Rider\"},\"scooter\":[{\"scooter_id\":\"" + id + "\",\"motor_model\":\"" + model
                + "\",\"bt_mac\":\"" + mac + "\",\"pass_code\":\"" + passCode + "\",\"isBlePair\":" + paired + "}]}";
        SessionManager.getInstance().setProfile(new Gson().fromJson(json, ProfileVO.class));
        SessionManager.getInstance().setConfig(new ConfigVO());
        // The meter checks against its own pin, which may differ from pinInProfile; that gap is
        // how the wrong pass code test is built.
        ScooterMeter meter = new ScooterMeter(model, mac, pin).install(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return meter;
    }

    /** The JD scooter (1520.5 km, locked), paired from the pairing screen. */
    private ScooterMeter pairedJdMeter() throws Exception {
        ScooterMeter meter = scooter("JXD125", "00:11:22:33:44:55", "123456", "123456", 0);
        // The readings are set before pairing so the home screen can show them as soon as the link
        // comes up.
        meter.totalMile = 1520.5f;
        meter.lock = 1;
        activity.findViewById(R.id.ivStartPair).performClick();
        idle();
        return meter;
    }

    private void show(Fragment fragment) {
        // Adding to android.R.id.content places the fragment over the activity's own screen;
        // commitNow creates its views at once, before idle lets it talk to the meter.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private void idle() {
        // Eight steps of 500 ms advance the main looper by four seconds without sleeping any real
        // time.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pairingWithTheRightPassCodeMarksTheScooterPairedAndHomeShowsTheJdMeterReadings() throws Exception {
        ScooterMeter meter = pairedJdMeter();

        assertTrue(meter.isAuthenticated());
        assertEquals(1, SessionManager.getInstance().getProfile().getScooter().get(0).getIsBlePair());
        // The 1520.5 km set on the meter comes back through the link as the home screen's text.
        assertEquals("Total: 1520.5 km", text(R.id.tvTotalMile));
        assertEquals("Locked: yes", text(R.id.tvLock));

        BluetoothHelper.getInstance(activity).sendOverSpeedSetting(80);
        // Of the four display-time values, the meter is checked for the second as its night start
        // and the third as its day luminance.
        BluetoothHelper.getInstance(activity).sendDisplayTimeSettings(7, 19, 4, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, meter.overSpeed);
        assertEquals(19, meter.nightStart);
        assertEquals(4, meter.dayLum);
    }

    @Test
    public void unpairDropsTheLinkAndTheScooterPairsAgain() throws Exception {
        ScooterMeter meter = pairedJdMeter();
        MainViewManager.getInstance(activity).showSettings();
        idle();
        activity.findViewById(R.id.btnUnpair).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYesnoYes).performClick();
        idle();

        // Unpairing sets the flag to -1, which is distinct from the 0 of a scooter that was never
        // paired.
        assertEquals(-1, SessionManager.getInstance().getProfile().getScooter().get(0).getIsBlePair());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(meter.address);
        // Every GATT the app opened to this device must be closed, so no connection outlives the
        // unpair.
        assertTrue(shadowOf(device).getBluetoothGatts().stream().allMatch(gatt -> shadowOf(gatt).isClosed()));
        activity.findViewById(R.id.ivStartPair).performClick();
        idle();
        // Pairing again from the same screen sets the flag back to 1, and the readings return.
        assertEquals(1, SessionManager.getInstance().getProfile().getScooter().get(0).getIsBlePair());
        assertEquals("Total: 1520.5 km", text(R.id.tvTotalMile));
    }

    @Test
    public void aPairedScooterLinksAgainOnANewLaunch() throws Exception {
        pairedJdMeter();
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery(); // the radio ends the inquiry

        // A fresh process drops in-memory singletons; init reloads the repository's stored data,
        // so the new activity finds the paired scooter and links without a pairing click.
        HostSetup.newProcess();
        JalteRiaRepository.getInstance(RuntimeEnvironment.getApplication()).init();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("Total: 1520.5 km", text(R.id.tvTotalMile));
    }

    @Test
    public void aWrongPassCodeDropsTheLinkAndPairingDoesNotSucceed() throws Exception {
        // The profile carries 654321 while the meter expects 123456, so authentication has to
        // fail.
        ScooterMeter meter = scooter("JXD125", "00:11:22:33:44:55", "123456", "654321", 0);
        activity.findViewById(R.id.ivStartPair).performClick();
        idle();

        assertFalse(meter.isAuthenticated());
        // The flag stays at its starting 0 and the success icon stays invisible.
        assertEquals(0, SessionManager.getInstance().getProfile().getScooter().get(0).getIsBlePair());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivSuccessPair).getVisibility());
    }

    @Test
    public void ajMeterAnswersHomeAndItsMalfunctionCodesReachDiagnosis() throws Exception {
        // Because paired is 1, this AJ meter links as soon as the activity starts, with no pairing
        // click.
        ScooterMeter meter = scooter("AJ150", "66:77:88:99:AA:BB", "654321", "654321", 1);
        meter.totalMile = 88.8f;
        meter.errorCodes.add("0562");
        show(new HomeFragment());
        assertEquals("Total: 88.8 km", text(R.id.tvTotalMile));

        show(new DiagFragment());
        TextView first = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.diagList)).getChildAt(0);
        // Code 0562 set on the meter reaches the diagnosis list, whose first row begins with the
        // description of that code.
        assertTrue(first.getText().toString().startsWith("系統電瓶電壓過低"));

        // Only the first and third arguments are checked, as day luminance 4 and backlight 1; the
        // middle value is not asserted.
        BluetoothHelper.getInstance(activity).sendLightSettings(4, -99, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, meter.dayLum);
        assertEquals(1, meter.backlight);
    }

    @Test
    public void aScooterWithoutFaultsLeavesDiagnosisEmptyAndHomeGetsTheNextReading() throws Exception {
        ScooterMeter meter = scooter("AJ150", "66:77:88:99:AA:BB", "654321", "654321", 1);
        show(new DiagFragment());
        TextView none = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.diagList)).getChildAt(0);
        // With no error codes set, the list's first row is the diag_none text.
        assertEquals(activity.getString(R.string.diag_none), none.getText().toString());

        // The reading changed after the activity is up must be fetched again when a new
        // HomeFragment is shown.
        meter.totalMile = 99.9f;
        show(new HomeFragment());
        assertEquals("Total: 99.9 km", text(R.id.tvTotalMile));
    }

    @Test
    public void aFaultEntryComesBackFromAParcel() {
        MalfunctionList.MalfunctionVO fault = new MalfunctionList().getMalfunctionVOs().get(0);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(fault, 0);
        // Rewinding to position 0 is needed so readParcelable starts at the beginning of what was
        // written.
        parcel.setDataPosition(0);
        MalfunctionList.MalfunctionVO back = parcel.readParcelable(MalfunctionList.MalfunctionVO.class.getClassLoader());
        // The round trip must keep both the malfunction text and its reason.
        assertEquals(fault.getMalfunction(), back.getMalfunction());
        assertEquals(fault.getReason(), back.getReason());
    }
}
