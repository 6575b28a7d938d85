package in.fenterio.chemist.wallet_transaction;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Pager of the wallet transaction tabs: BA.adapters.ViewPagerAdapter under the name and
 * addFragment spelling WalletTransactions uses.
 */
public class ViewPagerAdapter extends in.fenterio.chemist.BA.adapters.ViewPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        AddFragment(fragment, title);
    }
}
