/*
 * Tells RecyclerView's DiffUtil how two lists of ProductResponse compare: the sizes come from the
 * two lists given to the constructor, items match by product id, and contents never match.
 */
package in.fenterio.chemist.Activity;

import androidx.recyclerview.widget.DiffUtil;

import in.fenterio.chemist.Model.ProductResponse;

import java.util.ArrayList;

public class stockupdatediffutil extends DiffUtil.Callback {

    ArrayList<ProductResponse> oldprdresponseArray;
    ArrayList<ProductResponse> newprdresponseArray;

    public stockupdatediffutil(ArrayList<ProductResponse> oldprdresponseArray, ArrayList<ProductResponse> newprdresponseArray) {
        this.oldprdresponseArray = oldprdresponseArray;
        this.newprdresponseArray = newprdresponseArray;
    }

    @Override
    public int getOldListSize() {
        return oldprdresponseArray.size();
    }

    @Override
    public int getNewListSize() {
        return newprdresponseArray.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldprdresponseArray.get(oldItemPosition).getProductId() == newprdresponseArray.get(newItemPosition).getProductId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Returning false reports every matched item as changed, so each one is rebound even when
        // nothing in it differs.
        return false;
    }
}
