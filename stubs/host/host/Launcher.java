/*
 * Stands in for Android, the app's host: Robolectric hosts the app and this start launcher does the
 * host's part (permissions, radios, stand-ins, starting LoginActivity and the activities it starts,
 * the user's actions). Not a test: a main class run from the test class path (README).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.jalteRia.scooter.Login.Controller.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.meter.ScooterMeter;
import stubs.server.ScooterApiServer;

/**
 * The start: Android's host part for this app, played by Robolectric. Not a test: run it as a main
 * class from the test class path (README). It grants the permissions, turns Bluetooth, network and
 * location on, starts LoginActivity, follows the activities the app starts and applies the user
 * actions given as arguments, printing the screen after each.
 */
public final class Launcher {

    public static void main(String[] args) {
        // Robolectric loads Host in its own class loader: the actions cross over as a property
        System.setProperty("launcher.actions", String.join("\u0001", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the API stand-in's address, unless given (README)
        if (System.getProperty("scooter.api.host") == null) {
            System.setProperty("scooter.api.host", "localhost");
        }
        if (System.getProperty("scooter.api.port") == null) {
            System.setProperty("scooter.api.port", "8443");
        }
        if (System.getProperty("scooter.places.host") == null) {
            System.setProperty("scooter.places.host", System.getProperty("scooter.api.host") + ":" + System.getProperty("scooter.api.port"));
        }
        // Android binds the app's own services (BluetoothLeService) for real.
        System.setProperty("robolectric.bindRealServices", "true");
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(sdk = 35)
    @LooperMode(LooperMode.Mode.PAUSED)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private int toasts;
        private int step;

        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            LocationManager locations = app.getSystemService(LocationManager.class);
            shadowOf(locations).setLocationEnabled(true);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            // where the device is: "lat,lng" from the setting launcher.location
            String[] at = System.getProperty("launcher.location", "25.0478,121.5170").split(",");
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(Double.parseDouble(at[0]));
            location.setLongitude(Double.parseDouble(at[1]));
            location.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(location);
            HostSetup.installStandIns();
            ScooterMeter.installFromData(app, System.getProperty("scooter.data", ScooterApiServer.DEFAULT_DATA));
            endInquiries();
            launch();
            print("start");
            String given = System.getProperty("launcher.actions", "");
            for (String action : given.isEmpty() ? new String[0] : given.split("\u0001")) {
                apply(action);
                print(action);
            }
        }

        /** The phone's radio ends a Bluetooth inquiry after about 12 seconds. */
        private static void endInquiries() {
            Handler radio = new Handler(Looper.getMainLooper());
            radio.post(new Runnable() {
                long since = -1;

                @Override
                public void run() {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    long now = SystemClock.uptimeMillis();
                    if (!adapter.isDiscovering()) {
                        since = -1;
                    } else if (since < 0) {
                        since = now;
                    } else if (now - since >= 12000) {
                        adapter.cancelDiscovery();
                        since = -1;
                    }
                    radio.postDelayed(this, 500);
                }
            });
        }

        private void launch() {
            // as the system starts the app, e.g. from a tapped push message: extras from launcher.extras
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
            for (String pair : System.getProperty("launcher.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            stack.add(Robolectric.buildActivity(LoginActivity.class, intent).setup());
            settle();
        }

        private void apply(String action) throws ReflectiveOperationException {
            Activity activity = current();
            if (action.equals("back")) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            } else if (action.equals("restart")) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    stack.get(i).pause().stop().destroy();
                }
                stack.clear();
                HostSetup.newProcess();
                launch();
                return;
            } else if (action.startsWith("wait:")) {
                // the app's clock and the real one both move on by MS
                for (long ms = Long.parseLong(action.substring(5)); ms > 0; ms -= 50) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, ms)));
                    frame();
                    sleep(Math.min(50, ms));
                }
            } else {
                int colon = action.indexOf(':');
                String verb = colon < 0 ? action : action.substring(0, colon);
                String arg = colon < 0 ? "" : action.substring(colon + 1);
                View view;
                switch (verb) {
                    case "type":
                        int eq = arg.indexOf('=');
                        view = byId(arg.substring(0, eq));
                        if (view instanceof NumberPicker) {
                            pick((NumberPicker) view, arg.substring(eq + 1));
                        } else {
                            ((TextView) view).setText(arg.substring(eq + 1));
                        }
                        break;
                    case "turn":
                        int to = arg.indexOf('=');
                        turn(byId(arg.substring(0, to)), Integer.parseInt(arg.substring(to + 1)));
                        break;
                    case "click":
                        byId(arg).performClick();
                        break;
                    case "longclick":
                        byId(arg).performLongClick();
                        break;
                    case "swipe":
                        // a finger's swipe to the next page of the pager ID (or the pager inside it)
                        ViewPager pager = pagerIn(byId(arg));
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                        break;
                    case "clicktext":
                        view = byText(arg);
                        while (!view.isClickable() && view.getParent() instanceof View) {
                            view = (View) view.getParent();
                        }
                        view.performClick();
                        break;
                    default:
                        throw new IllegalArgumentException("unknown action: " + action);
                }
            }
            settle();
        }

        /** Runs the main looper and the app's background threads until both are at rest. */
        private void settle() {
            HostSetup.settle(this::follow);
        }

        /** Starts the activities the app asked for, and drops the finished ones. */
        private void follow() {
            Activity top = current();
            if (top == null) {
                return;
            }
            Intent next = shadowOf(top.getApplication()).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() != null) {
                    try {
                        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                        stack.add(Robolectric.buildActivity(cls, next).setup());
                    } catch (ClassNotFoundException e) {
                        System.out.println("started: " + next.getComponent().getClassName() + " (outside the app)");
                    }
                } else {
                    System.out.println("started: " + next);
                }
                next = shadowOf(top.getApplication()).getNextStartedActivity();
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    stack.remove(i).pause().stop().destroy();
                    if (!stack.isEmpty() && i == stack.size()) {
                        stack.get(stack.size() - 1).resume();
                    }
                }
            }
        }

        private Activity current() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }

        private List<View> roots() {
            List<View> roots = new ArrayList<>();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
            if (current() != null) {
                roots.add(current().getWindow().getDecorView());
            }
            return roots;
        }

        private View byId(String name) {
            Application app = RuntimeEnvironment.getApplication();
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            for (View root : roots()) {
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null) {
                    return view;
                }
            }
            throw new IllegalArgumentException("no view with id " + name + " on screen");
        }

        /** A finger scrolls the picker to the value it shows as TEXT. */
        private static void pick(NumberPicker picker, String text) {
            String[] shown = picker.getDisplayedValues();
            for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
                String label = shown != null ? shown[value - picker.getMinValue()] : String.valueOf(value);
                if (label.equals(text)) {
                    int old = picker.getValue();
                    picker.setValue(value);
                    if (shadowOf(picker).getOnValueChangeListener() != null) {
                        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("the picker shows no " + text);
        }

        /** A finger turns the dial round its centre until it shows the progress, then lets go. */
        private static void turn(View dial, int progress) throws ReflectiveOperationException {
            java.lang.reflect.Method shown = dial.getClass().getMethod("getProgress");
            float cx = dial.getWidth() / 2f, cy = dial.getHeight() / 2f, r = Math.min(cx, cy) * 0.8f;
            long time = SystemClock.uptimeMillis();
            dial.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, cx + r, cy, 0));
            float x = cx + r, y = cy;
            for (int degree = 0; degree < 360 && (int) shown.invoke(dial) != progress; degree++) {
                x = cx + r * (float) Math.cos(Math.toRadians(degree));
                y = cy + r * (float) Math.sin(Math.toRadians(degree));
                dial.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            dial.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        }

        private static ViewPager pagerIn(View view) {
            if (view instanceof ViewPager) {
                return (ViewPager) view;
            }
            for (View child : visible(view)) {
                if (child instanceof ViewPager) {
                    return (ViewPager) child;
                }
            }
            throw new IllegalArgumentException("no pager in " + view);
        }

        private View byText(String text) {
            for (View root : roots()) {
                for (View view : visible(root)) {
                    // an icon button shows its description (the drawer's menu button)
                    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                            || !(view instanceof TextView) && view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) {
                        return view;
                    }
                }
            }
            throw new IllegalArgumentException("no view showing \"" + text + "\" on screen");
        }

        private static List<View> visible(View root) {
            List<View> out = new ArrayList<>();
            if (root.getVisibility() != View.VISIBLE) {
                return out;
            }
            out.add(root);
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) {
                    out.addAll(visible(group.getChildAt(i)));
                }
            }
            return out;
        }

        private void print(String action) {
            System.out.println("== ACTION " + action);
            Activity activity = current();
            if (activity == null) {
                System.out.println("screen: none");
                return;
            }
            Bitmap picture = frame();
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder screen = new StringBuilder("screen: " + activity.getClass().getSimpleName() + " [");
            if (activity instanceof FragmentActivity) {
                appendFragments(screen, ((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
            System.out.println(screen.toString().trim() + "]");
            for (View view : visible(activity.getWindow().getDecorView())) {
                printText("text", view);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                for (View view : visible(dialog.getWindow().getDecorView())) {
                    printText("dialog", view);
                }
            }
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (picture != null) {
                File dir = new File("target/screens");
                dir.mkdirs();
                try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d.png", step++)))) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    System.out.println("(no picture: " + e + ")");
                }
            }
        }

        private static void appendFragments(StringBuilder out, List<Fragment> fragments) {
            for (Fragment fragment : fragments) {
                if (fragment.isVisible()) {
                    out.append(fragment.getClass().getSimpleName()).append(' ');
                    appendFragments(out, fragment.getChildFragmentManager().getFragments());
                }
            }
        }

        private static void printText(String kind, View view) {
            if (!(view instanceof TextView) || ((TextView) view).getText().length() == 0) {
                return;
            }
            String id = "-";
            if (view.getId() != View.NO_ID) {
                try {
                    id = view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException ignored) {
                    // a generated id has no name
                }
            }
            System.out.println(kind + " " + id + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }

        /**
         * Draws the screen as a device's frame does (animations such as the drawer's slide advance
         * when drawn); the picture, where native graphics can draw it.
         */
        private Bitmap frame() {
            View root = current() == null ? null : current().getWindow().getDecorView();
            try {
                if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) {
                    return null;
                }
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                return bitmap;
            } catch (Throwable e) {
                System.out.println("(no picture: " + e + ")");
                return null;
            }
        }

        private static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
