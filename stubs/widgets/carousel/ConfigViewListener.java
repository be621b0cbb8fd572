// Part of the stand-in for the CarouselView widget (see you.thiago.carouselview.CarouselView):
// the listener that makes the view of each carousel page.
package carousel;

import android.view.View;

public interface ConfigViewListener {

    View getViewForPosition(int position);
}
