/*
 * Creates a new fragment for position 0 (orders) or 1 (connections); the page count is whatever
 * tab count the host passes in, and ctx is only stored.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.fenterio.chemist.Fragments.MyConnectionsForChemistFragment;
import in.fenterio.chemist.Fragments.MyOrdersForChemistFragment;

/**
 * Pages of the chemist's order tracker: the orders page first and, with two tabs, the chemist's
 * connections second.
 */
public class CustomPagerForChemistAdapter extends FragmentPagerAdapter {
    int nooftabs;
    Context ctx;

    public CustomPagerForChemistAdapter(FragmentManager fm, int mnooftabs, Context ctx) {
        super(fm);
        nooftabs = mnooftabs;
        this.ctx = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have a page; any other position returns null.
        if (position == 0) {
            return new MyOrdersForChemistFragment();
        } else if (position == 1) {
            return new MyConnectionsForChemistFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        // The host's tab count is returned unchanged, so the number of pages follows that value.
        return nooftabs;
    }
}
