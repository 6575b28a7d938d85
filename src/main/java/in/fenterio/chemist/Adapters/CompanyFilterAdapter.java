package in.fenterio.chemist.Adapters;

import android.content.Context;

import in.fenterio.chemist.Model.ManufactureInfo;

import java.util.ArrayList;

/**
 * Company (manufacturer) picker of the stockist's product screens. The row whose MANUFCTR_ID is
 * the current selection is highlighted; a tap hands that id to the host.
 */
public class CompanyFilterAdapter extends SelectableNameAdapter<ManufactureInfo> {

    public interface onItemSelected {
        void onItemSelected(String companyId);
    }

    private onItemSelected listener;

    public CompanyFilterAdapter(Context context, ArrayList<ManufactureInfo> companyList, String selectedId) {
        super(context, companyList, selectedId);
    }

    public void setonItemClickListener(onItemSelected listener) {
        this.listener = listener;
    }

    @Override
    protected String name(ManufactureInfo item) {
        return item.getCOMPANYNAME();
    }

    @Override
    protected String id(ManufactureInfo item) {
        return item.getMANUFCTRID();
    }

    @Override
    protected void picked(String id) {
        if (listener != null) {
            listener.onItemSelected(id);
        }
    }
}
