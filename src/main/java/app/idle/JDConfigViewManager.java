/*
 * Builds the JD config screen by linking a two-page CarouselView to a ViewPager2 of config pages.
 * The constructor gets the activity's ScooterViewModel, seeds its settings with a fixed default
 * when needed, then calls setupCarousel. pageViewListener inflates each carousel page. Its click
 * handlers store the chosen option in selectedLightMode or selectedSettingOption, swap the preview
 * icon and move the inner pager. When the user swipes the carousel, onPageSelected reads the same
 * two strings to reopen the inner page last chosen for that carousel page. Both paths share
 * viewPager and the selection fields, so setupCarousel must set viewPager before any click or
 * swipe can reach them.
 */
package app.idle;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.crypto.ScooterViewModel;
import app.databinding.ConfigItem1Binding;
import app.databinding.ConfigItem2Binding;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import carousel.ConfigViewListener;

import you.thiago.carouselview.CarouselView;

/**
 * Config screen for the JD model. It has two carousel pages and the same 12-page inner pager as
 * the AJ screen. The context must be a MainActivity.
 */
public class JDConfigViewManager {
    private String tag = "ConfigViewManager";
    private View rootView;
    /**
     * Inner pager whose current page is the config form on show. Only code moves it, because
     * setupCarousel turns off user swiping.
     */
    private ViewPager2 viewPager;
    private MainActivity activity;
    private ScooterViewModel viewModel;
    private CarouselView carouselView;
    private int[] iconIds;

    /**
     * Empty until a click; treated like the day-light-bar default when returning to carousel page
     * 0.
     */
    private String selectedLightMode = "";

    /**
     * Set only by the click handlers of carousel page 1 and read only in onPageSelected case 1.
     * After a choice it holds OVER_SPEED, SET_LOCK or IDLE_TIME.
     */
    private String selectedSettingOption = "";

    /**
     * The order is needed: the view model must be fetched before ensureDefaultConfig reads it, and
     * setupCarousel needs rootView and activity already set. Because the provider is scoped to the
     * activity, every manager built in the same MainActivity shares one settings holder.
     */
    public JDConfigViewManager(Context c, View view) {
        this.rootView = view;

        // Any other Context type throws ClassCastException here.
        this.activity = (MainActivity) c;
        ViewModelProvider provider = new ViewModelProvider(this.activity);
        this.viewModel = provider.get(ScooterViewModel.class);

        ensureDefaultConfig();

        // Initialize views setup
        setupCarousel();
    }

    /**
     * Only forwards to the constructor. Each call builds a new manager, which adds another page
     * change listener to the same carousel.
     */
    public static JDConfigViewManager create(Context c, View rootView)
    {
        return new JDConfigViewManager(c, rootView);
    }

    /**
     * Stores the JD default when settings.get() gives null or a ConfigVO with night color 0.
     */
    public void ensureDefaultConfig() {
        // keep an existing config unless its night color is still unset
        if (this.viewModel.settings.get() != null) {

            // A null on this second read makes the method return without storing anything, and a
            // non-zero night color keeps the existing config. Only a config whose night color is 0
            // falls through to the default.
            ConfigVO mc = this.viewModel.settings.get();
            if (mc == null || mc.getNightColor() != 0) return;
        }
        // Reached when settings was null at the first read or held night color 0. The whole
        // ConfigVO is replaced, so the other values of a config with night color 0 are lost.
        this.viewModel.settings.set(defaultConfig());
    }

    /** The JD/JXD scooter's default config. */
    public static ConfigVO defaultConfig() {
        // 12 constructor values here, against 16 on the AJ screen.
        return new ConfigVO(8,3, Color.BLUE,18,1, Color.BLUE,1,60,0,
                                        0, 0,0);
    }

    /**
     * Sets up the inner pager before the carousel, because the carousel's page listener and page
     * views call viewPager and must find it assigned. Calling this again sets a new adapter and
     * stacks a second page change listener on the first.
     */
    public void setupCarousel() {
        // carousel view
        this.carouselView = this.rootView.findViewById(R.id.configCarouselView);

        // Index i is the icon for carousel position i. The length of 2 sets the page count.
        this.iconIds = new int[] {
                                    R.mipmap.config_jd_day_lightbar ,
                                    R.mipmap.config_jd_overspeed
        };


        // view pager for inner child
        this.viewPager = this.rootView.findViewById(R.id.vpConfig);
        // "JD" variant of the inner pager. The indices used here are 0–6.
        CarPagerAdapter pagerAdapter = new CarPagerAdapter(
                this.activity.getSupportFragmentManager(),
                this.activity.getLifecycle(),
                12,
                "JD"
                );
        // The adapter must be set before setCurrentItem below, because ViewPager2 ignores a move
        // request while it has no adapter or no items.
        this.viewPager.setAdapter(pagerAdapter);

        // don't save or restore the inner view pager's state
        this.viewPager.setSaveEnabled(false);

        // disable scrolling
        this.viewPager.setUserInputEnabled(false);

        // Page 0 matches case 0's default below, so the first view and the first carousel page
        // agree.
        int initVPPosition = 0;
        this.viewPager.setCurrentItem(initVPPosition, false);


        // set carousel properties
        this.carouselView.setPageCount(this.iconIds.length);
        // pageViewListener is a field initialiser, so it already exists by the time the
        // constructor body reaches this call.
        this.carouselView.setViewListener(this.pageViewListener);
        // Keeps the carousel from turning pages on its own, so a page change comes only from the
        // user.
        this.carouselView.stopCarousel();

        // Only onPageSelected does any work. The scroll callbacks are left empty.
        this.carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

                // Reopens the inner page of the option last chosen on carousel page 0 or 1. An
                // unrecognised option string leaves the inner page unchanged. Keep the strings and
                // indices in step with the click handlers.
                switch(i)
                {
                    // Example: the user clicks the night light bar, swipes to page 1 and comes
                    // back. selectedLightMode is then NIGHT_LIGHT_BAR, so this case reopens inner
                    // page 6 instead of the default page 0.
                    case 0:
                        // on light option selected or no option at all - use default then
                        if("DAY_LIGHT_BAR".equals(selectedLightMode) || "".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(0, false);
                        }
                        else if("NIGHT_LIGHT_BAR".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(6, false);
                        }
                        else if("BREATH_LIGHT".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(2, false);
                        }
                        else if("TIME_SYNC".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                    // An empty selection falls back to over-speed, page 3.
                    case 1:
                        // on setting option selected or no option at all - use default then
                        if("OVER_SPEED".equals(selectedSettingOption) || "".equals(selectedSettingOption))
                        {
                            viewPager.setCurrentItem(3, false);
                        }
                        else if("SET_LOCK".equals(selectedSettingOption))
                        {
                            viewPager.setCurrentItem(4, false);
                        }
                        else if("IDLE_TIME".equals(selectedSettingOption))
                        {
                            viewPager.setCurrentItem(5, false);
                        }
                    // Case 1 has no break, so after its branches it runs into this default, which
                    // does nothing.
                    default: break;

                }
            }
        });

    }

    /**
     * 캐러셀 각 페이지의 뷰 생성
     */
    ConfigViewListener pageViewListener = new ConfigViewListener() {
        @Override
        public View getViewForPosition(int position) {
            // New view per call for positions 0–1; any other position gets null.
            if (position == 0) {

                LayoutInflater inflater = JDConfigViewManager.this.activity.getLayoutInflater();
                // Inflated with a null parent and without attaching, so the carousel adds the root
                // itself. The final binding m is captured by the click listeners below, so each
                // listener changes the preview of its own view only.
                final ConfigItem1Binding m = DataBindingUtil.inflate(inflater, R.layout.config_item1, null, false);

                View view = m.getRoot();

                // set icons
                m.previewImage.setImageResource(JDConfigViewManager.this.iconIds[position]);


                // 낮 모드 설정
                m.dayLightBarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the option, swaps the preview and jumps the inner pager. The
                        // string must match the one tested for case 0 above.
                        selectedLightMode = "DAY_LIGHT_BAR";
                        // This is the same icon as iconIds[0], so clicking here puts the preview
                        // back to the page's starting image.
                        m.previewImage.setImageResource(R.mipmap.config_jd_day_lightbar);
                        viewPager.setCurrentItem(0, false);
                    }
                });


                // 밤 모드 설정
                m.nightLightBarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedLightMode = "NIGHT_LIGHT_BAR";
                        m.previewImage.setImageResource(R.mipmap.config_jd_night_lightbar);
                        // Night mode sits on page 6, past the setting pages 3–5, so the light
                        // options do not map to consecutive pager indices.
                        viewPager.setCurrentItem(6, false);
                    }
                });


                // 브레스 설정
                m.breathLightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedLightMode = "BREATH_LIGHT";
                        m.previewImage.setImageResource(R.mipmap.config_jd_breath);
                        viewPager.setCurrentItem(2, false);
                    }
                });


                //  시간 동기화
                m.timeSyncImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedLightMode = "TIME_SYNC";
                        m.previewImage.setImageResource(R.mipmap.config_jd_timesync);
                        viewPager.setCurrentItem(1, false);
                    }
                });

                return view;
            }
            else if(position == 1)
            {

                LayoutInflater inflater = JDConfigViewManager.this.activity.getLayoutInflater();
                // Same detached inflation as position 0 but with config_item2, whose binding
                // exposes the over-speed, lock and idle images.
                final ConfigItem2Binding m = DataBindingUtil.inflate(inflater, R.layout.config_item2, null, false);

                View view = m.getRoot();

                // set icons
                m.previewImage.setImageResource(JDConfigViewManager.this.iconIds[position]);

                // 일렉 킥보드 속도 제한
                m.overspeedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The string and page index must match the case 1 branch above, or
                        // returning to this carousel page won't restore the choice.
                        selectedSettingOption = "OVER_SPEED";
                        // This is the same icon as iconIds[1], the page's starting preview.
                        m.previewImage.setImageResource(R.mipmap.config_jd_overspeed);
                        viewPager.setCurrentItem(3, false);
                    }
                });

                // 킥보드 잠금 설정
                m.lockImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSettingOption = "SET_LOCK";
                        m.previewImage.setImageResource(R.mipmap.config_jd_lock);
                        viewPager.setCurrentItem(4, false);
                    }
                });

                // 킥보드 Idle 타임 설정
                m.idleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSettingOption = "IDLE_TIME";
                        m.previewImage.setImageResource(R.mipmap.config_jd_idle);
                        // The idle option maps to page 5, the last of the setting pages 3–5 this
                        // carousel page controls.
                        viewPager.setCurrentItem(5, false);
                    }
                });

                return view;
            }

            return null;
        }
    };


}
