/*
 * Shows pending orders in a RecyclerView, using a list passed in through the fragment arguments
 * and held in a static field, with a message view shown when that list is empty. onCreateView also
 * loads delivery person names and IDs from a local SQLite table into static parallel lists. Two
 * paths feed the same adapter filter. A bottom-sheet radio dialog sets FilterType to "Order By",
 * and a text watcher on the activity's search field sets it to "Others". onResume attaches these
 * controls to the activity's shared toolbar views, and onCreateView must run first because it
 * builds the dialog and its radio buttons.
 */
package in.fenterio.chemist.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;

import in.fenterio.chemist.Adapters.PendingExpandableListViewAdapter;
import in.fenterio.chemist.Adapters.PendingRecycler_Adapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * to show only pending orders.
 */
public class PendingMyOrderFragment extends Fragment {
    /**
     * These four header lists and the ld* maps are filled only by prepareListData; onCreateView
     * builds empty maps and leaves the lists null.
     */
    List<String> listDataName;
    List<String> listDataType;
    List<String> listDataCode;
    List<String> listDataOrder;
    /**
     * Static, so it is shared by every instance; onDestroy and setUserVisibleHint call myOnDestroy
     * on it inside try blocks.
     */
    public static PendingExpandableListViewAdapter bookinglistadapter;
    /**
     * True while this fragment's search toolbar is open. onResume resets the same flag on the
     * sibling fragments and closes the search bar when this one is false.
     */
    public static Boolean IsSearchon = false;
    HashMap<String, List<String>> ldProductName, ldOrderQty, ldAvlQty, ldAssignPerson, ldDeliveryDate, ldProductSkuId, hashorder_id, hashorder_date, hashord_Org_id, hashorder_invoice_no;
    List<String> parent = new ArrayList<>();
    private ArrayList<Object> childItems = new ArrayList<>();
    public static int groupexppo;
    public static int lastExpandedPosition = -1;
    public static String headerName = "", headerType = "", headerCode = "", headerOrder = "";
    public static ArrayList<String> Ordered_id = new ArrayList<String>();
    public static ArrayList<String> Ordered_chemist_name = new ArrayList<String>();
    public static ArrayList<String> Arrayord_id, Arrayord_date, Arrayord_org_id, Arrayord_invoice_num;
    public static ArrayList<String> Ordered_ordl = new ArrayList<String>();
    public static ArrayList<String> Ordered_sku_id = new ArrayList<String>();
    public static ArrayList<String> Unit_availabele = new ArrayList<String>();
    public static ArrayList<String> ordered_product_name = new ArrayList<String>();
    public static ArrayList<String> ordered_product_price = new ArrayList<String>();
    public static ArrayList<String> ordered_product_total_price = new ArrayList<String>();
    /**
     * Parallel to Delivery_person_ID: index 0 of each holds the placeholder added in onCreateView,
     * and index i of one list pairs with index i of the other.
     */
    public static ArrayList<String> Delivery_person_name = new ArrayList<String>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<String>();
    public static ArrayList<String> allperticulargroupdata = new ArrayList<String>();
    public static boolean itemChecked[];
    Spinner spnrUrgent;
    String spnrUrgentValue;
    ArrayList<String> alUrgent;
    Context context;
    Toolbar toolbar, searchToolbar;
    public static ProgressDialog progress;
    String str_employee_id;
    ImageView searchstock, close, clear;
    EditText etsearch;
    ApiInterface apiInterface;
    /**
     * Static, so a later instance replaces or clears the list that every other instance reads in
     * setUserVisibleHint and onResume.
     */
    public static List<Stockist_response.getpendingstockistInfo> Stockist_pendingorder_fromchem = new ArrayList<>();
    private SharedPreferences pref;
    /**
     * Rebuilt in onCreateView and setUserVisibleHint only when the order list is non-empty; the
     * filter handlers call it, and their try blocks or the hidden filter bar guard the null case.
     */
    public static PendingRecycler_Adapter pendingRecycler_adapter;
    /**
     * Set to "Order By" by the radio filters and to "Others" by the search watcher, just before
     * each filter call on the adapter.
     */
    public static String FilterType = "Others";

    /**
     * When arguments exist but lack "key_ID", getString returns null and replaces this default.
     */
    String key_ID = "pending";

    RecyclerView rv_pending_stockist;
    TextView msgDisplay;

    private RadioButton allRB, baRB, stockistRB, chemistRB;
    private BottomSheetDialog filterDialog;
    private RelativeLayout filterRL;
    private ImageView filterIv;

    /**
     * Android recreates fragments through the no-argument constructor, so fms is set only when
     * this constructor is called directly.
     */
    public PendingMyOrderFragment(FragmentManager fms) {
        this.fms = fms;
    }

    FragmentManager fms;

    public PendingMyOrderFragment() {
    }

    /**
     * The list is stored as a Serializable cast, so it must be a serializable List such as
     * ArrayList, or the cast throws ClassCastException here.
     */
    public static PendingMyOrderFragment newInstance(List<Stockist_response.getpendingstockistInfo> arraylist, String str_employee_id, String key_ID) {
        PendingMyOrderFragment fragment = new PendingMyOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("pending details", (Serializable) arraylist);
        args.putString("Employee_id", str_employee_id);
        args.putString("key_ID", key_ID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // DBAdapter must be initialised before DBAdapter.open further down reads the delivery
        // person table.
        DBAdapter.init(context);
        try {
            // Without arguments, or if reading them throws, the shared static list is cleared so
            // the empty message is shown instead of another instance's orders.
            if (getArguments() != null) {
                Stockist_pendingorder_fromchem = (List<Stockist_response.getpendingstockistInfo>) getArguments().getSerializable("pending details");
                str_employee_id = getArguments().getString("Employee_id");
                key_ID = getArguments().getString("key_ID");
            } else {
                Stockist_pendingorder_fromchem.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Stockist_pendingorder_fromchem.clear();
        }
        View rootView = inflater.inflate(R.layout.pending_myorder_fragment, container,
                false);
        progress = new ProgressDialog(context);
        // The "user_type" stored here decides in onResume whether the filter bar appears and which
        // hint the search field shows.
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        rv_pending_stockist = rootView.findViewById(R.id.rv_spending_stoc);
        msgDisplay = rootView.findViewById(R.id.msgDisplay);
        // Builds the filter dialog now because onResume calls allRB.setChecked and shows
        // filterDialog.
        openDialogFilter();

        ldProductName = new HashMap<>();
        ldOrderQty = new HashMap<>();
        ldAvlQty = new HashMap<>();
        ldAssignPerson = new HashMap<>();
        ldDeliveryDate = new HashMap<>();
        ldProductSkuId = new HashMap<>();
        hashorder_id = new HashMap<>();
        hashorder_date = new HashMap<>();
        hashord_Org_id = new HashMap<>();
        hashorder_invoice_no = new HashMap<>();
        Arrayord_id = new ArrayList<>();
        Arrayord_date = new ArrayList<>();
        Arrayord_org_id = new ArrayList<>();
        Arrayord_invoice_num = new ArrayList<>();
        Arrayord_id.clear();
        Arrayord_date.clear();
        Arrayord_org_id.clear();
        Arrayord_invoice_num.clear();

        // Both lists are cleared and seeded with the same placeholder so their indexes stay
        // aligned once the table rows are appended from index 1.
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        Delivery_person_name.add("Select Delivery person");
        Delivery_person_ID.add("Select Delivery person");

        SQLiteDatabase db = DBAdapter.open();
        String s2 = "select * from gst_tbl_delivery_person";
        Cursor favcur = db.rawQuery(s2, null);
        if (favcur != null) {
            // The local names are swapped: Employee_id holds the deliverypers_name column and goes
            // into the name list, while Employee_Name holds deliverypers_id and goes into the ID
            // list.
            while (favcur.moveToNext()) {
                String Employee_id = favcur.getString(favcur.getColumnIndex("deliverypers_name"));
                String Employee_Name = favcur.getString(favcur.getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(Employee_id);
                Delivery_person_ID.add(Employee_Name);
            }
            favcur.close();
        }
        try {
            // A non-empty list gets a fresh adapter passed the flag 1, key_ID and "Chemist"; an
            // empty list shows msgDisplay and leaves the adapter unchanged.
            if (Stockist_pendingorder_fromchem.size() > 0) {
                msgDisplay.setVisibility(View.GONE);
                pendingRecycler_adapter = new PendingRecycler_Adapter(context, Stockist_pendingorder_fromchem, 1, key_ID, "Chemist");
                LinearLayoutManager llm_interested = new LinearLayoutManager(context);
                rv_pending_stockist.setHasFixedSize(true);
                rv_pending_stockist.setLayoutManager(llm_interested);
                rv_pending_stockist.setAdapter(pendingRecycler_adapter);
                pendingRecycler_adapter.notifyDataSetChanged();
            } else {
                msgDisplay.setVisibility(View.VISIBLE);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (etsearch != null) {
            etsearch.removeTextChangedListener(filterTextWatcher);
        }
        try {
            if (bookinglistadapter != null) {
                bookinglistadapter.myOnDestroy();
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * Each radio button sets FilterType, then makes two filter calls on the adapter: first an
     * empty string, then its own label ("All", "BA", "STOCKIST" or "Chemist", passed with that
     * exact case). It then closes the sheet. The dialog opens only from filterIv, which onResume
     * shows only when the order list is non-empty, so pendingRecycler_adapter has been built by
     * then.
     */
    private void openDialogFilter() {
        filterDialog = new BottomSheetDialog(getActivity());
        filterDialog.setContentView(R.layout.dialog_filter);
        allRB = (RadioButton) filterDialog.findViewById(R.id.All);
        baRB = (RadioButton) filterDialog.findViewById(R.id.ba);
        stockistRB = (RadioButton) filterDialog.findViewById(R.id.stockist);

        allRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterType = "Order By";
                pendingRecycler_adapter.getFilter().filter("");
                allRB.setChecked(true);
                pendingRecycler_adapter.getFilter().filter("All");
                filterDialog.dismiss();
            }
        });
        baRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterType = "Order By";
                pendingRecycler_adapter.getFilter().filter("");
                baRB.setChecked(true);
                pendingRecycler_adapter.getFilter().filter("BA");
                filterDialog.dismiss();
            }
        });
        stockistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterType = "Order By";
                pendingRecycler_adapter.getFilter().filter("");
                stockistRB.setChecked(true);
                pendingRecycler_adapter.getFilter().filter("STOCKIST");
                filterDialog.dismiss();
            }
        });
        chemistRB = (RadioButton) filterDialog.findViewById(R.id.chemist);
        chemistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterType = "Order By";
                pendingRecycler_adapter.getFilter().filter("");
                chemistRB.setChecked(true);
                pendingRecycler_adapter.getFilter().filter("Chemist");
                filterDialog.dismiss();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
        if (isVisibleToUser == false) {
            try {
                if (Ordered_chemist_name != null) {
                    bookinglistadapter.myOnDestroy();
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
        } else {
            try {
                if (Stockist_pendingorder_fromchem.size() > 0) {
                    msgDisplay.setVisibility(View.GONE);
                    pendingRecycler_adapter = new PendingRecycler_Adapter(context, Stockist_pendingorder_fromchem, 1, key_ID, "Chemist");
                    LinearLayoutManager llm_interested = new LinearLayoutManager(context);
                    rv_pending_stockist.setHasFixedSize(true);
                    rv_pending_stockist.setLayoutManager(llm_interested);
                    rv_pending_stockist.setAdapter(pendingRecycler_adapter);
                    pendingRecycler_adapter.notifyDataSetChanged();
                } else {
                    msgDisplay.setVisibility(View.VISIBLE);
                }
            } catch (Exception E) {
                E.printStackTrace();
            }
        }
    }

    /**
     * enqueue returns at once, so doInBackground finishes before any response arrives; Retrofit
     * then calls onResponse or onFailure on the Android main thread.
     */
    public class LongOperation_stockist extends AsyncTask<JsonObject, Integer, Void> {

        @Override
        protected Void doInBackground(JsonObject... params) {

            try {
                apiInterface.getstockistinfo1(params[0]).enqueue(new Callback<Stockist_response>() {
                    @Override
                    public void onResponse(Call<Stockist_response> call, Response<Stockist_response> response) {
                        if (response.isSuccessful()) {
                            response.body().toString();
                        }

                    }

                    @Override
                    public void onFailure(Call<Stockist_response> call, Throwable t) {
                        t.getMessage();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds five header rows and maps each header name to the same five-entry child lists. The
     * fifth name repeats the first, so its put calls overwrite that key with identical lists and
     * every map ends with four keys, not five. All keys share one list instance per column, so a
     * change to one child list shows under every header.
     */
    private void prepareListData() {

        listDataName = new ArrayList<>();
        listDataType = new ArrayList<>();
        listDataCode = new ArrayList<>();
        listDataOrder = new ArrayList<>();

        ldProductName = new HashMap<>();
        ldOrderQty = new HashMap<>();
        ldAvlQty = new HashMap<>();
        ldAssignPerson = new HashMap<>();
        ldDeliveryDate = new HashMap<>();

        listDataName.add("Jordan Blake");
        listDataName.add("Casey Reed");
        listDataName.add("Sam Porter");
        listDataName.add("Taylor Quinn");
        listDataName.add("Jordan Blake");

        listDataType.add("2dsf121");
        listDataType.add("2dsf121");
        listDataType.add("2dsf121");
        listDataType.add("2dsf121");
        listDataType.add("2dsf121");

        listDataCode.add("1221");
        listDataCode.add("4121");
        listDataCode.add("24241");
        listDataCode.add("21424");
        listDataCode.add("1241");

        listDataOrder.add("2");
        listDataOrder.add("221");
        listDataOrder.add("221");
        listDataOrder.add("421");
        listDataOrder.add("661");

        List<String> Data = new ArrayList<>();
        Data.add("Jordan Blake");
        Data.add("Casey Reed");
        Data.add("Sam Porter");
        Data.add("Taylor Quinn");
        Data.add("Casey Reed");

        List<String> Date = new ArrayList<>();
        Date.add("02/11/48");
        Date.add("20/02/50");
        Date.add("14/12/25");
        Date.add("10/10/35");
        Date.add("02/11/48");

        List<String> Order = new ArrayList<>();
        Order.add("121");
        Order.add("123");
        Order.add("343");
        Order.add("234");
        Order.add("567");

        List<String> Avail = new ArrayList<>();
        Avail.add("21");
        Avail.add("23");
        Avail.add("23");
        Avail.add("34");
        Avail.add("44");

        List<String> assign = new ArrayList<>();
        assign.add("Robin");
        assign.add("Sam");
        assign.add("Drew");
        assign.add("Jamie");
        assign.add("Avery");


        ldProductName.put(listDataName.get(0), Data);
        ldDeliveryDate.put(listDataName.get(0), Date);
        ldOrderQty.put(listDataName.get(0), Order);
        ldAvlQty.put(listDataName.get(0), Avail);
        ldAssignPerson.put(listDataName.get(0), assign);

        ldProductName.put(listDataName.get(1), Data);
        ldDeliveryDate.put(listDataName.get(1), Date);
        ldOrderQty.put(listDataName.get(1), Order);
        ldAvlQty.put(listDataName.get(1), Avail);
        ldAssignPerson.put(listDataName.get(1), assign);

        ldProductName.put(listDataName.get(2), Data);
        ldDeliveryDate.put(listDataName.get(2), Date);
        ldOrderQty.put(listDataName.get(2), Order);
        ldAvlQty.put(listDataName.get(2), Avail);
        ldAssignPerson.put(listDataName.get(2), assign);

        ldProductName.put(listDataName.get(3), Data);
        ldDeliveryDate.put(listDataName.get(3), Date);
        ldOrderQty.put(listDataName.get(3), Order);
        ldAvlQty.put(listDataName.get(3), Avail);
        ldAssignPerson.put(listDataName.get(3), assign);

        ldProductName.put(listDataName.get(4), Data);
        ldDeliveryDate.put(listDataName.get(4), Date);
        ldOrderQty.put(listDataName.get(4), Order);
        ldAvlQty.put(listDataName.get(4), Avail);
        ldAssignPerson.put(listDataName.get(4), assign);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Only for "Super Stockist" users: the filter bar is shown with "All" preselected when
            // orders exist, and hidden otherwise.
            if (pref.getString("user_type", "").equals("Super Stockist")) {
                if (Stockist_pendingorder_fromchem.size() > 0) {
                    filterRL = (RelativeLayout) getActivity().findViewById(R.id.ltFilter);
                    filterIv = (ImageView) getActivity().findViewById(R.id.filter);
                    filterRL.setVisibility(View.VISIBLE);
                    filterIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            filterDialog.show();
                        }
                    });
                    allRB.setChecked(true);
                } else {
                    filterRL = (RelativeLayout) getActivity().findViewById(R.id.ltFilter);
                    filterRL.setVisibility(View.GONE);
                }
            }
            ChemistMyConnectionFragment.IsSearchon = false;
            ApprovedMyOrderFragment.IsSearchon = false;
            CancelMyOrderForChemistFragment.IsSearchon = false;
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            searchToolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbar);
            searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);
            close = (ImageView) getActivity().findViewById(R.id.search_back);
            clear = (ImageView) getActivity().findViewById(R.id.search_clear);
            etsearch = (EditText) getActivity().findViewById(R.id.search_view);

            // Opening search swaps in the search toolbar with a reveal animation and picks the
            // hint from the user type.
            searchstock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar.setVisibility(View.GONE);
                    searchToolbar.setVisibility(View.VISIBLE);
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                    if (pref.getString("user_type", "").equals("Super Stockist")) {
                        etsearch.setHint("Search Stockist");
                    } else {
                        etsearch.setHint("Search Chemist");
                    }
                    // Removing before adding keeps repeated taps from stacking several copies of
                    // the same watcher.
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    etsearch.addTextChangedListener(filterTextWatcher);
                    IsSearchon = true;
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text first fires afterTextChanged with an empty string before
                    // the search bar is hidden.
                    etsearch.setText("");
                    circleReveal(R.id.searchtoolbar, 1, true, false);
                    searchToolbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    IsSearchon = false;
                    HideKeyBoard(getActivity());
                }
            });

            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etsearch.setText("");
                }
            });

            // Skipped when search is on, so returning to this page keeps an open search bar and
            // its text.
            if (IsSearchon == false) {
                etsearch.setText("");
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each edit sets FilterType to "Others" and passes the full text to the adapter's filter.
     * Exceptions, including a null adapter when no orders were loaded, are only logged.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {
                FilterType = "Others";
                pendingRecycler_adapter.getFilter().filter(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }
    };

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view holds focus;
     * HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
     */
    public static void HideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().getDecorView().getRootView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Animates viewID as a circle growing from, or shrinking to, a point near its right edge. The
     * centre x starts at the view width, moves left by posFromRight action buttons less half a
     * button, and then by the overflow button width when containsOverflow is true. If the view is
     * 1080 px wide, a button is 144 px and the overflow button is 108 px, then posFromRight 1
     * gives 1080 - (144 - 72) - 108 = 900. The radius runs between 0 and that same value. Below
     * API 22 nothing animates, and the callers have already set visibility.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                final View myView = getActivity().findViewById(viewID);

                int width = myView.getWidth();

                if (posFromRight > 0)
                    width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
                if (containsOverflow)
                    width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

                int cx = width;
                int cy = myView.getHeight() / 2;

                Animator anim;
                if (isShow)
                    anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);
                else
                    anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);

                // The 220 ms duration applies to both the reveal and the collapse.
                anim.setDuration((long) 220);

                // make the view invisible when the animation is done
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a collapse hides the view at the end; for a reveal the view is made
                        // visible before start so the growing circle can be seen.
                        if (!isShow) {
                            super.onAnimationEnd(animation);
                            myView.setVisibility(View.GONE);
                        }
                    }
                });

                // make the view visible and start the animation
                if (isShow)
                    myView.setVisibility(View.VISIBLE);

                // start the animation
                anim.start();
            }
        } catch (Exception e) {
            // animation failures are ignored
        }
    }

    /**
     * Draws a divider below each attached child, spanning the padded width of the RecyclerView.
     * For example, a child with bottom 200, bottomMargin 8 and a 2 px drawable gets a divider from
     * y 208 to 210. onDrawOver paints it above the item views.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

}
