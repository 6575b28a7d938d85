/*
 * Draws a round check box. Its state is held in checked, and its look is driven by fraction, a
 * value from 0 to 1. A click calls toggle, which animates fraction from its current value to the
 * new target over 250 ms. A setChecked call from code jumps straight to the target instead. Each
 * change invalidates the view, so onDraw repaints the grey ring, a filled circle whose radius
 * scales with fraction, and a white tick drawn in part. onMeasure keeps the view square, at 25 dp
 * unless the parent's measure spec says otherwise.
 */
package in.fenterio.chemist.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: tapping it toggles the check, and the circle fills and the tick appears
 * with a short animation.
 */
public class SmoothCheckBox extends View implements Checkable {

    private static final int COLOR_CHECKED = Color.parseColor("#FB4846");
    private static final int COLOR_UNCHECKED_STROKE = Color.parseColor("#DFDFDF");
    private static final long ANIMATION_MS = 250;
    private static final int DEFAULT_SIZE_DP = 25;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every frame and reset before each drawing, so onDraw allocates no new path.
     */
    private final Path tickPath = new Path();

    private boolean checked;
    /** 0 shows the empty circle, 1 the filled circle with the whole tick. */
    private float fraction;
    /**
     * Holds the running animation, if any, so the next state change can cancel it before starting
     * another.
     */
    private ValueAnimator animator;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths are given in dp and turned into pixels with the screen density; for
        // example, 2 dp becomes 6 px at density 3.
        float density = getResources().getDisplayMetrics().density;
        fillPaint.setColor(COLOR_CHECKED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setColor(COLOR_UNCHECKED_STROKE);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(2.5f * density);
        tickPaint.setColor(Color.WHITE);
        // Taps go through toggle and animate; setChecked called from code does not animate.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean animate) {
        // Setting the current state again returns early, so it neither restarts an animation nor
        // redraws.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // The old animation is cancelled first, so its update listener stops writing fraction
        // while the new one runs.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starting from the current fraction instead of 0 or 1 lets a quick second tap reverse
            // the animation from where it stands, for example from 0.4 back down to 0.
            animator = ValueAnimator.ofFloat(fraction, target);
            animator.setDuration(ANIMATION_MS);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred side is 25 dp in pixels. resolveSize lets an exact spec, or a smaller
        // at-most spec, from the parent override it. The smaller of the two sides is then used for
        // both, so the circle always fits.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the ring, which is centred on the radius, stays inside
        // the view's bounds.
        float radius = size / 2f - strokePaint.getStrokeWidth();

        canvas.drawCircle(cx, cy, radius, strokePaint);
        // At fraction 0 only the empty ring is drawn.
        if (fraction > 0f) {
            canvas.drawCircle(cx, cy, radius * fraction, fillPaint);

            // The tick runs from its left point down to its foot, then up to the right; it is
            // drawn up to the share of its length that fraction gives.
            float x0 = cx - size * 0.22f, y0 = cy;
            float x1 = cx - size * 0.06f, y1 = cy + size * 0.16f;
            float x2 = cx + size * 0.24f, y2 = cy - size * 0.14f;
            float first = (float) Math.hypot(x1 - x0, y1 - y0);
            float second = (float) Math.hypot(x2 - x1, y2 - y1);
            // drawn is the length of tick to show. For example, at fraction 0.5 with a first leg
            // of 10 and a second of 20, drawn is 15, so the whole first leg and t = 5/20 = 0.25 of
            // the second are drawn.
            float drawn = (first + second) * fraction;
            tickPath.reset();
            tickPath.moveTo(x0, y0);
            // While drawn is within the first leg, only part of that leg is drawn. Otherwise the
            // whole first leg is drawn, and t measures progress along the second leg.
            if (drawn <= first) {
                float t = drawn / first;
                tickPath.lineTo(x0 + (x1 - x0) * t, y0 + (y1 - y0) * t);
            } else {
                float t = (drawn - first) / second;
                tickPath.lineTo(x1, y1);
                tickPath.lineTo(x1 + (x2 - x1) * t, y1 + (y2 - y1) * t);
            }
            canvas.drawPath(tickPath, tickPaint);
        }
    }
}
