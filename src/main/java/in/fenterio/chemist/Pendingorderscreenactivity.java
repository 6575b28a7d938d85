/*
 * Shows one order's lines and header details, and lets the user approve, postpone or cancel that
 * order through the order server. onCreate reads the order lines from the launching intent, fills
 * the header, loads delivery persons from the local database and attaches the line adapter. Each
 * button turns the adapter's current lines into a "ORDL~SKUID~quantity~PRICE" string joined by "^"
 * and passes it to getOrderResponse. On a successful reply, getOrderResponse clears local rows,
 * updates the pending list in PendingMyOrderFragment, broadcasts and finishes. Many members are
 * public static so adapters and fragments reach them directly, and the receiver registered in
 * onCreate must be unregistered in onDestroy.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.PendingExpandableListViewAdapter;
import in.fenterio.chemist.Adapters.Pendingprdadapter;
import in.fenterio.chemist.Adapters.pendindsalesadapter;
import in.fenterio.chemist.Fragments.MyOrdersFragment;
import in.fenterio.chemist.Fragments.PendingMyOrderFragment;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.Salesperson.salespersonOrderbook;
import in.fenterio.chemist.library.LiveButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Extends FragmentActivity because the date picker is shown through getSupportFragmentManager. The
 * static views, lists and adapters hold the values of the most recently created screen, so opening
 * a second instance overwrites what the first one set.
 */
public class Pendingorderscreenactivity extends FragmentActivity
{
    ApiInterface apiInterface;
    String user_id ="",seldate = "",sign_in_check ="";
    public static TextView btnmarkapprove;
    public static TextView btnCancel;
    public static TextView btnPostpone;
    public static TextView txtOrderid, txtName;
    TextView lvOrder;
    TextView tvDate;
    public static TextView tv_nettotal;
    TextView tv_offer_amount,tv_address,tv_cna,tv_status,tv_gstin,tv_reward,txt_note;
    public static ImageView Imagecal,back_btn;
    public static LinearLayout linear;
    public static LiveButton btnApprove;
    TextView tvtvselectdate,tvStockist,tv_ordid;
    private RecyclerView.LayoutManager mLayoutManager;
    public static ArrayList<String> Ordered_id = new ArrayList<>();
    public static ArrayList<String> Ordered_organ_ID = new ArrayList<>();
    public static ArrayList<String> Ordered_quantity = new ArrayList<>();
    public static ArrayList<String> Ordered_Availquantity = new ArrayList<>();
    /**
     * Delivery_person_ID and Delivery_person_name are parallel lists where the same index means
     * the same person. Index 0 is a placeholder with ID "-1", so a spinner position maps directly
     * onto both lists.
     */
    public static ArrayList<String> Delivery_person_ID = new ArrayList<>();
    public static ArrayList<String> Delivery_person_name = new ArrayList<>();
    public static ArrayList<String> allperticulargroupdata = new ArrayList<>();
    public static String ord_Id = "",Nametosend = "";
    /**
     * progresssecond is the blocking spinner shown while a request runs. This class only dismisses
     * progress; it never configures or shows it.
     */
    public static ProgressDialog progress,progresssecond;
    List<String> parent = new ArrayList<>();
    private ArrayList<Object> childItems = new ArrayList<>();
    public static CheckBox checkboxselect;
    public static RelativeLayout ltcalenselect;
    public static RecyclerView mRecyclerView;
    static HashMap<String, String> String_ldProductNamecheck = new HashMap<String, String>();
    public static Pendingprdadapter adapter;
    public static pendindsalesadapter adaptersales;
    Context ctx;
    SharedPreferences pref;
    static SharedPreferences.Editor edit;
    FragmentManager fm;
    public static FragmentActivity act;
    public static String dATE = "";
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";

    LinearLayout headerlt,headerltsales;
    public static boolean[] itemChecked;
    public static  Spinner spnrAssignPerson;
    ArrayList<String> DeliveryDate;
    ArrayList<String> assignPerson;
    List<OrderDetails.ProductList> lstproductdetails = new ArrayList<>();
    List<OrderDetails.ProductList> lst_removedproducts = new ArrayList<>();

    /**
     * Action that this screen's receiver listens on. It is registered as not exported, so only
     * broadcasts from inside the app reach it.
     */
    public static final String ACTION_PENDING_ORDER_SELECTED_ORDERPRD = "in.globalspace.android.pendingorderselectedprd";
    /**
     * KeyId defaults to "pending" and is replaced by the "keyID" extra. "pending" selects the
     * first-time approval requests, and any other value selects the postponed-order requests.
     * str_savedprod and str_removedprod hold the payloads built most recently.
     */
    String str_savedprod = "",KeyId = "pending",str_removedprod = "";
    MyOrdersFragment myOrdersFragment;
    HashMap<String, List<String>> ldProductSkuId;
    HashMap<String, List<String>> ldProductName;
    HashMap<String, List<String>> ldOrderQty;
    HashMap<String, List<String>> ldAvlQty;
    HashMap<String, List<String>> ldAssignPerson;
    HashMap<String, List<String>> ldDeliveryDate;
    String[] StringAll = null;
    String message="";
    List<String> listDataOrder;

    List<String> listDataType;
    List<String> listDataName;
    List<String> listDataCode;
    private String OrderId;



    /**
     * Builds the whole screen from the "productinfo" extra. Registers the receiver and wires all
     * button handlers, so nothing works until this has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pendingorderlayout);
        ctx = this;
        act = this;

        progress = new ProgressDialog(ctx);
        progresssecond = new ProgressDialog(ctx);
        progresssecond.setMessage("Loading...");
        progresssecond.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progresssecond.setIndeterminate(true);
        progresssecond.setCanceledOnTouchOutside(false);

        if(getIntent().getExtras()!=null)
        {
            lstproductdetails=(List<OrderDetails.ProductList>) getIntent().getSerializableExtra("productinfo");
            KeyId=getIntent().getStringExtra("keyID");
             OrderId=lstproductdetails.get(0).getORDERID();
        }

        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        fm = getSupportFragmentManager();
        DBAdapter.init(ctx);

        txtOrderid = (TextView) findViewById(R.id.lvName);
        lvOrder = (TextView) findViewById(R.id.lvOrder);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tv_offer_amount = (TextView) findViewById(R.id.tv_offer_amount);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_gstin = (TextView) findViewById(R.id.tv_gstin);
        btnmarkapprove = (TextView) findViewById(R.id.btnDeliver);

        btnCancel = (TextView) findViewById(R.id.btnCancel);
        btnPostpone = (TextView) findViewById(R.id.btnpostponed);
        linear = (LinearLayout) findViewById(R.id.llIdbutton);
        btnApprove = (LiveButton) findViewById(R.id.btnApprove);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_cna = (TextView) findViewById(R.id.tv_cna);
        tv_nettotal = (TextView) findViewById(R.id.tv_nettotal);
        tvStockist = (TextView) findViewById(R.id.tvStockist);
        mRecyclerView = (RecyclerView) findViewById(R.id.lvpendingprodetails);
        checkboxselect = (CheckBox) findViewById(R.id.checkboxselect);
        mRecyclerView.setHasFixedSize(true);
        Imagecal = (ImageView) findViewById(R.id.Imagecal);
        back_btn = (ImageView) findViewById(R.id.back_btn_pending);
        txtOrderid.setText(pref.getString("stock_date",""));
        tv_cna.setText(lstproductdetails.get(0).getSHOPNAME());
        lvOrder.setText(lstproductdetails.get(0).getORDERID());
        tv_status.setText(lstproductdetails.get(0).getMobile_num());
        // Stores the selected order ID, org ID and date in shared preferences. commit() writes
        // synchronously, so the values are stored before the adapter is created further down.
        edit.putString("selectedORDID",lstproductdetails.get(0).getORDERID());
        edit.putString("selected_org_id",lstproductdetails.get(0).getORGID());
        edit.putString("selectedORDDATE",pref.getString("stock_date",""));
        edit.commit();
        sign_in_check = pref.getString("sign_in_check","");
        user_id = pref.getString("user_id_signin","");
        // These lists are static and outlive the screen. They are cleared before the placeholder
        // goes in; otherwise every opening would append the same people again.
        Delivery_person_name.clear();
        Delivery_person_ID.clear();
        Delivery_person_name.add(0,"Del boy");
        Delivery_person_ID.add(0,"-1");
        // Each row of the local delivery-person table appends its name and its ID in the same
        // step, keeping the two lists aligned. The first moveToNext runs before the do-while, so
        // an empty table adds nothing. The cursor is then closed.
        Cursor getdelper = DBAdapter.open().rawQuery(" select * from gst_tbl_delivery_person", null);
        if (getdelper != null && getdelper.moveToNext()) {

            do {
                String Name_list = getdelper.getString(getdelper.getColumnIndex("deliverypers_name"));
                String ID_List = getdelper.getString(getdelper.getColumnIndex("deliverypers_id"));
                Delivery_person_name.add(Name_list);
                Delivery_person_ID.add(ID_List);
            } while (getdelper.moveToNext());
        }
        if (getdelper != null) {
            getdelper.close();
        }
        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Registered here and unregistered in onDestroy. The two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter(ACTION_PENDING_ORDER_SELECTED_ORDERPRD);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Net total is the sum of every line's TOTALPRICE, rounded to the nearest whole unit and
        // shown with two decimals. Locale.ROOT keeps the decimal separator a dot. Example: 120.40
        // + 35.75 = 156.15, which rounds to 156 and shows "156.00". A non-numeric price throws
        // NumberFormatException and ends onCreate there.
        double orderTotal = 0;
        for (OrderDetails.ProductList line : lstproductdetails) {
            orderTotal += Double.parseDouble(line.getTOTALPRICE());
        }
        tv_nettotal.setText(String.format(java.util.Locale.ROOT, "%.2f", (double) Math.round(orderTotal)));
        tv_offer_amount.setText(lstproductdetails.get(0).getOFFERAMOUNT());
        tv_address.setText(lstproductdetails.get(0).getADDRESS());
        tv_gstin.setText(lstproductdetails.get(0).getGST_NUMBER());


        // the postpone's date and delivery person, and the order and chemist the adapter's postpone request names
        PendingExpandableListViewAdapter.ord_Idtoshow = lstproductdetails.get(0).getORDERID();
        PendingExpandableListViewAdapter.CHEMNAME = lstproductdetails.get(0).getSHOPNAME();
        Imagecal.setOnClickListener(v -> adapter.datePickerDialog.show(getSupportFragmentManager(), Pendingprdadapter.DATEPICKER_TAG));
        spnrAssignPerson = (Spinner) findViewById(R.id.tvAssignedPerson);
        spnrAssignPerson.setAdapter(new android.widget.ArrayAdapter<String>(this, R.layout.spinner_item_select, Delivery_person_name));
        // The spinner choice is written into the adapter. Position 0 gives ID "-1" and an empty
        // name; any other position gives the matching entries of the parallel lists. Example:
        // position 2 gives the ID and name of the second database row.
        spnrAssignPerson.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (adapter != null) {
                    adapter.etselectedAssignPersonString = Delivery_person_ID.get(position);
                    adapter.etselectedAssignPersonStringName = position == 0 ? "" : Delivery_person_name.get(position);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        try
        {
            // A SESSIONHID of "1" attaches the editable Pendingprdadapter over this order's lines.
            // Any other value shows the sales header and the sales adapter. Any exception here is
            // printed and onCreate carries on.
            if (lstproductdetails.get(0).getSESSIONHID().equals("1"))
            {
                adapter = new Pendingprdadapter(ctx, lstproductdetails,this, KeyId);
                mRecyclerView.setAdapter(adapter);
            }
            else
            {
                headerltsales.setVisibility(View.VISIBLE);
                mRecyclerView.setAdapter(adaptersales);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if(KeyId.equals("pending") && lstproductdetails.get(0).getBA_Session_id().equals("0"))
        {
            btnPostpone.setVisibility(View.VISIBLE);
        }
        else
        {
            btnPostpone.setVisibility(View.GONE);
        }

        // Postpone has three paths. A pending order with a delivery person chosen hands off to the
        // adapter by broadcast. A pending order without one sends an approval with the approved
        // quantities. A non-pending order sends the same request but with postponed quantities for
        // the kept lines.
        btnPostpone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The isShowing guard skips show() when the spinner is already visible from an
                // earlier tap.
                if(!progresssecond.isShowing())
                {
                    progresssecond.show();
                }
                try
                {
                    if(KeyId.equals("pending") && spnrAssignPerson.getSelectedItemPosition() != 0)
                    {
                        // a delivery person chosen: the lines' available quantities now, the rest on the chosen date
                        sendBroadcast(new Intent(Pendingprdadapter.ACTION_PENDING_ORD_ADAPTER).addCategory(Intent.CATEGORY_DEFAULT)
                                .setPackage(getPackageName()).putExtra("ISordersubmitted", "islessavailable"));
                    }
                    else if(KeyId.equals("pending"))
                    {
                        // Both payloads are rebuilt from empty on each tap. Each line becomes
                        // ORDL~SKUID~APPROVEDQUANTITY~PRICE followed by "^". Example: lines (11,
                        // 501, 3, 20.0) and (12, 502, 0, 15.5) give "11~501~3~20.0^12~502~0~15.5"
                        // once the trailing caret is cut.
                        str_savedprod="";
                        str_removedprod="";
                        lstproductdetails = adapter.getAllLstproductdetails();
                        user_id = pref.getString("user_id_signin","");
                        for (int i=0;i<lstproductdetails.size();i++)
                        {
                            str_savedprod += lstproductdetails.get(i).getORDL() + "~" + lstproductdetails.get(i).getSKUID() + "~" +  lstproductdetails.get(i).getAPPROVEDQUANTITY()+ "~" + lstproductdetails.get(i).getPRICE()+"^";
                        }
                        // When at least one line was appended, the string ends with "^" and that
                        // last caret is removed here. An empty list leaves the string empty.
                        if(str_savedprod!="")
                        {
                            str_savedprod=str_savedprod.substring(0,str_savedprod.lastIndexOf("^"));
                        }

                        // Lines the user removed go into a second string in the same format, so
                        // the server receives both the kept and the dropped lines.
                        lst_removedproducts=adapter.getLstremoved_product();
                        for (int i=0;i<lst_removedproducts.size();i++)
                        {
                            str_removedprod += lst_removedproducts.get(i).getORDL() + "~" + lst_removedproducts.get(i).getSKUID() + "~" +  lst_removedproducts.get(i).getAPPROVEDQUANTITY()+ "~" + lst_removedproducts.get(i).getPRICE()+"^";
                        }
                        if(str_removedprod!="")
                        {
                            str_removedprod=str_removedprod.substring(0,str_removedprod.lastIndexOf("^"));
                        }

                        apiInterface = ApiUtils.getstockistorderinterface();
                        // Sends the approval with an empty delivery-person flag, since no person
                        // was chosen on this path.
                        getOrderResponse("markAsApprovedOrder",lstproductdetails.get(0).getORDERID(), str_savedprod,str_removedprod,"");
                    }
                    else
                    {
                        // Non-pending order: kept lines carry POSTPONED_QUANTITY, while removed
                        // lines below still carry APPROVEDQUANTITY.
                        str_savedprod="";
                        str_removedprod="";
                        lstproductdetails = adapter.getAllLstproductdetails();
                        user_id = pref.getString("user_id_signin","");
                        for (int i=0;i<lstproductdetails.size();i++)
                        {
                            str_savedprod += lstproductdetails.get(i).getORDL() + "~" + lstproductdetails.get(i).getSKUID() + "~" +  lstproductdetails.get(i).getPOSTPONED_QUANTITY()+ "~" + lstproductdetails.get(i).getPRICE()+"^";
                        }
                        if(str_savedprod!="")
                        {
                            str_savedprod=str_savedprod.substring(0,str_savedprod.lastIndexOf("^"));
                        }

                        lst_removedproducts=adapter.getLstremoved_product();
                        for (int i=0;i<lst_removedproducts.size();i++)
                        {
                            str_removedprod += lst_removedproducts.get(i).getORDL() + "~" + lst_removedproducts.get(i).getSKUID() + "~" + lst_removedproducts.get(i).getAPPROVEDQUANTITY()+ "~" + lst_removedproducts.get(i).getPRICE()+"^";
                        }
                        if(str_removedprod!="")
                        {
                            str_removedprod=str_removedprod.substring(0,str_removedprod.lastIndexOf("^"));
                        }

                        apiInterface = ApiUtils.getstockistorderinterface();
                        getOrderResponse("markAsApprovedOrder",lstproductdetails.get(0).getORDERID(), str_savedprod,str_removedprod,"");
                    }

                }
                catch (Exception e)
                {
                    // Any exception while building the payload, for example from an empty list at
                    // get(0), only hides the spinner; no message is shown.
                    progresssecond.dismiss();
                }


            }
        });

        // Approve first asks whether a delivery person is wanted. The answer becomes "1" or "0"
        // for markAsApproved, which forwards it to the server only for Stockist users.
        btnmarkapprove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Pendingorderscreenactivity.this);
                builder.setMessage("Do you want a delivery person ? ");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                markAsApproved("1");
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                markAsApproved("0");
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }

        });
        // A pending order is cancelled by ID alone. Otherwise the adapter's "cancel" selection is
        // sent as the removed string, using postponed quantities, under
        // markAsApprovedPostponeOrder with an empty kept string.
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Here the spinner is shown with no isShowing guard, unlike the other handlers.
                progresssecond.show();
                apiInterface = ApiUtils.getstockistorderinterface();
                if(KeyId.equals("pending"))
                {
                    getOrderResponse("markAsCancelledOrder", OrderId, "","","");
                }
                else
                {
                    str_savedprod="";
                    str_removedprod="";
                    lstproductdetails = adapter.getLstproductdetails("cancel");
                    for (int i=0;i<lstproductdetails.size();i++)
                    {
                        str_removedprod += lstproductdetails.get(i).getORDL() + "~" + lstproductdetails.get(i).getSKUID() + "~" +  lstproductdetails.get(i).getPOSTPONED_QUANTITY()+ "~" + lstproductdetails.get(i).getPRICE()+"^";
                    }
                    if(str_removedprod!="")
                    {
                        str_removedprod=str_removedprod.substring(0,str_removedprod.lastIndexOf("^"));
                    }
                    getOrderResponse("markAsApprovedPostponeOrder",OrderId, "",str_removedprod,"");
                }

            }
        });
    }
    /**
     * Reacts to three values of the "IS_product_recieved" extra; any other value is ignored. Every
     * value is compared through equals on the extra itself, so each broadcast on this action needs
     * that extra set.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String IS_product_recieved = intent.getStringExtra("IS_product_recieved");
            if (IS_product_recieved.equals("recieved"))
            {
                // "recieved" clears the chemist-call flag and starts salespersonOrderbook as the
                // root of a fresh task. The flags drop this screen and the whole back stack.
                edit.putBoolean("isconnectedchemistcall",false);
                edit.commit();
                Intent i = new Intent(context, salespersonOrderbook.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
            else if(IS_product_recieved.equals("succesfullyAccepted!!!"))
            {
                // Accepted: hides the spinner, resets the shared flag, shows a toast and finishes.
                // finish() does not end this method, so the SyncPend broadcast below still goes
                // out.
                progresssecond.dismiss();
                try
                {
                    PendingExpandableListViewAdapter.isbroadcastcalled = false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(ctx, "Successfully Accepeted!!!", Toast.LENGTH_SHORT).show();
                finish();
                Intent syncintent = new Intent();
                syncintent.setAction("in.globalspace.android.SyncPend");
                syncintent.addCategory(Intent.CATEGORY_DEFAULT);
                syncintent.putExtra("ISordersubmitted", "alldelivered");
                ctx.sendBroadcast(syncintent);
            }
            else if(IS_product_recieved.equals("succesfullycancelled"))
            {
                // Cancelled follows the same steps as accepted, with a different toast, and also
                // ends by broadcasting SyncPend "alldelivered".
                progresssecond.dismiss();
                try
                {
                    PendingExpandableListViewAdapter.isbroadcastcalled = false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Toast.makeText(ctx, "Successfully Cancelled !!!", Toast.LENGTH_SHORT).show();
                finish();
                Intent syncintent = new Intent();
                syncintent.setAction("in.globalspace.android.SyncPend");
                syncintent.addCategory(Intent.CATEGORY_DEFAULT);
                syncintent.putExtra("ISordersubmitted", "alldelivered");
                ctx.sendBroadcast(syncintent);
            }
        }
    };


    /**
     * Sends the approval for the adapter's chosen lines. del_perosn is "1" or "0" from the approve
     * dialog. Pending orders use approved quantities; other orders use postponed quantities for
     * both the kept and the removed lines. The request name depends on whether the stored
     * user_type is Stockist, compared without case.
     */
    private  void markAsApproved(String del_perosn)
    {
        if(!progresssecond.isShowing())
        {
            progresssecond.show();
        }
        try
        {
            if(KeyId.equals("pending"))
            {
                str_savedprod="";
                str_removedprod="";
                // The kept lines come from the adapter's "Approved" selection. The order ID sent
                // is read from its first entry.
                lstproductdetails = adapter.getLstproductdetails("Approved");
                user_id = pref.getString("user_id_signin","");
                for (int i=0;i<lstproductdetails.size();i++)
                {
                    str_savedprod += lstproductdetails.get(i).getORDL() + "~" + lstproductdetails.get(i).getSKUID() + "~" +  lstproductdetails.get(i).getAPPROVEDQUANTITY()+ "~" + lstproductdetails.get(i).getPRICE()+"^";
                }
                lst_removedproducts=adapter.getLstremoved_product();
                for (int i=0;i<lst_removedproducts.size();i++)
                {
                    str_removedprod += lst_removedproducts.get(i).getORDL() + "~" + lst_removedproducts.get(i).getSKUID() + "~" +  lst_removedproducts.get(i).getAPPROVEDQUANTITY()+ "~" + lst_removedproducts.get(i).getPRICE()+"^";
                }
                // Cuts the trailing caret from each string only when something was appended.
                // Example: "7~900~2~10.0^" becomes "7~900~2~10.0".
                if(str_savedprod!="")
                {
                    str_savedprod=str_savedprod.substring(0,str_savedprod.lastIndexOf("^"));
                }
                if(str_removedprod!="")
                {
                    str_removedprod=str_removedprod.substring(0,str_removedprod.lastIndexOf("^"));
                }
                apiInterface = ApiUtils.getstockistorderinterface();
                // Stockist users send markAsApprovedOrder together with the delivery-person flag.
                // Everyone else sends setMarkedApproveOrdDist with an empty flag.
                if(pref.getString("user_type","").equalsIgnoreCase("Stockist"))
                {
                    getOrderResponse("markAsApprovedOrder",lstproductdetails.get(0).getORDERID(), str_savedprod,str_removedprod,del_perosn);
                }
                else
                {

                    getOrderResponse("setMarkedApproveOrdDist",lstproductdetails.get(0).getORDERID(), str_savedprod,str_removedprod,"");
                }
            }
            else
            {
                str_savedprod="";
                str_removedprod="";
                // Postponed orders take the adapter's "postponed" selection and send postponed
                // quantities for both kept and removed lines.
                lstproductdetails = adapter.getLstproductdetails("postponed");
                user_id = pref.getString("user_id_signin","");
                for (int i=0;i<lstproductdetails.size();i++)
                {
                    str_savedprod += lstproductdetails.get(i).getORDL() + "~" + lstproductdetails.get(i).getSKUID() + "~" +  lstproductdetails.get(i).getPOSTPONED_QUANTITY()+ "~" + lstproductdetails.get(i).getPRICE()+"^";
                }
                lst_removedproducts=adapter.getLstremoved_product();
                for (int i=0;i<lst_removedproducts.size();i++)
                {
                    str_removedprod += lst_removedproducts.get(i).getORDL() + "~" + lst_removedproducts.get(i).getSKUID() + "~" + lst_removedproducts.get(i).getPOSTPONED_QUANTITY()+ "~" + lst_removedproducts.get(i).getPRICE()+"^";
                }
                if(str_savedprod!="")
                {
                    str_savedprod=str_savedprod.substring(0,str_savedprod.lastIndexOf("^"));
                }
                if(str_removedprod!="")
                {
                    str_removedprod=str_removedprod.substring(0,str_removedprod.lastIndexOf("^"));
                }
                apiInterface = ApiUtils.getstockistorderinterface();
                // Stockist users send markAsApprovedPostponeOrder with the flag. Everyone else
                // sends setMAOrdDistAftPostponed without it.
                if(pref.getString("user_type","").equalsIgnoreCase("Stockist"))
                {

                    getOrderResponse("markAsApprovedPostponeOrder",lstproductdetails.get(0).getORDERID(), str_savedprod,str_removedprod,del_perosn);
                }
                else
                {
                    getOrderResponse("setMAOrdDistAftPostponed",lstproductdetails.get(0).getORDERID(), str_savedprod,str_removedprod,"");
                }
            }

        }
        catch (Exception e)
        {
            // If the adapter returns no lines, get(0) throws and this catch hides the spinner, so
            // the screen stays open.
            e.printStackTrace();
            progresssecond.dismiss();
        }
    }



    /**
     * Posts one order action to the server. methodtype names the action, svedanddeclinedprd
     * carries the kept lines, declinedprd the removed lines and del_person the delivery-person
     * flag. The reply is handled asynchronously; Retrofit on Android runs these callbacks on the
     * main thread, so views and dialogs may be touched there.
     */
    private void getOrderResponse(String methodtype,final String orderid,final String svedanddeclinedprd, String declinedprd,String del_person)
    {

        apiInterface.getOrder_Accept_Reject_info(methodtype, orderid, svedanddeclinedprd, declinedprd, del_person).enqueue(new Callback<OrderDetails>()
        {
            @Override
            public void onResponse(Call<OrderDetails> call, retrofit2.Response<OrderDetails> response)
            {
                if (response.isSuccessful())
                {

                    if(progress.isShowing())
                    {
                        progress.dismiss();
                    }
                    OrderDetails resp = response.body();

                    // message keeps only the first "^"-separated field of the server text, or an
                    // empty string when the reply has none.
                    if(resp.getStr_Order_Accept_Reject_msg()!=null)
                    {
                        StringAll = resp.getStr_Order_Accept_Reject_msg().split("\\^");
                        message = StringAll[0];
                    }
                    else
                    {
                        message ="";
                    }

                    int addwhenignore =0;
                    // Every successful reply deletes the local tbl_user rows for this order under
                    // the signed-in user ID, whatever the message says.
                    DBAdapter.open().execSQL("delete from tbl_user where session_id=? and order_id=?;", new Object[]{user_id, orderid});
                    // For postponed orders, counts the lines whose postponed quantity differs from
                    // the original. Example: originals 10 and 5 with postponed 10 and 3 give one
                    // differing line, so the count is 1.
                    if(lstproductdetails.size()>0&&KeyId.equals("postponed")) {
                        for (int i = 0; i < lstproductdetails.size(); i++)
                        {
                            if((Integer.parseInt(lstproductdetails.get(i).getORIGINAL_POSTPONE_QUANTITY())-Integer.parseInt(lstproductdetails.get(i).getPOSTPONED_QUANTITY())!=0))
                            {
                                addwhenignore=addwhenignore+1;
                            }
                        }
                    }
                    if((addwhenignore!=0)&&(lst_removedproducts.size()>0)&&KeyId.equals("postponed"))
                    {
                        addwhenignore=addwhenignore+1;
                    }
                    // A non-zero count leaves the order in the fragment's pending list. Zero
                    // removes the first entry whose ID matches OrderId.
                    if(addwhenignore>0)
                    {


                    }
                    else
                    {
                        for (int j = 0; j <PendingMyOrderFragment.Stockist_pendingorder_fromchem.size() ; j++)
                        {
                            // Removing during the loop works only because break follows at once,
                            // so the shifted indexes are never visited.
                            if (PendingMyOrderFragment.Stockist_pendingorder_fromchem.get(j).getORDER_ID().equals(OrderId))
                            {

                                PendingMyOrderFragment.Stockist_pendingorder_fromchem.remove(j);
                                break;
                            }
                        }
                    }
                    try
                    {
                        if(PendingMyOrderFragment.pendingRecycler_adapter!=null) {
                            PendingMyOrderFragment.pendingRecycler_adapter.notifyDataSetChanged();
                        }

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }


                    try
                    {
                        // Tells listeners the order was accepted, then closes the screen. Both
                        // happen on every successful reply, cancellations included.
                        Intent syncintentnoti = new Intent();
                        syncintentnoti.setAction("in.globalspace.android.SyncFinishedsign.notification");
                        syncintentnoti.addCategory(Intent.CATEGORY_DEFAULT);
                        syncintentnoti.putExtra("IS_NOTIFICATION", "isaccepted");
                        ctx.sendBroadcast(syncintentnoti);
                        finish();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }

                }
                else if(progresssecond.isShowing())
                {
                    // A non-2xx reply only hides the spinner. The screen stays open, so the user
                    // can try again.
                    progresssecond.dismiss();
                }

            }

            // Network or parsing failure hides both dialogs without any message, leaving the
            // screen open.
            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t)
            {
                if(progress.isShowing())
                {
                    progress.dismiss();
                }
                if(progresssecond.isShowing())
                {
                    progresssecond.dismiss();
                }
            }
        });
    }


    /**
     * For the editable adapter, asks for a smooth scroll to the end and back to the top, then
     * rebinds every row from the adapter's current data.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if(lstproductdetails.get(0).getSESSIONHID().equals("1"))
        {
            mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount());
            mRecyclerView.smoothScrollToPosition(0);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The later calls still run after super.onBackPressed and finish. A failure in
        // notifyDataSetChanged (for example, no booking adapter yet) is printed and back
        // navigation is unaffected.
        super.onBackPressed();
        finish();
        try
        {
            PendingMyOrderFragment.bookinglistadapter.notifyDataSetChanged();
            PendingExpandableListViewAdapter.isbroadcastcalled = false;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Draws the line_seperator drawable under every visible row, across the list's width inside
     * its left and right padding.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration
    {
        private Drawable mDivider;

        public SimpleDividerItemDecoration(Context context)
        {
            mDivider = context.getResources().getDrawable(R.drawable.line_seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
        {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider starts below the row's bottom margin and is as tall as the drawable.
                // Example: a row bottom at 200 with margin 8 and a drawable height of 2 gives top
                // 208 and bottom 210.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Matches the registration in onCreate. Only the editable adapter gets its myOnDestroy
        // call, and errors there are printed.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
        try
        {
            if (lstproductdetails.get(0).getSESSIONHID().equals("1"))
            {
                adapter.myOnDestroy();
            }
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }

    }

    public void manageBlinkEffect()
    {

    }


}
