/*
 * Supplies product suggestions to an autocomplete text field, showing each product's composition
 * and name in a row. Two lists are kept: a full snapshot copied when the adapter is built, and the
 * list currently shown. getCount, getItem and getView read only the shown list. The filter reads
 * the snapshot, keeps the products whose composition or name contains the typed text (ignoring
 * case), and on publishing replaces the shown list with its result. An empty query restores a
 * fresh copy of the whole snapshot.
 */
package in.fenterio.chemist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Model.SearchProductinfo;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteCustomAdapter extends ArrayAdapter<SearchProductinfo> implements Filterable {
    public static class ViewHolder  {
        TextView composition, productname;

    }
    Context ctx;
    /**
     * The list the dropdown shows; the filter replaces it each time results are published.
     */
    private List<SearchProductinfo> searchprdlist;
    /**
     * The full set that every filter pass searches, so a narrower query never loses items dropped
     * by an earlier one.
     */
    private List<SearchProductinfo> mOriginalValues; // Original Values
    private int itemLayout;
    private ArrayFilter mFilter;
    public AutocompleteCustomAdapter(AppCompatActivity context, int autocompletecustomlayout, List<SearchProductinfo> searchPrdList) {
        super(context, autocompletecustomlayout,searchPrdList);
        // The caller must pass an ArrayList, since this cast fails for any other List type.
        this.searchprdlist = (ArrayList<SearchProductinfo>) searchPrdList;
        // A separate copy, so later changes to the caller's list do not change what the filter
        // searches.
        this.mOriginalValues=new ArrayList<>(searchPrdList);
        this.itemLayout = autocompletecustomlayout;
        this.ctx= context;
    }

    @Override
    public int getCount()
    {
        // Any exception while reading the size, such as a null shown list, is printed and reported
        // as zero suggestions.
        try {
            return searchprdlist.size();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return 0;
        }

    }
    // the suggestion at a position of the filtered list, as getCount counts it
    @Override
    public SearchProductinfo getItem(int position) {
        return searchprdlist.get(position);
    }

    //This method is in charge of setting the view of every TextView of the autocomplete method:
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        View view = convertView;
        // A new row stores its holder as its tag so a recycled row can get the same holder back;
        // the text views are still looked up and refilled on every call.
        if (convertView == null) {
            viewholder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(itemLayout, parent, false);
            view.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) view.getTag();
        }

        viewholder.composition = (TextView) view.findViewById(R.id.tvcomposition);
        viewholder.productname=(TextView) view.findViewById(R.id.tvProductName);
        viewholder.composition.setText(searchprdlist.get(position).getPRODCOMPOSITION());
        viewholder.productname.setText(searchprdlist.get(position).getPRODNAME());
        return view;
    }


    /**
     * Returns the filter for the current set of data.
     */
    @Override
    public Filter getFilter()
    {
        // Built once on first request; later calls return the same filter instance.
        if (mFilter == null)
        {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }


    private class ArrayFilter extends Filter
    {
        private Object lock = new Object();
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // With no snapshot, the shown list is used as the base set.
            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = searchprdlist;
                }
            }

            // An empty or null query returns a new copy of the full set, so publishing it never
            // shares the snapshot list with the shown list.
            if (prefix == null || prefix.length() == 0) {
                final Object lockObject = lock;
                synchronized (lockObject) {
                    ArrayList<SearchProductinfo> list = new ArrayList<SearchProductinfo>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // For example, typing "PARA" gives "para", which matches a product named "Paracip"
                // or with composition "Paracetamol".
                final String prefixString = prefix.toString().toLowerCase();
                // keeps the items whose composition or name contains the typed text
                final List<SearchProductinfo> values = mOriginalValues;
                final int count = values.size();
                final ArrayList<SearchProductinfo> newValues = new ArrayList<SearchProductinfo>(count);

                for (int i = 0; i < count; i++) {
                    final String item1 = values.get(i).getPRODCOMPOSITION();

                final String item = values.get(i).getPRODNAME();
                // Both composition and name are lowercased here, so every product needs both
                // values non-null; a match on either field is enough.
                if (item1.toLowerCase().contains(prefixString) || item.toLowerCase().contains(prefixString)) {
                    newValues.add(values.get(i));

                }




                }

                results.values = newValues;
                results.count = newValues.size();
            }


            return results;
        }

        // the picked suggestion's name goes into the search box
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((SearchProductinfo) resultValue).getPRODNAME();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        { if (results.values != null) {
            searchprdlist = (ArrayList<SearchProductinfo>) results.values;
        }
        else {
            searchprdlist = new ArrayList<SearchProductinfo>();
        }
            // With matches the view is told to refresh; with none it is told the data set is no
            // longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            }
            else
            {
                notifyDataSetInvalidated();
            }
        }
    }

}
