/*
 * Shows a stockist's chemists in a "suggested" list and lets the user look up chemists by city,
 * with place-name suggestions while typing. When the view is created, the chemist columns are read
 * from HashUtils and each row is sorted into parallel lists by its status. The non-connected rows
 * are then bound to the suggested ListView. The search button sends a getChemistByCity request
 * through Sendrequest and shows the shared progress dialog; a broadcast on
 * ACTION_SYNC_FINISHED_GETSTK closes the dialog and rebinds the list to Jsonparser's
 * searched-chemist lists. Typing runs GooglePlacedAutocompleteAdapter's filter, which calls
 * autocomplete off the main thread, and clearing the box brings the suggested list back.
 */
package in.fenterio.chemist.Fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Adapters.SuggestedChemistMyConnectionsAdapter;
import in.fenterio.chemist.Controller;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.HashUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestedChemistFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Action the result receiver is registered for, together with the default category; only
     * broadcasts carrying both reach it.
     */
    public static final String ACTION_SYNC_FINISHED_GETSTK = "in.globalspace.android.Syncgetstockist";
    private static final String LOG_TAG = "ExampleApp";
    // Places autocomplete is answered by the replacement server, through the one server setting.
    private static final String PLACES_API_BASE = in.fenterio.chemist.Constants.SERVER_URL + "maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    /**
     * Sent as the key query parameter on every autocomplete URL.
     */
    private static final String API_KEY =  "YOUR_PLACES_API_KEY";
    FragmentManager fms;
    /**
     * Static, so every instance of the fragment shares one search box; each onCreateView
     * overwrites it with the newly inflated view.
     */
    static AutoCompleteTextView etSearchChemist;
    ImageView buttSearchChemist;
    ListView lvSuggestedChemist, lvConnectedChemist;
    Context context;
    /**
     * Static and recreated in every onCreateView; the search button shows it and only the receiver
     * dismisses it.
     */
    public static ProgressDialog progress;
    String status;
    String Name;
    String Imei;
    String Empl_id;
    String address;
    String Mobileno;
    Controller aController = null;
    ArrayList<String> alName, alStatus;
    ArrayList<String> alNameSuggested, alSpec;
    /**
     * Column lists filled from HashUtils in onCreateView; entries at the same index describe the
     * same chemist.
     */
    ArrayList<String> chemName = new ArrayList<String>();
    ArrayList<String> chemstatus = new ArrayList<String>();
    ArrayList<String> chemimei = new ArrayList<String>();
    ArrayList<String> chemid = new ArrayList<String>();
    ArrayList<String> chemaddress = new ArrayList<String>();
    ArrayList<String> chemmobile = new ArrayList<String>();
    String item = "";
    /**
     * Replaced in onCreateView by Jsonparser's static lists, so the receiver's adapter reads
     * whatever the parser holds when the broadcast arrives.
     */
    ArrayList<String> Searche_stock_Name = new ArrayList<String>();
    ArrayList<String> Searche_stock_imei = new ArrayList<String>();
    ArrayList<String> Searche_stock_id = new ArrayList<String>();
    ArrayList<String> Searche_stock_address = new ArrayList<String>();
    ArrayList<String> Searche_stock_status = new ArrayList<String>();
    ArrayList<String> Searche_mobile_status = new ArrayList<String>();
    /**
     * Rebuilt in onCreateView. Connected rows fill this list, alStatus and
     * chemfilterConnectedAddress; every other row fills the seven suggested lists, which stay
     * aligned by index.
     */
    ArrayList<String> chemfilterconnectedName;
    ArrayList<String> chemfiltersuggestedName;
    public static ArrayList<String> chemfilterImei;
    public static ArrayList<String> chemfilterId;
    public static ArrayList<String> chemfilterAddress;
    public static ArrayList<String> chemfilterConnectedAddress;
    public static ArrayList<String> chemfilterMobileno;
    /**
     * Branches on the IS_textentered extra; only its two known values change the list, and any
     * other value is ignored.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {

            String IS_textentered = intent.getStringExtra("IS_textentered");

            if (IS_textentered.equals("recived_chemist")) {
                //Search Chemist List
                progress.dismiss();

                // The lists passed here are Jsonparser's, assigned in onCreateView, so the rows
                // are the parsed city search result.
                SuggestedChemistMyConnectionsAdapter cAdapter =
                        new SuggestedChemistMyConnectionsAdapter(ctxt,
                                Searche_stock_Name, Searche_stock_status, fms, Searche_stock_imei, Searche_stock_id, Searche_stock_address, Searche_stock_altmobile, Searche_mobile_status);
                lvSuggestedChemist.setAdapter(cAdapter);
                cAdapter.notifyDataSetChanged();
            } else if (IS_textentered.equals("Not_recived_chemist")) {

                progress.dismiss();
                Toast.makeText(ctxt, "No Chemist found Near this Location", Toast.LENGTH_SHORT).show();
                Searche_stock_Name.clear();
                SuggestedChemistMyConnectionsAdapter cAdapter =
                        new SuggestedChemistMyConnectionsAdapter(ctxt,
                                Searche_stock_Name, Searche_stock_status, fms, Searche_stock_imei, Searche_stock_id, Searche_stock_address, Searche_stock_altmobile, Searche_mobile_status);
                lvSuggestedChemist.setAdapter(cAdapter);
                cAdapter.notifyDataSetChanged();

            }

        }
    };
    /**
     * Field initializers run in textual order before any constructor body, so
     * Searche_stock_altmobile holds a list before the receiver can first read it.
     */
    String Altmobileno = "";
    public static ArrayList<String> chemfilteraltMobileno;
    ArrayList<String> chem_ownaltmobile = new ArrayList<String>();
    ArrayList<String> Searche_stock_altmobile = new ArrayList<String>();
    /**
     * With this constructor fms stays null, and every adapter built here receives that null
     * FragmentManager.
     */
    public SuggestedChemistFragment() {
    }
  String searchtext="";
    /**
     * The manager given here is handed to each SuggestedChemistMyConnectionsAdapter the fragment
     * creates.
     */
    public SuggestedChemistFragment(FragmentManager fm){
        fms= fm;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = getActivity();
        progress = new ProgressDialog(context);
        View V = inflater.inflate(R.layout.suggestedchemist, container, false);
        alName = new ArrayList<String>();
        alStatus = new ArrayList<String>();
        chemfilterconnectedName = new ArrayList<String>();
        chemfiltersuggestedName = new ArrayList<String>();
        chemfilterImei = new ArrayList<String>();
        chemfilterId = new ArrayList<String>();
        chemfilterAddress = new ArrayList<String>();
        chemfilterConnectedAddress = new ArrayList<String>();
        chemfilteraltMobileno= new ArrayList<String>();
        chemfilterMobileno= new ArrayList<String>();
        lvConnectedChemist = (ListView) V.findViewById(R.id.lvConnectedChemist);
        lvSuggestedChemist = (ListView) V.findViewById(R.id.lvSuggestedChemist);
        etSearchChemist = (AutoCompleteTextView) V.findViewById(R.id.etSearchChemist);
        buttSearchChemist = (ImageView) V.findViewById(R.id.etSearchButton);

        etSearchChemist.setTextColor(Color.parseColor("#757575"));

        // Each edit runs this adapter's filter, which makes one network call to autocomplete per
        // change.
        etSearchChemist.setAdapter(new GooglePlacedAutocompleteAdapter(context, R.layout.list_item));
        etSearchChemist.requestFocus();
        // Returns false so the box still handles the touch itself and places the cursor after the
        // keyboard is asked for.
        etSearchChemist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftKeyboard(etSearchChemist);
                return false;
            }
        });
        etSearchChemist.setOnItemClickListener(this);

        IntentFilter localIntentFilter = new IntentFilter(ACTION_SYNC_FINISHED_GETSTK);
        localIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the activity it is
        // registered on is the same context used to unregister in onDestroy.
        ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, localIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Each call fetches the map again; the loop below indexes every one of these lists up to
        // chemstatus.size(), so they must be at least that long.
        chemName = (ArrayList<String>) HashUtils.getScreenChemistuserforstk().get("chem_ownName");
        chemstatus = (ArrayList<String>) HashUtils.getScreenChemistuserforstk().get("chem_ownstatus");
        chemid = (ArrayList<String>) HashUtils.getScreenChemistuserforstk().get("chem_ownid");
        chemaddress = (ArrayList<String>) HashUtils.getScreenChemistuserforstk().get("chem_ownaddress");
        chemimei = (ArrayList<String>) HashUtils.getScreenChemistuserforstk().get("chem_ownimei");
        chemmobile = (ArrayList<String>) HashUtils.getScreenChemistuserforstk().get("chem_ownmobile");
        chem_ownaltmobile = (ArrayList<String>) HashUtils.getScreenChemistuserforstk().get("chem_ownaltmobile");
        Searche_stock_id.clear();
        Searche_stock_Name.clear();
        Searche_stock_address.clear();
        Searche_stock_imei.clear();
        Searche_stock_status.clear();
        Searche_mobile_status.clear();
        Searche_stock_altmobile.clear();
        // From here on the fields and Jsonparser share the same list objects. If onCreateView runs
        // again on this instance, the clear calls above empty Jsonparser's lists as well.
        Searche_stock_id = Jsonparser.Searched_chemist_employee_id;
        Searche_stock_Name = Jsonparser.Searched_chemist_Name;
        Searche_stock_address = Jsonparser.Searched_chemist_address;
        Searche_stock_imei = Jsonparser.Searched_chemist_imei;
        Searche_stock_status = Jsonparser.Searched_chemist_constatus;
        Searche_mobile_status = Jsonparser.Searched_chemist_Mobile;
        Searche_stock_altmobile = Jsonparser.Searched_chemist_AltMobile;

        buttSearchChemist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The keyboard is hidden before the spinner appears so the list beneath stays
                // visible.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                searchtext =etSearchChemist.getText().toString();
                // For non-empty text a spinner is shown while the city's chemists are asked for. It
                // cannot be closed by touching outside and is closed only by the broadcast receiver.
                if (!searchtext.equals(""))
                {
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setIndeterminate(true);
                    progress.setCanceledOnTouchOutside(false);
                    progress.show();
                    // The signed-in user id comes from the zomed_pref preferences and falls back
                    // to an empty string when none is saved.
                    new Sendrequest(context, "Syncgetstockist", "end_point", "getChemistByCity", "emp_id",
                            context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE).getString("user_id_signin", ""), "city", searchtext);
                }
                else
                {
                    Toast.makeText(context,"Please Enter City",Toast.LENGTH_SHORT).show();
                }
            }
        });


        etSearchChemist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

                // The cast holds because GooglePlacedAutocompleteAdapter.getItem returns the
                // description strings.
                item = (String) parent.getItemAtPosition(i);
                // The picked description is cut at commas and a short form is kept. For example
                // "A, B, C, D" gives 4 parts and the text "A,B". With 5 parts "A, B, C, D, E"
                // gives "B,C", and 6 or more parts keep the third part from the end.
                String[] sp = item.split(",");

                // Every pass sets the same text, so the result equals a single pass. A single part
                // is kept as it is.
                for (int part = 0; part < sp.length; part++) {

                    etSearchChemist.setText("");

                    // Both "A, B" with 2 parts and "A, B, C" with 3 parts give "A".
                    if (sp.length <= 3) {

                        etSearchChemist.setText(sp[0].toString().trim());

                    } else if (sp.length == 4) {

                        etSearchChemist.setText(sp[0].toString().trim() + ","
                                + sp[1].toString().trim());

                    } else if (sp.length == 5) {

                        etSearchChemist.setText(sp[1].toString().trim() + ","
                                + sp[2].toString().trim());

                    } else if (sp.length >= 6) {

                        // For example "A, B, C, D, E, F" has 6 parts, so index 3 is kept and the
                        // box shows "D".
                        etSearchChemist.setText(sp[sp.length - 3].toString()
                                .trim());
                    }

                }
            }
        });

        alNameSuggested = new ArrayList<String>();
        alSpec = new ArrayList<String>();

        // chemstatus is null when HashUtils holds no status column; then every filtered list stays
        // empty and the suggested list is bound with no rows.
        if (chemstatus != null) {

            int count = 0;

            while (count < chemstatus.size()) {
                status = chemstatus.get(count);
                Name = chemName.get(count);
                Imei = chemimei.get(count);
                Empl_id = chemid.get(count);
                address = chemaddress.get(count);
                Mobileno = chemmobile.get(count);
                Altmobileno = chem_ownaltmobile.get(count);
                // The compare ignores case, so "connected" also counts as connected; any other
                // status, including an empty one, goes to the suggested lists.
                if (status.equalsIgnoreCase("CONNECTED")) {

                    chemfilterconnectedName.add(Name);
                    alStatus.add(status);
                    chemfilterConnectedAddress.add(address);

                    Log.v("Check", Name);

                } else {

                    chemfiltersuggestedName.add(Name);
                    alSpec.add(status);
                    chemfilterImei.add(Imei);
                    chemfilterId.add(Empl_id);
                    chemfilterAddress.add(address);
                    chemfilteraltMobileno.add(Altmobileno);
                    chemfilterMobileno.add(Mobileno);

                }
                count++;
            }
        }
        etSearchChemist.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only an empty box rebuilds the list; non-empty text leaves the current rows,
                // such as search results, in place.
                int iSize = s.length();

                if (iSize == 0)
                {
                    SuggestedChemistMyConnectionsAdapter cAdapter =
                            new SuggestedChemistMyConnectionsAdapter(context,
                                    chemfiltersuggestedName, alSpec, fms, chemfilterImei, chemfilterId, chemfilterAddress,chemfilteraltMobileno,chemfilterMobileno);
                    lvSuggestedChemist.setAdapter(cAdapter);
                    cAdapter.notifyDataSetChanged();
                }



            }
        });



        // Initial binding shows the suggested rows until a search or a cleared box rebinds the
        // list.
        SuggestedChemistMyConnectionsAdapter cAdapter =
                new SuggestedChemistMyConnectionsAdapter(context,
                        chemfiltersuggestedName, alSpec, fms, chemfilterImei, chemfilterId, chemfilterAddress,chemfilteraltMobileno,chemfilterMobileno);
        lvSuggestedChemist.setAdapter(cAdapter);

        return V;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView; unregistering stops broadcasts from
        // reaching a fragment whose views are gone.
        context.unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);

    }

    public void showSoftKeyboard(View view) {
        // getActivity() returns null once the fragment is detached; the exception that follows is
        // caught and printed, so no keyboard appears.
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            view.requestFocus();
            inputManager.showSoftInput(view, 0);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blocking network call that builds the query URL, reads the whole response body and returns
     * each prediction's description. It returns null on a URL or connection error. A JSON error
     * returns null if "predictions" is missing, or the descriptions gathered so far if a later
     * entry fails. It runs from performFiltering, which Filter calls on a background thread.
     */
    public static ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {

            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            // The input is form-encoded, so "New Delhi" is sent as "New+Delhi".
            sb.append("?input=" + URLEncoder.encode(input, "utf8"));
            sb.append("&key=" + API_KEY);

            URL url = new URL(sb.toString());

            System.out.println("URL: " + url);
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            // Runs on both the success and the error path, so the connection is released before
            // the early returns as well.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {

            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            resultList = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                System.out.println("============================================================");
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }

        return resultList;
    }

    /**
     * Keeps its own resultList and leaves ArrayAdapter's storage empty; getCount and getItem read
     * only that list, which publishResults swaps on each completed filter.
     */
    public class GooglePlacedAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {
        private ArrayList<String> resultList;

        public GooglePlacedAutocompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        @Override
        public int getCount() {
            return resultList == null ? 0 : resultList.size();
        }

        @Override
        public String getItem(int index) {
            return resultList.get(index);
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // A null constraint, or a null result from autocomplete, leaves values null
                    // and count 0.
                    if (constraint != null) {
                        // Retrieve the autocomplete results.
                        ArrayList<String> found = autocomplete(constraint.toString());

                        // Assign the data to the FilterResults
                        if (found != null) {
                            filterResults.values = found;
                            filterResults.count = found.size();
                        }
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread. A null values field makes resultList null, so
                    // getCount returns 0; a zero count invalidates the data so the dropdown closes
                    // rather than showing stale rows.
                    resultList = results == null ? null : (ArrayList<String>) results.values;
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
            return filter;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


}
