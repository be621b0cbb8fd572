/*
 * Robolectric checks that each layout inflates, through DataBindingUtil, to the binding class
 * named for it, and that every public View field of that binding is filled. The default-screen
 * test walks a table of layouts and class names. It then binds a view from a plain LayoutInflater
 * through its root tag and looks up the binding LoadingView makes for its first child. The h700dp
 * test checks that tall-screen resource variants get their own classes.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalteRia.scooter.R;
import com.jalteRia.scooter.ViewUtil.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /**
     * Wrapping the application in AppTheme lets layouts that use theme attributes inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Inflates the layout through DataBindingUtil, checks the binding's class and that every view field is bound. */
    private void assertBinds(int layout, String className) throws Exception {
        // No parent and attachToRoot false, so the binding's root is the inflated layout itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
        assertEquals(className, binding.getClass().getSimpleName());
        // getFields lists public fields only, inherited ones included; a null View field means a
        // slot was not mapped to a view.
        for (Field field : binding.getClass().getFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(className + "." + field.getName(), field.get(binding));
            }
        }
    }

    @Test
    public void everyLayoutInflatesToItsDefaultBinding() throws Exception {
        // LinkedHashMap keeps the entries in the order written, so layouts are checked in that
        // order. Several class names differ from the layout name, such as bluetooth_pair binding
        // to PairBindingImpl, so each pairing is listed explicitly.
        Map<Integer, String> expected = new LinkedHashMap<>();
        expected.put(R.layout.alertdialog_view, "AlertdialogViewBindingImpl");
        expected.put(R.layout.backlight_rlayout, "BacklightRlayoutBindingImpl");
        expected.put(R.layout.bluetooth_pair, "PairBindingImpl");
        expected.put(R.layout.breathlight_rlayout, "TurnSignalBindingImpl");
        expected.put(R.layout.config_aj_item1, "ConfigScooterBindingImpl");
        expected.put(R.layout.config_aj_item2, "ScooterConfig2BindingImpl");
        expected.put(R.layout.config_aj_item3, "ConfigAjItem3BindingImpl");
        expected.put(R.layout.config_item1, "ConfigItem1BindingImpl");
        expected.put(R.layout.config_item2, "ConfigItem2BindingImpl");
        expected.put(R.layout.fragment_config, "FragmentConfigBindingImpl");
        expected.put(R.layout.fragment_potwertest_setting, "FragmentPotwertestSettingBindingImpl");
        expected.put(R.layout.fragment_powertest_start, "FragmentPowertestStartBindingImpl");
        expected.put(R.layout.idle_rlayout, "IdleTimeBindingImpl");
        expected.put(R.layout.lightbar_config_alert, "LightbarDialogBindingImpl");
        expected.put(R.layout.lightbar_rlayout, "LightbarRlayoutBindingImpl");
        expected.put(R.layout.lightlum_rlayout, "LightlumRlayoutBindingImpl");
        expected.put(R.layout.loading_view, "LoadingViewBindingImpl");
        expected.put(R.layout.lock_config_alert, "LockConfigAlertBindingImpl");
        expected.put(R.layout.lock_password, "LockPasswordBindingImpl");
        expected.put(R.layout.lock_rlayout, "LockRlayoutBindingImpl");
        expected.put(R.layout.number_picker_alert, "NumberPickerDialogBindingImpl");
        expected.put(R.layout.overspeed_rlayout, "OverspeedBindingImpl");
        expected.put(R.layout.powertest_history_list_item, "PowerTestBindingImpl");
        expected.put(R.layout.powertest_rlayout, "PowerTestMenuBindingImpl");
        expected.put(R.layout.powertest_setting_list_item, "PowertestSettingListItemBindingImpl");
        expected.put(R.layout.scooter_info_item, "ScooterInfoItemBindingImpl");
        expected.put(R.layout.timesync_rlayout, "TimesyncRlayoutBindingImpl");
        expected.put(R.layout.uistyle_rlayout, "UistyleRlayoutBindingImpl");
        expected.put(R.layout.yesno_alertdialog, "YesnoAlertdialogBindingImpl");
        for (Map.Entry<Integer, String> e : expected.entrySet()) {
            // Stops at the first layout that fails, since assertBinds throws on a mismatch.
            assertBinds(e.getKey(), e.getValue());
        }

        // A view inflated without DataBindingUtil is bound by its root tag.
        View plain = LayoutInflater.from(context).inflate(R.layout.idle_rlayout, null, false);
        // DataBindingUtil.bind picks the binding class from the tag the inflated root carries, so
        // idle_rlayout yields IdleTimeBindingImpl even without DataBindingUtil.inflate.
        assertTrue(DataBindingUtil.bind(plain) instanceof IdleTimeBindingImpl);
        // The loading overlay binds the layout it inflates into itself.
        ViewGroup loading = new LoadingView(context, null);
        // getChildAt(0) is the view LoadingView inflated into itself; instanceof is false for
        // null, so a binding must already be attached to it.
        assertTrue(DataBindingUtil.getBinding(loading.getChildAt(0)) instanceof LoadingViewBinding);
    }

    @Test
    @Config(qualifiers = "h700dp")
    public void tallScreensGetTheirVariants() throws Exception {
        assertBinds(R.layout.idle_rlayout, "IdleTimeH700BindingImpl");
        assertBinds(R.layout.config_aj_item1, "ConfigScooterH700BindingImpl");
        assertBinds(R.layout.lightbar_config_alert, "LightbarDialogH700BindingImpl");
        assertBinds(R.layout.overspeed_rlayout, "OverspeedH700BindingImpl");
        // No h700dp variant: the h600dp one is the nearest.
        assertBinds(R.layout.lightbar_rlayout, "LightbarRlayoutH600BindingImpl");
    }
}
