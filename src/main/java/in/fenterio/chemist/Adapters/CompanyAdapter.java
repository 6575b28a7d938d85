package in.fenterio.chemist.Adapters;

import android.content.Context;

import in.fenterio.chemist.Model.CompanyData;

import java.util.ArrayList;

/**
 * Company filter of the product lists (chemist search, stockist order, stock update). The row of
 * the company now selected is highlighted; a tap hands that company's id to the host.
 */
public class CompanyAdapter extends SelectableNameAdapter<CompanyData> {

    public interface onItemSelected {
        void onItemSelected(String itemID);
    }

    private onItemSelected listener;

    public CompanyAdapter(Context context, ArrayList<CompanyData> companyList, String selectedId) {
        super(context, companyList, selectedId);
    }

    public void setonItemClickListener(onItemSelected listener) {
        this.listener = listener;
    }

    @Override
    protected String name(CompanyData item) {
        return item.getCompanyName();
    }

    @Override
    protected String id(CompanyData item) {
        return item.getCompanyId();
    }

    @Override
    protected void picked(String id) {
        if (listener != null) {
            listener.onItemSelected(id);
        }
    }
}
