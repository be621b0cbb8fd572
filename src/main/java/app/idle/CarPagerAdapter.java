/*
 * Supplies the settings pages of a ViewPager2. The pager asks getItemCount how many pages exist
 * and calls createFragment as each page is needed. createFragment maps a fixed position to one
 * fragment type and passes every fragment the car type given to the constructor. Only pageCount
 * decides how many pages are shown; the position-to-page mapping never changes.
 */
package app.idle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class CarPagerAdapter extends FragmentStateAdapter {

    /**
     * Pages start at position 0, so a count of 5 shows only the fragments for cases 0 to 4.
     */
    private int pageCount;
    private String carType;

    public CarPagerAdapter(@NonNull FragmentManager fragmentManager, Lifecycle lifecycle, int pageCount,String carType) {
        super(fragmentManager, lifecycle);
        this.pageCount = pageCount;
        this.carType = carType;
    }
    @Override
    public Fragment createFragment(int position) {

        Fragment fragment = null;

        // Positions 0 to 11 each map to one page; any other position matches no case, and null is
        // returned.
        switch (position) {
            case 0:
                fragment = new DayLightBarFragment(carType);
                break;
            case 1:
                fragment = new TimeSyncFragment(carType);
                break;
            case 2:
                fragment = new BreathLightFragment(carType);
                break;
            case 3:
                fragment = new OverspeedFragment(carType);
                break;
            case 4:
                fragment = new LockFragment(carType);
                break;
            case 5:
                fragment = new IdleFragment(carType);
                break;
            case 6:
                fragment = new NightLightBarFragment(carType);
                break;
            case 7:
                fragment = new BacklightFragment(carType);
                break;
            case 8:
                fragment = new DayLightLumFragment(carType);
                break;
            case 9:
                fragment = new NightLightLumFragment(carType);
                break;
            case 10:
                fragment = new PowerTestMenuFragment(carType);
                break;
            case 11:
                fragment = new UiStyleFragment(carType);
                break;
        }
        return fragment;
    }
    @Override
    public int getItemCount() {
        return pageCount;
    }

}
