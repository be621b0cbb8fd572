/*
 * Exercises app helpers that need an Android runtime under Robolectric. They cover barcode size
 * and colours, notification channels and their intents, version lookup, trace sections around
 * component factories, instant-app caching with caller checks, and CloseGuard creation. Each test
 * sets state through shadows of the package manager, notification manager or trace before calling
 * the helper.
 */
package lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Process;
import android.util.CloseGuard;
import app.crypto.BarcodeUtils;
import app.crypto.NotificationHelper;
import app.leak.CloseGuardFactory;
import app.trace.ComponentMonitor;
import appcheck.InstantAppChecker;
import appcheck.PackageContextHelper;
import com.google.firebase.components.Component;
import com.jalteRia.scooter.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class AndroidPiecesTest {

    @Test
    public void barcodeIsAsWideAsTheDisplayWithBlackBarsOnTheLightColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = BarcodeUtils.createBarcodeBitmap(activity, "SN-12345");
        assertEquals(width, bitmap.getWidth());
        // Height is 30% of the width, truncated; for example, a 320-pixel width gives 96.
        assertEquals((int) (width * 0.3), bitmap.getHeight());
        assertEquals(activity.getColor(R.color.dark_white), bitmap.getPixel(0, 0));
        boolean black = false;
        // Only the top row is scanned, so bars must reach the top edge, while pixel (0,0) keeps
        // the background colour.
        for (int x = 0; x < width; x++) {
            black |= bitmap.getPixel(x, 0) == 0xFF000000;
        }
        assertTrue(black);
        // An empty text and one with a non-ASCII character both give null rather than a bitmap.
        assertNull(BarcodeUtils.createBarcodeBitmap(activity, ""));
        assertNull(BarcodeUtils.createBarcodeBitmap(activity, "SN-é"));
    }

    @Test
    public void notificationsWithSoundAndOneOtherEffectArePostedAndOpenOnlyThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        NotificationHelper helper = new NotificationHelper(Robolectric.buildActivity(Activity.class).setup().get());

        helper.showNotification("Service", "Due", "com.jalteRia.scooter.NEWS", "news", true, true, false);
        // The notification is read by id 0, and the second call below replaces it under the same
        // id.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("CHANNEL_ID_SOUND_VIBRATE", posted.getChannelId());
        assertTrue(shadowOf(posted.contentIntent).isImmutable());
        // The intent names this app's own package, so only this app can handle the tap.
        assertEquals(app.getPackageName(), shadowOf(posted.contentIntent).getSavedIntent().getPackage());
        // Swapping the last two flags (vibration off, light on) moves the notification to the
        // SOUND_LIGHT channel.
        helper.showNotification("Service", "Due", "com.jalteRia.scooter.NEWS", "news", true, false, true);
        assertEquals("CHANNEL_ID_SOUND_LIGHT", shadowOf(manager).getNotification(0).getChannelId());
    }

    @Test
    public void appVersionIsThePackagesVersionName() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5";
        assertEquals("2.5", BarcodeUtils.getAppVersion(app));
    }

    @Test
    public void namedComponentsAreCreatedInsideTheirTraceSection() {
        List<String> during = new ArrayList<>();
        Component<String> named = Component.builder(String.class).name("named")
                .factory(container -> { during.addAll(ShadowTrace.getCurrentSections()); return "v"; }).build();
        Component<Integer> failing = Component.builder(Integer.class).name("failing")
                .factory(container -> { throw new IllegalStateException(); }).build();
        Component<Long> plain = Component.of(1L, Long.class);

        // The output keeps the registrar's order, so indices 0 to 2 are named, failing and plain.
        List<Component<?>> out = new ComponentMonitor().processRegistrar(() -> Arrays.asList(named, failing, plain));
        assertEquals("v", out.get(0).getFactory().create(null));
        assertEquals(List.of("named"), during);
        assertThrows(IllegalStateException.class, () -> out.get(1).getFactory().create(null));
        // No section remains open after the failing factory threw, so the section is closed on
        // failure too.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertSame(plain, out.get(2));
    }

    @Test
    public void instantAppStatusIsCachedPerContextAndCallerPackagesAreChecked() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        PackageContextHelper helper = new PackageContextHelper(app);
        assertTrue(helper.isCallerInstantApp());
        info.privateFlags &= ~ApplicationInfo.PRIVATE_FLAG_INSTANT;
        // The flag is already cleared, yet the answer is still true, which shows the first result
        // was cached for this context.
        assertTrue(InstantAppChecker.isInstantApp(app));

        assertTrue(helper.checkCallerPackage(Process.myUid(), app.getPackageName()));
        // The same uid paired with a package it does not own fails the check.
        assertFalse(helper.checkCallerPackage(Process.myUid(), "no.such.app"));
    }

    @Test
    public void closeGuardsAreNewOnEachCall() {
        CloseGuard guard = CloseGuardFactory.newCloseGuard();
        assertNotSame(guard, CloseGuardFactory.newCloseGuard());
    }
}
