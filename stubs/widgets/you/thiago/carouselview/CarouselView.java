// Stand-in for the CarouselView widget (you.thiago.carouselview.CarouselView), which no package
// registry serves. It holds only the members the app calls: a swipeable row of pages whose views
// a ConfigViewListener makes, with page-change listeners. It never slides by itself.
package you.thiago.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import carousel.ConfigViewListener;

public class CarouselView extends FrameLayout {

    private final ViewPager pager;
    private int pageCount;
    private ConfigViewListener viewListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets how many pages there are and lays them out anew from the first. */
    public void setPageCount(int count) {
        pageCount = count;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (viewListener == null) {
                    throw new IllegalStateException("set a view listener before the pages are shown");
                }
                View page = viewListener.getViewForPosition(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setViewListener(ConfigViewListener listener) {
        viewListener = listener;
    }

    /** Turns automatic sliding off for good; this carousel moves only when swiped. */
    public void stopCarousel() {
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }
}
