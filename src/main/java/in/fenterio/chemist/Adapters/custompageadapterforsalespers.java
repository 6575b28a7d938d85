/*
 * Supplies the fragments of a tabbed pager whose page count is passed in: position 0 gets a
 * Connect_Suggest_Fragment, 1 a MyOrdersFragment and 2 a Salesperson_ReportingFragment.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.fenterio.chemist.Fragments.Connect_Suggest_Fragment;
import in.fenterio.chemist.Fragments.MyOrdersFragment;
import in.fenterio.chemist.Fragments.Salesperson_ReportingFragment;

public class custompageadapterforsalespers extends FragmentPagerAdapter {

    Context ctx;
    int nooftabs;

    public custompageadapterforsalespers(@NonNull FragmentManager fm, int behavior, Context context) {
        super(fm);
        this.ctx=context;
        // The behavior argument is used as the tab count rather than passed to the superclass.
        nooftabs=behavior;
    }

    @Override
    public Fragment getItem(int pos) {
        switch (pos) {
            case 0:
                return new Connect_Suggest_Fragment();

            case 1:
                return new MyOrdersFragment();

            case 2:
                return new Salesperson_ReportingFragment();
        }
        // Any position other than 0, 1 or 2 gets null, so the tab count given to the constructor
        // must be at most three for every page to have a fragment.
        return null;
    }

    @Override
    public int getCount() {
        return nooftabs;
    }
}
