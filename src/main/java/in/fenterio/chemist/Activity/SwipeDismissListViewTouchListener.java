/*
 * Follows one touch at a time through DOWN, MOVE and UP/CANCEL. DOWN picks the row under the
 * finger. MOVE decides whether the gesture is a horizontal swipe and drags the row. UP either
 * slides the row out or snaps it back. Each row that slides out then runs a height collapse. The
 * per-touch fields reset after every gesture. In contrast, pendingDismisses and
 * dismissAnimationRefCount last across gestures, so several rows swiped in quick succession are
 * reported together once the last collapse ends.
 */
package in.fenterio.chemist.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the rows of a ListView be swiped away sideways. Set it as the list's OnTouchListener and
 * its makeScrollListener() as the list's OnScrollListener (no swipes start while the list
 * scrolls). A row that is dragged past half the list's width, or flung, slides out and
 * collapses; when every running dismissal has finished, DismissCallbacks.onDismiss gets their
 * positions, highest first, and the adapter is expected to remove those rows.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    /**
     * The horizontal distance a finger must move before a swipe starts.
     */
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private final ListView listView;
    private final DismissCallbacks callbacks;
    /**
     * This starts at 1 so the alpha formula never divides by zero before the list is measured.
     * onTouch keeps re-reading the list width while it is below 2.
     */
    private int viewWidth = 1;

    /**
     * Rows whose collapse has started but has not yet been reported.
     */
    private final List<PendingDismiss> pendingDismisses = new ArrayList<>();
    /**
     * Counts dismissals whose slide-out has started and whose collapse has not yet ended. The
     * callback fires only when this returns to zero.
     */
    private int dismissAnimationRefCount = 0;
    private float downX;
    private float downY;
    private boolean swiping;
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;
    /**
     * Set by the scroll listener; while true, DOWN picks no row and MOVE is ignored.
     */
    private boolean paused;

    /**
     * What decides which rows may be swiped and removes the swiped ones.
     */
    public interface DismissCallbacks {
        /**
         * This is checked on DOWN; a row that returns false gets no velocity tracker and cannot be
         * swiped.
         */
        boolean canDismiss(int position);

        /**
         * Positions arrive highest first, so removing them in order leaves the lower indices
         * valid. For example, [5, 2] removes 5 and then 2, and 2 is unaffected.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        // A fling must be 16 times the system minimum velocity, so ordinary quick scrolls do not
        // dismiss rows.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // This one duration is used for sliding out, snapping back and collapsing.
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.callbacks = callbacks;
    }

    private void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    /**
     * The scroll listener to set on the list: it stops swipes while the list is being scrolled.
     */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only SCROLL_STATE_TOUCH_SCROLL pauses swiping; idle and fling states allow it
                // again.
                setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (paused) {
                    return false;
                }
                // Finds the row under the finger.
                downView = null;
                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                int[] listViewCoords = new int[2];
                listView.getLocationOnScreen(listViewCoords);
                // Raw screen coordinates minus the list's screen position give list-local
                // coordinates, which match the children's hit rectangles.
                int x = (int) motionEvent.getRawX() - listViewCoords[0];
                int y = (int) motionEvent.getRawY() - listViewCoords[1];
                for (int i = 0; i < childCount; i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null) {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    if (callbacks.canDismiss(downPosition)) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionEvent);
                    } else {
                        downView = null;
                    }
                }
                // Returning false lets the list still handle the press and any scrolling.
                return false;
            }

            case MotionEvent.ACTION_CANCEL: {
                // No tracker means no row was picked on DOWN.
                if (velocityTracker == null) {
                    break;
                }
                if (downView != null && swiping) {
                    // A row that was being dragged slides back to its place at full opacity.
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTouch();
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // Velocities are measured in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance wins first. With a width of 1080, deltaX = -600 passes 540 and
                // dismisses to the left, however slowly the finger moved.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling counts only in the direction the row was dragged.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // For example, if the row was dragged right but flung left, dismiss becomes
                    // false.
                    dismissRight = velocityX > 0;
                }
                // A row whose position could not be resolved is not dismissed.
                if (dismiss && downPosition != ListView.INVALID_POSITION) {
                    final View dismissView = downView;
                    final int dismissPosition = downPosition;
                    // The count rises before the slide starts and falls only when that row's
                    // collapse ends.
                    ++dismissAnimationRefCount;
                    downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Once the row is fully off screen, its height collapse
                                    // begins.
                                    performDismiss(dismissView, dismissPosition);
                                }
                            });
                } else if (swiping) {
                    // A swipe that was neither far enough nor fast enough snaps the row back.
                    downView.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
                }
                resetTouch();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null || paused) {
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // The swipe starts when horizontal travel passes the slop and vertical travel is
                // under half of it. For example, with a slop of 24, dx = 30 and dy = 10 starts a
                // swipe, but dy = 20 does not.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    // The slop is subtracted with the drag's sign so the row starts moving from
                    // zero instead of jumping by the slop.
                    swipingSlop = deltaX > 0 ? slop : -slop;
                    // This stops the list and its parents from taking the gesture over as a
                    // scroll.
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancels the list's own handling of this touch (row press, long press).
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The pointer index of the current event is kept in the cancel action.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // For example, with a slop of 24 and deltaX = 30, the row is shifted 6 pixels.
                    downView.setTranslationX(deltaX - swipingSlop);
                    // Opacity falls linearly and reaches 0 at half the width. With a width of
                    // 1080, deltaX = 270 gives 0.5 and deltaX = 540 gives 0.
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move keeps the list from also acting on it.
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * This runs after every UP and CANCEL that had a row, releasing the tracker and clearing the
     * per-touch state.
     */
    private void resetTouch() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        downY = 0;
        downView = null;
        downPosition = ListView.INVALID_POSITION;
        swiping = false;
    }

    private static class PendingDismiss implements Comparable<PendingDismiss> {
        final int position;
        final View view;

        PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        @Override
        public int compareTo(PendingDismiss other) {
            // Highest position first.
            return Integer.compare(other.position, position);
        }
    }

    /**
     * Collapses the swiped row; when the last running dismissal ends, reports all their
     * positions at once and restores the rows' views for reuse.
     */
    private void performDismiss(final View dismissView, final int dismissPosition) {
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        final int originalHeight = dismissView.getHeight();

        // The row's height shrinks from its measured value down to one pixel.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                --dismissAnimationRefCount;
                // Only the dismissal that brings the count to zero reports, so rows swiped in
                // quick succession arrive in one call.
                if (dismissAnimationRefCount == 0) {
                    Collections.sort(pendingDismisses);
                    int[] dismissPositions = new int[pendingDismisses.size()];
                    // After the sort above, this fills the array from the end in the same order,
                    // highest position first.
                    for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
                        dismissPositions[i] = pendingDismisses.get(i).position;
                    }
                    callbacks.onDismiss(listView, dismissPositions);

                    // The adapter has removed the rows; their views may be reused for others.
                    downPosition = ListView.INVALID_POSITION;
                    for (PendingDismiss pendingDismiss : pendingDismisses) {
                        // Every pending view gets its offset, opacity and height back, with the
                        // height taken from the row whose collapse ended last.
                        pendingDismiss.view.setAlpha(1f);
                        pendingDismiss.view.setTranslationX(0);
                        ViewGroup.LayoutParams params = pendingDismiss.view.getLayoutParams();
                        params.height = originalHeight;
                        pendingDismiss.view.setLayoutParams(params);
                    }
                    // The list is emptied so the next batch starts fresh.
                    pendingDismisses.clear();
                }
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated height into the row's layout params.
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });

        // The row is queued before its animation starts, so it is included when that animation's
        // end handler reports.
        pendingDismisses.add(new PendingDismiss(dismissPosition, dismissView));
        animator.start();
    }
}
