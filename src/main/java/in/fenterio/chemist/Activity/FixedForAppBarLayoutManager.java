/*
 * Extends the vertical list manager so that a fling upward which runs out of list content hands
 * the rest of its motion to the enclosing app bar. It does this by opening the bar. The bar is
 * found by walking up the view tree from the attached RecyclerView.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A vertical LinearLayoutManager for a list under a collapsing AppBarLayout. A fling that
 * reaches the top of the list stops there and leaves the bar collapsed; here the part of the
 * fling the list could not take expands the bar.
 */
public class FixedForAppBarLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;

    public FixedForAppBarLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The view is held only while attached and cleared on detach, so no detached list is kept.
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // The list consumed less than was asked. For example, dy = -50 with scrolled = -20 means
        // the top was reached after 20 of the 50 pixels.
        boolean hitTop = dy < 0 && scrolled > dy;
        // SETTLING means the list is moving by itself after a fling. A finger drag into the top
        // (DRAGGING) does not open the bar.
        if (hitTop && recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            AppBarLayout appBar = findAppBar(recyclerView);
            if (appBar != null) {
                appBar.setExpanded(true, true);
            }
        }
        return scrolled;
    }

    private static AppBarLayout findAppBar(View view) {
        // Climbs the parents until a CoordinatorLayout with an AppBarLayout child is found and
        // returns the first such child. A coordinator without one is passed over, and null is
        // returned if none is found.
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            if (parent instanceof CoordinatorLayout) {
                ViewGroup group = (ViewGroup) parent;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof AppBarLayout) {
                        return (AppBarLayout) group.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }
}
