/*
 * Collects payment for an order, by cash or by cheque, and submits it as an offline payment
 * request built from the entered details. The launching intent supplies the order total and due
 * balance, and preferences decide two things: whether this is a follow-up to a partial payment,
 * and whether a recipient must be picked from a staff list. Checking a payment-type radio button
 * inflates that type's input form into a container and records a type code. Pressing pay compares
 * the entered amount with the amount owed, which gives a paid, partial or rejected outcome, then
 * builds a JSON string and hands it to Sendrequest. The outcome returns as an app-local broadcast,
 * which closes the screen and broadcasts the paid and due amounts on to the order summary.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.Adapters.detailed_Prd_adapter;
import in.fenterio.chemist.DatepickerData.DatePickerDialog;
import in.fenterio.chemist.DatepickerTime.RadialPickerLayout;
import in.fenterio.chemist.DatepickerTime.TimePickerDialog;
import in.fenterio.chemist.library.LiveButton;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Implements the date-set listener for the cheque date field; the time-set callback is part of the
 * same picker library's interface.
 */
public class Outstanding_pay extends AppCompatActivity implements View.OnClickListener,DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Payment-type code set by the radio handler: "1" for cash, "2" for cheque. An empty string
     * means no type is checked yet, and afterpay() then asks the user to pick one.
     */
    public String valueRadioGroup = "";
    View child1,child2,child3,child4;
    RadioButton cash,cheque,onlinenetbanking,creditnote;
    RadioGroup radioOrdertype;
  EditText etcashnum,etchknum,etbankname,useamnt,creditamount,Enteramount;
  AutoCompleteTextView Atchknum;
    Boolean statusRadioGroupIndex_owner;
    /**
     * Static so the broadcast receiver can dismiss the same dialog that afterpay() shows.
     */
    public static ProgressDialog progress;
    TextView outstandingpay,txtoutstandingpay,Totalamountpay,Totalamountpaid;
    /**
     * Amount owed minus amount entered, computed in afterpay(). Its sign picks the outcome, and
     * the receiver forwards it as the due amount.
     */
    double SubtractedPrice;
    LiveButton Paybtn;
    String Totalpriceamnt, Cashamnt,CheckNum,BankName,Datestr,CreditNote,Datatoserver,totalwithVATvalue;
    /**
     * Amount the entered payment is checked against: the server's due balance on a partial
     * follow-up, otherwise the total with VAT.
     */
    String Totalvaluetosubtrat = "";
    RadioGroup radiotypeofpayment;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    int num;
    String paymentstatus,duebalancefromserver,item,Pref_paymentstatus;
    Context ctx;
    ImageView etbackbutton;
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
     EditText date;
    private int mdate;
    private int mmonth;
    private int myear;
    String selectitemtype="";
    DatePickerDialog datePickerDialog;
    Calendar calendar;
    LinearLayout m_ll;
    String etDeliverDateString =null;
    String positionselectDate = "";
    public static String DateString="";
    String Strmonth,StrDay;
    LinearLayout Selecttxt,layoutoutstandingpay,sublayout,Layoutpaidamnt,paymainlayout,layoutauto;
    AutoCompleteTextView Autocopleteorders;
    int selectedID;

    /**
     * The four delsalesboytopay lists below line up by index, so one staff member's id, name,
     * designation and phone share a position; initViews replaces them with lists taken from
     * HashUtils.
     */
    public static ArrayList<String> autocompletetextvalue = new ArrayList<String>();
    public static ArrayList<String> autocompletetextvalueID = new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_emp_id = new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_Name = new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_designation = new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_MobileNo = new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_H_id = new ArrayList<String>();
    public static ArrayList<String> delsalesboytopay_taable_name = new ArrayList<String>();
    /**
     * Static, so initViews clears it before adding the three transfer types; otherwise each new
     * instance of the screen would add them again.
     */
    public static ArrayList<String> bankpamenttype = new ArrayList<String>();


    HashMap<String, String> DeliverydateMap = new HashMap<>();
    boolean issearchClicked=false;
    /**
     * selectedidtosend holds the employee id of the chosen recipient and stays empty until a name
     * is picked. Fields holds the comma-joined payment details that go into the payload.
     */
    String paysessin_id="",selectedidtosend="",Fields="";
    /**
     * Action of the result broadcast that the payment request's completion sends back to this
     * screen.
     */
    public static final String ACTION_PAYMENT_DONE = "in.globalspace.payment_done";
     @Override
     public void onCreate(Bundle savedInstanceState) {
         // Window features must be requested before any content is set, so this comes first.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         super.onCreate(savedInstanceState);
         // setStatusBarColor exists only from API 21, so older devices keep their default status
         // bar.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             Window window = getWindow();
             window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
             window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
             window.setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));

         }
         setContentView(R.layout.outstandingpay);
         ctx = this;
         // The dialog is created before the views are set up because afterpay() and the receiver
         // both use it.
         progress = new ProgressDialog(ctx);
         // initViews must run before initListeners, because the listeners attach to views found
         // there.
         initViews();
         initListeners();
         initObjects();
        }

         private void initViews() {
         // Refers to the same group as radiotypeofpayment below; the listener is attached through
         // this field.
         radioOrdertype = (RadioGroup) findViewById(R.id.radiotypeofpayment);
         outstandingpay=(TextView)findViewById(R.id.outstandingpay);
             txtoutstandingpay=(TextView)findViewById(R.id.txtoutstandingpay);
             Totalamountpay=(TextView)findViewById(R.id.Totalamountpay);
             Totalamountpaid=(TextView)findViewById(R.id.Totalamountpaid);

             layoutoutstandingpay=(LinearLayout)findViewById(R.id.layoutoutstandingpay);
            Layoutpaidamnt=(LinearLayout)findViewById(R.id.Layoutpaidamnt);
             layoutauto=(LinearLayout)findViewById(R.id.layoutauto);

         Paybtn=(LiveButton)findViewById(R.id.payButton);
         cash = (RadioButton) findViewById(R.id.cash);
         cheque = (RadioButton) findViewById(R.id.cheque);
         m_ll = (LinearLayout) findViewById(R.id.edittexts);
         etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
             Autocopleteorders=(AutoCompleteTextView)findViewById(R.id.orders);
             paymainlayout = (LinearLayout) findViewById(R.id.edittexts);
             sublayout=(LinearLayout)findViewById(R.id.sublayout);
             Selecttxt=(LinearLayout)findViewById(R.id.Selecttxt);
         radiotypeofpayment = (RadioGroup) findViewById(R.id.radiotypeofpayment);
         // Payment status, pay session id and the signed-in user id are all read from this
         // preferences file.
         pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
         edit = pref.edit();
             // Clears the shared static list first, so the three entries appear only once however
             // often the screen is recreated.
             bankpamenttype.clear();
             bankpamenttype.add("RTGS");
             bankpamenttype.add("NEFT");
             bankpamenttype.add("IMPS");

             // Each cast takes a list out of the map HashUtils returns; the names feed the
             // recipient picker, and the ids are looked up at the same index.
             delsalesboytopay_emp_id= (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delsalesboytopay_emp_id");
             delsalesboytopay_Name= (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delsalesboytopay_Name");
             delsalesboytopay_designation= (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delsalesboytopay_designation");
             delsalesboytopay_MobileNo = (ArrayList<String>) HashUtils.getScreenStockistgetdeliveryOrderData().get("delsalesboytopay_MobileNo");

             calendar = Calendar.getInstance();
         myear = calendar.get(Calendar.YEAR);

         mmonth = calendar.get(Calendar.MONTH);
         mdate = calendar.get(Calendar.DATE);

         // Prepared once with today's date as its starting selection; aftercalendarclick() only
         // shows it.
         datePickerDialog = DatePickerDialog.newInstance(this, myear, mmonth, mdate);
             IntentFilter intentToReceiveFilter = new IntentFilter(ACTION_PAYMENT_DONE);
             intentToReceiveFilter.addCategory(Intent.CATEGORY_DEFAULT);
             // Registered without export, so only broadcasts from this app reach it; onDestroy
             // unregisters it.
             ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentToReceiveFilter, ContextCompat.RECEIVER_NOT_EXPORTED);



             layoutoutstandingpay.setVisibility(View.VISIBLE);
             Layoutpaidamnt.setVisibility(View.VISIBLE);

             // "partial" marks a follow-up payment on an order that was already partly paid.
             Pref_paymentstatus = pref.getString("is_payment_status", "");
             paysessin_id = pref.getString("pay_session_id","");
             // The launching intent must carry extras; the three amounts come in as strings and
             // are parsed later in afterpay().
             Bundle extras = getIntent().getExtras();
             Totalpriceamnt = extras.getString("totalPricevalue", "");
             duebalancefromserver= extras.getString("duebalancefromserver","");
             totalwithVATvalue= extras.getString("totalwithVATvalue", "");
             Totalamountpay.setText(totalwithVATvalue);

             // Example: with status "partial" and a due balance of "300", later payments are
             // checked against 300. Otherwise the chained assignment sets both the check amount
             // and Totalpriceamnt to the VAT total, for instance "1180".
             if (Pref_paymentstatus.equals("partial")) {
                 Totalvaluetosubtrat=duebalancefromserver;
              }
          else{
                 Totalvaluetosubtrat=Totalpriceamnt=totalwithVATvalue;

            }

         // The outstanding and paid rows appear only on a partial follow-up; first payments hide
         // them.
         if(Pref_paymentstatus.equals("partial")){
             layoutoutstandingpay.setVisibility(View.VISIBLE);
             Layoutpaidamnt.setVisibility(View.VISIBLE);
             outstandingpay.setText(duebalancefromserver);
             Totalamountpay.setText(totalwithVATvalue);
             Totalamountpaid.setText(Totalpriceamnt);
         }
         else {
             layoutoutstandingpay.setVisibility(View.GONE);
             Layoutpaidamnt.setVisibility(View.GONE);
         }
             // Session id "4" switches to a pay-to-recipient flow, which shows the picker row,
             // changes the layout weights and relabels the button. The payload then also carries
             // to_id.
             if(paysessin_id.equals("4")){
                 Paybtn.setText("Pay Now");
                 LinearLayout.LayoutParams synclytwt = (LinearLayout.LayoutParams) Selecttxt.getLayoutParams();
                 synclytwt.weight = 0.8f;
                 LinearLayout.LayoutParams synclytwt1 = (LinearLayout.LayoutParams) sublayout.getLayoutParams();
                 synclytwt1.weight = 8.3f;
                 LinearLayout.LayoutParams layoutauto1 = (LinearLayout.LayoutParams) layoutauto.getLayoutParams();
                 layoutauto1.weight = 0.8f;
                 layoutauto.setVisibility(View.VISIBLE);

                 ArrayAdapter adapter = new ArrayAdapter(ctx,R.layout.autocompletebackground,delsalesboytopay_Name);
                 Autocopleteorders.setAdapter(adapter);
                 // A threshold of 0, together with the touch listener below, lets the full name
                 // list show without typing.
                 Autocopleteorders.setThreshold(0);
             Autocopleteorders.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                 public void onItemClick(AdapterView<?> parent, View view, int position,
                                         long id) {

                     // indexOf returns the first match, so when two staff share a name the id at
                     // the first position is sent.
                     item = (String) parent.getItemAtPosition(position);
                     selectedID = delsalesboytopay_Name.indexOf(item);
                     selectedidtosend = delsalesboytopay_emp_id.get(selectedID);
                     }
                 });

                 Autocopleteorders.setOnTouchListener(new View.OnTouchListener() {
                     @Override
                     public boolean onTouch(View v, MotionEvent event) {
                         Autocopleteorders.showDropDown();
                         // Returning false lets the field still handle the touch as usual (focus,
                         // cursor) after the list opens.
                         return false;
                     }
                 });

             }
              else{
                 layoutauto.setVisibility(View.GONE);
             }
      }

    private void initListeners() {
        Paybtn.setOnClickListener(this);
        etbackbutton.setOnClickListener(this);

        radioOrdertype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Looks up the checked button by its id, so the branch taken follows the button
                // now checked in the group.
                RadioButton radioSexButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                statusRadioGroupIndex_owner = radioSexButton.isChecked();
                if (statusRadioGroupIndex_owner) {
                    // A new cash form is inflated on each switch to cash, so any earlier input is
                    // gone. It is added before the other forms are removed, so the container holds
                    // only the current form.
                    if (R.id.cash == radioSexButton.getId()) {
                        valueRadioGroup = "1";
                        child1 = getLayoutInflater().inflate(R.layout.cash_details, null);
                        etcashnum=(EditText)child1.findViewById(R.id.etcashnum);
                        m_ll.setVisibility(View.VISIBLE);
                        m_ll.addView(child1);
                         m_ll.removeView(child2);
                        m_ll.removeView(child3);
                        m_ll.removeView(child4);

                    } else if (R.id.cheque == radioSexButton.getId()) {
                        // The cheque form's amount field is stored in etcashnum too, so afterpay()
                        // reads the amount through one field for either type.
                        valueRadioGroup = "2";
                            child2 = getLayoutInflater().inflate(R.layout.cheque_details, null);
                            etcashnum = (EditText) child2.findViewById(R.id.etamount);
                            etchknum=(EditText)child2.findViewById(R.id.etchknum);
                            etbankname=(EditText)child2.findViewById(R.id.etbankname);
                            date=(EditText)child2.findViewById(R.id.date);
                            // The new date field is empty, so no date picked before stands.
                            DateString = "";
                            // Opens the date picker when the right-hand drawable is tapped
                            date.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // getCompoundDrawables returns left, top, right, bottom, so
                                    // index 2 is the right-hand icon.
                                    final int DRAWABLE_RIGHT = 2;

                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // Fires only on finger release, when the X position falls
                                        // within the icon's width of the field's right edge.
                                        // Returning true consumes that touch; any other touch
                                        // falls through to normal text editing.
                                        if (event.getRawX() >= (date.getRight() - date.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                                            aftercalendarclick();
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                        // Same swap as for cash: the new cheque form goes in, and the other forms
                        // come out.
                        m_ll.setVisibility(View.VISIBLE);
                        m_ll.addView(child2);
                        m_ll.removeView(child1);
                        m_ll.removeView(child3);
                        m_ll.removeView(child4);

                    }
                }
            }
        });
    }
    private void initObjects() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void aftercalendarclick() {
        // Limits the years the picker offers before showing it as a fragment under DATEPICKER_TAG.
        datePickerDialog.setYearRange(1985, 2028);
        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
    }
    /**
     * Receives the result of the request that afterpay() sent. The extras "ispaymentDone" and
     * "error" pick what happens next.
     */
    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String string_ispaymentcompleted = intent.getStringExtra("ispaymentDone");
            String string_errored = intent.getStringExtra("error");
            // On "yesitsdone" the spinner always closes; then the error extra decides between
            // closing the screen and showing the error text.
            if(string_ispaymentcompleted.equals("yesitsdone")) {
                progress.dismiss();
                if(string_errored.equals("NO ERROR")) {
                    // finish() only schedules closing, so the broadcast and toast below still run.
                    finish();

                    // Reports back to the order summary. paidamnt is the entered amount as a
                    // string, dueamnt is the remaining balance as a double, and PaymentStatus is
                    // the outcome found in afterpay().
                    Intent intent_to_You_main = new Intent();
                    intent_to_You_main.setAction("in.globalspace.order_summary_details_class");
                    intent_to_You_main.addCategory(Intent.CATEGORY_DEFAULT);
                    intent_to_You_main.putExtra("ispaymentDonetoreturn", "yesitsdonetoreturn");
                    intent_to_You_main.putExtra("paidamnt", Cashamnt);
                    intent_to_You_main.putExtra("dueamnt",SubtractedPrice);
                    intent_to_You_main.putExtra("PaymentStatus", paymentstatus);
                    ctx.sendBroadcast(intent_to_You_main);

                    Toast.makeText(ctx, "Payment is done", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(ctx,string_errored, Toast.LENGTH_SHORT).show();
                }

            }
            else if(string_ispaymentcompleted.equals("yesitsdoneforchm")) {
                // This outcome closes the screen and sends the same report without looking at the
                // error extra.
                finish();
                Intent intent_to_You_main = new Intent();
                intent_to_You_main.setAction("in.globalspace.order_summary_details_class");
                intent_to_You_main.addCategory(Intent.CATEGORY_DEFAULT);
                intent_to_You_main.putExtra("ispaymentDonetoreturn", "yesitsdonetoreturn");
                intent_to_You_main.putExtra("paidamnt", Cashamnt);
                intent_to_You_main.putExtra("dueamnt",SubtractedPrice);
                intent_to_You_main.putExtra("PaymentStatus", paymentstatus);
                ctx.sendBroadcast(intent_to_You_main);

                Toast.makeText(ctx, "", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, so the receiver does not outlive the activity.
        unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
    }
    @Override
    public void onClick(View v) {
        // Both the pay button and the back icon route here, told apart by view id.
        switch (v.getId()) {
           case R.id.payButton:
                afterpay();
                break;
            case R.id.etbackbutton:
                afterbackpressed();
                break;
        }
    }
    private void afterbackpressed() {
        // Goes back to the order summary, clearing the activities above it, with no transition
        // animation.
        Intent intent = new Intent(this, Ordersummaryordetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Validates the inputs for the checked payment type, classifies the amount, and builds
     * Datatoserver. Every failed check only shows a toast and leaves Datatoserver null, so nothing
     * is sent.
     */
    private void afterpay() {
        // Reset on each press, so a payload from an earlier press is never sent again.
        Datatoserver = null;
        // Without a connection nothing is validated; only a toast is shown.
        if (Internet.checkConnection(ctx)) {
            if (!valueRadioGroup.isEmpty()) {
                // Cheque needs amount, cheque number, bank name and a date picked through
                // onDateSet.
                if (valueRadioGroup.equals("2")) {
                    Cashamnt = etcashnum.getText().toString();
                    CheckNum = etchknum.getText().toString();
                    BankName = etbankname.getText().toString();
                    Datestr=DateString;
                    if (!Cashamnt.isEmpty() && !CheckNum.isEmpty()&&!BankName.isEmpty()&& !Datestr.isEmpty()) {
                        // Both strings must parse as doubles. Example: owed "500" and entered
                        // "200" gives 300, which is partial; entering "500" gives 0, which is
                        // paid; entering "600" gives -100, which is rejected.
                        SubtractedPrice=Double.parseDouble(Totalvaluetosubtrat) -Double.parseDouble(Cashamnt);

                        if (SubtractedPrice == 0) {
                            paymentstatus="paid";
                            // Payment details are sent as one comma-joined string: type, amount,
                            // cheque number, bank, then date in yyyy-MM-dd form.
                            Fields="cheque,"+ Cashamnt+","+CheckNum+","+BankName+","+ Datestr;

                            // The ordl value in the payload is always an empty string.
                            String ParticularIDforpaid = "";
                            // The spinner is shown before the recipient check; when no recipient
                            // is picked, that check dismisses it again.
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();

                            if (!paysessin_id.equals("4")) {
                             // The other ids come raw from static fields of the order screens.
                             // Only the details string goes through JSONObject.quote, which
                             // escapes any quotes or backslashes the user typed.
                             Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                            }
                            else {
                                // In the recipient flow, the payload is built only after a name
                                // has been picked from the list.
                                if(!selectedidtosend.equals("")) {
                                    Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                }
                                else {
                                    Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                 }
                            }
                        }
                        else if (SubtractedPrice  > 0) {
                            // A positive remainder means part of the amount is still owed; the
                            // payload has the same form, with the flag "partial".
                            paymentstatus="partial";
                            Fields ="cheque,"+ Cashamnt+","+CheckNum+","+BankName+","+ Datestr;
                            String  ParticularIDforpaid = "";
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                            if (!paysessin_id.equals("4")) {
                                Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                            }
                            else {
                                if(!selectedidtosend.equals("")) {
                                    Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                }
                                else {
                                    Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();

                                 }
                            }
                        }
                        else if (SubtractedPrice < 0){
                            // The amount exceeds what is owed. The message names the outstanding
                            // value on a follow-up and the total otherwise, and no payload is
                            // built.
                            paymentstatus="indefinite";
                           if(Pref_paymentstatus.equals("partial")) {
                               Toast.makeText(ctx, "Enter amount should not be greater than outstanding value", Toast.LENGTH_SHORT).show();
                            }
                           else{
                               Toast.makeText(ctx, "Enter amount should not be greater than total value", Toast.LENGTH_SHORT).show();
                          }
                        }
                        // The typed amount is saved whatever the outcome, including a rejected
                        // one.
                        edit.putString("EnteredcashAmnt", Cashamnt);
                        edit.commit();
                    } else {
                        Toast.makeText(ctx, "Please enter above details", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (valueRadioGroup.equals("4")) {
                    // Credit-note path for type code "4": the credit note value and the amount
                    // used from it are both required.
                    CreditNote = creditamount.getText().toString();
                    Cashamnt = useamnt.getText().toString();
                    if (!Cashamnt.isEmpty() && !CreditNote.isEmpty()) {

                        SubtractedPrice=Double.parseDouble(Totalvaluetosubtrat) -Double.parseDouble(Cashamnt);


                        if (SubtractedPrice == 0) {
                            paymentstatus="paid";
                            // The credit note value follows the "creditNote" text with no comma
                            // between them, then a comma and the amount.
                            Fields = "creditNote"+ CreditNote+","+ Cashamnt;
                            String ParticularIDforpaid = "";
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                            if (!paysessin_id.equals("4")) {
                                Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                            }
                            else {
                                if(!selectedidtosend.equals("")) {
                                    Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                }
                                else {
                                    Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                 }
                            }
                        }
                        else if (SubtractedPrice > 0) {
                            // On this partial path Fields is not reassigned, so the payload
                            // carries whatever Fields last held.
                            paymentstatus="partial";
                            String  ParticularIDforpaid = "";

                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();

                            if (!paysessin_id.equals("4")) {
                                Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                            }
                            else
                            {
                                if(!selectedidtosend.equals("")) {
                                    Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                }
                                else {
                                    Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                 }
                            }

                        } else if (SubtractedPrice < 0) {
                            paymentstatus="indefinite";
                            if(Pref_paymentstatus.equals("partial")) {
                                Toast.makeText(ctx, "Enter amount should not be greater than outstanding value", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(ctx, "Enter amount should not be greater than total value", Toast.LENGTH_SHORT).show();
                             }
                        }

                    } else {
                        Toast.makeText(ctx, "Please enter above details", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (valueRadioGroup.equals("3")) {
                    // Online path for type code "3": it needs the amount, a transfer type in
                    // selectitemtype, the bank name and a picked date.
                    Cashamnt = etcashnum.getText().toString();
                    BankName = etbankname.getText().toString();
                    Datestr=DateString;
                    if (!Cashamnt.isEmpty() && !selectitemtype.isEmpty()&&!BankName.isEmpty()&& !Datestr.isEmpty()) {

                        SubtractedPrice=Double.parseDouble(Totalvaluetosubtrat) -Double.parseDouble(Cashamnt);

                        if (SubtractedPrice == 0) {
                            paymentstatus="paid";

                            // Same layout as the cheque string, but the transfer type takes the
                            // place of the cheque number.
                            Fields="online,"+ Cashamnt+","+selectitemtype+","+BankName+","+ Datestr;

                            String ParticularIDforpaid = "";
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                            if (!paysessin_id.equals("4")) {
                                Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                            }
                            else {
                                if(!selectedidtosend.equals("")) {
                                    Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                }
                                else {
                                    Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                 }
                            }
                        } else if (SubtractedPrice > 0) {
                            paymentstatus="partial";
                            Fields="online,"+ Cashamnt+","+selectitemtype+","+BankName+","+ Datestr;
                            String  ParticularIDforpaid= "";

                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();
                            if (!paysessin_id.equals("4")) {
                                Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                            }
                            else {
                                if(!selectedidtosend.equals("")) {
                                    Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                }
                                else {
                                    Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                 }
                            }
                        }
                        else if (SubtractedPrice < 0){
                            paymentstatus="indefinite";
                            if(Pref_paymentstatus.equals("partial")) {
                                Toast.makeText(ctx, "Enter amount should not be greater than outstanding value", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(ctx, "Enter amount should not be greater than total value", Toast.LENGTH_SHORT).show();
                             }
                        }
                    } else {
                        Toast.makeText(ctx, "Please enter above details", Toast.LENGTH_SHORT).show();
                    }
                }

               else {
                    // Any type code not handled above, including "1" for cash, is taken as cash,
                    // which needs only an amount.
                    Cashamnt = etcashnum.getText().toString();
                    if (!Cashamnt.isEmpty()) {
                        SubtractedPrice=Double.parseDouble(Totalvaluetosubtrat) -Double.parseDouble(Cashamnt);
                         if (SubtractedPrice == 0) {
                            paymentstatus="paid";
                             // Cash details hold just the type and the amount, for example
                             // "cash,250".
                             Fields="cash,"+ Cashamnt;
                             String  ParticularIDforpaid = "";
                             progress.setMessage("Loading...");
                             progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                             progress.setIndeterminate(true);
                             progress.setCanceledOnTouchOutside(false);
                             progress.show();

                             if (!paysessin_id.equals("4")) {
                                 Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                             }
                             else
                             {
                                 if(!selectedidtosend.equals("")) {
                                     Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                 }
                                 else {
                                     Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                     progress.dismiss();
                                 }
                             }

                        } else if (SubtractedPrice > 0) {
                            paymentstatus="partial";
                            Fields = "cash,"+ Cashamnt;
                             String  ParticularIDforpaid = "";
                             progress.setMessage("Loading...");
                             progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                             progress.setIndeterminate(true);
                             progress.setCanceledOnTouchOutside(false);
                             progress.show();
                             if (!paysessin_id.equals("4")) {
                                 Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\"}";
                             }
                             else {
                                 if(!selectedidtosend.equals("")) {
                                     Datatoserver = "{\"sales_inv_no\":\"" + Ordersummaryordetails.Salesinvoicesendtoserver + "\",\"ord_id\":\"" + detailed_Prd_adapter.ord_Idtoshow + "\",\"ordl\":\"" + ParticularIDforpaid + "\",\"chem_org_id\":\"" + Ordersummaryordetails.OrgIdTOserver + "\",\"payment_params\":" + JSONObject.quote(Fields) + ",\"payment_flag\":\"" + paymentstatus + "\",\"to_id\":\"" + selectedidtosend + "\"}";
                                 }
                                 else {
                                     Toast.makeText(ctx, "Select Recipient", Toast.LENGTH_SHORT).show();
                                     progress.dismiss();
                                 }
                             }
                        } else if (SubtractedPrice  < 0) {
                            paymentstatus="indefinite";
                           if(Pref_paymentstatus.equals("partial")) {
                                Toast.makeText(ctx, "Enter amount should not be greater than outstanding value", Toast.LENGTH_SHORT).show();
                            }
                           else{
                               Toast.makeText(ctx, "Enter amount should not be greater than total value", Toast.LENGTH_SHORT).show();
                          }
                        }

                    } else {
                        // An empty amount stops the cash path before any parsing.
                        Toast.makeText(ctx, "Please enter amount", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(ctx, "Please select payment type", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ctx, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
        }
        // Sends only when one of the paths above built a payload. Sendrequest gets the endpoint
        // name, the payload and the signed-in user id from preferences; its result comes back
        // through the receiver.
        if (Datatoserver != null) new Sendrequest(ctx, "payment_done", "end_point", "setOfflinePayment", "data", Datatoserver,
                "emp_id", pref.getString("user_id_signin", ""));
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // The picker's month counts from zero, and this chain adds one. Example: 2, which is
        // March, becomes 3.
        if (month == 0) { month = 1;}
        else if (month ==1){month =2;}
        else if (month ==2){month =3;}
        else if (month ==3){month =4;}
        else if (month ==4){month =5;}
        else if (month ==5){month =6;}
        else if (month ==6){month =7;}
        else if (month ==7){month =8;}
        else if (month ==8){month =9;}
        else if (month ==9){month =10;}
        else if (month ==10){month =11;}
        else  if (month ==11){month =12;}
        // Pads months 1 to 9 with a zero, so 3 becomes "03" and 11 stays "11".
        if(month ==1||month ==2||month ==3||month ==4||month ==5||month ==6 ||month ==7||month ==8||month ==9){
            Strmonth="0"+month;
        }
        else{
            Strmonth=String.valueOf(month);
        }
        // Pads days the same way, so 5 becomes "05".
        if(day ==1||day ==2||day ==3||day ==4||day ==5||day ==6 ||day ==7||day ==8||day ==9){
            StrDay="0"+day;
        }
        else{
            StrDay=String.valueOf(day);
        }

        myear = year;
        mmonth=month;
        mdate=day;

        // Builds the yyyy-MM-dd date. Example: year 2020, month 2 and day 5 give "2020-03-05".
        etDeliverDateString = year + "-" + Strmonth + "-" + StrDay;
        String etDeliverInTimeStringTemp = etDeliverDateString.trim();
        // DateString is static; checking cheque empties it with the new date field, so
        // afterpay() reads, through Datestr, only a date picked for the field shown.
        DateString = etDeliverInTimeStringTemp;
        // Stored in the map under the current positionselectDate key.
        DeliverydateMap.put(String.valueOf( positionselectDate), DateString);
        // Shows the chosen date in the cheque form's date field.
        date.setText(DateString);

    }
    /**
     * Kept to satisfy the time-set listener; no time picker is opened in this class, so it does
     * nothing.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
    }
}
