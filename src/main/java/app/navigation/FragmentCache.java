/*
 * Builds each main-screen fragment the first time its position is requested and returns that same
 * instance on every later request, from a static map shared by all callers for the life of the
 * process. Positions 1 to 13 each map to one screen. MainViewManager uses these numbers for its
 * current index and asks here whenever one of its screen fields is still empty.
 */
package app.navigation;

import androidx.fragment.app.Fragment;

import com.jalteRia.scooter.Bluetooth.Controller.BluepairFragment;
import com.jalteRia.scooter.Config.Controller.ConfigFragment;
import com.jalteRia.scooter.Diagnosis.Controller.DiagFragment;
import com.jalteRia.scooter.Home.Controller.HomeFragment;
import com.jalteRia.scooter.Maintenance.Controller.MaintenanceFragment;
import com.jalteRia.scooter.Map.Controller.RetailStoreFragment;
import com.jalteRia.scooter.Map.Controller.ServiceStationFragment;
import com.jalteRia.scooter.News.Controller.NewsFragment;
import com.jalteRia.scooter.Setting.Controller.SettingFragment;

import app.idle.PowerTestSpeedFragment;
import app.idle.PowerTestDistanceFragment;
import app.idle.PowerTestHistoryFragment;
import app.idle.PowerTestStartFragment;

import java.util.HashMap;

public class FragmentCache {
    /**
     * Static, so cached fragments outlive any single MainViewManager, including one replaced
     * through renew().
     */
    private static HashMap<Integer, Fragment> fragments = new HashMap<>();

    public static Fragment getFragment(int position) {
        // A stored null counts as missing, the same as an absent key.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            // A position outside 1 to 13 matches no case, so null is stored and returned. Each
            // later call for it finds null again, runs the switch again and again returns null.
            switch (position) {
                case 1:
                    fragment = HomeFragment.newInstance("100");
                    break;
                case 2:
                    fragment = NewsFragment.newInstance("200");
                    break;
                case 3:
                    fragment = SettingFragment.newInstance("300");
                    break;
                case 4:
                    fragment = DiagFragment.newInstance("400");
                    break;
                case 5:
                    fragment = ConfigFragment.newInstance("500");
                    break;
                case 6:
                    fragment = ServiceStationFragment.newInstance("600");
                    break;
                case 7:
                    fragment = RetailStoreFragment.newInstance("700");
                    break;
                case 8:
                    fragment = BluepairFragment.newInstance("800");
                    break;
                case 9:
                    fragment = MaintenanceFragment.newInstance("900");
                    break;
                case 10:
                    fragment = PowerTestSpeedFragment.newInstance("1000");
                    break;
                case 11:
                    fragment = PowerTestDistanceFragment.newInstance("1100");
                    break;
                case 12:
                    fragment = PowerTestHistoryFragment.newInstance("1200");
                    break;
                case 13:
                    fragment = PowerTestStartFragment.newInstance("1300");
                    break;
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }
}
