/*
 * Supplies the rows of a scheme quantity spinner, always reporting 22 rows and labelling each one
 * from the caller's list. getView borrows the ViewHolder and row layout of
 * searchprdspinneradapter. It also attaches a touch listener that launches spinnerdialoguebox for
 * a result under request code 911.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.fenterio.chemist.R;
import in.fenterio.chemist.spinnerdialoguebox;

import java.util.ArrayList;

public class schemecartspnradapter extends BaseAdapter {
	Context ctx;
	/**
	 * Stored by reference. Positions 0 to 21 are all read, so the list needs at least 22 entries.
	 */
	ArrayList<String> productQuan = new ArrayList<>();
	searchprdspinneradapter.ViewHolder holder;
	String flagtodetect="";
	public schemecartspnradapter(Context ctx, ArrayList<String> productQuan) {
		this.ctx = ctx;
		this.productQuan = productQuan;
	}
	@Override

	public int getCount() {
		// A fixed count, regardless of productQuan's size. For example, with a 10-entry list,
		// getView for position 10 throws IndexOutOfBoundsException.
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
		// holder is a field shared across calls, so it is reset here and then set to this row's
		// holder.
		holder = null;
		if (v == null) {
			LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			holder = new searchprdspinneradapter.ViewHolder();
			v = mInflater.inflate(R.layout.searchprdspinneritem, parent, false);
			v.setTag(holder);
			holder.tvqty = v.findViewById(R.id.spnrtxt);
			// The tag records the position the view was first inflated for and is not updated when
			// the view is reused.
			holder.tvqty.setTag(position);
		} else {
			holder = (searchprdspinneradapter.ViewHolder) v.getTag();
		}
		holder.tvqty.setText(productQuan.get(position));

		// A new listener is set on every call, replacing the one left from the view's previous
		// position.
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {


				// the last row opens a dialog to pick a larger quantity
				if (position == 21 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {

					// ctx must be an Activity, or the cast below throws ClassCastException. The
					// extras pass an empty count and the flag scheme to the dialog activity.
					Intent i = new Intent(ctx, spinnerdialoguebox.class);
					i.putExtra("countttogetback", "");
					i.putExtra("spinnerflag","scheme");
					((Activity) ctx).startActivityForResult(i, 911);
				}


				// Returning false leaves the touch unconsumed, so the spinner still handles
				// selecting the row.
				return false;
			}
		});

		return v;
	}

}
