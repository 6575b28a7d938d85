/*
 * Backs a multi-select company spinner. The closed spinner shows the comma-joined names picked so
 * far, or "Select Company" when none are picked. Each drop-down row shows a company name with a
 * checkbox. Ticking or unticking a box flips that model's selected flag, appends to or removes
 * from two static comma lists of ids and names, and refreshes the adapter so the closed text
 * follows. The isFromView flag stops the box changes made during binding from counting as user
 * picks.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Model.spinner_model;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.CommaList;

import java.util.ArrayList;
import java.util.List;

public class spinnerCustomadapter extends ArrayAdapter<spinner_model> {

	// Your sent context
	private Context mContext;
	// Your custom values for the spinner
	private List<spinner_model> companydata;
	/**
	 * Comma-terminated ids of the ticked companies, in tick order. It is static, so it outlives
	 * any one adapter, and each new adapter resets it to empty.
	 */
	public  static String SpinselectionCN ="";
	/**
	 * Names of the ticked companies, in the same order and format as the ids. The closed spinner
	 * shows this string as it is, trailing comma included.
	 */
	public  static String SpinselectionCName ="";
	private spinnerCustomadapter myAdapter;
	/**
	 * The change listener acts only while this is false. It is false at the start and after a
	 * drop-down bind. getCustomViewtext sets it and leaves it set until the next drop-down bind
	 * clears it.
	 */
	private boolean isFromView = false;
	ViewGroup finalparent;
	View finalConvertView;

	public spinnerCustomadapter(AppCompatActivity context, int textViewResourceId,
								ArrayList<spinner_model> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		companydata = objects;
		myAdapter = this;
		// Clears the static picks so a new adapter starts with nothing selected, whatever earlier
		// adapters left there.
		SpinselectionCN = "";
		SpinselectionCName = "";
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		return getCustomViewtext(position, convertView, parent);
	}

	/**
	 * Closed-spinner view: its text depends only on the current pick list, not on position. A
	 * passed-in convertView is reused with its stored holder.
	 */
	public View getCustomViewtext(final int position, View convertView, ViewGroup parent)
	{
		finalConvertView = convertView;
		finalparent = parent;
		ViewHolderview holderview;

		if(convertView == null)
		{
			LayoutInflater layoutInflator = LayoutInflater.from(mContext);
			convertView = layoutInflator.inflate(R.layout.custom_simple_spinner_item, null);
			holderview = new ViewHolderview();
			holderview.mTextViewselected = (TextView) convertView.findViewById(R.id.customtext);


			convertView.setTag(holderview);
		}
		else
		{
			holderview = (ViewHolderview) convertView.getTag();
		}

		isFromView = true;

		// With companies A and B ticked, the closed spinner reads "A,B,".
		if(!SpinselectionCName.isEmpty())
		{
			holderview.mTextViewselected.setText(SpinselectionCName);
		}
		else
		{
			holderview.mTextViewselected.setText("Select Company");
		}

		return convertView;
	}

	/**
	 * Drop-down row: a company name and a checkbox that adds the company to, or removes it from,
	 * the shared pick lists.
	 */
	public View getCustomView(final int position, View convertView,
							  final ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView == null)
		{
			LayoutInflater layoutInflator = LayoutInflater.from(mContext);
			convertView = layoutInflator.inflate(R.layout.company_spinner_item, null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.text);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTextView.setText( companydata.get(position).getCompanyname());

		// A recycled box still carries the listener of the row it showed before, because the new
		// listener is attached only below. Raising the flag around setChecked makes that old
		// listener ignore the change, so the old row's model and the pick lists stay as they are.
		isFromView = true;
		holder.mCheckBox.setChecked(companydata.get(position).isSelected());
		isFromView = false;

		// The first row never shows a box, so a tap cannot tick it.
		if(position == 0)
		{
			holder.mCheckBox.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.mCheckBox.setVisibility(View.VISIBLE);
		}
		holder.mCheckBox.setTag(position);
		holder.mCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked)
					{
						int getPosition = (Integer) buttonView.getTag();
						if(isChecked)
						{
							if(isFromView == false) {
								companydata.get(position).setSelected(true);
								// Example: with SpinselectionCN at "4,", ticking the company with
								// id 9 makes it "4,9,".
								SpinselectionCN = SpinselectionCN + companydata.get(position).getCompanyid() + ",";
								SpinselectionCName = SpinselectionCName + companydata.get(position).getCompanyname() + ",";
								// Refreshing redraws the closed view, which then shows the new
								// name list.
								myAdapter.notifyDataSetChanged();
							}
						}
						else
						{
							if(isFromView == false) {
								companydata.get(position).setSelected(false);
								SpinselectionCN = CommaList.remove(SpinselectionCN, companydata.get(position).getCompanyid());
								SpinselectionCName = CommaList.remove(SpinselectionCName, companydata.get(position).getCompanyname());
								myAdapter.notifyDataSetChanged();
							}
						}
					}
				});
		return convertView;
	}

	private class ViewHolderview
	{
		private TextView mTextViewselected;
	}

	// View lookup cache
	private class ViewHolder
	{
		private TextView mTextViewselected;
		private TextView mTextView;
		private CheckBox mCheckBox;
	}
}
