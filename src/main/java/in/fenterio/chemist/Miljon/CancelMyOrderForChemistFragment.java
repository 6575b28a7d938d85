/*
 * Shows a list of declined orders in a RecyclerView and lets the user narrow it by typing in the
 * activity's search toolbar or, for a Super Stockist, by picking a type in a bottom sheet.
 * onCreateView takes the order list from the arguments, builds the filter dialog and the adapter,
 * and must run before onResume, which uses both. Whenever this tab becomes the visible one,
 * onResume rebinds the activity's shared search toolbar to this adapter. Search text and the
 * filter dialog both pass their query to the adapter's getFilter(). The static order list and
 * FilterType are shared by every instance of this fragment.
 */
package in.fenterio.chemist.Miljon;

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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import in.fenterio.chemist.Adapters.DeclineRecycler_Adapter;
import in.fenterio.chemist.Fragments.ApprovedMyOrderForChemistFragment;
import in.fenterio.chemist.Fragments.ApprovedMyOrderFragment;
import in.fenterio.chemist.Fragments.ChemistMyConnectionFragment;
import in.fenterio.chemist.Fragments.PendingMyOrderForChemistFragment;
import in.fenterio.chemist.Fragments.PendingMyOrderFragment;
import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CancelMyOrderForChemistFragment extends Fragment {
  public static ProgressDialog progress;
  public static Boolean IsSearchon=false;
  //variable for Store full data for decline order
  //and Used to show data in Expendable Listview
  public static ArrayList<String> Ordered_chemist_name = new ArrayList<String>();
  public static ArrayList<String> allperticulargroupdata = new ArrayList<String>();
  public static ArrayList<String> Ordered_id = new ArrayList<String>();
  public static ArrayList<String> Ordered_org_ID = new ArrayList<String>();
  //used to expand listview Group one at a time
  public static int lastExpandedPosition = -1;
  public static ExpandableListView expListView;
  private ImageView filterIv;


  private RelativeLayout filterRL;
  Context context;
  private SharedPreferences pref;
  private RadioButton allRB,baRB,stockistRB,chemistRB;
  DeclineRecycler_Adapter declineRecycler_adapter;
  RecyclerView rv_declined;
  /**
   * Static, so the list outlives any one instance; onCreateView replaces it with the argument list
   * or empties it, and onResume shows the filter bar only when it has rows.
   */
  public static List<DeclineResponse.getDeclineProductDetails> lstdecline_response = new ArrayList<>();

  FragmentManager fms;
  ImageView searchstock;
  Toolbar toolbar,searchToolbar;
  ImageView close;
  ImageView clear;
  EditText etsearch;
  /**
   * No arguments are set here, so getArguments() returns null in onCreateView and the shared list
   * is cleared.
   */
  public CancelMyOrderForChemistFragment(FragmentManager fm) {
    fms=fm;
  }
  // newInstance constructor for creating fragment with arguments
  public static CancelMyOrderForChemistFragment newInstance(List<DeclineResponse.getDeclineProductDetails> lstdecline_response, String str_employee_id) {
    CancelMyOrderForChemistFragment declineproductcustomfragment = new CancelMyOrderForChemistFragment();
    Bundle args = new Bundle();
    // The cast needs a list that implements Serializable, such as ArrayList, or a
    // ClassCastException is thrown here; the framework keeps the arguments Bundle when it
    // recreates the fragment.
    args.putSerializable("decline details", (Serializable) lstdecline_response);
    args.putString("Employee_id",str_employee_id);
    declineproductcustomfragment.setArguments(args);
    return declineproductcustomfragment;
  }
  // Empty constructor required by the framework; use newInstance to pass arguments
  public CancelMyOrderForChemistFragment() {
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context=getActivity();
    View view = inflater.inflate(R.layout.cancelorseritemlayout, container, false);
    pref=context.getSharedPreferences("zomed_pref",Context.MODE_PRIVATE);
    // The filter bar shows only for a "Super Stockist" whose "OrdersPlaced" flag is false, and a
    // missing flag defaults to true, which keeps it hidden. filterRL and filterIv are assigned
    // only here, and onResume uses them only under the same check.
    if (pref.getString("user_type","").equals("Super Stockist"))
    {   if (!pref.getBoolean("OrdersPlaced",true))
      {
        filterRL=getActivity().findViewById(R.id.ltFilter);
        filterIv = getActivity().findViewById(R.id.filter);
        filterRL.setVisibility(View.VISIBLE);
      }
    }
    progress=new ProgressDialog(context);
    // The dialog and its radio buttons must exist before onResume, which checks allRB and shows
    // filterDialog.
    openDialogFilter();
      try {
        // With no arguments, or if reading them throws, the shared list is emptied so the adapter
        // starts with no rows rather than rows an earlier instance left behind.
        if (getArguments()!=null)
        {
          //Getting Bundle Argument Of Key
          //Responce Data
          lstdecline_response=(List<DeclineResponse.getDeclineProductDetails>) getArguments().getSerializable("decline details");
          str_employee_id=getArguments().getString("Employee_id");
        }
        else
        {
          lstdecline_response.clear();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        lstdecline_response.clear();
      }
      expListView = (ExpandableListView) view.findViewById(R.id.lv2Exp);
      rv_declined=view.findViewById(R.id.rv_declined);
    try {
       // The adapter is given the same list object held in lstdecline_response, so the size check
       // in onResume sees what the adapter shows.
       declineRecycler_adapter=new DeclineRecycler_Adapter(context, lstdecline_response,1);
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      rv_declined.setHasFixedSize(true);
      rv_declined.setLayoutManager(layoutManager);
      rv_declined.setAdapter(declineRecycler_adapter);
      declineRecycler_adapter.notifyDataSetChanged();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The search field belongs to the activity and outlives this view. Detaching the watcher stops
    // later typing from filtering this fragment's adapter.
    if (etsearch != null) etsearch.removeTextChangedListener(filterTextWatcher);
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
  }
@Override
  public void onResume() {
  super.onResume();
  // when tab is selected
    if (getUserVisibleHint()) {
      if (pref.getString("user_type","").equals("Super Stockist"))
      {	if(!pref.getBoolean("OrdersPlaced",true))
      {
        // The filter button appears only when there is data. Each resume shows "All" as checked
        // again and, once an option was chosen, lists all orders again.
        if (lstdecline_response.size()>0)
        {
          filterRL.setVisibility(View.VISIBLE);
          filterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              filterDialog.show();
            }
          });
          // FilterType stays "Others" until a dialog option sets it to "Order By". For example,
          // after picking "BA" and coming back, the list is filtered by "All" again and the All
          // button is checked.
          if (FilterType.equals("Order By")) declineRecycler_adapter.getFilter().filter("All");
          allRB.setChecked(true);
        }
        else
        {
          filterRL.setVisibility(View.GONE);
        }

      }
      }
      // The other order tabs have their search flags cleared, so when they resume they collapse
      // the search bar instead of keeping this tab's search.
      ChemistMyConnectionFragment.IsSearchon=false;
      ApprovedMyOrderFragment.IsSearchon=false;
      PendingMyOrderFragment.IsSearchon=false;
      PendingMyOrderForChemistFragment.IsSearchon=false;
      ApprovedMyOrderForChemistFragment.IsSearchon=false;
      // The toolbars belong to the activity and each tab points their listeners at its own
      // adapter, so they are looked up again on every resume.
      toolbar=  (Toolbar) getActivity().findViewById(R.id.toolbar);
      searchToolbar= (Toolbar) getActivity().findViewById(R.id.searchtoolbar);
      searchstock = (ImageView) getActivity().findViewById(R.id.searchdate);
      close = (ImageView) getActivity().findViewById(R.id.search_back);
      clear = (ImageView) getActivity().findViewById(R.id.search_clear);
      etsearch = (EditText) getActivity().findViewById(R.id.search_view);
      searchstock.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          toolbar.setVisibility(View.GONE);
          searchToolbar.setVisibility(View.VISIBLE);
          circleReveal(R.id.searchtoolbar, 1, true, true);
          if (pref.getString("user_type", "").equals("Super Stockist")) {
            etsearch.setHint("Search Stockist");
          } else {
            etsearch.setHint("Search Chemist");
          }
          // Removing the watcher before adding it prevents a second copy when the search icon is
          // tapped again, which would run every filter twice.
          etsearch.removeTextChangedListener(filterTextWatcher);
          etsearch.addTextChangedListener(filterTextWatcher);
          IsSearchon = true;
        }
      });
      close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
        public void onClick(View v) {
          etsearch.setText("");
        }
      });
      //to close search when Press back and let 1st fragment be search false
      if (!IsSearchon) {
        etsearch.setText("");
        circleReveal(R.id.searchtoolbar, 1, true, false);
        searchToolbar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);

      }
    }
  }
   /**
    * The window's root view token is used, so the keyboard is hidden whichever view has focus.
    */
   public static void HideKeyBoard(Activity activity) {
      InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

      View view = activity.getWindow().getDecorView().getRootView();

      if (view != null) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

      }
    }
    private TextWatcher filterTextWatcher = new TextWatcher() {

      public void afterTextChanged(Editable s) {
        try {

            // Filtering runs after each edit with the full current text. Any exception from the
            // filter is printed and ignored.
            declineRecycler_adapter.getFilter().filter(s);

        }
        catch (Exception e)
        {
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
   * Reveals or hides a view with a circle centred near its right edge. For example, if the view is
   * 1080 px wide, the action button width is 144 px and the overflow width is 108 px, posFromRight
   * 1 gives 1080 - (144 - 72) = 1008, the overflow takes that to 900, and the circle grows from
   * radius 0 to 900 at x 900.
   */
  public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
    // Only API levels above LOLLIPOP animate; on older ones this does nothing, and the callers'
    // own visibility changes still apply.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      //Get The Ref for the view to function
      final View myView =getActivity().findViewById(viewID);

      int width=myView.getWidth();
      if(posFromRight>0)
        width-=(posFromRight*getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material))-(getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)/2);
      if(containsOverflow)
        width-=getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

      int cx=width;
      int cy=myView.getHeight()/2;
      Animator anim;
      if(isShow)
        anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, (float)width);
      else
        anim = ViewAnimationUtils.createCircularReveal(myView,cx,cy,(float)width,0);

      anim.setDuration((long)220);
      anim.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The view is set to GONE only after a hide animation ends, so the shrinking circle
          // stays visible while it plays.
          if (!isShow) {
            super.onAnimationEnd(animation);
            myView.setVisibility(View.GONE);
          }
        }
      });

      // The view must be visible before the animation starts, or the reveal is not drawn.
      if(isShow)
        myView.setVisibility(View.VISIBLE);
      anim.start();
    }
  }
  private BottomSheetDialog filterDialog;
  /**
   * Each option sets FilterType to "Order By" so onResume knows to reset the list later, filters
   * with "" and then with its own keyword, and closes the sheet. The adapter used in the listeners
   * is created later in onCreateView, but before any click can happen.
   */
  private void openDialogFilter() {
    filterDialog = new BottomSheetDialog(getActivity());
    filterDialog.setContentView(R.layout.dialog_filter);
    allRB = filterDialog.findViewById(R.id.All);
    baRB = filterDialog.findViewById(R.id.ba);
    stockistRB = filterDialog.findViewById(R.id.stockist);
    chemistRB = filterDialog.findViewById(R.id.chemist);
    allRB.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FilterType="Order By";
        declineRecycler_adapter.getFilter().filter("");
        allRB.setChecked(true);
        declineRecycler_adapter.getFilter().filter("All");
        filterDialog.dismiss();
      }
    });
    baRB.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          FilterType="Order By";
          declineRecycler_adapter.getFilter().filter("");
          baRB.setChecked(true);
          declineRecycler_adapter.getFilter().filter("BA");
        filterDialog.dismiss();
      }
    });
    stockistRB.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FilterType="Order By";
        declineRecycler_adapter.getFilter().filter("");
        stockistRB.setChecked(true);
        declineRecycler_adapter.getFilter().filter("STOCKIST");
        filterDialog.dismiss();
      }
    });
    chemistRB.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FilterType="Order By";
        declineRecycler_adapter.getFilter().filter("");
        chemistRB.setChecked(true);
        declineRecycler_adapter.getFilter().filter("CHEMIST");
        filterDialog.dismiss();
      }
    });

  }

  /**
   * Static, so a choice made in one instance is seen by the next instance's onResume.
   */
  public static String FilterType="Others";
  String str_employee_id;
  HashMap<String,List<String>>Approve_hashorder_delboyid;
  HashMap<String,List<String>>hashorder_id;
  HashMap<String,List<String>>hashorder_date;
  HashMap<String,List<String>>hashord_Org_id;
  HashMap<String,List<String>>hash_invoice_num;
  HashMap<String,List<String>>hashorder_invoice;
  HashMap<String,List<String>>HStockist_Approve_ldDeliveryDate;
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

        // Each divider starts below the child's bottom margin, is as tall as the drawable, and
        // spans the padded width. For example, child bottom 200, margin 8 and height 2 give bounds
        // from 208 to 210.
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + mDivider.getIntrinsicHeight();

        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
      }
    }
  }
  public static boolean itemChecked[];
}
