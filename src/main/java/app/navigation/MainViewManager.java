/*
 * Drives screen switching in the main activity. The bottom bar and the side drawer turn taps into
 * show calls, and each show call takes its fragment once from FragmentCache, swaps it into the
 * main body container with a back-stack entry named after the fragment's class, records its
 * position and sets the visibility of the bar and the toolbar. A single shared instance is kept.
 * It must be built from a MainActivity whose views are already inflated and whose ScooterViewModel
 * already holds a profile, because the constructor looks up those views and fills the drawer
 * header straight away. restoreState finds the fragments again by the class-name tags after the
 * activity is recreated.
 */
package app.navigation;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.jalteRia.scooter.Config.Controller.ConfigFragment;
import com.jalteRia.scooter.Diagnosis.Controller.DiagFragment;
import com.jalteRia.scooter.Home.Controller.HomeFragment;
import com.jalteRia.scooter.Login.Model.ProfileVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.Maintenance.Controller.MaintenanceFragment;
import com.jalteRia.scooter.Map.Controller.RetailStoreFragment;
import com.jalteRia.scooter.Map.Controller.ServiceStationFragment;
import com.jalteRia.scooter.News.Controller.NewsFragment;
import com.jalteRia.scooter.R;
import com.jalteRia.scooter.Setting.Controller.SettingFragment;
import com.jalteRia.scooter.ViewUtil.LoadingView;

import app.idle.PowerTestSpeedFragment;
import app.idle.PowerTestHistoryFragment;
import app.idle.PowerTestStartFragment;
import app.idle.PowerTestDistanceFragment;

import app.crypto.DeviceState;
import app.crypto.ScooterViewModel;
import app.data.ApiClient;
import app.gate.MessageDialog;

public class MainViewManager {
    /**
     * Shared instance handed out by getInstance; renew replaces it.
     */
    public static MainViewManager instance = null;
    private TextView displayNameText = null;
    private TextView pointsText = null;
    private ImageView avatarImage = null;

    private ScooterViewModel viewModel = null;
    private BottomNavigationView bottomNavigation =null;
    private DrawerLayout drawerLayout = null;
    private NavigationView navigationView = null;
    private Toolbar toolbar = null;
    private FragmentManager fragmentManager = null;
    private LoadingView loadingView = null;
    private MainActivity mainActivity =null;
    private DeviceState deviceStatus = null;

    private Fragment homeFragment = null;
    private Fragment newsFragment = null;
    private Fragment settingFragment = null;
    private Fragment diagFragment = null;
    private Fragment pendingFragment = null;
    /**
     * Position of the screen shown last, numbered as in FragmentCache.
     */
    private int currentIndex;

    private Fragment configFragment = null;
    private Fragment serviceStationFragment = null;
    private Fragment retailStoreFragment = null;
    private Fragment bluepairFragment = null;
    private Fragment spareFragment = null;
    private Fragment maintenanceFragment = null;

    private Fragment powerTestSpeedFragment = null;
    private Fragment powerTestDistanceFragment = null;
    private Fragment powerTestHistoryFragment = null;
    private Fragment powerTestStartFragment = null;
    private final String tag = "MainViewManager";

    /**
     * Builds the shared instance lazily. Once an instance exists the passed context is ignored, so
     * a recreated activity has to go through renew instead.
     */
    public static MainViewManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new MainViewManager(context);
        }
        return instance;
    }

    /**
     * Clears the current instance before delegating to getInstance, so the new manager binds to
     * the given context's views rather than to the views the previous instance still holds.
     */
    public static MainViewManager renew(Context context)
    {
        instance = null;
        instance = getInstance(context);
        return  instance;
    }

    /**
     * The context must be a MainActivity, or the cast throws. The view model has to be fetched
     * before setupNavigationView, because that call fills the drawer header from the current
     * profile at once.
     */
    public MainViewManager(Context context)
    {
        mainActivity = (MainActivity)context;
        deviceStatus = DeviceState.getInstance(context);
        // Scoped to the activity, so anything else that asks this activity's provider for
        // ScooterViewModel gets the same instance.
        viewModel = new ViewModelProvider(mainActivity).get(ScooterViewModel.class);
        bottomNavigation = mainActivity.findViewById(R.id.bottom_navigation_view);
        bottomNavigation  = setupBottomNavigation(bottomNavigation);
        drawerLayout = mainActivity.findViewById(R.id.drawer_layout);
        navigationView = mainActivity.findViewById(R.id.navigation_start);
        navigationView = setupNavigationView(navigationView,drawerLayout);
        toolbar = mainActivity.findViewById(R.id.mainToolbar);
        fragmentManager = mainActivity.getSupportFragmentManager();
        loadingView = mainActivity.findViewById(R.id.ldmainProgress);
    }

    /**
     * Installs a bottom-bar listener that reads device state at tap time before switching screens.
     * Home needs Bluetooth. The map tab needs network and then GPS. Config needs network and then
     * Bluetooth. Only the first missing condition raises a dialog. Known items return true even
     * when blocked, while unknown items return false.
     */
    public BottomNavigationView setupBottomNavigation(BottomNavigationView bottomView)
    {
        // A null tint list shows the menu icons in their own colors instead of tinted.
        bottomView.setItemIconTintList(null);
        bottomView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // State is read on each tap, so radio changes made after startup are seen.
                DeviceState status = DeviceState.getInstance(mainActivity);
                boolean networkStatus =  status.isNetworkConnected();
                boolean bleStatus = status.isBluetoothEnabled();
                boolean gpsStatus = status.isLocationEnabled();
                // The item is checked before the checks run, so a blocked tap still moves the
                // selection to this item.
                item.setChecked(true);
                switch (item.getItemId())
                {
                    case R.id.btm_home:
                        if (!bleStatus)
                        {
                            new MessageDialog(mainActivity,"BLE NOT ENABLE");
                            break;
                        }
                        showHome();
                        break;
                    case R.id.btm_map:
                        if (!networkStatus)
                        {
                            new MessageDialog(mainActivity,"NETWORK NOT ENABLE");
                            break;
                        }
                        if (!gpsStatus)
                        {
                            new MessageDialog(mainActivity,"GPS NOT ENABLE");
                            break;
                        }
                        showServiceStation();
                        break;
                    case R.id.btm_config:
                        if (!networkStatus)
                        {
                            new MessageDialog(mainActivity,"NETWORK NOT ENABLE");
                            break;
                        }
                        if (!bleStatus)
                        {
                            new MessageDialog(mainActivity,"BLE NOT ENABLE");
                            break;
                        }
                        showConfig();
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        // Also stores the view here, although the constructor assigns the returned value again.
        setBottomNavigation(bottomView);
        return bottomView;
    }

    /**
     * Inflates the drawer header, binds its three profile views and fills them immediately, then
     * routes drawer items to screens. viewModel must already be set and must hold a profile.
     */
    public NavigationView setupNavigationView(NavigationView navView, DrawerLayout drawer)
    {
        View header = navView.inflateHeaderView(R.layout.main_nav_header);

        this.displayNameText = header.findViewById(R.id.tvDisplayName);
        this.pointsText  = header.findViewById(R.id.tvPoint);
        this.avatarImage  = header.findViewById(R.id.profile_image);

        updateProfileHeader(viewModel.profileData.getValue());

        navView.setNavigationItemSelectedListener(item ->
        {
            item.setChecked(true);
            // The drawer closes on every selection, including items that match no case.
            drawer.closeDrawers();
            switch (item.getItemId())
            {
                case R.id.item_Home:
                    // Routed through the bottom bar instead of calling showHome directly, so the
                    // bar's Bluetooth check and checked state apply.
                    bottomNavigation.setSelectedItemId(R.id.btm_home);
                    break;
                case R.id.item_News:
                    showNews();
                    break;
                case R.id.item_Setting:
                    showSettings();
                    break;
                case R.id.item_mainten:
                    showMaintenance();
                    break;
                case R.id.item_Diagnosis:
                    showDiagnosis();
                    break;
            }
            return true;
        });
        return navView;
    }

    public void setBottomNavigation(BottomNavigationView bottomNav) { this.bottomNavigation = bottomNav; }

    public BottomNavigationView getBottomNavigation() {return bottomNavigation; }

    public Toolbar getToolbar() {return toolbar; }

    public androidx.appcompat.app.ActionBar getActionBarCompat()
    {
        return mainActivity.getSupportActionBar();
    }

    public void setCurrentIndex(int index)
    {
        currentIndex = index;
    }
    public int getCurrentIndex()
    {
        return currentIndex;
    }

    public LoadingView getLoadingView()
    {
        return loadingView;
    }

    /**
     * The profile and its member must be non-null. The avatar loads only when a path is present,
     * fetched from ApiClient.BASE_URL followed by that path; when the path is absent the image
     * view keeps its current content. For example, 20 points render as the points label, then " ∶
     * 20 ", then the unit string.
     */
    public void updateProfileHeader(ProfileVO profile)
    {
        if (profile.getMember().getAvatar() != null)
        {
            com.bumptech.glide.Glide.with(mainActivity).load(ApiClient.BASE_URL + profile.getMember().getAvatar()).into(avatarImage);
        }
        displayNameText.setText(profile.getMember().getDisplay_name() + " " + mainActivity.getResources().getString(R.string.nav_view_hello));
        pointsText.setText(mainActivity.getResources().getString(R.string.nav_view_PGO_points) + " ∶ " + profile.getMember().getPoints() + " " + mainActivity.getResources().getString(R.string.nav_view_points));
    }

    /**
     * Queues a hide for each screen fragment that has been assigned and leaves the commit to the
     * caller. The two map screens also have onPause called directly, at the time of queuing rather
     * than when the transaction runs. Any exception is caught and dropped, and the hides queued
     * before it stay in the transaction.
     */
    public void  hideAllFragments(FragmentTransaction transaction)
    {
        try {
            if (homeFragment != null) {
                transaction.hide(homeFragment);
            }
            if (newsFragment != null) {
                transaction.hide(newsFragment);
            }
            if (settingFragment != null) {
                transaction.hide(settingFragment);
            }
            if (diagFragment != null) {
                transaction.hide(diagFragment);
            }
            if (configFragment != null) {
                transaction.hide(configFragment);
            }
            if (bluepairFragment != null) {
                transaction.hide(bluepairFragment);
            }
            if (maintenanceFragment != null) {
                transaction.hide(maintenanceFragment);
            }
            if (pendingFragment != null) {
                transaction.hide(pendingFragment);
            }
            if (spareFragment != null) {
                transaction.hide(spareFragment);
            }
            if (powerTestSpeedFragment != null) {
                transaction.hide(powerTestSpeedFragment);
            }
            if (powerTestDistanceFragment != null) {
                transaction.hide(powerTestDistanceFragment);
            }
            if (powerTestHistoryFragment != null) {
                transaction.hide(powerTestHistoryFragment);
            }
            if (powerTestStartFragment != null) {
                transaction.hide(powerTestStartFragment);
            }
            if (serviceStationFragment != null) {
                serviceStationFragment.onPause();
                transaction.hide(serviceStationFragment);
            }
            if (retailStoreFragment != null) {
                retailStoreFragment.onPause();
                transaction.hide(retailStoreFragment);
            }
        }catch (Exception e)
        {

        }
    }

    /**
     * Arguments are attached only when given, so arguments set earlier are kept. The class name
     * serves as both the container tag and the back-stack name, and restoreState searches for that
     * tag. Showing the same screen twice adds two back-stack entries under the same name.
     */
    public void  showFragment(Fragment fragment, Bundle args)
    {
        if (args != null)
        {
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        transaction.replace(R.id.mainBody, fragment, fragment.getClass().getName());
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.show(fragment).commit();
    }

    /**
     * Opens the map screen only when the default scooter, indexed by getDefaultScooterIdx into the
     * profile's scooter list, has its pair flag set to 1. Otherwise nothing happens and no dialog
     * appears. The profile must already be loaded.
     */
    public void showServiceStation() {
        ProfileVO profile = viewModel.profileData.getValue();
        ProfileVO.ScooterInfoVO scooterInfo = profile.getScooter().get(profile.getDefaultScooterIdx());
        if (scooterInfo.getIsBlePair() == 1)
        {
            if (serviceStationFragment == null) {
                serviceStationFragment = FragmentCache.getFragment(6);
            }
            showFragment(serviceStationFragment, null);
            setCurrentIndex(6);
            bottomNavigation.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Settings and the other drawer screens hide the bottom bar but keep the toolbar.
     */
    public void showSettings() {
        if (settingFragment == null) {
            settingFragment = FragmentCache.getFragment(3);
        }
        showFragment(settingFragment, null);
        setCurrentIndex(3);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The network is checked here too, because the drawer calls this without the bottom bar's
     * checks.
     */
    public void showNews() {
        if (deviceStatus.isNetworkConnected())
        {
            if (newsFragment == null) {
                newsFragment = FragmentCache.getFragment(2);
            }
            showFragment(newsFragment, null);
            setCurrentIndex(2);
            bottomNavigation.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }else
        {
            new MessageDialog(mainActivity,"NETWORK NOT ENABLE");
        }

    }

    /**
     * Uses the same pairing test as the map screen, but an unpaired default scooter leads to the
     * bluepair screen instead of doing nothing.
     */
    public void showHome() {
        ProfileVO profile = viewModel.profileData.getValue();
        ProfileVO.ScooterInfoVO scooterInfo = profile.getScooter().get(profile.getDefaultScooterIdx());
        if (scooterInfo.getIsBlePair() == 1)
        {
            if (homeFragment == null) {
                homeFragment = FragmentCache.getFragment(1);
            }
            showFragment(homeFragment, null);
            setCurrentIndex(1);
            bottomNavigation.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }else
        {
            showBluepair();
        }
    }

    public void showDiagnosis() {
        if (diagFragment == null) {
            diagFragment = FragmentCache.getFragment(4);
        }
        showFragment(diagFragment, null);
        setCurrentIndex(4);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows config only for a paired default scooter. An unpaired one does nothing, even after the
     * bottom listener has already passed its network and Bluetooth checks.
     */
    public void  showConfig()
    {
        ProfileVO profile = viewModel.profileData.getValue();
        ProfileVO.ScooterInfoVO scooterInfo = profile.getScooter().get(profile.getDefaultScooterIdx());
        if (scooterInfo.getIsBlePair() == 1)
        {
            if (configFragment == null)
            {
                configFragment = FragmentCache.getFragment(5);
            }
            showFragment(configFragment,null);
            setCurrentIndex(5);
            bottomNavigation.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached from showHome when the default scooter is unpaired, and from restoreState for
     * position 8.
     */
    public void showBluepair() {
        if (bluepairFragment == null)
        {
            bluepairFragment = FragmentCache.getFragment(8);
        }
        showFragment(bluepairFragment,null);
        setCurrentIndex(8);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * No menu handler in this class calls this. Like the map screen, it keeps the bottom bar
     * visible.
     */
    public void showRetailStore() {
        if (retailStoreFragment == null)
        {
            retailStoreFragment = FragmentCache.getFragment(7);
        }
        showFragment(retailStoreFragment,null);
        setCurrentIndex(7);
        bottomNavigation.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
    }

    public void showMaintenance() {
        if (maintenanceFragment == null)
        {
            maintenanceFragment = FragmentCache.getFragment(9);
        }
        showFragment(maintenanceFragment,null);
        setCurrentIndex(9);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * All four power-test screens hide both the bottom bar and the toolbar.
     */
    public void showPowerTestSpeed() {
        if (powerTestSpeedFragment == null)
        {
            powerTestSpeedFragment = FragmentCache.getFragment(10);
        }
        showFragment(powerTestSpeedFragment,null);
        setCurrentIndex(10);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    public void showPowerTestDistance() {
        if (powerTestDistanceFragment == null)
        {
            powerTestDistanceFragment = FragmentCache.getFragment(11);
        }
        showFragment(powerTestDistanceFragment,null);
        setCurrentIndex(11);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    public void showPowerTestHistory() {
        if (powerTestHistoryFragment == null)
        {
            powerTestHistoryFragment = FragmentCache.getFragment(12);
        }
        showFragment(powerTestHistoryFragment,null);
        setCurrentIndex(12);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    public void showPowerTestStart() {
        if (powerTestStartFragment == null)
        {
            powerTestStartFragment = FragmentCache.getFragment(13);
        }
        showFragment(powerTestStartFragment,null);
        setCurrentIndex(13);
        bottomNavigation.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    /**
     * With two or more entries the top one is popped. With zero or one, the whole process is
     * killed instead. Example: after only showHome the count is 1, so pressing back from home ends
     * the process.
     */
    public void handleBack() {
        int count = fragmentManager.getBackStackEntryCount();
        if (count >= 2) {
            fragmentManager.popBackStack();
        } else if (count < 2)
        {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * With no saved state nothing is shown; only the home field is prefilled from the cache.
     * Otherwise the fields are refilled by looking up the class-name tags that showFragment used,
     * and then the screen stored under "position" is shown again. Bluepair is not looked up here,
     * so showBluepair takes it from FragmentCache.
     */
    public void  restoreState(Bundle state)
    {
        if (state == null)
        {
            homeFragment = FragmentCache.getFragment(1);
            return;
        }

        homeFragment = fragmentManager.findFragmentByTag(HomeFragment.class.getName());
        newsFragment = fragmentManager.findFragmentByTag(NewsFragment.class.getName());
        settingFragment = fragmentManager.findFragmentByTag(SettingFragment.class.getName());
        diagFragment = fragmentManager.findFragmentByTag(DiagFragment.class.getName());

        configFragment = fragmentManager.findFragmentByTag(ConfigFragment.class.getName());
        serviceStationFragment = fragmentManager.findFragmentByTag(ServiceStationFragment.class.getName());
        retailStoreFragment = fragmentManager.findFragmentByTag(RetailStoreFragment.class.getName());
        maintenanceFragment = fragmentManager.findFragmentByTag(MaintenanceFragment.class.getName());

        powerTestSpeedFragment = fragmentManager.findFragmentByTag(PowerTestSpeedFragment.class.getName());
        powerTestDistanceFragment = fragmentManager.findFragmentByTag(PowerTestDistanceFragment.class.getName());
        powerTestHistoryFragment = fragmentManager.findFragmentByTag(PowerTestHistoryFragment.class.getName());
        powerTestStartFragment = fragmentManager.findFragmentByTag(PowerTestStartFragment.class.getName());

        // getInt returns 0 when the key is missing, which falls to the default case. Positions 10
        // to 13 also reach default, so nothing is shown for them.
        currentIndex = state.getInt("position");

        switch (currentIndex)
        {
            case 1:
                showHome();
                break;
            case 2:
                showNews();
                break;
            case 3:
                showSettings();
                break;
            case 4:
                showDiagnosis();
                break;
            case 5:
                showConfig();
                break;
            case 6:
                // Only marks the map item; the bottom listener would show the screen a second time.
                bottomNavigation.getMenu().findItem(R.id.btm_map).setChecked(true);
                showServiceStation();
                break;
            case 7:
                // Position 7 likewise marks the map item as the selected tab before showing the
                // retail store.
                bottomNavigation.getMenu().findItem(R.id.btm_map).setChecked(true);
                showRetailStore();
                break;
            case 8:
                showBluepair();
                break;
            case 9:
                showMaintenance();
                break;
            default:
        }
    }
}
