/*
 * Binds a list of company entries to checkbox rows in a RecyclerView and lets the user narrow the
 * list by name. Checking a row only sets the entry's selected flag and redraws; the redraw's bind
 * step then appends the entry's id and name to two static comma-terminated strings, while
 * unchecking removes them at once. The filter swaps companydata for a filtered or full list built
 * from mOriginalValues. Both lists hold the same entry objects, so a selection made under a filter
 * survives clearing it.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Model.spinner_model;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.CommaList;

import java.util.ArrayList;
import java.util.List;

public class editcompanyadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * companydata is what the rows show and is replaced by every filter result. mOriginalValues is
     * the full list that filters start from; if it is null, it is taken from companydata on the
     * first filter.
     */
    List<spinner_model> companydata, mOriginalValues;
    ViewGroup finalparent;
    View finalConvertView;
    private Context mContext;
    AppCompatActivity activityapp;
    /**
     * Set true while onBindViewHolder sets the checkbox, so a listener still attached from this
     * holder's earlier row ignores that programmatic change.
     */
    private boolean isFromView = false;
    /**
     * Selected ids and names, each followed by a comma; selecting ids 7 then 12 gives "7,12,".
     * Being static, one pair is shared by every instance of this class.
     */
    public static String SpinselectionCN = "", SpinselectionCName = "";
    private ItemFilter mFilter;
    private editprofilespinnercustamadapter myAdapter;

    public editcompanyadapter(List<spinner_model> companydata, List<spinner_model> mOriginalValues,Context mContext,AppCompatActivity activityapp) {
        this.companydata = companydata;
        this.mOriginalValues = mOriginalValues;
        this.mContext = mContext;
        this.activityapp = activityapp;
        // The shared id and name strings are both reset for this screen.
        SpinselectionCN = "";
        SpinselectionCName = "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_spinner_item, parent, false);
        ItemViewHolder mViewHolder = new ItemViewHolder(mView);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder myholder = (ItemViewHolder) holder;
            // pos is fixed at bind time and captured by the listener below. Each change calls
            // notifyDataSetChanged, which rebinds the rows and so refreshes it.
            final int pos = myholder.getAdapterPosition();
            myholder.mTextView.setText(companydata.get(pos).getCompanyname());
            isFromView = true;
            if (companydata.get(pos).isSelected()) {

                // Appending happens here, during bind, not in the listener. Only selected entries
                // that actually get bound are added, and the contains check stops each rebind from
                // adding the same id again.
                if (!CommaList.contains(SpinselectionCN, companydata.get(pos).getCompanyid())) {
                    SpinselectionCN += companydata.get(pos).getCompanyid()+",";
                    SpinselectionCName += companydata.get(pos).getCompanyname()+",";
                    myholder.mCheckBox.setChecked(companydata.get(pos).isSelected());
                } else {
                    myholder.mCheckBox.setChecked(companydata.get(pos).isSelected());
                }
            } else {
                myholder.mCheckBox.setChecked(false);
             }
            // Cleared before the new listener is attached, so real taps on this row are acted on.
            isFromView = false;


            myholder.mCheckBox.setVisibility(View.VISIBLE);
            myholder.mCheckBox.setTag(pos);
            // Replaces the listener left from the previous row this holder showed.
            myholder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    int getPosition = (Integer) compoundButton.getTag();
                    if (isChecked) {
                        if (!isFromView) {
                            // Only the flag is set here; the rebind that follows adds the id and
                            // name to the strings.
                            companydata.get(pos).setSelected(true);
                            notifyDataSetChanged();
                        }
                    } else {
                        if (!isFromView) {
                            companydata.get(pos).setSelected(false);
                            // Unchecking removes both entries at once, because the bind step only
                            // ever appends.
                            SpinselectionCN = CommaList.remove(SpinselectionCN, companydata.get(pos).getCompanyid());
                            SpinselectionCName = CommaList.remove(SpinselectionCName, companydata.get(pos).getCompanyname());
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null companydata makes size() throw; the exception is printed and the list counts as
        // empty.
        try {
            return companydata.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Created once and reused, so later queries all go through the same ItemFilter.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new editcompanyadapter.ItemFilter();
        }
        return mFilter;
    }

    private class ItemFilter extends Filter {

        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            //OPTION 1: We implement a cache of original list
            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = companydata;
                }
            }

            //If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
            //else does the Filtering and returns FilteredArrList(Filtered)
            if (constraint == null || constraint.length() == 0) {
                // An empty query restores a new copy of the full list and also hides the soft
                // keyboard; any exception from hiding it is printed and ignored.
                final ArrayList<spinner_model> list = new ArrayList<spinner_model>(mOriginalValues);
                results.values = list;
                results.count = list.size();

                try {
                    View view = activityapp.getCurrentFocus();
                    if (view == null) {
                        // With nothing focused, a fresh View supplies the window token.
                        view = new View(mContext);
                    }
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                String filterString = constraint.toString().toLowerCase();

                // Matching entries are added by reference, not copied, so selection flags set on
                // filtered rows stay on the originals.
                final List<spinner_model> localLists = mOriginalValues;

                int count = localLists.size();

                final ArrayList<spinner_model> newValues = new ArrayList<spinner_model>(count);

                for (int i = 0; i < count; i++) {
                    if (localLists.get(i).getCompanyname().toLowerCase().contains(filterString)) {
                        newValues.add(localLists.get(i));
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                // A null result becomes an empty list; in every case all rows are rebound.
                companydata = (ArrayList<spinner_model>) results.values;
            } else {
                companydata = new ArrayList<spinner_model>();
            }

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView,mTextViewselected;
        private CheckBox mCheckBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looks up the name text and the checkbox once for each inflated row.
            mTextView = (TextView) itemView.findViewById(R.id.text);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }
}
