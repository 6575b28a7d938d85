/*
 * Asks the user to confirm cancelling or postponing the selected products, and first checks
 * whether the credit situation has to be shown in creditlimitdialog. onCreate reads these values
 * from the launching intent: the order JSON, the credit limit, the unpaid amount, the order total
 * and three credit lists. It then wires the Cancel and postpone buttons to one shared decision
 * tree. With no credit orders and a limit of "0", only the spinner is shown. An order total above
 * a nonzero limit, or any credit order at all, forwards every value to creditlimitdialog. An
 * "approve" value under frompostpone turns Cancel into a Continue button that sends the request at
 * once.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;

/**
 * Dialog-style screen whose Cancel and postpone buttons branch on creditlimit and on whether
 * credit_order_id is empty. Any non-empty credit_order_id opens creditlimitdialog, which shows the
 * overdue orders, together with the limit when it is nonzero.
 */
public class dialogueboxforincheckproducts extends AppCompatActivity {
    Context ctx;
    TextView postponebutton,txtmessage, Cancelbutton;
    ImageView etbackbutton;
    /**
     * postponedcall starts as "" so the Cancel listener's equals call always has a string;
     * onCreate changes it only to "approve" or "exception". Unpaid_amnt and JSON are never read
     * here, only forwarded.
     */
    String   check_flag,JSON,iscallfrompostpone,postponedcall="",creditlimit,Unpaid_amnt="";
   /**
    * Order total compared against creditlimit; getDouble yields 0.0 when the extra is absent, so a
    * missing total never exceeds a limit.
    */
   double Allvaluesum=0;

    /**
     * Public static, so these point at the most recently created instance and its spinner,
     * replaced on every onCreate.
     */
    public static AppCompatActivity act;
    public static ProgressDialog progress ;
    /**
     * Replaced in onCreate by the lists from the intent extras and forwarded as they are to
     * creditlimitdialog.
     */
    public static ArrayList<String> credit_order_id;
    public static ArrayList<String> credit_days;
    public static ArrayList<String> credit_extended_days;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogueboxforincheckproducts);

        Cancelbutton = findViewById(R.id.Cancelbutton);
        postponebutton = findViewById(R.id.postponebutton);
        txtmessage =findViewById(R.id.txtmessage);
        etbackbutton = findViewById(R.id.etbackbutton);
        ctx = this;
        act = this;
        credit_order_id = new ArrayList<>();
        credit_days = new ArrayList<>();
        credit_extended_days= new ArrayList<>();
        // Indeterminate spinner that a touch outside cannot dismiss, so the user has to wait while
        // it is up.
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        credit_days.clear();
        credit_order_id.clear();
        credit_days.clear();
        Bundle extras = new Bundle();
        extras = getIntent().getExtras();
        // getExtras must return a bundle, since these reads run outside the try. The list keys
        // read here differ from the keys used when forwarding them (for example, credtdatarray
        // becomes creditordersId).
        JSON = extras.getString("JSON");
        credit_order_id = extras.getStringArrayList("credtdatarray");
        creditlimit = extras.getString("creditlimit");
        credit_extended_days = extras.getStringArrayList("credit_extended_daysarray");
        credit_days = extras.getStringArrayList("credit_daysarray");
        Unpaid_amnt = extras.getString("Unpaid_amnt");
        Allvaluesum = extras.getDouble("Allvaluesum");

        try {
            iscallfrompostpone = extras.getString("frompostpone");
            // In approve mode the postpone button is hidden, and weight 1 lets the relabelled
            // Cancel fill the row. Its click then skips the credit branches, because postponedcall
            // is "approve", and sends the approve request instead.
            if(iscallfrompostpone.equals("approve")){
                txtmessage.setText("Disable Products "+ "will be cancelled"+"\n"+"Do you want to continue");
                postponebutton.setVisibility(View.GONE);
                LinearLayout.LayoutParams param =  (LinearLayout.LayoutParams)Cancelbutton.getLayoutParams();
                param.weight=1;
                Cancelbutton.setLayoutParams(param);
                Cancelbutton.setText("Continue");
                postponedcall="approve";
            }

        }catch (Exception e){
            e.printStackTrace();
            // When frompostpone is absent, getString returns null and equals throws; the screen
            // then keeps both buttons and the credit checks, with postponedcall set to "exception"
            // rather than "approve".
            postponedcall="exception";
        }

        Cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before branching, so the dtflagsnd extra sent to creditlimitdialog from this
                // button is always check_cancel.
                check_flag = "check_cancel";
                if(!postponedcall.equals("approve")){
                // creditlimit is compared as text, so only exactly "0" counts as no limit; "0.0"
                // falls through to the nonzero-limit branch.
                if(creditlimit.equals("0") &&credit_order_id.isEmpty()) {
                    // creditlimit=0 and "No products are in credit"
                    if (Internet.checkConnection(ctx)) {
                        progress.show();
                    } else {
                        Toast.makeText(ctx, "please connect to internet", Toast.LENGTH_SHORT).show();
                    }

                }else if(!creditlimit.equals("0") && credit_order_id.isEmpty()) {
                    // creditlimit > 0 and "No products are in credit"

                    if (Allvaluesum > Integer.parseInt(creditlimit)) {
                        // Example: creditlimit "5000" and Allvaluesum 6200.0 gives 6200 > 5000, so
                        // creditlimitdialog opens; with 4800.0 the screen stays. parseInt needs
                        // whole-number text, and "5000.50" would throw NumberFormatException.
                        Intent chemist_page = new Intent(ctx, creditlimitdialog.class);
                        chemist_page.putExtra("JSON",JSON);
                        chemist_page.putExtra("creditlimits",creditlimit);
                        chemist_page.putExtra("unpai_amounts",Unpaid_amnt);
                        chemist_page.putExtra("Allvaluewhole",Allvaluesum);
                        chemist_page.putExtra("dtflagsnd",check_flag);
                        // The lists go out under new keys (creditordersId, credit_extended_daysf,
                        // credit_daysarrayf), so the receiver must read those names.
                        chemist_page.putStringArrayListExtra("creditordersId",credit_order_id);
                        chemist_page.putStringArrayListExtra("credit_extended_daysf",credit_extended_days);
                        chemist_page.putStringArrayListExtra("credit_daysarrayf",credit_days);
                        ctx.startActivity(chemist_page);

                    }else{
                        if ( Internet.checkConnection(ctx)){
                            // A total within the limit opens nothing; when online, only check_flag
                            // changes, and the listener does nothing further.
                            check_flag="check_allapprove";
                        }
                    }
                }else if(!credit_order_id.isEmpty()){
                    // Any non-empty credit order list forwards to creditlimitdialog whatever the
                    // total or limit is, even with a limit of "0".
                    Intent chemist_page = new Intent(ctx, creditlimitdialog.class);
                    chemist_page.putExtra("JSON",JSON);
                    chemist_page.putExtra("creditlimits",creditlimit);
                    chemist_page.putExtra("unpai_amounts",Unpaid_amnt);
                    chemist_page.putExtra("Allvaluewhole",Allvaluesum);
                    chemist_page.putExtra("dtflagsnd",check_flag);
                    chemist_page.putStringArrayListExtra("creditordersId",credit_order_id);
                    chemist_page.putStringArrayListExtra("credit_extended_daysf",credit_extended_days);
                    chemist_page.putStringArrayListExtra("credit_daysarrayf",credit_days);
                    ctx.startActivity(chemist_page);
                }

            }else if (Internet.checkConnection(ctx)) {
                // Continue sends the approve request it was handed, as creditlimitdialog does.
                progress.show();
                // The Sendrequest object is not kept, so its constructor is the only code that
                // runs for it here; JSON is passed as it arrived in the extras.
                new Sendrequest(ctx, "postponeapprove", "end_point", "setPostponeOrderAction", "json", JSON);
            } else {
                Toast.makeText(ctx, "please connect to internet", Toast.LENGTH_SHORT).show();
            }
          }
        });

        postponebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same decision tree as Cancel but flagged check_postponed and without the approve
                // check; in approve mode this button is GONE, so it cannot be tapped.
                check_flag="check_postponed";
                if(creditlimit.equals("0")&&credit_order_id.isEmpty()){
                    if (Internet.checkConnection(ctx)){
                        progress.show();
                    }else{
                        Toast.makeText(ctx, "please connect to internet", Toast.LENGTH_SHORT).show();
                    }
                }else if(!creditlimit.equals("0")&& credit_order_id.isEmpty()) {

                    if (Allvaluesum > Integer.parseInt(creditlimit)) {
                        Intent chemist_page = new Intent(ctx, creditlimitdialog.class);
                        chemist_page.putExtra("JSON",JSON);
                        chemist_page.putExtra("creditlimits",creditlimit);
                        chemist_page.putExtra("unpai_amounts",Unpaid_amnt);
                        chemist_page.putExtra("Allvaluewhole",Allvaluesum);
                        chemist_page.putExtra("dtflagsnd",check_flag);
                        chemist_page.putStringArrayListExtra("creditordersId",credit_order_id);
                        chemist_page.putStringArrayListExtra("credit_extended_daysf",credit_extended_days);
                        chemist_page.putStringArrayListExtra("credit_daysarrayf",credit_days);
                        ctx.startActivity(chemist_page);

                    }else{
                        if ( Internet.checkConnection(ctx)){
                            check_flag="check_allapprove";
                        }
                    }
                }else if(!credit_order_id.isEmpty()){
                    Intent chemist_page = new Intent(ctx, creditlimitdialog.class);
                    chemist_page.putExtra("JSON",JSON);
                    chemist_page.putExtra("creditlimits",creditlimit);
                    chemist_page.putExtra("unpai_amounts",Unpaid_amnt);
                    chemist_page.putExtra("Allvaluewhole",Allvaluesum);
                    chemist_page.putExtra("dtflagsnd",check_flag);
                    chemist_page.putStringArrayListExtra("creditordersId",credit_order_id);
                    chemist_page.putStringArrayListExtra("credit_extended_daysf",credit_extended_days);
                    chemist_page.putStringArrayListExtra("credit_daysarrayf",credit_days);
                    ctx.startActivity(chemist_page);
                }

            }
        });

        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without setting a result, which returns to the screen that
                // launched it.
                finish();
            }
        });
    }
}
