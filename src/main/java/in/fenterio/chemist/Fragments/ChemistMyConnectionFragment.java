/*
 * Shows the signed-in user's connections in a RecyclerView, read from JSON cached under
 * "lst_chemistdata" in the "zomed_pref" SharedPreferences. A Stockist sees Chemistinfo entries;
 * other user types get the StockiestInfo adapter, though that list is parsed only for a Super
 * Stockist. onCreateView parses the cache and sets the first adapter. onResume rebuilds the
 * adapter whenever the page is visible and wires the activity's shared toolbar and search box to
 * filter the chemist adapter, while circleReveal animates the search toolbar. The static
 * IsSearchon flag keeps search mode across resumes, and a receiver registered in onCreateView and
 * unregistered in onDestroy handles the sync action.
 */
package in.fenterio.chemist.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import in.fenterio.chemist.Adapters.ConnectedStockistMyConnectionsAdapter;
import in.fenterio.chemist.Adapters.SuggestedChemistMyConnectionsAdapter;
import in.fenterio.chemist.Controller;
import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Model.Sign_in_stockist;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.List;

public class ChemistMyConnectionFragment extends Fragment {
    /**
     * Fragment manager handed to every adapter built here; it stays null when the no-argument
     * constructor is used, which is the one the framework calls when it recreates the fragment.
     */
    FragmentManager fms;
    Context ctx;
    ListView lvSuggestedChemist;
    EditText etsearch;
    /**
     * One of several parallel lists, one per chemist attribute, that the broadcast receiver passes
     * together to the suggested-chemist adapter.
     */
    ArrayList<String> Searche_stock_Name = new ArrayList<>();

    String GstnNUm;
    String DL_NUM;
    String Mobileno;
    String Altmobileno;
    in.fenterio.chemist.Adapters.ConnectedChemistMyConnectionsAdapter connectedChemistAdapter;
    ConnectedStockistMyConnectionsAdapter connectedStockistAdapter;
    String status;
    String Name;
    String Empl_id;
    String Imei;
    String address;
    ArrayList<String> Searche_stock_imei = new ArrayList<>();
    ArrayList<String> Searche_stock_id = new ArrayList<>();
    ArrayList<String> Searche_stock_address = new ArrayList<>();
    ArrayList<String> Searche_stock_status = new ArrayList<>();
    ArrayList<String> Searche_mobile_status = new ArrayList<>();

    ArrayList<String> Searche_stock_altmobile = new ArrayList<>();
    String connectedchemID = "";
    ArrayList<String> alName;
    ArrayList<String> alStatus;
    NestedScrollView nestedscrollview;
    ArrayList<String> alNameSuggested;
    ArrayList<String> alSpec;
    /**
     * Static lists shared by every instance of this fragment; onCreateView replaces each with a
     * new empty list, so a new view discards whatever an earlier instance left in them.
     */
    public static ArrayList<String> chemfilterImei;
    ArrayList<String> chemfiltersuggestedName;
    public static ArrayList<String> chemfilterId;
    public static ArrayList<String> chemfilterAddress;
    public static ArrayList<String> chemfilterConnectedAddress;
    public static ArrayList<String> chemfilterMobileno;
    public static ArrayList<String> chemfilteraltMobileno;
    public static ArrayList<String> ConnecstockfilterMobileno;
    public static ArrayList<String> ConnecstockfilteraltMobileno;
    public static ArrayList<String> chemConnectedGstn;
    public static ArrayList<String> chemConnectedDlNum;
    public static ArrayList<String> chemConnectedId;
    Controller aController = null;
    Button buttSearchChemist;
    Context context;
    SharedPreferences pref;
    /**
     * Both start empty; onCreateView either clears them or replaces them with the list Gson
     * returns, so after parsing they may be that list itself rather than a copy.
     */
    List<Sign_in_stockist.Chemistinfo> lst_chemistinfo = new ArrayList<>();
    List<Sign_in_stockist.StockiestInfo> lst_stockiestInfo = new ArrayList<>();

    private RecyclerView.LayoutManager mLayoutManager;
    private RelativeLayout filterRL;
    AppBarLayout.LayoutParams params;
    /**
     * Static, so the open or closed state of search survives resumes and is shared by all
     * instances; onResume collapses the search toolbar whenever it is false.
     */
    public static Boolean IsSearchon = false;
    ImageView searchstock, close, clear;
    Toolbar toolbar, searchToolbar;
    RecyclerView lvConnectedChemist;
    String searchtext = "";
    /**
     * Action the sync receiver listens for; with RECEIVER_NOT_EXPORTED, only broadcasts sent from
     * within this app reach it.
     */
    public static final String ACTION_SYNC_FINISHED_GETSTK = "in.globalspace.android.Syncgetstockist";

    /**
     * Keeps the manager that every adapter created here receives.
     */
    public ChemistMyConnectionFragment(FragmentManager fm) {
        this.fms = fm;
        this.ctx = ctx;
    }

    public ChemistMyConnectionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The filter lists are replaced before any adapter exists, so each new view starts with
        // all of them empty.
        chemfiltersuggestedName = new ArrayList<>();
        View rootView = inflater.inflate(R.layout.chemist_myconnections_fragment, container, false);
        alName = new ArrayList<String>();
        alStatus = new ArrayList<String>();
        chemfilterImei = new ArrayList<String>();
        chemfilterId = new ArrayList<String>();
        chemfilterAddress = new ArrayList<String>();
        chemfilterConnectedAddress = new ArrayList<String>();
        chemfilteraltMobileno = new ArrayList<String>();
        chemfilterMobileno = new ArrayList<String>();
        chemConnectedId = new ArrayList<String>();
        chemConnectedGstn = new ArrayList<String>();
        chemConnectedDlNum = new ArrayList<String>();
        ConnecstockfilterMobileno = new ArrayList<String>();
        ConnecstockfilteraltMobileno = new ArrayList<String>();
        // ltFilter belongs to the host activity's layout, not this fragment's, so it is looked up
        // through getActivity() and hidden while this page shows.
        filterRL = (RelativeLayout) getActivity().findViewById(R.id.ltFilter);
        filterRL.setVisibility(View.GONE);
        lvConnectedChemist = (RecyclerView) rootView.findViewById(R.id.lvConnectedChemist);
        lvConnectedChemist.setNestedScrollingEnabled(false);
        lvSuggestedChemist = (ListView) rootView.findViewById(R.id.lvSuggestedChemist);
        mLayoutManager = new LinearLayoutManager(getActivity());
        lvConnectedChemist.setLayoutManager(mLayoutManager);
        mLayoutManager.setAutoMeasureEnabled(true);

        // use a linear layout manager
        lvConnectedChemist.setLayoutManager(mLayoutManager);
        lvConnectedChemist.setHasFixedSize(true);
        lvConnectedChemist.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        lvConnectedChemist.setNestedScrollingEnabled(true);
        ViewCompat.setNestedScrollingEnabled(lvConnectedChemist, true);
        // Registered on the activity with the default category added; onDestroy unregisters it
        // from the same activity.
        IntentFilter filters = new IntentFilter(ACTION_SYNC_FINISHED_GETSTK);
        filters.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(getActivity(), SyncServiceCompleatedBroadcastReceiver, filters, ContextCompat.RECEIVER_NOT_EXPORTED);
        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // The empty default means no cache, which leaves both lists empty and leads to the
        // no-connections toast below.
        String abc_chemist = pref.getString("lst_chemistdata", "");
        try {
            // One key, two shapes: a Stockist's JSON is read as Chemistinfo items and a Super
            // Stockist's as StockiestInfo items; any other user_type parses nothing.
            if (pref.getString("user_type", "").equals("Stockist")) {
                if (!abc_chemist.isEmpty()) {
                    lst_chemistinfo.clear();
                    // The TypeToken keeps the generic element type, so Gson builds Chemistinfo
                    // objects rather than untyped maps.
                    java.lang.reflect.Type listType = new TypeToken<List<Sign_in_stockist.Chemistinfo>>() {
                    }.getType();
                    List<Sign_in_stockist.Chemistinfo> yourClassList = new Gson().fromJson(abc_chemist, listType);
                    // Gson can return null (for example for the JSON text null) or an empty list;
                    // in both cases the cleared list stays in place.
                    if (yourClassList != null) {
                        if (yourClassList.size() > 0) {
                            lst_chemistinfo = yourClassList;
                        }
                    }

                }
            } else if (pref.getString("user_type", "").equals("Super Stockist")) {
                if (!abc_chemist.isEmpty()) {
                    lst_stockiestInfo.clear();
                    java.lang.reflect.Type listType = new TypeToken<List<Sign_in_stockist.StockiestInfo>>() {
                    }.getType();
                    List<Sign_in_stockist.StockiestInfo> yourClassList = new Gson().fromJson(abc_chemist, listType);
                    if (yourClassList != null) {
                        if (yourClassList.size() > 0) {
                            lst_stockiestInfo = yourClassList;
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        alNameSuggested = new ArrayList<String>();
        alSpec = new ArrayList<String>();

        // Every non-Stockist type takes the else branch, so a user type other than Super Stockist
        // reaches the stockist path with an empty list and sees the toast.
        try {
            if (pref.getString("user_type", "").equals("Stockist")) {
                if (lst_chemistinfo.size() > 0) {
                    connectedChemistAdapter = new in.fenterio.chemist.Adapters.ConnectedChemistMyConnectionsAdapter(context, fms, lst_chemistinfo);
                    lvConnectedChemist.setAdapter(connectedChemistAdapter);
                } else {
                    Toast.makeText(context, "You have no any connected freinds please go to suggested log and send friend request", Toast.LENGTH_LONG).show();
                }
            } else {
                if (lst_stockiestInfo.size() > 0) {
                    connectedStockistAdapter = new ConnectedStockistMyConnectionsAdapter(context, fms, lst_stockiestInfo);
                    lvConnectedChemist.setAdapter(connectedStockistAdapter);
                } else {
                    Toast.makeText(context, "You have no any connected freinds please go to suggested log and send friend request", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Draws the line_seperator drawable under each attached row, spanning the RecyclerView's width
     * minus its left and right padding, on top of the row content.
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
            // Only attached children are visited, so rows off screen get their divider once they
            // are laid out.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts just below the child's bottom margin; for example a child
                // bottom at 200 px with a 4 px margin and a 2 px drawable paints from 204 to 206.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // etsearch lives in the activity and outlasts this fragment, so the watcher is detached
        // here; it is null if onResume never ran while the page was visible.
        if (etsearch != null) {
            etsearch.removeTextChangedListener(filterTextWatcher);
        }
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // that is printed and ignored.
        try {
            getActivity().unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Filters only the chemist adapter with the typed text; any exception from filtering,
     * including when no chemist adapter has been built, is printed and ignored.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            try {
                connectedChemistAdapter.getFilter().filter(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * The IS_textentered extra selects the outcome: recived_chemist builds the suggested-chemist
     * adapter, Not_recived_chemist shows a toast.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String st = intent.getStringExtra("IS_textentered");
            if (st.equals("recived_chemist")) {
                // The parallel Searche_ lists are passed in the order the adapter's constructor
                // takes them, together with the fragment manager.
                SuggestedChemistMyConnectionsAdapter adapter_ListItemList = new SuggestedChemistMyConnectionsAdapter(context, Searche_stock_Name, Searche_stock_status, fms, Searche_stock_imei, Searche_stock_id, Searche_stock_address, Searche_mobile_status, Searche_stock_altmobile);
            } else if (st.equals("Not_recived_chemist")) {
                Toast.makeText(context, "No Chemist found Near this Location", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Visibility in a pager does not trigger a real resume, so the tab switch calls onResume to
     * rewire the shared toolbar once the page is resumed; before that, the real onResume does it.
     * onResume does nothing while the hint is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // This rebuilds the adapter on every visible resume, chosen by user_type as in
            // onCreateView: chemists for a Stockist, stockists otherwise.
            if (pref.getString("user_type", "").equals("Stockist")) {
                connectedChemistAdapter = new in.fenterio.chemist.Adapters.ConnectedChemistMyConnectionsAdapter(context, fms, lst_chemistinfo);
                lvConnectedChemist.setAdapter(connectedChemistAdapter);
            } else {
                connectedStockistAdapter = new ConnectedStockistMyConnectionsAdapter(context, fms, lst_stockiestInfo);
                lvConnectedChemist.setAdapter(connectedStockistAdapter);
            }
            // Hides the activity's filter bar and clears the static search flags of three order
            // fragments, so none of them counts as searching while this page shows.
            getActivity().findViewById(R.id.ltFilter).setVisibility(View.GONE);
            PendingMyOrderFragment.IsSearchon = false;
            ApprovedMyOrderFragment.IsSearchon = false;
            CancelMyOrderForChemistFragment.IsSearchon = false;
            // These views belong to the activity and are shared between pages, so their click
            // listeners are reassigned on each visible resume to act on this fragment's adapter
            // and flag.
            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            searchToolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbar);
            searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);
            close = (ImageView) getActivity().findViewById(R.id.search_back);
            clear = (ImageView) getActivity().findViewById(R.id.search_clear);
            etsearch = (EditText) getActivity().findViewById(R.id.search_view);
            searchstock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toolbar.setVisibility(View.GONE);
                    searchToolbar.setVisibility(View.VISIBLE);
                    // posFromRight 1 with containsOverflow true places the reveal centre half an
                    // action button plus one overflow width in from the right edge; circleReveal
                    // shows the arithmetic.
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                    etsearch.setHint("Search Chemist");
                    // Removing before adding keeps exactly one copy of the watcher attached, since
                    // EditText accepts the same TextWatcher more than once and repeated taps would
                    // otherwise filter several times.
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    etsearch.addTextChangedListener(filterTextWatcher);
                    IsSearchon = true;

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text first fires the watcher with an empty string, resetting
                    // the filter before the search toolbar closes.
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
            // Outside search mode a resume clears any leftover query and shows the normal toolbar;
            // the search toolbar is set GONE at once, and on newer devices also when the collapse
            // animation ends.
            if (!IsSearchon) {
                etsearch.setText("");
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of the activity's root view; HIDE_NOT_ALWAYS
     * leaves it open if it was shown with SHOW_FORCED.
     */
    public static void HideKeyBoard(Activity a) {
        InputMethodManager input = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = a.getWindow().getDecorView().getRootView();
        if (view != null) {
            input.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Animates a 220 ms circular reveal (isShow true) or collapse of viewID, centred at mid-height
     * and at a point measured from the right edge. Example: a 1080 px wide view, 48 px
     * action-button minimum width, 36 px overflow width, posFromRight 1 and overflow true gives
     * 1080 - (48 - 24) - 36 = 1020, so the circle grows from radius 0 to 1020 at x 1020, reaching
     * the left edge exactly.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        // Runs only above API 21; on older versions nothing animates and visibility is not changed
        // here, so callers set it themselves.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            final View myView = getActivity().findViewById(viewID);
            int width = myView.getWidth();

            if (posFromRight > 0)
                width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
            if (containsOverflow)
                width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

            int cy = myView.getHeight() / 2;

            Animator anim;
            if (isShow)
                anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, 0, width);
            else
                anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, width, 0);

            anim.setDuration((long) 220);

            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a collapse ends by hiding the view; a reveal leaves it visible.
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


}
