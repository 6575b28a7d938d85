/*
 * Loads the organisation's products with their current discounts into a list, and posts the
 * discounts held in the adapter's static map back to the server. The organisation id is read from
 * shared preferences when the view is created, and every request carries it. onCreateView puts the
 * host toolbar into search mode and attaches a watcher, so each edit of the search text fetches
 * the list again. onDestroyView detaches the watcher and restores the toolbar, so the two must
 * stay paired. Replies that arrive after the fragment is detached are ignored, and list replies
 * for a search text no longer in the box are discarded.
 */
package in.fenterio.chemist.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.MyItemRecyclerViewAdapter2;
import in.fenterio.chemist.Model.discountProductInfo;
import in.fenterio.chemist.Model.productwisediscountprdlist;
import in.fenterio.chemist.Model.setprdwisediscResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Item-wise discount for patients: the chemist's products with the discount set on each. The
 * discounts typed in the list are saved with setProductwisedisDis as PRODUCT_ID|DISCOUNT records
 * joined by ",". The host's edittextsearch (shown by the dashboard for this page) filters the
 * products by name.
 */
public class productwisediscountFragment extends Fragment {

    Context context;
    RecyclerView rv_discount;
    ProgressBar progressbar;
    TextView msgDisplay;
    Button btnSave;
    EditText edittextsearch;
    View searchclickToolbar, searchinputToolbar;
    ApiInterface apiInterface;
    /**
     * Stays empty when the preference was never stored; requests are still sent with the empty
     * value.
     */
    String org_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.productwisediscount_fragment, container, false);
        rv_discount = view.findViewById(R.id.rv_productwisediscount);
        progressbar = view.findViewById(R.id.pb_productwisediscount);
        msgDisplay = view.findViewById(R.id.tv_productwisediscount_empty);
        btnSave = view.findViewById(R.id.btn_save_productwisediscount);
        rv_discount.setLayoutManager(new LinearLayoutManager(context));
        // Reads the organisation id saved under org_id_stock_update, defaulting to an empty
        // string.
        SharedPreferences pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        org_id = pref.getString("org_id_stock_update", "");
        apiInterface = ApiUtils.getstockistorderinterface();

        // These views belong to the host activity, not to this fragment's layout, so a host
        // without them yields null; every use below is null-guarded.
        searchclickToolbar = getActivity().findViewById(R.id.searchtoolbarclick);
        searchinputToolbar = getActivity().findViewById(R.id.searchtoolbar);
        edittextsearch = getActivity().findViewById(R.id.edittextsearch);
        if (searchclickToolbar != null && searchinputToolbar != null) {
            searchclickToolbar.setVisibility(View.GONE);
            searchinputToolbar.setVisibility(View.VISIBLE);
        }
        if (edittextsearch != null) {
            // The box is cleared before the watcher is attached, so clearing it starts no fetch;
            // the explicit getProducts("") below loads the full list once.
            edittextsearch.setText("");
            edittextsearch.addTextChangedListener(searchWatcher);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDiscounts();
            }
        });
        getProducts("");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without removing the watcher, later typing in the host's box would keep calling this
        // fragment's getProducts after its view is gone, and the host would stay in search mode.
        if (edittextsearch != null) {
            edittextsearch.removeTextChangedListener(searchWatcher);
            edittextsearch.setVisibility(View.GONE);
        }
        // getActivity() can already be null during teardown.
        View etsearch = getActivity() == null ? null : getActivity().findViewById(R.id.search_view);
        if (etsearch != null) {
            etsearch.setVisibility(View.VISIBLE);
        }
        if (searchclickToolbar != null && searchinputToolbar != null) {
            searchinputToolbar.setVisibility(View.GONE);
            searchclickToolbar.setVisibility(View.VISIBLE);
        }
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // This fires on every keystroke, so typing "abc" sends three requests; the check in
            // onResponse keeps only the reply matching the current text.
            getProducts(s.toString().trim());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    private void getProducts(final String search) {
        // Without a connection only a toast is shown, and the list keeps whatever it already
        // shows.
        if (!Internet.checkConnection(context)) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        progressbar.setVisibility(View.VISIBLE);
        apiInterface.getProductwisedisData("getProductwisedisData", org_id, search, "", "", "0").enqueue(new Callback<productwisediscountprdlist>() {
            @Override
            public void onResponse(Call<productwisediscountprdlist> call, Response<productwisediscountprdlist> response) {
                // Once the fragment is detached, its views and context are no longer valid to
                // touch.
                if (!isAdded()) {
                    return;
                }
                progressbar.setVisibility(View.GONE);
                // Example: a reply for "ab" that arrives after the box reads "abc" is discarded,
                // so a slow earlier reply cannot overwrite the newer list. The spinner is hidden
                // first in either case.
                if (edittextsearch != null && !search.equals(edittextsearch.getText().toString().trim())) {
                    return;
                }
                List<discountProductInfo> products = new ArrayList<>();
                // Anything other than an HTTP success with body status "200" and a non-null
                // product list leaves the list empty, so a failed load shows the empty message
                // instead of an error.
                if (response.isSuccessful() && response.body() != null && "200".equals(response.body().getStatus())
                        && response.body().getProductInfo() != null) {
                    products = response.body().getProductInfo();
                }
                msgDisplay.setVisibility(products.size() == 0 ? View.VISIBLE : View.GONE);
                // A new adapter is built on every load rather than updating the old one.
                rv_discount.setAdapter(new MyItemRecyclerViewAdapter2(products));
            }

            @Override
            public void onFailure(Call<productwisediscountprdlist> call, Throwable t) {
                if (isAdded()) {
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void saveDiscounts() {
        // The map is static on the adapter class and filled as discounts are typed. An empty map
        // means there is nothing to send, and this check also guarantees the string built below is
        // never empty.
        if (MyItemRecyclerViewAdapter2.map == null || MyItemRecyclerViewAdapter2.map.isEmpty()) {
            Toast.makeText(context, "Please enter the discount", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Internet.checkConnection(context)) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        String rows = "";
        for (Map.Entry<String, String> entry : MyItemRecyclerViewAdapter2.map.entrySet()) {
            // A blank entry is sent as discount 0.
            String discount = entry.getValue().trim().equals("") ? "0" : entry.getValue().trim();
            // Example: entries 12→"5" and 15→" " build "12|5,15|0," before the trailing comma is
            // cut; the order follows the map's own iteration.
            rows += entry.getKey() + "|" + discount + ",";
        }
        // Cuts the final comma. The map held at least one entry, so rows has at least one
        // character and length - 1 is never negative.
        rows = rows.substring(0, rows.length() - 1);
        progressbar.setVisibility(View.VISIBLE);
        apiInterface.setProductwisedisDis("setProductwisedisDis", org_id, rows).enqueue(new Callback<setprdwisediscResponse>() {
            @Override
            public void onResponse(Call<setprdwisediscResponse> call, Response<setprdwisediscResponse> response) {
                if (!isAdded()) {
                    return;
                }
                progressbar.setVisibility(View.GONE);
                // Success is judged on the HTTP status alone; the reply body is not read.
                if (response.isSuccessful()) {
                    Toast.makeText(context, "Discount has been updated", Toast.LENGTH_SHORT).show();
                    // Reloads with the current search text so the list shows the discounts as the
                    // server now holds them.
                    getProducts(edittextsearch == null ? "" : edittextsearch.getText().toString().trim());
                } else {
                    Toast.makeText(context, "Discount has not been updated, please try later!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<setprdwisediscResponse> call, Throwable t) {
                if (isAdded()) {
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
