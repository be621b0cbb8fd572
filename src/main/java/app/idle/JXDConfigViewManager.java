/*
 * Builds the JXD config screen by tying a two-page CarouselView to a ViewPager2 of config pages.
 * The constructor gets the activity's ScooterViewModel, replaces a missing or night-colour-0
 * config with fixed defaults, then runs setupViews. viewListener inflates each carousel page,
 * gives it the JXD background and icon, and sets click handlers. The handlers store the chosen
 * mode in lightMode or speedMode, change the preview and move the pager. onPageSelected reads
 * those two fields back when the carousel changes page, so the stored strings and pager indices
 * link the handlers to the listener. setupViews must assign pager before any page view or swipe
 * uses it.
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
 * Drives a two-page carousel (page 0 lights, page 1 speed) and keeps the ViewPager2 of config
 * pages matched to the mode last chosen on each carousel page.
 */
public class JXDConfigViewManager {

    private String TAG = "ConfigJXDViewManager";
    private CarouselView carouselView;
    /** 父佈局 root */
    private View rootView;
    /** 所屬 Activity */
    private MainActivity activity;
    /** ViewModel */
    private ScooterViewModel viewModel;
    private int[] pageIcons;
    /**
     * An empty string means nothing has been picked yet. onPageSelected treats it like the first
     * option, so light falls back to pager page 0.
     */
    private String lightMode = "";
    /**
     * An empty string means nothing has been picked yet. onPageSelected treats it like OVER_SPEED,
     * so speed falls back to pager page 3.
     */
    private String speedMode = "";
    /** ViewPager */
    private ViewPager2 pager;

    /**
     * 在布局中查找 View(靜態方法)
     * @param activity 当前窗口(Activity)
     * @param rootView 當前介面視圖
     */
    public static JXDConfigViewManager create(Context activity, View rootView){
        // Only forwards to the constructor. Each call builds a new manager that adds its own page
        // change listener to the same carousel, without removing one added earlier.
        return new JXDConfigViewManager(activity, rootView);
    }

    /**
     * 在布局中查找 View
     * @param activity 当前窗口(Activity)
     * @param rootView 當前介面視圖
     */
    public JXDConfigViewManager(Context activity, View rootView){
        // 讀取視圖
        this.rootView = rootView;
        // 讀取窗口
        this.activity = (MainActivity) activity;
        // 讀取 ViewModel
        this.viewModel = new ViewModelProvider((MainActivity) activity).get(ScooterViewModel.class);
        // 確保 ViewModel 有資料
        ensureDefaultConfig();
        // 綁定資料
        setupViews();

    }

    /**
     * 確保 ViewModel 有資料
     */
    public void ensureDefaultConfig(){
        // A config with night colour 0 counts as unset and, like a null config, is replaced by the
        // fixed defaults below.
        if(viewModel.settings.get() == null || (viewModel.settings.get() != null && viewModel.settings.get().getNightColor() == 0)){
            // The same twelve values as the JD screen's default. The config is stored whole, so a
            // config with night colour 0 loses all its other values here.
            ConfigVO randomConfig = new ConfigVO(8, 3, Color.BLUE, 18, 1, Color.BLUE, 1, 60, 0, 0, 0, 0);
            // The view model comes from the activity's provider, so any other screen in the same
            // MainActivity that reads settings sees these defaults.
            viewModel.settings.set(randomConfig);
        }
    }

    /**
     * 綁定資料
     */
    public void setupViews(){
        // 指定物件
        carouselView = rootView.findViewById(R.id.configCarouselView);
        // The order must match the carousel positions, 0 for lights and 1 for speed. The array
        // length also sets the carousel page count.
        pageIcons = new int[] {
                R.mipmap.config_jxd_day_lightbar,
                R.mipmap.config_jxd_overspeed
        };
        // 父佈局的 ViewPager
        pager = rootView.findViewById(R.id.vpConfig);
        // 調整 ViewPager Adapter
        CarPagerAdapter adapter = new CarPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle(), 12, "JXD");
        // 適配器綁定
        pager.setAdapter(adapter);
        // 停止 SaveInstanceState
        pager.setSaveEnabled(false);
        // disable the user swiping view pager
        pager.setUserInputEnabled(false);
        // 分頁參數
        pager.setCurrentItem(0,false); // 設置ViewPager2初始頁面为第一個小分頁(无動畫)
        // 調整 CarouselView 參數
        carouselView.setPageCount(pageIcons.length);
        // 實體配置介面
        carouselView.setViewListener(viewListener);
        // CarouselView初始化
        carouselView.stopCarousel();
        // 設置換頁監聽
        carouselView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The scroll callbacks are left empty. Only onPageSelected acts on a page change.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int position) {
                // When the user swipes back to a carousel page, reopen the pager page of that
                // page's last mode. The indexes must equal those used by the click handlers: DAY
                // 0, TIME_SYNC 1, BREATH 2, NIGHT 6, OVER_SPEED 3, SET_LOCK 4, IDLE_TIME 5.
                if(position == 0){ // TYPE_01 燈光
                    // DAY_LIGHT_BAR 日間燈帶
                    if("DAY_LIGHT_BAR".equals(lightMode) || "".equals(lightMode)){
                        // smoothScroll false jumps straight to the page with no sliding animation.
                        pager.setCurrentItem(0,false);
                    }
                    // NIGHT_LIGHT_BAR 夜間燈帶
                    else if("NIGHT_LIGHT_BAR".equals(lightMode)){
                        // Example: picking the night light bar, swiping to speed and back leaves
                        // lightMode at NIGHT_LIGHT_BAR, so this branch restores page 6, not the
                        // default page 0.
                        pager.setCurrentItem(6,false);
                    }
                    // BREATH_LIGHT 呼吸燈
                    else if("BREATH_LIGHT".equals(lightMode)){
                        pager.setCurrentItem(2,false);
                    }
                    // TIME_SYNC 燈光同步
                    else if("TIME_SYNC".equals(lightMode)){
                        pager.setCurrentItem(1,false);
                    }
                }
                else if(position == 1){ // TYPE_02 車速
                    // OVER_SPEED 超速警示
                    if("OVER_SPEED".equals(speedMode) || "".equals(speedMode)){
                        // Reached on the first visit to the speed page, because speedMode starts
                        // empty until one of its options is clicked.
                        pager.setCurrentItem(3,false);
                    }
                    // SET_LOCK 一鍵上鎖
                    else if("SET_LOCK".equals(speedMode)){
                        pager.setCurrentItem(4,false);
                    }
                    // IDLE_TIME 休眠延遲
                    else if("IDLE_TIME".equals(speedMode)){
                        // Any other speedMode value matches no branch and leaves the pager on its
                        // current page.
                        pager.setCurrentItem(5,false);
                    }
                }
            }
        });
    }

    /**
     * 實體配置
     */
    ConfigViewListener viewListener = new ConfigViewListener() {
        // The carousel calls this for each page it shows, and every call inflates a new binding.
        // Listeners and preview icons belong to one view, while lightMode, speedMode and pager are
        // shared by all of them.
        @Override
        public View getViewForPosition(int position) {
            // Stays null for any position other than 0 or 1. The page count of pageIcons.length
            // (2) keeps positions inside that range.
            View customView = null;
            // 佈局填充器
            LayoutInflater inflater = activity.getLayoutInflater();
            // TYPE_01 灯光
            if(position == 0){
                // Inflated with no parent and not attached, so the carousel can add it to its own
                // container.
                final ConfigItem1Binding binding = DataBindingUtil.inflate(inflater, R.layout.config_item1, null, false);
                // The background is set on the root after inflation, so it replaces whatever
                // background the layout gave the root.
                customView = binding.getRoot();
                // 設置背景
                customView.setBackgroundResource(R.mipmap.jxd_background);
                // 設置 ICON
                binding.previewImage.setImageResource(pageIcons[position]);
                // 點監聽 DAY_LIGHT_BAR 日間燈帶
                binding.dayLightBarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Record the mode before switching pages, so onPageSelected restores this
                        // page when the user swipes back to this carousel page.
                        lightMode = "DAY_LIGHT_BAR";
                        // This is the same icon as pageIcons[0], so the preview goes back to the
                        // page's starting image.
                        binding.previewImage.setImageResource(R.mipmap.config_jxd_day_lightbar);
                        // Must match the DAY_LIGHT_BAR index in onPageSelected.
                        pager.setCurrentItem(0,false);
                    }
                });
                // 點監聽 NIGHT_LIGHT_BAR 夜間燈帶
                binding.nightLightBarImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lightMode = "NIGHT_LIGHT_BAR";
                        binding.previewImage.setImageResource(R.mipmap.config_jxd_night_lightbar);
                        // Must match the NIGHT_LIGHT_BAR index in onPageSelected.
                        pager.setCurrentItem(6,false);
                    }
                });
                // 點監聽 BREATH_LIGHT 呼吸燈
                binding.breathLightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lightMode = "BREATH_LIGHT";
                        binding.previewImage.setImageResource(R.mipmap.config_jxd_breath);
                        // Breath mode sits on page 2, between time sync (1) and the speed pages
                        // (3–5).
                        pager.setCurrentItem(2,false);
                    }
                });
                // 點監聽 TIME_SYNC 燈光同步
                binding.timeSyncImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lightMode = "TIME_SYNC";
                        binding.previewImage.setImageResource(R.mipmap.config_jxd_timesync);
                        pager.setCurrentItem(1,false);
                    }
                });
            }
            // TYPE_02 车速
            else if(position == 1){
                // config_item2 is inflated detached, the same way as page 0. Its binding has the
                // over-speed, lock and idle images.
                final ConfigItem2Binding binding = DataBindingUtil.inflate(inflater, R.layout.config_item2, null, false);
                customView = binding.getRoot();
                // 設置背景
                customView.setBackgroundResource(R.mipmap.jxd_background);
                // 設置 ICON
                binding.previewImage.setImageResource(pageIcons[position]);
                // 點監聽 OVER_SPEED 超速警示
                binding.overspeedImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Record the mode so that onPageSelected reopens pager page 3 when the
                        // user returns to this carousel page.
                        speedMode = "OVER_SPEED";
                        // This is the same icon as pageIcons[1], the speed page's starting
                        // preview.
                        binding.previewImage.setImageResource(R.mipmap.config_jxd_overspeed);
                        pager.setCurrentItem(3,false);
                    }
                });
                // 點監聽 SET_LOCK 一鍵上鎖
                binding.lockImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        speedMode = "SET_LOCK";
                        binding.previewImage.setImageResource(R.mipmap.config_jxd_lock);
                        // Lock maps to page 4, the middle of the three pages that speedMode
                        // controls.
                        pager.setCurrentItem(4,false);
                    }
                });
                // 點監聽 IDLE_TIME 休眠延遲 (no JXD preview image of its own, so the preview stays)
                binding.idleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        speedMode = "IDLE_TIME";
                        // speedMode is still stored first, so swiping back reopens page 5 even
                        // though the preview shows an earlier icon.
                        pager.setCurrentItem(5,false);
                    }
                });
            }
            return customView;
        }
    };

}
