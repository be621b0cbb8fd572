/*
 * Maps each data-binding layout of this module to the binding class generated for the layout
 * variant that was actually inflated. A static SparseIntArray turns an R.layout id into a local
 * number from 1 to 29, and getDataBinder switches on that number. It then picks the class by
 * comparing the root view's tag with the tag strings of each resource folder: layout,
 * layout-h600dp, layout-h700dp and layout-w400dp-h700dp. collectDependencies adds the
 * base-adapters mapper from the data-binding library. getLayoutId goes the other way, from a tag
 * string through a name table back to an R.layout id.
 */
package com.jalteRia.scooter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.LightbarDialogH700BindingImpl;
import databinding.BacklightRlayoutBindingImpl;
import databinding.BacklightRlayoutH600BindingImpl;
import databinding.BacklightRlayoutH700BindingImpl;
import databinding.BacklightRlayoutW400BindingImpl;
import databinding.AlertdialogViewBindingImpl;
import databinding.ConfigAjItem3BindingImpl;
import databinding.ConfigAjItem3H700BindingImpl;
import databinding.ConfigItem1BindingImpl;
import databinding.ConfigItem1H700BindingImpl;
import databinding.ConfigItem2BindingImpl;
import databinding.ConfigItem2H700BindingImpl;
import app.databinding.ConfigScooterH700BindingImpl;
import databinding.FragmentConfigBindingImpl;
import databinding.FragmentConfigH600BindingImpl;
import databinding.FragmentConfigH700BindingImpl;
import databinding.FragmentPotwertestSettingBindingImpl;
import databinding.FragmentPowertestStartBindingImpl;
import app.databinding.IdleTimeH600BindingImpl;
import app.databinding.IdleTimeH700BindingImpl;
import app.databinding.IdleTimeBindingImpl;
import app.databinding.IdleTimeW400BindingImpl;
import app.databinding.LightbarRlayoutH600BindingImpl;
import app.databinding.LightbarDialogH600BindingImpl;
import app.databinding.LightbarDialogBindingImpl;
import databinding.LightbarRlayoutBindingImpl;
import databinding.LightlumRlayoutBindingImpl;
import databinding.LightlumRlayoutH700BindingImpl;
import databinding.LightlumRlayoutW400BindingImpl;
import databinding.LoadingViewBindingImpl;
import app.databinding.LockButtonBindingImpl;
import databinding.LockConfigAlertBindingImpl;
import databinding.LockPasswordBindingImpl;
import databinding.LockRlayoutBindingImpl;
import databinding.LockRlayoutH700BindingImpl;
import app.databinding.NumberPickerDialogBindingImpl;
import app.databinding.OverspeedH700BindingImpl;
import app.databinding.OverspeedBindingImpl;
import app.databinding.OverspeedW400BindingImpl;
import app.databinding.PairBindingImpl;
import app.databinding.PowerTestBindingImpl;
import app.databinding.PowerTestMenuBindingImpl;
import databinding.PowertestSettingListItemBindingImpl;
import app.databinding.ConfigScooterBindingImpl;
import app.databinding.ScooterConfig2BindingImpl;
import app.databinding.ScooterConfig2H700BindingImpl;
import databinding.ScooterInfoItemBindingImpl;
import databinding.TimesyncRlayoutBindingImpl;
import databinding.TimesyncRlayoutH700BindingImpl;
import databinding.TimesyncRlayoutW400BindingImpl;
import app.databinding.TurnSignalBindingImpl;
import databinding.UistyleRlayoutBindingImpl;
import databinding.UistyleRlayoutH600BindingImpl;
import databinding.UistyleRlayoutH700BindingImpl;
import databinding.YesnoAlertdialogBindingImpl;

/**
 * Both static tables are filled in static initializers when the class loads, and the shown code
 * only reads them after that, so lookups need no locking.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout ids and values are the local case numbers used by the switch statements
   * below. The capacity of 29 matches the 29 entries put in below. No value is 0, because get()
   * returns 0 for a missing key and 0 therefore means "not a layout of this module".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(29);

  static {
    // The local numbers follow the alphabetical order of the layout names. A layout added here
    // also needs a matching case in getDataBinder and an entry in layoutNames, or it will return
    // null or never resolve from a tag.
    layoutIds.put(R.layout.alertdialog_view, 1);
    layoutIds.put(R.layout.backlight_rlayout, 2);
    layoutIds.put(R.layout.bluetooth_pair, 3);
    layoutIds.put(R.layout.breathlight_rlayout, 4);
    layoutIds.put(R.layout.config_aj_item1, 5);
    layoutIds.put(R.layout.config_aj_item2, 6);
    layoutIds.put(R.layout.config_aj_item3, 7);
    layoutIds.put(R.layout.config_item1, 8);
    layoutIds.put(R.layout.config_item2, 9);
    layoutIds.put(R.layout.fragment_config, 10);
    layoutIds.put(R.layout.fragment_potwertest_setting, 11);
    layoutIds.put(R.layout.fragment_powertest_start, 12);
    layoutIds.put(R.layout.idle_rlayout, 13);
    layoutIds.put(R.layout.lightbar_config_alert, 14);
    layoutIds.put(R.layout.lightbar_rlayout, 15);
    layoutIds.put(R.layout.lightlum_rlayout, 16);
    layoutIds.put(R.layout.loading_view, 17);
    layoutIds.put(R.layout.lock_config_alert, 18);
    layoutIds.put(R.layout.lock_password, 19);
    layoutIds.put(R.layout.lock_rlayout, 20);
    layoutIds.put(R.layout.number_picker_alert, 21);
    layoutIds.put(R.layout.overspeed_rlayout, 22);
    layoutIds.put(R.layout.powertest_history_list_item, 23);
    layoutIds.put(R.layout.powertest_rlayout, 24);
    layoutIds.put(R.layout.powertest_setting_list_item, 25);
    layoutIds.put(R.layout.scooter_info_item, 26);
    layoutIds.put(R.layout.timesync_rlayout, 27);
    layoutIds.put(R.layout.uistyle_rlayout, 28);
    layoutIds.put(R.layout.yesno_alertdialog, 29);
  }

  /**
   * The merged mapper consults each mapper in the list as well as this one. That lets layouts and
   * adapters from the data-binding base adapters library resolve even though this class returns
   * null for them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is sized for its single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. The R.layout id selects the case and the view's
   * tag selects the variant inside that case. For example, R.layout.idle_rlayout becomes local 13,
   * and a root tagged "layout-h600dp/idle_rlayout_0" yields IdleTimeH600BindingImpl. The method
   * returns null only for ids missing from layoutIds. A known id with a missing or unmatched tag
   * throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so an unknown id gives 0 and skips straight
    // to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong to this module, so views from other
      // modules are never required to carry a tag.
      final Object tag = view.getTag();
      // A root of a known layout with no tag cannot be matched to any variant, so this fails
      // loudly rather than returning a binding of the wrong shape.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // one or reaches the final null.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/alertdialog_view_0".equals(tag)) {
            return new AlertdialogViewBindingImpl(component, view);
          }
          // Reached when the tag belongs to another layout or to a folder variant this layout does
          // not have; the message carries the received tag to show which one.
          throw new IllegalArgumentException("The tag for alertdialog_view is invalid. Received: " + tag);
        }
        // This layout has four folder variants. Each tag is compared exactly with equals, so the
        // order of the checks never changes which class is chosen; the device's screen size
        // decides which folder Android inflated and thus which tag the root carries.
        case  2: {
          if ("layout-w400dp-h700dp/backlight_rlayout_0".equals(tag)) {
            return new BacklightRlayoutW400BindingImpl(component, view);
          }
          if ("layout/backlight_rlayout_0".equals(tag)) {
            return new BacklightRlayoutBindingImpl(component, view);
          }
          if ("layout-h600dp/backlight_rlayout_0".equals(tag)) {
            return new BacklightRlayoutH600BindingImpl(component, view);
          }
          if ("layout-h700dp/backlight_rlayout_0".equals(tag)) {
            return new BacklightRlayoutH700BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for backlight_rlayout is invalid. Received: " + tag);
        }
        // Here the binding class name differs from the layout name, so a search by layout name
        // will not find PairBindingImpl. The same holds for several other cases.
        case  3: {
          if ("layout/bluetooth_pair_0".equals(tag)) {
            return new PairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bluetooth_pair is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/breathlight_rlayout_0".equals(tag)) {
            return new TurnSignalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for breathlight_rlayout is invalid. Received: " + tag);
        }
        // A view inflated from layout-h600dp has no match in this case and throws, because only
        // the default and h700dp variants are listed.
        case  5: {
          if ("layout-h700dp/config_aj_item1_0".equals(tag)) {
            return new ConfigScooterH700BindingImpl(component, view);
          }
          if ("layout/config_aj_item1_0".equals(tag)) {
            return new ConfigScooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_aj_item1 is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/config_aj_item2_0".equals(tag)) {
            return new ScooterConfig2BindingImpl(component, view);
          }
          if ("layout-h700dp/config_aj_item2_0".equals(tag)) {
            return new ScooterConfig2H700BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_aj_item2 is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout-h700dp/config_aj_item3_0".equals(tag)) {
            return new ConfigAjItem3H700BindingImpl(component, view);
          }
          if ("layout/config_aj_item3_0".equals(tag)) {
            return new ConfigAjItem3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_aj_item3 is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/config_item1_0".equals(tag)) {
            return new ConfigItem1BindingImpl(component, view);
          }
          if ("layout-h700dp/config_item1_0".equals(tag)) {
            return new ConfigItem1H700BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_item1 is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout-h700dp/config_item2_0".equals(tag)) {
            return new ConfigItem2H700BindingImpl(component, view);
          }
          if ("layout/config_item2_0".equals(tag)) {
            return new ConfigItem2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_item2 is invalid. Received: " + tag);
        }
        // The three variants of fragment_config each get their own binding class. The default
        // "layout/" tag is checked last here, but it is still matched only by an exact string.
        case  10: {
          if ("layout-h600dp/fragment_config_0".equals(tag)) {
            return new FragmentConfigH600BindingImpl(component, view);
          }
          if ("layout-h700dp/fragment_config_0".equals(tag)) {
            return new FragmentConfigH700BindingImpl(component, view);
          }
          if ("layout/fragment_config_0".equals(tag)) {
            return new FragmentConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_config is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_potwertest_setting_0".equals(tag)) {
            return new FragmentPotwertestSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_potwertest_setting is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_powertest_start_0".equals(tag)) {
            return new FragmentPowertestStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_powertest_start is invalid. Received: " + tag);
        }
        // idle_rlayout is one of the layouts with all four folder variants, so it has four tag
        // checks.
        case  13: {
          if ("layout/idle_rlayout_0".equals(tag)) {
            return new IdleTimeBindingImpl(component, view);
          }
          if ("layout-h600dp/idle_rlayout_0".equals(tag)) {
            return new IdleTimeH600BindingImpl(component, view);
          }
          if ("layout-h700dp/idle_rlayout_0".equals(tag)) {
            return new IdleTimeH700BindingImpl(component, view);
          }
          if ("layout-w400dp-h700dp/idle_rlayout_0".equals(tag)) {
            return new IdleTimeW400BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for idle_rlayout is invalid. Received: " + tag);
        }
        // The H700 and H600 dialog bindings come from the app.databinding package while the
        // default one does too. Packages vary between cases throughout this switch, so the
        // imports, not the layout names, show where each class lives.
        case  14: {
          if ("layout-h700dp/lightbar_config_alert_0".equals(tag)) {
            return new LightbarDialogH700BindingImpl(component, view);
          }
          if ("layout-h600dp/lightbar_config_alert_0".equals(tag)) {
            return new LightbarDialogH600BindingImpl(component, view);
          }
          if ("layout/lightbar_config_alert_0".equals(tag)) {
            return new LightbarDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lightbar_config_alert is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout-h600dp/lightbar_rlayout_0".equals(tag)) {
            return new LightbarRlayoutH600BindingImpl(component, view);
          }
          if ("layout/lightbar_rlayout_0".equals(tag)) {
            return new LightbarRlayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lightbar_rlayout is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout-h700dp/lightlum_rlayout_0".equals(tag)) {
            return new LightlumRlayoutH700BindingImpl(component, view);
          }
          if ("layout/lightlum_rlayout_0".equals(tag)) {
            return new LightlumRlayoutBindingImpl(component, view);
          }
          if ("layout-w400dp-h700dp/lightlum_rlayout_0".equals(tag)) {
            return new LightlumRlayoutW400BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lightlum_rlayout is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/loading_view_0".equals(tag)) {
            return new LoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_view is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/lock_config_alert_0".equals(tag)) {
            return new LockConfigAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lock_config_alert is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/lock_password_0".equals(tag)) {
            return new LockPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lock_password is invalid. Received: " + tag);
        }
        // The w400dp-h700dp variant of lock_rlayout maps to LockButtonBindingImpl rather than to a
        // class named after the layout.
        case  20: {
          if ("layout-h700dp/lock_rlayout_0".equals(tag)) {
            return new LockRlayoutH700BindingImpl(component, view);
          }
          if ("layout/lock_rlayout_0".equals(tag)) {
            return new LockRlayoutBindingImpl(component, view);
          }
          if ("layout-w400dp-h700dp/lock_rlayout_0".equals(tag)) {
            return new LockButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lock_rlayout is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/number_picker_alert_0".equals(tag)) {
            return new NumberPickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for number_picker_alert is invalid. Received: " + tag);
        }
        // overspeed_rlayout has no layout-h600dp variant, so an h600 tag throws for it.
        case  22: {
          if ("layout/overspeed_rlayout_0".equals(tag)) {
            return new OverspeedBindingImpl(component, view);
          }
          if ("layout-w400dp-h700dp/overspeed_rlayout_0".equals(tag)) {
            return new OverspeedW400BindingImpl(component, view);
          }
          if ("layout-h700dp/overspeed_rlayout_0".equals(tag)) {
            return new OverspeedH700BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overspeed_rlayout is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/powertest_history_list_item_0".equals(tag)) {
            return new PowerTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for powertest_history_list_item is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/powertest_rlayout_0".equals(tag)) {
            return new PowerTestMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for powertest_rlayout is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/powertest_setting_list_item_0".equals(tag)) {
            return new PowertestSettingListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for powertest_setting_list_item is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/scooter_info_item_0".equals(tag)) {
            return new ScooterInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scooter_info_item is invalid. Received: " + tag);
        }
        // The w400dp-h700dp tag is tried first, but since the three strings differ, a tag can
        // equal at most one of them.
        case  27: {
          if ("layout-w400dp-h700dp/timesync_rlayout_0".equals(tag)) {
            return new TimesyncRlayoutW400BindingImpl(component, view);
          }
          if ("layout-h700dp/timesync_rlayout_0".equals(tag)) {
            return new TimesyncRlayoutH700BindingImpl(component, view);
          }
          if ("layout/timesync_rlayout_0".equals(tag)) {
            return new TimesyncRlayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timesync_rlayout is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout-h600dp/uistyle_rlayout_0".equals(tag)) {
            return new UistyleRlayoutH600BindingImpl(component, view);
          }
          if ("layout/uistyle_rlayout_0".equals(tag)) {
            return new UistyleRlayoutBindingImpl(component, view);
          }
          if ("layout-h700dp/uistyle_rlayout_0".equals(tag)) {
            return new UistyleRlayoutH700BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for uistyle_rlayout is invalid. Received: " + tag);
        }
        // The last local number matches the highest value put into layoutIds, so every stored
        // value has its own case.
        case  29: {
          if ("layout/yesno_alertdialog_0".equals(tag)) {
            return new YesnoAlertdialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yesno_alertdialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds; a null here tells the caller to try the
    // dependent mappers.
    return null;
  }

  /**
   * The multi-root form used for layouts inflated with several root views. The first view's tag is
   * the one checked. Because the switch has no cases, every known id with a tagged first view ends
   * at the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same id-to-local mapping as the single-view method, including 0 for unknown ids.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Even though no case follows, a known layout whose first root has no tag still throws
        // here.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // Returned for an empty input, an unknown layout, or any known layout, since no case matches.
    return null;
  }

  /** The layout ids of this module by layout name, for getLayoutId. */
  private static final HashMap<String, Integer> layoutNames = new HashMap<String, Integer>(29);

  static {
    layoutNames.put("alertdialog_view", R.layout.alertdialog_view);
    layoutNames.put("backlight_rlayout", R.layout.backlight_rlayout);
    layoutNames.put("bluetooth_pair", R.layout.bluetooth_pair);
    layoutNames.put("breathlight_rlayout", R.layout.breathlight_rlayout);
    layoutNames.put("config_aj_item1", R.layout.config_aj_item1);
    layoutNames.put("config_aj_item2", R.layout.config_aj_item2);
    layoutNames.put("config_aj_item3", R.layout.config_aj_item3);
    layoutNames.put("config_item1", R.layout.config_item1);
    layoutNames.put("config_item2", R.layout.config_item2);
    layoutNames.put("fragment_config", R.layout.fragment_config);
    layoutNames.put("fragment_potwertest_setting", R.layout.fragment_potwertest_setting);
    layoutNames.put("fragment_powertest_start", R.layout.fragment_powertest_start);
    layoutNames.put("idle_rlayout", R.layout.idle_rlayout);
    layoutNames.put("lightbar_config_alert", R.layout.lightbar_config_alert);
    layoutNames.put("lightbar_rlayout", R.layout.lightbar_rlayout);
    layoutNames.put("lightlum_rlayout", R.layout.lightlum_rlayout);
    layoutNames.put("loading_view", R.layout.loading_view);
    layoutNames.put("lock_config_alert", R.layout.lock_config_alert);
    layoutNames.put("lock_password", R.layout.lock_password);
    layoutNames.put("lock_rlayout", R.layout.lock_rlayout);
    layoutNames.put("number_picker_alert", R.layout.number_picker_alert);
    layoutNames.put("overspeed_rlayout", R.layout.overspeed_rlayout);
    layoutNames.put("powertest_history_list_item", R.layout.powertest_history_list_item);
    layoutNames.put("powertest_rlayout", R.layout.powertest_rlayout);
    layoutNames.put("powertest_setting_list_item", R.layout.powertest_setting_list_item);
    layoutNames.put("scooter_info_item", R.layout.scooter_info_item);
    layoutNames.put("timesync_rlayout", R.layout.timesync_rlayout);
    layoutNames.put("uistyle_rlayout", R.layout.uistyle_rlayout);
    layoutNames.put("yesno_alertdialog", R.layout.yesno_alertdialog);
  }

  /**
   * Returns the layout id a root tag names, e.g. "layout-h700dp/config_item1_0" gives
   * R.layout.config_item1, or 0 for a tag of no layout of this module. DataBindingUtil.bind uses it
   * to bind a view that was inflated without it.
   */
  @Override
  public int getLayoutId(String tag) {
    // Root tags end in "_0", so anything else cannot name a layout of this module; a null tag is
    // also turned into 0 here rather than failing.
    if (tag == null || !tag.endsWith("_0")) {
      return 0;
    }
    // The name runs from just after the first '/' up to, but not including, the trailing "_0". For
    // "layout-h700dp/config_item1_0", indexOf gives 13, so the substring runs from 14 to length-2
    // and yields "config_item1". A tag with no '/' gives indexOf -1 and so starts at 0. The tag
    // ends in "_0", so no '/' can sit in the last two characters; the start therefore never passes
    // the end and substring cannot throw.
    Integer layoutId = layoutNames.get(tag.substring(tag.indexOf('/') + 1, tag.length() - 2));
    // An unknown name gives null from the map and is reported as 0, the same value used for a
    // malformed tag.
    return layoutId == null ? 0 : layoutId;
  }

  /** This module declares no binding variables: only the "_all" id 0 has a name. */
  @Override
  public String convertBrIdToString(int localId) {
    // Every other id returns null.
    return localId == 0 ? "_all" : null;
  }
}
