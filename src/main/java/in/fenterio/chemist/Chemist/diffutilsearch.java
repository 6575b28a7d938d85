/*
 * Tells DiffUtil how two lists of searchproductresponse differ, so a RecyclerView adapter can
 * update only the changed rows. Items count as the same when their PRODUCT_ID matches and as
 * unchanged when compareTo returns 0. A change carries a payload only when the checked state
 * flipped.
 */
package in.fenterio.chemist.Chemist;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import in.fenterio.chemist.Model.searchproductresponse;

import java.util.ArrayList;

public class diffutilsearch extends DiffUtil.Callback {

	ArrayList<searchproductresponse> oldprdresponseArray;
	ArrayList<searchproductresponse> newprdresponseArray;

	public diffutilsearch(ArrayList<searchproductresponse> oldresponseArray, ArrayList<searchproductresponse> newreponsearray) {
		this.oldprdresponseArray = oldresponseArray;
		this.newprdresponseArray = newreponsearray;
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

		return oldprdresponseArray.get(oldItemPosition).getPRODUCT_ID() == (newprdresponseArray.get(newItemPosition).getPRODUCT_ID());
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		// Called only for pairs judged to be the same item. A non-zero compareTo makes DiffUtil
		// ask getChangePayload.
		return (newprdresponseArray.get(newItemPosition).compareTo(oldprdresponseArray.get(oldItemPosition))==0);
	}


	@androidx.annotation.Nullable
	@Override
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		searchproductresponse newprdResponseItem = newprdresponseArray.get(newItemPosition);
		searchproductresponse oldprdItem = oldprdresponseArray.get(oldItemPosition);

		Bundle diffBundle = new Bundle();
		if (newprdResponseItem.isIs_checked() != oldprdItem.isIs_checked()) {
			diffBundle.putBoolean("ischecked",newprdResponseItem.isIs_checked());
		}

		// Example: contents differ but both items are checked, so the bundle stays empty and null
		// is returned, which leads the adapter to rebind that row in full.
		if (diffBundle.size() == 0){
			return null;
		}

		return  diffBundle;
	}
}
