/*
 * Sets up a platform RatingBar as a five-star bar that moves in half steps and that the user can
 * change. Filled stars get one tint and the area behind them another. Listeners are wrapped so
 * that callbacks receive this subclass instead of the base RatingBar.
 */
package in.fenterio.chemist.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A five-star rating bar in half-star steps whose stars are filled in colour. Its listener
 * receives the ColoredRatingBar itself.
 */
public class ColoredRatingBar extends RatingBar {

    private static final int STAR_COLOR = Color.parseColor("#FFC107");
    private static final int EMPTY_STAR_COLOR = Color.parseColor("#DDDDDD");

    public interface OnRatingBarChangeListener {
        void onRatingChanged(ColoredRatingBar coloredRatingBar, float rating, boolean fromUser);
    }

    public ColoredRatingBar(Context context) {
        this(context, null);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs) {
        // Uses the platform rating bar style, so layouts that give no style still get the standard
        // star drawables that the constructor below tints.
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public ColoredRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(0.5f);
        setIsIndicator(false);
        setProgressTintList(ColorStateList.valueOf(STAR_COLOR));
        // Secondary progress gets the same tint as primary progress, so both layers show the same
        // star colour.
        setSecondaryProgressTintList(ColorStateList.valueOf(STAR_COLOR));
        setProgressBackgroundTintList(ColorStateList.valueOf(EMPTY_STAR_COLOR));
    }

    public void setOnRatingBarChangeListener(final OnRatingBarChangeListener listener) {
        if (listener == null) {
            // A null listener clears the base listener instead of being wrapped, so no wrapper is
            // left to call into nothing.
            super.setOnRatingBarChangeListener(null);
            return;
        }
        super.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Passes ColoredRatingBar.this instead of the ratingBar argument, so the first
                // parameter has the subclass type; rating and fromUser pass through unchanged.
                listener.onRatingChanged(ColoredRatingBar.this, rating, fromUser);
            }
        });
    }
}
