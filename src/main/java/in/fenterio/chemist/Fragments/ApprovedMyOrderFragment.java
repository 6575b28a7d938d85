/*
 * Shows a list of approved orders handed in through the fragment arguments, and wires the host
 * activity's toolbar for text search and, for a "Super Stockist" user, a bottom-sheet filter by
 * order source. onCreateView reads the arguments, builds the filter dialog and sets up the
 * recycler view. onResume then, only while the fragment is marked visible to the user, looks up
 * the activity's toolbar views and attaches their click handlers. Search text and filter choices
 * both go to the same adapter filter. The static IsSearchon flag carries whether the search bar is
 * open across resumes.
 */
package in.fenterio.chemist.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.fenterio.chemist.Adapters.ApprovedRecyclerAdaper;
import in.fenterio.chemist.Adapters.Approvestockist_adapter;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApprovedMyOrderFragment extends Fragment  {

    /**
     * Shared through a static field: each onCreateView replaces it, and onDestroyView dismisses
     * whichever dialog it holds at that moment.
     */
    public static ProgressDialog progress;

    public static Approvestockist_adapter bookinglistadapter;

    RecyclerView rv_approved;
    Context context;

    ApprovedRecyclerAdaper approvedRecyclerAdaper ;

    /**
     * Starts empty. onCreateView replaces it with the list from the arguments or clears it, and
     * onResume shows the filter bar only when it has entries.
     */
    List<ApprovedResponse.getApprovedOrder> lst_approved_order = new ArrayList<>();

    TextView tvPendingOrder,tvDeliveredOrder,tvTotalOrder;

    /**
     * Static, so it outlives this instance. It is set true when the search bar opens and false
     * when it closes, and onResume resets the toolbars only while it is false.
     */
    public static Boolean IsSearchon = false;

    ImageView searchstock, close, clear;

    Toolbar toolbar, searchtoolbar;

    EditText etsearch;

    FragmentManager fms;

    public static ArrayList<String> Approved_Ordered_chemist_name = new ArrayList<>();

    private RadioButton allRB, baRB, stockistRB, chemistRB;
    private RelativeLayout filterRL;
    private ImageView filterIv;
    private SharedPreferences pref;

    private BottomSheetDialog filterDialog;
    /**
     * Static label that every filter choice sets to "Order By". It starts as "Others".
     */
    public static String FilterType="Others";

    // filters the approved orders by the text typed into the search field
    private TextWatcher filterTextWatcher = new TextWatcher() {

        // Runs after each edit and hands the whole current text to the adapter's filter. Any
        // exception is printed and dropped, so typing never crashes the screen.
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

    public ApprovedMyOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the given manager in fms. newInstance builds fragments with the empty constructor
     * instead, so fms stays null for those.
     */
    public ApprovedMyOrderFragment(FragmentManager fms) {
        this.fms=fms;
    }

    /**
     * Packs the order list and employee id under the same keys that onCreateView reads back. The
     * list is cast to Serializable, so the caller must pass a list type that implements it, such
     * as ArrayList, or the cast throws ClassCastException.
     */
    public static ApprovedMyOrderFragment newInstance(List<ApprovedResponse.getApprovedOrder> details, String employee_id) {

        ApprovedMyOrderFragment fragment = new ApprovedMyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("approved_order details", (Serializable) details);
        bundle.putString("Employee_id",employee_id);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

        progress = new ProgressDialog(context);

        try {

            // A missing bundle, or any exception while reading it, leaves the list empty instead
            // of failing view creation.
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

        View view = inflater.inflate(R.layout.approved_myorder_fragment, container, false);

        // Built here, before onResume runs, so the radio buttons and filterDialog already exist
        // when onResume checks them and wires the filter icon.
        openDialogFilter();

        tvPendingOrder=view.findViewById(R.id.tvPendingOrder);

        pref = context.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);


        // Only a "Super Stockist" user gets the filter bar. Its views are found in the activity
        // layout, not in this fragment's view. For other users they stay null, which is why
        // onResume repeats the same user-type check before touching them.
        if(pref.getString("user_type","").equals("Super Stockist")) {
            filterRL= (RelativeLayout) getActivity().findViewById(R.id.ltFilter);
            filterIv = (ImageView) getActivity().findViewById(R.id.filter);
            filterRL.setVisibility(View.VISIBLE);


        }

        rv_approved = (RecyclerView) view.findViewById(R.id.rv_approved);

        // Any failure while building the adapter or layout manager is printed, and the inflated
        // view is still returned.
        try {
            approvedRecyclerAdaper = new ApprovedRecyclerAdaper(context, lst_approved_order, 1);

            LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(context);
            // Declares that adapter changes never resize the recycler itself, so updates can skip
            // a full relayout.
            rv_approved.setHasFixedSize(true);
            rv_approved.setLayoutManager(linearlayoutmanager);
            rv_approved.setAdapter(approvedRecyclerAdaper);
            approvedRecyclerAdaper.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher from the activity-owned search field, so later typing no longer
        // reaches this fragment's adapter once its view is gone.
        if (etsearch != null) {
            etsearch.removeTextChangedListener(filterTextWatcher);
        }
        if (progress != null) {
            progress.dismiss();
        }
    }

    private int lastExpandedPosition = -1;
String str_employee_id;

    @Override
    public void onResume() {
        super.onResume();


        // Only the fragment marked visible to the user attaches its handlers to the activity's
        // shared toolbar views.
        if (getUserVisibleHint()) {


            if(pref.getString("user_type","").equals("Super Stockist")) {

                if(lst_approved_order.size()>0) {
                    filterRL.setVisibility(View.VISIBLE);

                    // Setting a listener on each resume replaces the previous one, so repeated
                    // resumes do not stack handlers.
                    filterIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            filterDialog.show();

                        }
                    });
                    // Checks All when no other option is checked, so the sheet opens with a
                    // selection. This only marks the button and does not run the filter.
                    if (!baRB.isChecked() && !stockistRB.isChecked() && !chemistRB.isChecked()) {
                        allRB.setChecked(true);
                    }


                } else {
                    filterRL.setVisibility(View.GONE);

                }
            }


            toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);


            searchtoolbar = (Toolbar) getActivity().findViewById(R.id.searchtoolbar);

            searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);

            close = (ImageView) getActivity().findViewById(R.id.search_back);

            clear = (ImageView) getActivity().findViewById(R.id.search_clear);

            etsearch = (EditText) getActivity().findViewById(R.id.search_view);


            searchstock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    toolbar.setVisibility(View.GONE);

                    searchtoolbar.setVisibility(View.VISIBLE);
                    // let's animate the search item expanding here
                    circleReveal(R.id.searchtoolbar, 1, true, true);


                    if (pref.getString("user_type", "").equals("Super Stockist")) {
                        etsearch.setHint("Search Stockist");
                    } else {

                        etsearch.setHint("Search Chemist");
                    }

                    // Removing before adding keeps a single copy of the watcher on the field when
                    // the search icon is tapped more than once.
                    etsearch.removeTextChangedListener(filterTextWatcher);
                    etsearch.addTextChangedListener(filterTextWatcher);
                    IsSearchon = true;

                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the text runs the watcher with an empty string, so the filter
                    // receives empty text before the bar closes.
                    etsearch.setText("");

                    circleReveal(R.id.searchtoolbar, 1, true, false);

                    searchtoolbar.setVisibility(View.GONE);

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

            // While search is off, each visible resume puts the bars back to normal: empty text,
            // search toolbar hidden and main toolbar shown.
            if (IsSearchon == false) {
                etsearch.setText("");
                circleReveal(R.id.searchtoolbar, 1, true, false);
                searchtoolbar.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Hides the soft keyboard through the window token of the activity's root decor view, so it
     * does not depend on which view holds focus.
     */
    public static void HideKeyBoard(Activity act) {
        InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = act.getWindow().getDecorView().getRootView();

        if (focusedView != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Plays a circular reveal on the activity view viewID, centred at half its height and at an x
     * measured in from the right edge. That x also serves as the radius. It animates only on API
     * levels above Lollipop (21); on 21 or lower the method does nothing.
     */
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            final View myView = getActivity().findViewById(viewID);
            int width = myView.getWidth();
            // With w as the action-button minimum width and posFromRight 1, width drops by 1*w -
            // w/2. For a 1080 px view and w = 144 px, the centre moves to 1080 - 72 = 1008 before
            // the overflow width is taken off.
            if (posFromRight > 0)
                width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
            if (containsOverflow)
                width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
            int cx = width;
            int cy = myView.getHeight() / 2;
            Animator anim;
            // Showing grows the circle from radius 0 to width; hiding shrinks it from width to 0.
            if (isShow)
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float) width);

            else
                anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, (float) width, 0);
            anim.setDuration((long) 220);
            // make the view invisible when the animation is done
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only a hide sets GONE when the animation ends. A show makes the view visible
                    // before the animation starts.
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
     * Builds the bottom-sheet filter and binds each radio button to one keyword: "All", "BA",
     * "STOCKIST" or "CHEMIST". Each handler sets FilterType, filters with empty text, marks its
     * own button, filters with its keyword and then closes the sheet. The handlers use
     * approvedRecyclerAdaper, which is assigned later in onCreateView; they only run on a tap,
     * after that assignment.
     */
    private void openDialogFilter() {
        filterDialog = new BottomSheetDialog(getActivity());
        filterDialog.setContentView(R.layout.dialog_filter);

        allRB = (RadioButton) filterDialog.findViewById(R.id.All);
        baRB = (RadioButton) filterDialog.findViewById(R.id.ba);
        stockistRB = (RadioButton) filterDialog.findViewById(R.id.stockist);
        chemistRB = (RadioButton) filterDialog.findViewById(R.id.chemist);

        allRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterType="Order By";
                approvedRecyclerAdaper.getFilter().filter("");
                allRB.setChecked(true);
                approvedRecyclerAdaper.getFilter().filter("All");
                filterDialog.dismiss();
            }
        });

        baRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FilterType="Order By";
                approvedRecyclerAdaper.getFilter().filter("");
                baRB.setChecked(true);
                approvedRecyclerAdaper.getFilter().filter("BA");
                filterDialog.dismiss();
            }
        });

        stockistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FilterType="Order By";
                approvedRecyclerAdaper.getFilter().filter("");
                stockistRB.setChecked(true);
                approvedRecyclerAdaper.getFilter().filter("STOCKIST");
                filterDialog.dismiss();
            }
        });

        chemistRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FilterType="Order By";
                approvedRecyclerAdaper.getFilter().filter("");
                chemistRB.setChecked(true);
                approvedRecyclerAdaper.getFilter().filter("CHEMIST");
                filterDialog.dismiss();
            }
        });

    }

    /**
     * Draws the line_seperator drawable below each visible child, spanning the recycler's width
     * inside its left and right padding.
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

                // For example, a child ending at y = 300 with a 10 px bottom margin and a 2 px
                // drawable gets a line from 310 to 312.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }



}
