/*
 * Supplies the rows of a product-quantity spinner, always 22, using a small ViewHolder that caches
 * each row's text view. Rows 0 to 20 show entries from the caller's list. Row 21 shows either
 * More.. or 21, depending on a boolean in the zomed_pref preferences that is read each time that
 * row is drawn.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.fenterio.chemist.R;

import java.util.ArrayList;

public class searchprdspinneradapter extends BaseAdapter {
	Context ctx;
	ArrayList<String> productQuan = new ArrayList<>();
	ViewHolder holder;
	/**
	 * Package-visible and static; schemecartspnradapter also uses it for its rows.
	 */
	static class ViewHolder{
		TextView tvqty;

	}
	String flagtodetect="";
	SharedPreferences  pref;
	SharedPreferences.Editor edit;
	int quantity;
	/**
	 * Opens the preferences once, here, so ctx must be non-null; productQuan is stored by
	 * reference.
	 */
	public searchprdspinneradapter(Context ctx, ArrayList<String> productQuan,int quantity) {
		this.ctx = ctx;
		this.productQuan = productQuan;
		this.quantity=quantity;

		pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
		edit = pref.edit();


	}
	@Override

	public int getCount() {
		// Fixed at 22. Only positions 0 to 20 index productQuan, so the list needs at least 21
		// entries.
		return 22;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// holder is a field shared across calls; it is reset here and then set to this row's
		// holder.
		holder = null;
		if (v == null) {
			LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.searchprdspinneritem, parent, false);
			v.setTag(holder);
			holder.tvqty = v.findViewById(R.id.spnrtxt);
			holder.tvqty.setTag(position);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		if (position==21){
			// Defaults to false when the key is missing, which gives the label 21.
			boolean flag=pref.getBoolean("Isspinnerclicked",false);
			if (flag){
				holder.tvqty.setText("More..");
			}else {
				holder.tvqty.setText("21");
			}
		}else{
			holder.tvqty.setText(productQuan.get(position));
		}



		return v;
	}

}
