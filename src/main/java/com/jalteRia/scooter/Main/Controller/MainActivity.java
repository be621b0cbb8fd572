/*
 * Builds the main screen on start. It wires the drawer toggle to the toolbar and refreshes the
 * shared profile and scooter settings from the cache. It then hands the screen to MainViewManager,
 * which restores or chooses the visible page. Back presses and saved state also go through the
 * manager, and appendDebugLog lets any thread add text to the on-screen log.
 */
package com.jalteRia.scooter.Main.Controller;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.jalteRia.scooter.R;

import app.crypto.ScooterViewModel;
import app.idle.AJConfigViewManager;
import app.idle.JDConfigViewManager;
import app.navigation.MainViewManager;

/**
 * The main screen: drawer, toolbar, bottom bar and the fragment body, all driven by
 * MainViewManager. It also keeps the on-screen debug log the Bluetooth and power-test code write to.
 */
public class MainActivity extends AppCompatActivity {
    private MainViewManager mainViewManager;
    private TextView debugLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        debugLog = findViewById(R.id.mainDebugLog);
        Toolbar toolbar = findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // syncState below, called after the listener is added, sets the toolbar icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.nav_open, R.string.nav_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The header is filled from profileData when the manager is built, so the profile the login
        // stored is put there first (a retained view model may hold an older one).
        ScooterViewModel viewModel = new ViewModelProvider(this).get(ScooterViewModel.class);
        viewModel.profileData.setValue(viewModel.cache.getProfile());
        // The meter's frames update the scooter's config, so a fresh install starts from the model's
        // defaults (the config screen that sets them is reached only once the scooter is paired).
        if (viewModel.settings.get() == null) {
            // Any model starting with "AJ" gets the AJ defaults; every other model, such as one
            // starting with "JD", gets the JD defaults.
            viewModel.settings.set(viewModel.cache.getModel().startsWith("AJ")
                    ? AJConfigViewManager.defaultConfig() : JDConfigViewManager.defaultConfig());
            // Written to the cache as well as to the in-memory settings.
            viewModel.repository.cacheBleConfig(viewModel.settings.get());
        }
        mainViewManager = MainViewManager.renew(this);
        mainViewManager.restoreState(savedInstanceState);
        // restoreState shows nothing on a first start: open Home through the bottom bar's checks.
        if (savedInstanceState == null) {
            mainViewManager.getBottomNavigation().setSelectedItemId(R.id.btm_home);
            // LoginActivity forwards the page of a tapped push message.
            if ("newspage".equals(getIntent().getStringExtra("forwordPage"))) {
                // Runs only on a first start and only after Home is selected, so a recreated
                // activity does not reopen the news page.
                mainViewManager.showNews();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle that restoreState receives on recreation carries this index under "position".
        outState.putInt("position", mainViewManager.getCurrentIndex());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes on Back only if handleBack makes it do so.
        mainViewManager.handleBack();
    }

    public void appendDebugLog(String text) {
        // runOnUiThread lets Bluetooth or worker threads call this; append adds no separator, so
        // callers supply their own line breaks.
        runOnUiThread(() -> debugLog.append(text));
    }
}
