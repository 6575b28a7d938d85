package in.fenterio.chemist.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that shows its pages as a carousel: with animation on, pages shrink as they move
 * away from the centre, and with fading on they also fade, by fadeFactor at one page's distance.
 */
public class CarouselViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.85f;

    private boolean animationEnabled;
    private boolean fadeEnabled;
    private float fadeFactor = 0.5f;

    public CarouselViewPager(@NonNull Context context) {
        super(context);
    }

    public CarouselViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        updateTransformer();
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
        updateTransformer();
    }

    public void setFadeFactor(float fadeFactor) {
        this.fadeFactor = fadeFactor;
        updateTransformer();
    }

    private void updateTransformer() {
        if (!animationEnabled && !fadeEnabled) {
            setPageTransformer(false, null);
            return;
        }
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // position is the page's distance from the centre in page widths (0 = centred).
                float distance = Math.min(1f, Math.abs(position));
                float scale = animationEnabled ? 1f - (1f - MIN_SCALE) * distance : 1f;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(fadeEnabled ? 1f - fadeFactor * distance : 1f);
            }
        });
    }
}
