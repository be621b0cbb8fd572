/*
 * Builds the AJ scooter's configuration screen: a three-page CarouselView of option icons above a
 * ViewPager2 of detail pages that the user can't swipe. The constructor first makes sure the
 * activity-scoped ScooterViewModel holds a config, then wires the views. Tapping an icon stores
 * the choice in one of three string fields, swaps that carousel page's preview image and jumps the
 * inner pager to a fixed index. When the carousel lands on a page, onPageSelected reads the same
 * field back to restore the matching inner page, so each carousel page remembers its last choice.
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
import app.databinding.ConfigScooterBinding;
import app.databinding.ImagePairBindingBase;
import app.databinding.ScooterConfig2BindingBase;
import com.jalteRia.scooter.Config.Model.ConfigVO;
import com.jalteRia.scooter.Main.Controller.MainActivity;
import com.jalteRia.scooter.R;

import carousel.ConfigViewListener;

import you.thiago.carouselview.CarouselView;

public class AJConfigViewManager {
    private String tag = "ConfigAJViewManager";
    private View rootView;
    private ViewPager2 viewPager;
    private MainActivity activity;
    private ScooterViewModel viewModel;
    private CarouselView carouselView;
    private int[] iconIds;

    /**
     * Last option tapped on carousel page 0; the empty string means nothing has been tapped yet,
     * which onPageSelected handles like DAY_LIGHT_LUM.
     */
    private String selectedLightMode = "";

    /**
     * Last option tapped on carousel page 1; empty means none yet and is handled like OVER_SPEED.
     */
    private String selectedSettingOption = "";

    /**
     * Last option tapped on carousel page 2; empty means none yet and is handled like POWER_TEST.
     */
    private String selectedPowerOption = "";

    public AJConfigViewManager(Context c, View view) {
        this.rootView = view;

        // The cast requires the passed Context to be the MainActivity itself; any other Context
        // fails here with ClassCastException.
        this.activity = (MainActivity) c;
        // Scoping the provider to the activity gives every user of that activity the same
        // ScooterViewModel instance, so the config set below is shared with them.
        ViewModelProvider provider = new ViewModelProvider(this.activity);
        this.viewModel = provider.get(ScooterViewModel.class);

        // Runs before setupCarousel, so the settings are in place before the inner pager gets its
        // adapter.
        ensureDefaultConfig();

        // Initialize views setup
        setupCarousel();
    }

    /**
     * Same as calling the constructor, with the same rule that the Context must be a MainActivity.
     */
    public static AJConfigViewManager create(Context c, View rootView)
    {
        return new AJConfigViewManager(c, rootView);
    }

    /**
     * Example: a stored config whose night color is 0 is replaced by defaultConfig(), one with
     * Color.BLUE is kept, and an empty settings slot also gets the default.
     */
    public void ensureDefaultConfig() {
        // keep an existing config unless its night color is still unset
        if (this.viewModel.settings.get() != null) {

            ConfigVO mc = this.viewModel.settings.get();
            if (mc == null || mc.getNightColor() != 0) return;
        }

        this.viewModel.settings.set(defaultConfig());
    }

    /** The AJ scooter's default config. */
    public static ConfigVO defaultConfig() {
        // Returns a new ConfigVO on each call, so a caller that changes its copy doesn't change
        // later defaults.
        return new ConfigVO(8,3, Color.BLUE,18,1, Color.BLUE,1,60,0,
                0, 0,1,1, 1,1,0);
    }

    /**
     * Both views are looked up inside rootView, so this needs the root view set first, as the
     * constructor does.
     */
    public void setupCarousel() {
        // carousel view
        this.carouselView = this.rootView.findViewById(R.id.configCarouselView);

        // The icon order is the carousel page order: getViewForPosition shows iconIds[position],
        // and the page count is this array's length, 3.
        this.iconIds = new int[] {
                                    R.mipmap.config_aj_day_lightlum ,
                                    R.mipmap.config_aj_overspeed,
                                    R.mipmap.config_aj_powertest
        };


        // view pager for inner child
        this.viewPager = this.rootView.findViewById(R.id.vpConfig);
        // Every inner index this class jumps to, 1 through 11, has to be a page of this adapter.
        CarPagerAdapter pagerAdapter = new CarPagerAdapter(
                this.activity.getSupportFragmentManager(),
                this.activity.getLifecycle(),
                12,
                "AJ"
                );
        this.viewPager.setAdapter(pagerAdapter);

        // don't save or restore the inner view pager's state
        this.viewPager.setSaveEnabled(false);

        // disable scrolling
        this.viewPager.setUserInputEnabled(false);

        // Index 8 is the day-light page, the same one onPageSelected picks for carousel page 0
        // with no choice yet, so both pagers agree when the screen opens.
        int initVPPosition = 8;
        // Passing false jumps without a scroll animation, as every setCurrentItem call in this
        // class does.
        this.viewPager.setCurrentItem(initVPPosition, false);


        // set carousel properties
        this.carouselView.setPageCount(this.iconIds.length);
        // pageViewListener is a field initializer, which runs before the constructor body, so it
        // is already set when this line runs.
        this.carouselView.setViewListener(this.pageViewListener);
        // Stops automatic paging, so the carousel moves only when swiped.
        this.carouselView.stopCarousel();

        // Only onPageSelected does work; the other two callbacks are required by the interface and
        // left empty.
        this.carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {

                // Maps carousel page i and its remembered choice to an inner index. Example: tap
                // night light on page 0 (inner 9), swipe to page 1 with nothing chosen (inner 3),
                // swipe back, and case 0 finds NIGHT_LIGHT_LUM and returns to 9. A stored value
                // outside the listed ones leaves the inner page as it is.
                switch(i)
                {
                    case 0:
                        // on light option selected or no option at all - use default then
                        if("DAY_LIGHT_LUM".equals(selectedLightMode) || "".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(8, false);
                        }
                        else if("NIGHT_LIGHT_LUM".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(9, false);
                        }
                        else if("BACK_LIGHT_MODE".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(7, false);
                        }
                        else if("TIME_SYNC".equals(selectedLightMode))
                        {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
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
                        else if("UI_STYLE".equals(selectedSettingOption))
                        {
                            viewPager.setCurrentItem(11, false);
                        }
                        break;
                    case 2:
                        // The power page has one option, so only its default branch exists.
                        if("POWER_TEST".equals(selectedPowerOption) || "".equals(selectedPowerOption))
                        {
                            viewPager.setCurrentItem(10, false);
                        }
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
            // Each position has its own layout and binding type; the view is inflated with no
            // parent and not attached, leaving the carousel to add it.
            if (position == 0) {

                LayoutInflater inflater = AJConfigViewManager.this.activity.getLayoutInflater();
                // The binding is final so the click listeners below can capture it and change this
                // page's preview image.
                final ConfigScooterBinding m = DataBindingUtil.inflate(inflater, R.layout.config_aj_item1, null, false);

                View view = m.getRoot();

                // set icons
                m.scooter1Image.setImageResource(AJConfigViewManager.this.iconIds[position]);


                // 낮 모드 설정
                m.dayLightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click writes the field that onPageSelected reads, so a later swipe
                        // back to this page returns to inner page 8; the other three handlers on
                        // this page follow the same pattern with 9, 7 and 1.
                        selectedLightMode = "DAY_LIGHT_LUM";
                        m.scooter1Image.setImageResource(R.mipmap.config_aj_day_lightlum);
                        viewPager.setCurrentItem(8, false);
                    }
                });


                // 밤 모드 설정
                m.nightLightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedLightMode = "NIGHT_LIGHT_LUM";
                        m.scooter1Image.setImageResource(R.mipmap.config_aj_night_lightlum);
                        viewPager.setCurrentItem(9, false);
                    }
                });


                // 백라이트 모드 설정
                m.backLightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedLightMode = "BACK_LIGHT_MODE";
                        m.scooter1Image.setImageResource(R.mipmap.config_aj_backlightmode);
                        viewPager.setCurrentItem(7, false);
                    }
                });


                //  시간 동기화
                m.timeSyncImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedLightMode = "TIME_SYNC";
                        m.scooter1Image.setImageResource(R.mipmap.config_aj_timesync);
                        viewPager.setCurrentItem(1, false);
                    }
                });

                return view;
            }
            else if(position == 1)
            {

                LayoutInflater inflater = AJConfigViewManager.this.activity.getLayoutInflater();
                final ScooterConfig2BindingBase m = DataBindingUtil.inflate(inflater, R.layout.config_aj_item2, null, false);

                View view = m.getRoot();

                // set icons
                m.scooter2Icon.setImageResource(AJConfigViewManager.this.iconIds[position]);

                // 일렉 킥보드 속도 제한
                m.overspeedIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same pattern for page 1: the stored string and the index, here 3, must
                        // match the case 1 branch of onPageSelected.
                        selectedSettingOption = "OVER_SPEED";
                        m.scooter2Icon.setImageResource(R.mipmap.config_aj_overspeed);
                        viewPager.setCurrentItem(3, false);
                    }
                });

                // 킥보드 잠금 설정
                m.lockIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSettingOption = "SET_LOCK";
                        m.scooter2Icon.setImageResource(R.mipmap.config_aj_lock);
                        viewPager.setCurrentItem(4, false);
                    }
                });

                // 킥보드 Idle 타임 설정
                m.idleIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSettingOption = "IDLE_TIME";
                        m.scooter2Icon.setImageResource(R.mipmap.config_aj_idle);
                        viewPager.setCurrentItem(5, false);
                    }
                });

                // 킥보드 UI 스타일 설정
                m.uiStyleIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedSettingOption = "UI_STYLE";
                        m.scooter2Icon.setImageResource(R.mipmap.config_aj_ui);
                        viewPager.setCurrentItem(11, false);
                    }
                });

                return view;



            }
            else if(position == 2)
            {

                LayoutInflater inflater = AJConfigViewManager.this.activity.getLayoutInflater();
                final ImagePairBindingBase m = DataBindingUtil.inflate(inflater, R.layout.config_aj_item3, null, false);

                View view = m.getRoot();

                // set icons
                m.secondImage.setImageResource(AJConfigViewManager.this.iconIds[position]);


                // 파워 테스트 설정
                m.firstImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inner index 10 matches case 2 of onPageSelected.
                        selectedPowerOption = "POWER_TEST";
                        m.secondImage.setImageResource(R.mipmap.config_aj_powertest);
                        viewPager.setCurrentItem(10, false);
                    }
                });

                return view;
            }

            // Reached only for positions other than 0, 1 and 2, outside the three pages set by
            // setPageCount.
            return null;
        }
    };


}
