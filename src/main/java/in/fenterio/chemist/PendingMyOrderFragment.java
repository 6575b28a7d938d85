/*
 * Shows a chemist's pending orders in a RecyclerView and lets the user filter them from a search
 * bar that belongs to the host activity's toolbar. Orders arrive as a serialized list in the
 * fragment arguments, which newInstance builds. They are copied into static fields, so every
 * instance and any other class that reads those fields sees the latest copy. onCreateView loads
 * the arguments, reads delivery persons from the local SQLite table and binds the adapter;
 * setUserVisibleHint rebuilds the adapter each time the page becomes visible, and onResume rewires
 * the shared search toolbar views. Search mode is tracked by the static IsSearchon flag.
 */
package in.fenterio.chemist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import in.fenterio.chemist.Adapters.PendingExpandableListViewAdapter;
import in.fenterio.chemist.Adapters.PendingRecycler_Adapter;
import in.fenterio.chemist.Fragments.ApprovedMyOrderFragment;
import in.fenterio.chemist.Fragments.ChemistMyConnectionFragment;
import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Model.Stockist_response;
import in.fenterio.chemist.Retrofit.ApiInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class PendingMyOrderFragment extends Fragment {

    /**
     * Static state outlives any one fragment instance: a new instance overwrites these lists and
     * adapters, and the teardown of an older instance acts on whatever the newest one stored.
     */
    public static ProgressDialog progress;
    /**
     * True while the search toolbar is open for this page; onResume reads it to decide whether to
     * collapse the search bar.
     */
    public static Boolean IsSearchon = false;
    public static int groupexppo, lastExpandedPosition = -1;
    public static boolean[] itemChecked;
    public static String headerName = "", headerType = "", headerCode = "", headerOrder = "";
    public static ArrayList<String> Ordered_id = new ArrayList<>();
    public static ArrayList<String> Ordered_chemist_name = new ArrayList<>();
    public static ArrayList<String> Ordered_ordl = new ArrayList<>();
    public static ArrayList<String> Ordered_sku_id = new ArrayList<>();
    public static ArrayList<String> Unit_availabele = new ArrayList<>();
    public static ArrayList<String> ordered_product_name = new ArrayList<>();
    public static ArrayList<String> ordered_product_price = new ArrayList<>();
    public static ArrayList<String> ordered_product_total_price = new ArrayList<>();
    /**
     * Parallel lists of delivery persons: index i of the names matches index i of the IDs, and
     * index 0 of both holds the placeholder prompt added in onCreateView.
     */
    public static ArrayList<String> Delivery_person_name = new ArrayList<>();
    public static ArrayList<String> Delivery_person_ID = new ArrayList<>();
    /**
     * Pending orders shown on this page; onCreateView replaces this with the argument list, or
     * clears it when there are no usable arguments.
     */
    public static List<Stockist_response.getpendingstockistInfo> Stockist_pendingorder_fromchem = new ArrayList<>();
    public static PendingRecycler_Adapter pendingRecycler_adapter;
    Context context;
    public static ArrayList<String> allperticulargroupdata = new ArrayList<>();
    ArrayList<String> alUrgent;
    FragmentManager fms;
    Toolbar toolbar, searchToolbar;
    ImageView searchstock, close, clear;
    EditText etsearch;
    RecyclerView rv_pending_stockist;
    //api interface
    ApiInterface apiInterface;
    Spinner spnrUrgent;
    String spnrUrgentValue, str_employee_id;
    List<String> listDataName, listDataType, listDataCode, listDataOrder, parent = new ArrayList<>();
    HashMap<String, List<String>> ldProductName, ldOrderQty, ldAvlQty, ldAssignPerson, ldDeliveryDate, ldProductSkuId;
    private ArrayList<Object> childItems = new ArrayList<>();
    public static PendingExpandableListViewAdapter bookinglistadapter;
    public static ArrayList<String> Arrayord_date;
    public static ArrayList<String> Arrayord_id;
    public static ArrayList<String> Arrayord_org_id;
    public static ArrayList<String> Arrayord_invoice_num;
    HashMap<String, List<String>> hashorder_id, hashord_Org_id, hashorder_invoice_no, hashorder_date;
    /**
     * Passed to PendingRecycler_Adapter. It stays "pending" when no arguments are supplied;
     * otherwise it takes the argument value, which is null if that key is missing.
     */
    String key_ID = "pending";
    /**
     * Filters the recycler adapter with the full search text after each edit. The search click
     * removes this same instance before adding it, so repeated taps never stack duplicate
     * watchers.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {
                // If pendingRecycler_adapter is still null, this call throws and the catch below
                // leaves the list unfiltered.
                pendingRecycler_adapter.getFilter().filter(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * The framework recreates fragments through this no-argument constructor, so state must come
     * from the arguments set in newInstance and not from the other constructor.
     */
    public PendingMyOrderFragment() {

    }

    /**
     * Only stores the manager in fms; an instance built this way gets no arguments, so
     * onCreateView clears the order list.
     */
    public PendingMyOrderFragment(FragmentManager fm) {
        fms = fm;
    }

    /**
     * Packs the order list, employee id and page key into the arguments Bundle that onCreateView
     * reads back. The list is cast to Serializable, so a List implementation that is not
     * Serializable fails here with ClassCastException.
     */
    public static PendingMyOrderFragment newInstance(List<Stockist_response.getpendingstockistInfo> getpendingstockistInfolist,
                                                     String employe_id,
                                                     String key_ID) {
        PendingMyOrderFragment pendingMyOrderFragment = new PendingMyOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("pending details", (Serializable) getpendingstockistInfolist);
        args.putString("Employee_id", employe_id);
        args.putString("key_ID", key_ID);
        pendingMyOrderFragment.setArguments(args);
        return pendingMyOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = getActivity();
        DBAdapter.init(context);

        try {  //get order data from the fragment arguments
            if (getArguments() != null) {
                // Unchecked cast back to the list type. Any failure in this block clears the
                // shared list, so the page shows nothing instead of orders left by another
                // instance.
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

        View v = inflater.inflate(R.layout.pending_myorder_fragment, container, false);
        //progress dialog
        progress = new ProgressDialog(context);
        //all ArrayList and Hash Values
        rv_pending_stockist = (RecyclerView) v.findViewById(R.id.rv_spending_stoc);
        // The per-order maps and the static Arrayord lists are recreated every time the view is
        // built, so nothing carries over from an earlier view of this page, and every reader of
        // the static lists sees the new empty ones.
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

        //add spinner value for delivery persons
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        // The placeholder goes in first, so database rows start at index 1 in both lists.
        Delivery_person_name.add("Select Delivery person");
        Delivery_person_ID.add("Select Delivery person");
        //select query for delivery person details
        SQLiteDatabase sqLiteDatabase_fe = DBAdapter.open();
        String alter = "select * from gst_tbl_delivery_person";
        // Each row of gst_tbl_delivery_person appends its name and its id together, which keeps
        // the two lists the same length.
        Cursor cursor = sqLiteDatabase_fe.rawQuery(alter, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String delivery_name = cursor.getString(cursor.getColumnIndex("deliverypers_name"));
                String delivery_id = cursor.getString(cursor.getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(delivery_name);
                Delivery_person_ID.add(delivery_id);
            }
            cursor.close();
        }

        try {
            // The adapter is built only when there is at least one order; with an empty list the
            // RecyclerView gets no adapter and shows nothing.
            if (Stockist_pendingorder_fromchem.size() > 0) {
                pendingRecycler_adapter = new PendingRecycler_Adapter(context, Stockist_pendingorder_fromchem, 1, key_ID, "Chemist");
                LinearLayoutManager lLayout = new LinearLayoutManager(context);
                // Fixed size tells the RecyclerView that adapter content changes do not change its
                // own dimensions, which lets it skip a relayout on each update.
                rv_pending_stockist.setHasFixedSize(true);
                rv_pending_stockist.setLayoutManager(lLayout);
                rv_pending_stockist.setAdapter(pendingRecycler_adapter);
                pendingRecycler_adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the search watcher from the activity-owned EditText, which outlives this
        // fragment, so later typing no longer filters through this page. It then calls myOnDestroy
        // on the shared expandable adapter; any exception from either step is printed and ignored
        // so destruction continues.
        try {
            if (etsearch != null) {
                etsearch.removeTextChangedListener(filterTextWatcher);
            }
            if(Ordered_chemist_name != null) {
                bookinglistadapter.myOnDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by a pager when this page gains or loses visibility. On becoming visible while
     * already resumed, it reruns onResume so that it takes over the shared search toolbar. On
     * losing visibility it calls myOnDestroy on the expandable adapter. The try blocks catch
     * failures, such as this being called before onCreateView has set the RecyclerView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        }
        if (!isVisibleToUser) {
            try {
                if(Ordered_chemist_name != null){
                    bookinglistadapter.myOnDestroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                if (Stockist_pendingorder_fromchem.size() > 0) {
                    // Rebuilding here, and not only in onCreateView, points the static
                    // pendingRecycler_adapter back at this page's adapter, so the search watcher
                    // filters the page the user is looking at.
                    pendingRecycler_adapter = new PendingRecycler_Adapter(context, Stockist_pendingorder_fromchem, 1, key_ID, "Chemist");
                    LinearLayoutManager lLayout = new LinearLayoutManager(context);
                    rv_pending_stockist.setHasFixedSize(true);
                    rv_pending_stockist.setLayoutManager(lLayout);
                    rv_pending_stockist.setAdapter(pendingRecycler_adapter);
                    pendingRecycler_adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fills four header lists and five maps with fixed sample rows. Every header name maps to the
     * same shared child lists, so an edit to one child list shows under every header. The first
     * and fifth header names are equal, so the fifth put replaces the first key's entry: each map
     * ends with four keys for five headers. ldProductSkuId is not filled here.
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

        // Adding child data
        listDataName.add("Vikram Sethi");
        listDataName.add("Rohan Mehta");
        listDataName.add("Sunil Desai");
        listDataName.add("Priya Nair");
        listDataName.add("Vikram Sethi");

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

        List<String> productNames = new ArrayList<>();
        productNames.add("Vikram Sethi");
        productNames.add("Rohan Mehta");
        productNames.add("Sunil Desai");
        productNames.add("Priya Nair");
        productNames.add("Rohan Mehta");


        List<String> deliveryDates = new ArrayList<>();
        deliveryDates.add("02/11/48");
        deliveryDates.add("20/02/50");
        deliveryDates.add("14/12/25");
        deliveryDates.add("10/10/35");
        deliveryDates.add("02/11/48");

        List<String> orderQtys = new ArrayList<>();
        orderQtys.add("121");
        orderQtys.add("123");
        orderQtys.add("343");
        orderQtys.add("234");
        orderQtys.add("567");

        List<String> availableQtys = new ArrayList<>();
        availableQtys.add("21");
        availableQtys.add("23");
        availableQtys.add("23");
        availableQtys.add("34");
        availableQtys.add("44");

        List<String> assignPersons = new ArrayList<>();
        assignPersons.add("Ravi");
        assignPersons.add("Sunil");
        assignPersons.add("Mohan");
        assignPersons.add("Gopal");
        assignPersons.add("Kiran");


        ldProductName.put(listDataName.get(0), productNames); // Header, Child data
        ldDeliveryDate.put(listDataName.get(0), deliveryDates); // Header, Child data
        ldOrderQty.put(listDataName.get(0), orderQtys); // Header, Child data
        ldAvlQty.put(listDataName.get(0), availableQtys); // Header, Child data
        ldAssignPerson.put(listDataName.get(0), assignPersons); // Header, Child data


        ldProductName.put(listDataName.get(1), productNames); // Header, Child data
        ldDeliveryDate.put(listDataName.get(1), deliveryDates); // Header, Child data
        ldOrderQty.put(listDataName.get(1), orderQtys); // Header, Child data
        ldAvlQty.put(listDataName.get(1), availableQtys); // Header, Child data
        ldAssignPerson.put(listDataName.get(1), assignPersons); // Header, Child data


        ldProductName.put(listDataName.get(2), productNames); // Header, Child data
        ldDeliveryDate.put(listDataName.get(2), deliveryDates); // Header, Child data
        ldOrderQty.put(listDataName.get(2), orderQtys); // Header, Child data
        ldAvlQty.put(listDataName.get(2), availableQtys); // Header, Child data
        ldAssignPerson.put(listDataName.get(2), assignPersons); // Header, Child data


        ldProductName.put(listDataName.get(3), productNames); // Header, Child data
        ldDeliveryDate.put(listDataName.get(3), deliveryDates); // Header, Child data
        ldOrderQty.put(listDataName.get(3), orderQtys); // Header, Child data
        ldAvlQty.put(listDataName.get(3), availableQtys); // Header, Child data
        ldAssignPerson.put(listDataName.get(3), assignPersons); // Header, Child data


        ldProductName.put(listDataName.get(4), productNames); // Header, Child data
        ldDeliveryDate.put(listDataName.get(4), deliveryDates); // Header, Child data
        ldOrderQty.put(listDataName.get(4), orderQtys); // Header, Child data
        ldAvlQty.put(listDataName.get(4), availableQtys); // Header, Child data
        ldAssignPerson.put(listDataName.get(4), assignPersons); // Header, Child data
    }

    /**
     * Runs its body only for the visible page, because the search toolbar and its views belong to
     * the activity and are shared by every page; the last visible page to resume owns their click
     * listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Clears the static search flags of three sibling pages, leaving this page as the only
            // one marked as searching.
            ChemistMyConnectionFragment.IsSearchon = false;
            ApprovedMyOrderFragment.IsSearchon = false;
            CancelMyOrderForChemistFragment.IsSearchon = false;
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            searchToolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbar);
            searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);
            close = (ImageView) getActivity().findViewById(R.id.search_back);
            clear = (ImageView) getActivity().findViewById(R.id.search_clear);
            etsearch = (EditText) getActivity().findViewById(R.id.search_view);
            // Swaps the normal toolbar for the search toolbar with a circular reveal from near its
            // right edge, then attaches the filter watcher and marks search as on.
            searchstock.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    toolbar.setVisibility(View.GONE);
                    searchToolbar.setVisibility(View.VISIBLE);
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                    etsearch.setHint("Search Chemist");

                    etsearch.removeTextChangedListener(filterTextWatcher);
                    etsearch.addTextChangedListener(filterTextWatcher);
                    IsSearchon = true;
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text while the watcher is still attached runs the filter once
                    // more with an empty query.
                    etsearch.setText("");
                    // The next line sets the search toolbar GONE without waiting for this hide
                    // animation; the end listener in circleReveal then sets GONE again.
                    circleReveal(R.id.searchtoolbar, 1, true, false);
                    searchToolbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    IsSearchon = false;
                    HideKeyBoard(getActivity());
                }
            });

            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etsearch.setText("");
                }
            });
            // When no search is active, a resumed page forces the search bar closed and empties
            // its text, so a query typed on another page does not carry over.
            if (IsSearchon == false) {
                etsearch.setText("");
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }

    }

    //hide keyboard
    public static void HideKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //use the root view's window token to hide the keyboard
        View view = activity.getWindow().getDecorView().getRootView();
        // The decor view's token identifies the whole activity window, so the keyboard is hidden
        // whichever view has focus.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }
    }

    /**
     * Animates the view with id viewID as a circle that grows from, or shrinks to, a point on its
     * vertical middle. That point is shifted left from the right edge by posFromRight action
     * buttons and by the overflow button. It runs only on API 22 and above; at API 21 or lower the
     * method does nothing, so callers set visibility themselves.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            final View myView = getActivity().findViewById(viewID);

            int width = myView.getWidth();

            // Example with a view width of 1000 px, a 144 px action button and a 108 px overflow
            // button: posFromRight 1 subtracts 1*144 - 72 = 72, giving 928; the overflow then
            // subtracts 108, giving 820, so the centre lands on the middle of the first button
            // slot left of the overflow.
            if (posFromRight > 0)
                width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
            if (containsOverflow)
                width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

            int cx = width;
            int cy = myView.getHeight() / 2;

            // The adjusted width doubles as the radius: with cx = 820 the circle reaches from the
            // centre back to the left edge. Show grows the radius from 0 to width and hide shrinks
            // it from width to 0, each over 220 ms.
            Animator anim;
            if (isShow)
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);
            else
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);

            anim.setDuration((long) 220);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the hide animation changes visibility at the end; a show leaves the
                    // view visible as it was set before start.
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
    }

    /**
     * Draws the line_seperator drawable under each visible child, spanning the RecyclerView's
     * width inside its padding. Because it draws over the items and getItemOffsets is not
     * overridden, no space is reserved for the line.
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
                // Example: a child with bottom 200, bottomMargin 8 and a 2 px tall divider gets
                // vertical bounds from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Sends a JSON body to getstockistinfo1 with Retrofit's asynchronous enqueue, so
     * doInBackground returns null as soon as the call is queued and the callbacks run later. The
     * callbacks read the body or the error message without storing them. apiInterface must be set
     * before execute; otherwise the NullPointerException is caught and printed.
     */
    public class LongOperation_stockist extends AsyncTask<JsonObject, Integer, Void> {

        @Override
        protected Void doInBackground(JsonObject... params) {
            try {
                apiInterface.getstockistinfo1(params[0]).enqueue(new Callback<Stockist_response>() {

                    @Override
                    public void onResponse(Call<Stockist_response> call, retrofit2.Response<Stockist_response> response) {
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
}
