/*
 * Backs a dropdown of companies that shows one checkbox row per entry and filters by name, keeping
 * the chosen company ids and names in two static comma-terminated strings. getView always builds
 * the checkbox row through getCustomView. getCount and getItem read companydata, so the rows
 * follow whatever list the ArrayFilter last published, not the list handed to the superclass.
 * Checking a row only flags the entry and redraws, and the next getCustomView pass appends it to
 * the strings; unchecking removes it at once. Filtered lists hold the same entry objects as
 * mOriginalValues, so selection flags persist across queries.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import in.fenterio.chemist.Activity.EditProfile;
import in.fenterio.chemist.Model.spinner_model;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.CommaList;

import java.util.ArrayList;
import java.util.List;

public class editprofilespinnercustamadapter extends ArrayAdapter<spinner_model> implements Filterable {
    /**
     * companydata and mOriginalValues start as the same list object. publishResults later points
     * companydata at a new list, which leaves mOriginalValues as the full set.
     */
    List<spinner_model> companydata,mOriginalValues;
    ViewGroup finalparent;
    View finalConvertView;
    private Context mContext;
    /**
     * True while getCustomView sets a reused row's checkbox, so the listener left from that row's
     * earlier position skips the change.
     */
    private boolean isFromView = false;
    /**
     * These static fields are separate from editcompanyadapter's fields of the same name but are
     * shared by every instance of this class, and each new instance clears them.
     */
    public static String SpinselectionCN = "",SpinselectionCName = "";
    AutoCompleteTextView companyname;
    private editprofilespinnercustamadapter.ArrayFilter mFilter;
    private editprofilespinnercustamadapter myAdapter;

    public editprofilespinnercustamadapter(EditProfile register, int simple_list_item_1, List<spinner_model> items,AutoCompleteTextView companyname) {
        super(register, simple_list_item_1, items);

        mContext = register;
        companydata = items;
        this.mOriginalValues = items;
        this.companyname = companyname;
        myAdapter = this;
        SpinselectionCN = "";
        SpinselectionCName = "";
    }
    @Override
    public int getCount() {
        // A null companydata throws from size(); the exception is printed and the count is 0.
        try {
            return companydata.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }
    /**
     * Indexes the filtered list, so a position in the dropdown maps to the entry shown there and
     * not to the superclass's list.
     */
    @Override
    public spinner_model getItem(int position) {
        return companydata.get(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    /**
     * Builds a single-label row that reads "Select Company", reusing the holder stored in
     * convertView's tag when a view is passed in.
     */
    public View getCustomViewtext(int position, View convertView, ViewGroup parent) {
        finalConvertView = convertView;
        finalparent = parent;
        ViewHolderview holderview = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.custom_simple_spinner_item, null);
            holderview = new ViewHolderview();
            holderview.mTextViewselected = (TextView) convertView.findViewById(R.id.customtext);
            convertView.setTag(holderview);
        } else {
            holderview = (ViewHolderview) convertView.getTag();
        }

        isFromView = true;
        holderview.mTextViewselected.setText("Select Company");
        return convertView;
    }

    /**
     * Reuses convertView when one is given, fetching its ViewHolder from the tag; otherwise it
     * inflates company_spinner_item and stores a new holder there.
     */
    public View getCustomView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.company_spinner_item, null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.text);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTextView.setText(companydata.get(position).getCompanyname());


        isFromView = true;
        if (companydata.get(position).isSelected()) {
            // A selected row is appended only when its id is not already in the selection.
            if (!CommaList.contains(SpinselectionCN, companydata.get(position).getCompanyid())) {
                SpinselectionCN += companydata.get(position).getCompanyid()+",";
                SpinselectionCName += companydata.get(position).getCompanyname()+",";
            }
            holder.mCheckBox.setChecked(companydata.get(position).isSelected());
        } else {
            holder.mCheckBox.setChecked(false);
        }
        // Reset before the new listener is attached, so user taps on this row are acted on.
        isFromView = false;


        holder.mCheckBox.setVisibility(View.VISIBLE);
        holder.mCheckBox.setTag(position);
        // Replaces any listener from the row this view showed before. position is captured here,
        // and notifyDataSetChanged redraws the rows with fresh positions.
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                int getPosition = (Integer) compoundButton.getTag();
                if (isChecked) {
                    if (!isFromView) {
                        // Only the flag changes here; the redraw calls getCustomView, which
                        // appends the id and name.
                        companydata.get(position).setSelected(true);
                        notifyDataSetChanged();
                    }
                } else {
                    if (!isFromView) {
                        companydata.get(position).setSelected(false);
                        // Entries are matched between commas, so an id that ends another id is left whole.
                        SpinselectionCN = CommaList.remove(SpinselectionCN, companydata.get(position).getCompanyid());
                        SpinselectionCName = CommaList.remove(SpinselectionCName, companydata.get(position).getCompanyname());
                        notifyDataSetChanged();
                    }
                }
            }
        });
        return convertView;
    }
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new editprofilespinnercustamadapter.ArrayFilter();
        }
        return mFilter;
    }

        private class ArrayFilter extends Filter {
        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = companydata;
                }
            }

            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    // An empty query returns a new copy of every entry, taken under the filter's
                    // lock.
                    ArrayList<spinner_model> list = new ArrayList<spinner_model>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();

                List<spinner_model> values = mOriginalValues;
                int count = values.size();
                // Sized to the full count, which is the most entries that can match.
                ArrayList<spinner_model> newValues = new ArrayList<spinner_model>(count);

                for (int i = 0; i < count; i++) {
                    if (values.get(i).getCompanyname().toLowerCase().contains(prefixString)) {
                        newValues.add(values.get(i));
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                companydata = (ArrayList<spinner_model>) results.values;
            } else {
                companydata = new ArrayList<spinner_model>();
            }
            // A non-empty result refreshes the rows; an empty one calls notifyDataSetInvalidated,
            // which marks the data as no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
    /**
     * Holds the name TextView and the checkbox of one company row, kept in that row's tag.
     */
    private class ViewHolder {
        private TextView mTextView,mTextViewselected;
        private CheckBox mCheckBox;
    }
    /**
     * Holds the single label of the row built by getCustomViewtext.
     */
    private class ViewHolderview {
        private TextView mTextViewselected;
    }
}
