package in.fenterio.chemist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Taps as a finger does: a touch at the view's centre on the laid-out screen, handed to the
 * activity's window, so that it reaches whatever shows there and not the view itself.
 */
public final class Finger {
    private Finger() {}

    public static void tap(Activity activity, View target) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        View screen = activity.getWindow().getDecorView();
        if (target.getWidth() == 0 || target.getHeight() == 0 || x >= screen.getWidth() || y >= screen.getHeight()) {
            throw new AssertionError("nothing to tap: a " + target.getWidth() + "x" + target.getHeight() + " px view at "
                    + at[0] + "," + at[1] + " on a " + screen.getWidth() + "x" + screen.getHeight() + " px screen");
        }
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's first row, laid out on the screen, lies whole inside the list: a finger finds it without dragging. */
    public static View firstRowWhole(ViewGroup list) {
        shadowOf(Looper.getMainLooper()).idle();
        View first = list.getChildAt(0);
        if (first == null || first.getTop() < 0 || first.getBottom() > list.getHeight()) {
            throw new AssertionError((first == null ? "no" : first.getHeight() + " px of a") + " row in a " + list.getHeight() + " px list");
        }
        return first;
    }

    /** A finger drags the row to the right across the screen, as one swipes it away. */
    public static void swipe(Activity screen, View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + 10, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x + step * row.getWidth() / 12f, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + 10 * row.getWidth() / 12f, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
