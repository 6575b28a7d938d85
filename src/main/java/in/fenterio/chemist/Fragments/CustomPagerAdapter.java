/*
 * Supplies fragments to a view pager. With two tabs, position 0 is an orders page and position 1
 * is a connections page. With any other count, only position 0 yields an orders page.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class CustomPagerAdapter extends FragmentPagerAdapter
{
    /**
     * The tab count is fixed at construction, and getCount returns it unchanged, so the pager asks
     * for positions 0 to nooftabs-1.
     */
    int nooftabs;
    Context ctx;

    public CustomPagerAdapter(FragmentManager fm,int mnooftabs,Context ctx)
    {
        super(fm);
        nooftabs=mnooftabs;
        this.ctx=ctx;
    }

    @Override
    public Fragment getItem(int position)
    {

        if (nooftabs == 2)
        {
            if (position == 0)
            {
                MyOrdersFragment fragment=new MyOrdersFragment();
                // The orders fragment gets callOnResume true in the two-tab layout and false in
                // every other layout.
                fragment.callOnResume=true;
                return fragment;
            }
            else if (position == 1)
            {
                ChemistMyConnectionFragment fragment=new ChemistMyConnectionFragment();
                return fragment;
            }
        }
        else
        {
            if (position == 0)
            {
                MyOrdersFragment fragment=new MyOrdersFragment();
                fragment.callOnResume=false;
                return fragment;
            }
        }
        // This is reached for any position with no branch, for example position 1 when nooftabs is
        // 3.
        return null;
    }

    @Override
    public int getCount()
    {
        return nooftabs;
    }
}
