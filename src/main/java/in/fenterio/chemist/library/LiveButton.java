/*
 * Shrinks the button to 95% of its size over 80 ms when a finger goes down, and scales it back to
 * full size on release or cancel. Click, focus and state handling stay with the base button.
 */
package in.fenterio.chemist.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that gives way under the finger: it sinks a little while pressed and springs back
 * on release. Otherwise a plain Button (text, colours, background, click listener).
 */
public class LiveButton extends AppCompatButton {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long PRESS_DURATION_MS = 80;

    public LiveButton(Context context) {
        super(context);
    }

    public LiveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button skips the animation but still hands the event to the base class, which
        // decides what a disabled button does with it.
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESS_DURATION_MS).start();
                    break;
                case MotionEvent.ACTION_UP:
                // CANCEL is handled like UP, so a gesture taken over by a parent does not leave
                // the button stuck at 95%.
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION_MS).start();
                    break;
                default:
                    break;
            }
        }
        // The base class result is returned unchanged, so the animation never consumes or alters
        // clicks.
        return super.onTouchEvent(event);
    }
}
