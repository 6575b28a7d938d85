/*
 * Shows one declined order: it reads the order id and date from shared preferences, and reads the
 * order rows from the "declined_order" intent extra. The shop name, address, GST number and total
 * are taken from the first row, and all rows go to Chemist_Cancel_Prd_adapter. A receiver that
 * other apps cannot reach listens for the selected-order action. When a broadcast says the product
 * was received, it clears a preference flag and opens the order book as the root of a new task.
 * onDestroy detaches the adapter, unregisters the receiver and clears the static activity
 * reference.
 */
package in.fenterio.chemist.Miljon;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Cancel_orderActivity extends FragmentActivity{
  Context ctx;
  public static CheckBox checkboxselect;
  public static TextView tvaddrs,tvgs;
  List<DeclineResponse.getOrgDeclineOrder> lst_org_declineorders=new ArrayList<>();
   Chemist_Cancel_Prd_adapter adapter;

  String nettoatalstr="";
  HashMap<String,List<String>>HStockist_Approve_ldDeliveryDate;
  RecyclerView mRecyclerView;
  public static ProgressDialog progress;
  public static TextView txtLabel,txtName,txtOrderid,stockistName;
  public static TextView  tv_nettotal;
  public static Button btnCancel;
  public static ImageView Imagecal;
  SharedPreferences pref;
  /**
   * Static editor, set in onCreate, which the receiver uses to write the flag before opening the
   * order book.
   */
  static SharedPreferences.Editor edit;;
  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * Points to the live instance; onDestroy clears it only if no newer instance has replaced it.
   */
  public static FragmentActivity act;
  /**
   * The receiver registered in onCreate listens only for this action.
   */
  public static final String ACTION_PENDING_ORDER_SELECTED_CHEMIST = "in.globalspace.android.pendingorderselectedprdgorchemist";
  public static final String TIMEPICKER_TAG = "timepicker";
  public static final String DATEPICKER_TAG = "datepicker";
  public static boolean[] itemChecked;
  public static ArrayList<String> Ordered_id = new ArrayList<String>();
  public static ArrayList<String> Ordered_chemist_name = new ArrayList<String>();
  public static ArrayList<String> ordered_ordl = new ArrayList<String>();
  public static ArrayList<String> order_sku_id = new ArrayList<String>();
  public static ArrayList<String> sku_id_quantity = new ArrayList<String>();
  public static ArrayList<String> unit_availabele = new ArrayList<String>();
  public static ArrayList<String> ordered_product_name = new ArrayList<String>();
  public static ArrayList<String> ordered_org_ID = new ArrayList<String>();
  public static ArrayList<String> order_product_quantity = new ArrayList<String>();
  public static ArrayList<String> ordered_product_price = new ArrayList<String>();
  public static ArrayList<String> Session_h_ID = new ArrayList<String>();
  public static ArrayList<String> allperticulargroupdata = new ArrayList<String>();
  public static TextView tv_status;
  public static String ord_Id = "";
  public static String Nametosend = "";
  public static String dATE = "";
  public static ImageView back_btn;
  public static Spinner spnrAssignPerson;
  FragmentManager fm;
  public static List<DeclineResponse.getOrgDeclineOrder> Stockist_decline=new ArrayList<>();;
  LinearLayout llIdbutton;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

      // From LOLLIPOP on, the window must draw system bar backgrounds and drop translucent status
      // for setStatusBarColor to take effect.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
      }
    setContentView(R.layout.cancel_list_layout);
    ctx = this;
    act=this;
    progress = new ProgressDialog(ctx);
    progress.setMessage("Loading...");
    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progress.setIndeterminate(true);
    progress.setCanceledOnTouchOutside(false);
    pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    edit = pref.edit();
    fm=getSupportFragmentManager();
    DBAdapter.init(ctx);
    txtName=  (TextView) findViewById(R.id.lvName);
    txtOrderid = (TextView) findViewById(R.id.lvOrder);
    tv_nettotal=(TextView) findViewById(R.id.tv_nettotal);
    stockistName=findViewById(R.id.tv_cna);
    txtLabel=findViewById(R.id.tvStockist);
    tvaddrs=(TextView) findViewById(R.id.tv_addresss);
    tvgs=(TextView)findViewById(R.id.tv_gs);
    tv_status=(TextView) findViewById(R.id.tv_status);
    back_btn=(ImageView)findViewById(R.id.back_btn_cancel);
    back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
    checkboxselect=(CheckBox)findViewById(R.id.selectall);
    mRecyclerView.setHasFixedSize(true);
    Imagecal=(ImageView)findViewById(R.id.Imagecal);
    spnrAssignPerson = (Spinner) findViewById(R.id.tvAssignedPerson);
    // A missing preference shows as an empty header, not a null.
    txtOrderid.setText(pref.getString("chmpendsavedordid",""));
    txtName.setText(pref.getString("chmpendsavedorddate",""));
    tv_status.setText("Declined");
    try {
      // A "flagtodetect" value of "4" labels the party "Stockist". Otherwise "OrdersPlaced",
      // defaulting to true, picks "Super Stockist" or "Chemist".
      if(pref.getString("flagtodetect","").equals("4"))
      {
        txtLabel.setText("Stockist");

      }
      else {
        if (pref.getBoolean("OrdersPlaced",true))
          txtLabel.setText("Super Stockist");
        else
        txtLabel.setText("Chemist");
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    HStockist_Approve_ldDeliveryDate=new HashMap<>();
    //GET the declined order passed in the intent and display it
    if (getIntent().getExtras()!=null)
    {
      lst_org_declineorders=(List<DeclineResponse.getOrgDeclineOrder>) getIntent().getSerializableExtra("declined_order");
      // Element 0 is read here and again below without a size check, so the intent must carry a
      // non-empty list.
      stockistName.setText(lst_org_declineorders.get(0).getSHOPNAME());
    }

    mLayoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(mLayoutManager);
    //REGISTER BROADCAST
    IntentFilter filter=new IntentFilter(ACTION_PENDING_ORDER_SELECTED_CHEMIST);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
    ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

      // The total is shown exactly as the first row's string, with no summing over rows.
      nettoatalstr=lst_org_declineorders.get(0).getTOTALPRICE();

    tvaddrs.setText(lst_org_declineorders.get(0).getADDRESS());
    tvgs.setText(lst_org_declineorders.get(0).getGST_NUMBER());
    tv_nettotal.setText(nettoatalstr);

      adapter = new Chemist_Cancel_Prd_adapter(ctx,lst_org_declineorders);
      mRecyclerView.setAdapter(adapter);

  }




  @Override
  public void onBackPressed() {
    // finish() after super makes sure the activity ends even if the default back handling did not
    // finish it.
    super.onBackPressed();
    finish();
  }




  @Override
  protected void onDestroy() {
    // Detaching the adapter lets it unregister the receiver it registered on its first bind.
    mRecyclerView.setAdapter(null);
    super.onDestroy();
    // Matches the registration in onCreate; every created instance registers exactly once.
    unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    // A newer instance may already have set act, so it is cleared only when it still points to
    // this one.
    if (act == this) {
      act = null;
    }
  }
  //Receiver for the selected pending order broadcast; opens the order book once the product is received
  private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Calling equals on the constant means a missing extra gives false instead of a
      // NullPointerException.
      if ("recieved".equals(intent.getStringExtra("IS_product_recieved"))) {
        edit.putBoolean("isconnectedchemistcall", false);
        // commit() writes synchronously, so the flag is stored before the order book starts.
        edit.commit();
        Intent intn=new Intent(context,salespersonOrderbook.class);
        // NEW_TASK with CLEAR_TASK starts the order book as the only activity in a fresh task,
        // which removes this screen from the back stack.
        intn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intn);
      }
    }
  };

  /**
   * Draws a divider under each visible row, spanning the padded width and starting below the row's
   * bottom margin.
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
