package in.fenterio.chemist.Activity;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for StockUpdate's company list
 * (rv_companynames). That list's data is replaced while a layout may be
 * running, which makes RecyclerView throw IndexOutOfBoundsException ("Inconsistency
 * detected"); here such a layout pass is dropped and the next one shows the new data.
 * Predictive item animations are off, as they rely on the old positions.
 */
public class categoryLinearLayoutManagerWrapper extends LinearLayoutManager {

    public categoryLinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("categoryLayoutManager", "Layout dropped: the list changed during layout", e);
        }
    }
}
