/*
 * Shows a chemist's approved orders in a RecyclerView and lets the activity's search toolbar
 * filter them. newInstance stores the order list and employee id as arguments. onCreateView reads
 * them back, points many shared lists and maps at data held in Jsonparser and HashUtils, and
 * builds the adapter only when there are orders. onResume, for the visible page only, wires the
 * activity-owned search views so that typing filters that adapter, and circleReveal animates the
 * search toolbar in and out. Most state is static, so it is shared with every instance and with
 * the sibling order fragments whose search flags are reset here.
 */
package in.fenterio.chemist.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.ApprovedExpandableListViewAdapter;
import in.fenterio.chemist.Adapters.ApprovedRecyclerAdaper;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.Miljon.CancelMyOrderForChemistFragment;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.HashUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Because so many fields are static, creating a second instance rebinds the adapter, order list
 * and search flag that every instance and other classes read.
 */
public class ApprovedMyOrderForChemistFragment extends Fragment {
    /**
     * Maps from a string key to a list of strings, assigned in onCreateView from HashUtils. The
     * casts there are unchecked, and a missing key leaves the field null.
     */
    HashMap<String, List<String>> HDeliverypers_name, listDataChildId, listDataChildName, listDataChildSex, listDataChildAge, listDataChildbutton,
            hash_Approved_ord_Org_id_chem, Approve_hashorder_id, Approve_hashorder_date, Order_ID, HChemisttostk_Approve_ldDeliveryDate, HStockist_Approve_ldDeliveryDate,
            Approve_hashorder_delboyid, HDeliverypers_ID,
            Stockist_Approve_ldProductName, Stockist_Approve_ldProductSkuId,
            Stockist_Approve_ldAvlQty, Stockist_Approve_ldOrderQty, hash_invoice_num;
    private int lastExpandedPosition = -1;
    List<String> listDataName, listOrderChemist_name, listDataOrder, listDataType, parent = new ArrayList<String>();
    TextView tvPendingOrder, tvDeliveredOrder, tvTotalOrder;
    /**
     * These static lists are shared by all instances. onCreateView reassigns several of them to
     * Jsonparser's own lists, so they refer to the same objects rather than copies.
     */
    public static ArrayList<String> Stockist_Approved_Ordered_id = new ArrayList<String>(), Stockist_Approved_Ordered_sku_id = new ArrayList<String>(),
            Stockist_Approved_Ordered_org_ID = new ArrayList<String>(), Approve_Ordered_org_ID = new ArrayList<String>(), Approve_Ordered_chemist_name = new ArrayList<String>(),
            Stockist_Approved_Ordered_chemist_name = new ArrayList<String>(),
            Stockist_Approved_Ordered_ordl = new ArrayList<String>(), Stockist_Approved_ORDER_PRODUCT_QUANTITY = new ArrayList<String>(), Stockist_Approved_ordered_product_price = new ArrayList<String>(),
            Stockist_Approved_ordered_product_total_price = new ArrayList<String>(), Stockist_Approved_Ordered_deliveryperson_name = new ArrayList<String>(), Stockist_Approved_Ordered_deliveryperson_ID = new ArrayList<String>(),
            Stockist_Approved_Unit_availabele = new ArrayList<String>();
    public static List<String> Stockist_Approved_ordered_product_name = new ArrayList<String>();
    private ArrayList<Object> childItems = new ArrayList<Object>();
    FragmentManager fms;
    RecyclerView rv_approved;
    ArrayList<String> alUrgent;
    EditText etsearch;
    Spinner spnrUrgent;
    Context context;
    Toolbar searchToolbar, toolbar;
    String str_employee_id;
    /**
     * Used by filterTextWatcher. It stays null until an instance is created with a non-empty order
     * list; otherwise it keeps the last adapter built.
     */
    public static ApprovedRecyclerAdaper approvedRecyclerAdaper;
    /**
     * Replaced by the deserialized argument list or cleared in onCreateView. Because it is static,
     * a clear also empties it for every instance.
     */
    public static List<ApprovedResponse.getApprovedOrder> lst_approved_order = new ArrayList<>();
    ImageView searchstock, clear, close;
    /**
     * True while the search toolbar is open. onResume reads it to decide whether to collapse the
     * toolbar, and it survives across instances.
     */
    public static Boolean IsSearchon = false;
    String spnrUrgentValue;
    public static ApprovedExpandableListViewAdapter bookinglistadapter;
    public static ProgressDialog progress;

    /**
     * The framework recreates fragments through the public no-argument constructor, so fms is set
     * only on instances built with this one.
     */
    public ApprovedMyOrderForChemistFragment(FragmentManager fms) {
        this.fms = fms;
    }

    public ApprovedMyOrderForChemistFragment() {
    }

    /**
     * The keys "approved_order details" and "Employee_id" must match the ones read in
     * onCreateView. The Serializable cast throws at runtime if the given list implementation is
     * not serializable.
     */
    public static ApprovedMyOrderForChemistFragment newInstance(List<ApprovedResponse.getApprovedOrder> lst_approved_order, String str_employee_id) {
        ApprovedMyOrderForChemistFragment rcoi = new ApprovedMyOrderForChemistFragment();
        Bundle args = new Bundle();
        args.putSerializable("approved_order details", (Serializable) lst_approved_order);
        args.putString("Employee_id", str_employee_id);
        rcoi.setArguments(args);
        return rcoi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity, not the application context, is kept because a ProgressDialog needs an
        // activity context to show.
        context = getActivity();
        progress = new ProgressDialog(context);
        View fragmentView = inflater.inflate(R.layout.approved_myorder_fragment, container, false);
        rv_approved = (RecyclerView) fragmentView.findViewById(R.id.rv_approved);
        Stockist_Approve_ldProductName = new HashMap<>();
        Stockist_Approve_ldOrderQty = new HashMap<>();
        Stockist_Approve_ldAvlQty = new HashMap<>();
        Stockist_Approve_ldProductSkuId = new HashMap<>();
        HDeliverypers_name = new HashMap<>();
        HDeliverypers_ID = new HashMap<>();
        HDeliverypers_ID = new HashMap<>();
        HStockist_Approve_ldDeliveryDate = new HashMap<>();
        // A new divider decoration is added every time the view is created.
        rv_approved.addItemDecoration(new SimpleDividerItemDecoration(context));
       try {
            // With arguments, the static list is replaced by the one passed in. Without them it is
            // cleared, so orders from an earlier instance are not shown.
            if (getArguments() != null) {
                lst_approved_order = (List<ApprovedResponse.getApprovedOrder>) getArguments().getSerializable("approved_order details");
                str_employee_id = getArguments().getString("Employee_id");
            } else {
                lst_approved_order.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            lst_approved_order.clear();
        }
        // Reference assignments only: later changes Jsonparser makes to these lists are visible
        // here.
        Stockist_Approved_Ordered_chemist_name = Jsonparser.Stockist_Approved_Ordered_chemist_name;
        Stockist_Approved_ORDER_PRODUCT_QUANTITY = Jsonparser.Stockist_Approved_ORDER_PRODUCT_QUANTITY;
        Stockist_Approved_Ordered_sku_id = Jsonparser.Stockist_Approved_Ordered_sku_id;
        Stockist_Approved_Ordered_id = Jsonparser.Stockist_Approved_Ordered_id;
        Stockist_Approved_ordered_product_name = Jsonparser.Stockist_Approved_ordered_product_name;
        Stockist_Approved_Ordered_deliveryperson_ID = Jsonparser.Stockist_Approved_Ordered_deliveryperson_ID;
        Stockist_Approved_Ordered_deliveryperson_name = Jsonparser.Stockist_Approved_Ordered_deliveryperson_name;
        // Each lookup calls getScreenStockist_ApproveSelectedtochemist() again and takes one entry
        // by its string key. The cast is unchecked, so a wrong value type fails only when an
        // element is later used.
        Stockist_Approve_ldProductName = (HashMap<String, List<String>>) HashUtils.getScreenStockist_ApproveSelectedtochemist().get("Stockist_Approve_ldProductName");
        Stockist_Approve_ldProductSkuId = (HashMap<String, List<String>>) HashUtils.getScreenStockist_ApproveSelectedtochemist().get("Stockist_Approve_ldProductSkuId");
        Stockist_Approve_ldOrderQty = (HashMap<String, List<String>>) HashUtils.getScreenStockist_ApproveSelectedtochemist().get("Stockist_Approve_ldOrderQty");
        Stockist_Approve_ldAvlQty = (HashMap<String, List<String>>) HashUtils.getScreenStockist_ApproveSelectedtochemist().get("Stockist_Approve_ldAvlQty");
        HDeliverypers_name = (HashMap<String, List<String>>) HashUtils.getScreenStockist_ApproveSelectedtochemist().get("Stockist_Approve_ldDeliverypersName");
        HDeliverypers_ID = (HashMap<String, List<String>>) HashUtils.getScreenStockist_ApproveSelectedtochemist().get("Stockist_Approve_ldDeliverypersID");
        HStockist_Approve_ldDeliveryDate = (HashMap<String, List<String>>) HashUtils.getScreenStockist_ApproveSelectedtochemist().get("Stockist_Approve_ldDeliveryDate");
        // This group comes from the chemist-approved map. Two entries are ArrayLists rather than
        // maps.
        Approve_Ordered_org_ID = (ArrayList<String>) HashUtils.getScreenChemist_ApproveSelectedtohim().get("Approved_chemist_Ordered_org_ID");
        Approve_hashorder_id = (HashMap<String, List<String>>) HashUtils.getScreenChemist_ApproveSelectedtohim().get("hashordApproved_ID");
        Approve_hashorder_date = (HashMap<String, List<String>>) HashUtils.getScreenChemist_ApproveSelectedtohim().get("hashordApproved_DATE");
        hash_Approved_ord_Org_id_chem = (HashMap<String, List<String>>) HashUtils.getScreenChemist_ApproveSelectedtohim().get("hash_Approved_ord_Org_id_chem");
        Approve_Ordered_chemist_name = (ArrayList<String>) HashUtils.getScreenChemist_ApproveSelectedtohim().get("Approved_chemist_Ordered_chemist_name");
        Approve_hashorder_delboyid = (HashMap<String, List<String>>) HashUtils.getScreenChemist_ApproveSelectedtohim().get("hashordApproved_DELBOY_ID");
        hash_invoice_num = (HashMap<String, List<String>>) HashUtils.getScreenChemist_ApproveSelectedtohim().get("hashord_INVOICE");
       try {
            // show the approved orders in the recycler view
            if (lst_approved_order.size() > 0) {
                // The adapter is created only for a non-empty list. With an empty list the
                // RecyclerView gets no adapter at all.
                approvedRecyclerAdaper = new ApprovedRecyclerAdaper(context, lst_approved_order, 4);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                // Tells RecyclerView that content changes do not change its own size, so it can
                // skip a relayout of the parent on updates.
                rv_approved.setHasFixedSize(true);
                rv_approved.setLayoutManager(mLayoutManager);
                rv_approved.setAdapter(approvedRecyclerAdaper);
                approvedRecyclerAdaper.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EditText belongs to the activity, so its watcher must be removed here or later
        // typing would keep filtering this fragment's adapter. etsearch is null if onResume never
        // ran while this page was visible.
        if (etsearch != null) etsearch.removeTextChangedListener(filterTextWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page reported visible takes over the shared toolbar views. The last visible
        // fragment to resume owns their click listeners.
        if (getUserVisibleHint()) {
            // Clears the sibling fragments' flags so that when they resume they collapse the
            // search toolbar instead of assuming search is open.
            CancelMyOrderForChemistFragment.IsSearchon = false;
            PendingMyOrderForChemistFragment.IsSearchon = false;
            // These views are looked up in the activity, not in this fragment's view, and are
            // shared by the sibling fragments.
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
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                    etsearch.setHint("Search Stockist");
                    // Removing before adding stops repeated taps from attaching the watcher twice,
                    // which would run the filter twice per edit.
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    etsearch.addTextChangedListener(filterTextWatcher);
                    IsSearchon = true;

                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is cleared while the watcher is still attached, so the filter runs
                    // once with an empty query before the watcher is removed.
                    etsearch.setText("");
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    circleReveal(R.id.searchtoolbar, 1, true, false);
                    searchToolbar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                    IsSearchon = false;
                    HideKeyBoard(getActivity());
                }
            });
            // Only empties the text. The watcher stays attached, so the filter reruns with an
            // empty query.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    etsearch.setText("");
                }
            });
            // When search is not active, for example after a sibling page cleared the flag, this
            // restores the normal toolbar and collapses the search bar.
            if (!IsSearchon) {
                etsearch.setText("");
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchToolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes the window token from the decor root view. HIDE_NOT_ALWAYS leaves the keyboard open if
     * it was shown with SHOW_FORCED.
     */
    public static void HideKeyBoard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getWindow().getDecorView().getRootView();
        if (v != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only afterTextChanged acts: it passes the whole text to the adapter's filter. The catch
     * absorbs the NullPointerException thrown when no adapter was ever built.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            try {
                approvedRecyclerAdaper.getFilter().filter(s);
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

    // Shows or hides the given view with a circular reveal centred near its right edge.
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        // On API 21 and lower this method does nothing. The callers set the toolbar visibility
        // themselves, so the toolbar still appears and disappears without animation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            final View myView = getActivity().findViewById(viewID);
            int width = myView.getWidth();
            // Moves the centre from the right edge to the middle of the posFromRight-th action
            // button. For example, with width 1080, button width 144 and overflow width 108,
            // posFromRight 1 gives 1080 - (144 - 72) = 1008, and the overflow subtraction gives
            // 900.
            if (posFromRight > 0)
                width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
            if (containsOverflow)
                width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
            // The vertical centre of the view. The horizontal centre is the width computed above.
            final int cy = myView.getHeight() / 2;
            Animator anim;
            // Showing grows the radius from 0 to width, and hiding shrinks it back. A radius equal
            // to the centre's x coordinate reaches the left edge.
            if (isShow)
                anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, 0, (float) width);
            else
                anim = ViewAnimationUtils.createCircularReveal(myView, width, cy, (float) width, 0);
            anim.setDuration((long) 220);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting GONE only when the animation ends keeps the shrinking circle visible
                    // while it plays.
                    if (!isShow) {
                        super.onAnimationEnd(animation);
                        myView.setVisibility(View.GONE);
                    }
                }
            });
            // The view must be visible before the reveal starts, or nothing would be drawn.
            if (isShow) {
                myView.setVisibility(View.VISIBLE);
            }
            anim.start();
        }
    }

    /**
     * Draws a line_seperator drawable below each item. getItemOffsets is not overridden, so no
     * space is reserved for it.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the RecyclerView's width inside its horizontal padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Loops over attached children only. onDrawOver paints after the items, so each
            // divider sits on top of content just below the child's bottom margin, at the
            // drawable's intrinsic height.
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
