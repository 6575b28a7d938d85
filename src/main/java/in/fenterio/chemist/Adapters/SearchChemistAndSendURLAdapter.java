/*
 * Shows a searchable list of names with their contacts and a checkbox on each row, and records
 * which contacts are checked. The adapter keeps the full name list, a parallel contact list and a
 * separately swapped displayed list; ItemFilter rebuilds the displayed list from the full list and
 * getView maps each displayed row back to the full list to find its contact and check state.
 * Checkbox clicks update the static checkedPos and checkedValue lists, which are shared by every
 * instance of this adapter, and the per-index itemChecked flags.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class SearchChemistAndSendURLAdapter extends BaseAdapter implements Filterable {

		Context ctx;
		/**
		 * The contact at index i belongs to the name at index i, and every lookup below depends on
		 * the two lists staying aligned.
		 */
		ArrayList<String> alPhoneName,alPhoneContact;
		List<String> tempItems;
		ViewHolder holder;

		public static final String ACTION_SYNC_FINISHED_Search_Adapter = "in.globalspace.android.SyncFinishedsearchAdapter";
		ArrayList<String> alnewphonename=new ArrayList<String>();

		/**
		 * Starts as the same list object as alPhoneName and is replaced by each filter result.
		 */
		ArrayList<String> newalnewphonename=new ArrayList<String>();
		private ItemFilter mFilter = new ItemFilter();

	/**
	 * Being static, these selections are shared by every instance of this adapter and outlive it;
	 * checkedPos holds displayed row positions and checkedValue the matching contact strings.
	 */
	public static ArrayList<Integer> checkedPos=new ArrayList<Integer>();
	public static ArrayList<String> checkedValue=new ArrayList<String>();
	/**
	 * Indexed by position in the unfiltered alPhoneName and sized once in the constructor, so
	 * check marks survive filtering.
	 */
	boolean itemChecked[];
	Boolean is_called=false;
	public SearchChemistAndSendURLAdapter(Context ctx, ArrayList<String> alPhoneName,
			ArrayList<String> alPhoneContact) {
		this.ctx = ctx;
		this.alPhoneName = alPhoneName;
		this.alPhoneContact = alPhoneContact;
		this.alnewphonename=alPhoneName;
		this.newalnewphonename=alPhoneName;
		itemChecked  = new boolean[alPhoneName.size()];


	}

	public int getCount() {
		// A null displayed list falls back to the full name list.
		if(newalnewphonename!=null){
			return newalnewphonename.size();
		}
		else{
			newalnewphonename=alPhoneName;
			return newalnewphonename.size();
		}
	}

	public Object getItem(int position) {
		return newalnewphonename.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The displayed row is mapped to its full-list index with indexOf, which returns the first
	 * match: with names ["A","B","A"], both "A" rows use index 0 and so share one contact and one
	 * check flag.
	 */
	public View getView(final int count, View vi, ViewGroup parent) {
		holder = null;
		
		IntentFilter intentFilter = new IntentFilter(ACTION_SYNC_FINISHED_Search_Adapter);
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.listview_send_requests_to_all_contacts_adapter, null);
			vi.setTag(holder);

			holder.cbContacts = (CheckBox) vi.findViewById(R.id.cbContacts);
			holder.tvContactsName = (TextView) vi
					.findViewById(R.id.tvContactsName);
			holder.tvContacts = (TextView) vi
					.findViewById(R.id.tvContacts);
			holder.cbContacts.setTag(alPhoneName.indexOf(newalnewphonename.get(count)));
		} else {
			holder = (ViewHolder) vi.getTag();
			vi.setTag(holder);
		}
		// The checkbox is always set explicitly because a recycled view still shows the state of
		// the row it displayed before.
		if(itemChecked[alPhoneName.indexOf(newalnewphonename.get(count))])
		{
		 holder.cbContacts.setChecked(true);
		}
		else
		{
			holder.cbContacts.setChecked(false);
		}
		holder.tvContactsName.setText(alPhoneContact.get(alPhoneName.indexOf(newalnewphonename.get(count))));

		// A new listener replaces the old one on every bind, so the captured count is the row this
		// view currently shows.
		holder.cbContacts.setOnClickListener( new View.OnClickListener() { 
		    @Override 
		    public void onClick(View v) {
		    	ViewHolder vi = (ViewHolder) ((View) v.getParent()).getTag();
					int getPosition = (Integer) v.getTag();
					
					CheckBox checkBox=(CheckBox) v;
					boolean checked=checkBox.isChecked();
					if(v!=null){
					// Both enabled branches do the same work: checking appends the row position
					// and contact and sets the flag.
					if(checked==true){
					    if(vi.cbContacts.isEnabled())
					    {
				        vi.cbContacts.setEnabled(true);
				        checkedPos.add(count);
					    checkedValue.add(alPhoneContact.get(alPhoneName.indexOf(newalnewphonename.get(count))));
					    itemChecked[alPhoneName.indexOf(newalnewphonename.get(count))] = true;
					    }
					    else
					    {
					    	vi.cbContacts.setEnabled(true);
					      checkedPos.add(count);
						  checkedValue.add(alPhoneContact.get(alPhoneName.indexOf(newalnewphonename.get(count))));
						  itemChecked[alPhoneName.indexOf(newalnewphonename.get(count))] = true;
					    }
				     }
				
					else
					{
					    if(vi.cbContacts.isEnabled())
					    {
					    vi.cbContacts.setEnabled(true);
				        // remove(Object) drops the first stored position equal to this row, if any.
				        checkedPos.remove(Integer.valueOf(count));
					    // remove(Object) drops only the first equal contact string, so one
					    // duplicate entry goes per uncheck.
					    checkedValue.remove(alPhoneContact.get(alPhoneName.indexOf(newalnewphonename.get(count))));
					    itemChecked[alPhoneName.indexOf(newalnewphonename.get(count))] = false;
					    }
					    else
					    {
					    	vi.cbContacts.setEnabled(true);
						    checkedPos.remove(Integer.valueOf(count));
						    checkedValue.remove(alPhoneContact.get(alPhoneName.indexOf(newalnewphonename.get(count))));
						    itemChecked[alPhoneName.indexOf(newalnewphonename.get(count))] = false;
					    }
					 
					
				    }
				}
		    } 
		});
		holder.tvContactsName.setTextSize(15);
		holder.tvContactsName.setTextColor(Color.BLACK);
		holder.tvContacts.setTag(count);
		holder.tvContactsName.setTag(count);
		holder.tvContacts.setTextSize(15);
		holder.tvContacts.setTextColor(Color.parseColor("#8CC63E"));
		holder.tvContactsName.setText(alPhoneName.get(alPhoneName.indexOf(newalnewphonename.get(count))));
		holder.tvContacts.setText(alPhoneContact.get(alPhoneName.indexOf(newalnewphonename.get(count))));
		return vi;
	}

	
	public Filter getFilter() 
	{
		return mFilter;

		}
		
		private class ItemFilter extends Filter
		{
		@Override
		protected FilterResults performFiltering(CharSequence constraint) 
		{
		// The match is a case-insensitive substring test on names only, and an empty constraint
		// matches every name; a null constraint throws NullPointerException at toString.
		String filterString = constraint.toString().toLowerCase();
		FilterResults results = new FilterResults();
		final int count = alPhoneName.size();
		tempItems = new ArrayList<String>(count);

		for (int i = 0; i < count; i++) 
		{
		if (alPhoneName.get(i).toLowerCase().contains(filterString)) {
		tempItems.add(alPhoneName.get(i));
		}
		}

			results.values = tempItems;
			results.count = tempItems.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) 
		{
		// This runs on the UI thread after performFiltering, and swapping the list before
		// notifyDataSetChanged makes getCount and getView use the matches.
		newalnewphonename = ((ArrayList<String>) results.values);
		notifyDataSetChanged();
		}

		}
		static class ViewHolder {
			CheckBox cbContacts;
			TextView tvContactsName,tvContacts;
		}
	}
