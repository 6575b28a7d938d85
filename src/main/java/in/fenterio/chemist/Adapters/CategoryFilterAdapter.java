package in.fenterio.chemist.Adapters;

import android.content.Context;

import in.fenterio.chemist.Model.CategoryData;

import java.util.ArrayList;

/**
 * Category filter of the product lists (chemist search, stockist order, stock update). The row of
 * the category now selected is highlighted; a tap hands that category's id to the host.
 */
public class CategoryFilterAdapter extends SelectableNameAdapter<CategoryData> {

    public interface OnCategorySelectedListener {
        void onCategorySelected(String itemID);
    }

    private OnCategorySelectedListener listener;

    public CategoryFilterAdapter(Context context, ArrayList<CategoryData> categoryList, String selectedId) {
        super(context, categoryList, selectedId);
    }

    public void setonItemClickListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String name(CategoryData item) {
        return item.getCategoryName();
    }

    @Override
    protected String id(CategoryData item) {
        return item.getCategoryId();
    }

    @Override
    protected void picked(String id) {
        if (listener != null) {
            listener.onCategorySelected(id);
        }
    }
}
