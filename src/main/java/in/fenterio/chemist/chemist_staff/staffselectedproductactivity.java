/*
 * Shows the signed-in user's stored cart and submits it as a staff product request. onCreate reads
 * the user's rows from tbl_gst_addtocart_product_master into parallel lists and hands the names,
 * ids and quantities to staffselectedprdadapter, whose static fields then share those lists. A tap
 * on the action text sends "id|qty" entries to setStaffProductRequest once the id list is
 * non-empty and the quantity list matches it in size. A receiver registered for
 * ACTION_STAFFSELECTEDACTIVITY closes the screen with Jsonparser.error when told "isgoterror".
 * useridtosave is static because the adapter's delete reads it.
 */
package in.fenterio.chemist.chemist_staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;

import java.util.ArrayList;

public class staffselectedproductactivity extends AppCompatActivity {

    Context ctx;
    public static ProgressDialog progress;
    ListView lv;
    staffselectedprdadapter adapter;
    TableRow.LayoutParams params;
    public static Activity act;
    SharedPreferences pref;
    static SharedPreferences.Editor edit;
    public static ImageView searchstk;
    public static TextView serchstockist;
    public static String Json;
    int width = 0;
    public static final String ACTION_STAFFSELECTEDACTIVITY = "in.globalspace.android.staffselectedactivity";
    public static ArrayList<String> productselId = new ArrayList<String>();
    ArrayList<String> cartCompID = new ArrayList<String>();
    ArrayList<String> cartProd_Name = new ArrayList<String>();
    ArrayList<String> cartProd_Price = new ArrayList<String>();
    ArrayList<String> cartQuantity = new ArrayList<String>();
    ArrayList<String> cartSkuId = new ArrayList<String>();
    ArrayList<String> cartComName = new ArrayList<String>();
    /**
     * Set in onCreate from the signed-in user id preference; staffselectedprdadapter uses it as
     * the session id when deleting cart rows, so it must be set before any row is cancelled.
     */
    public static String useridtosave = "";
    String sign_in_check = "";
    int prdcount;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.slectesprdamainactivity);
        ctx = this;
        act = (Activity) this;
        progress = new ProgressDialog(ctx);

        // creating intent filter
        IntentFilter intentfilter = new IntentFilter(ACTION_STAFFSELECTEDACTIVITY);
        intentfilter.addCategory(Intent.CATEGORY_DEFAULT);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; the ContextCompat
        // call also works on Android versions that lack the export flag.
        ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, intentfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        lv = (ListView) findViewById(R.id.popuplist);
        searchstk = (ImageView) findViewById(R.id.ImgStkIcon);
        serchstockist = (TextView) findViewById(R.id.tvsrchstk);
        serchstockist.setText("Add to Salesorderbook");
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        sign_in_check = pref.getString("sign_in_check", "");
        // An empty string is used when no user id is stored, so the query then matches only rows
        // whose session id is empty.
        useridtosave = pref.getString("user_id_signin", "");


        // load the stored cart of the signed-in user
        DBAdapter db = new DBAdapter();
        // The user id is a bound argument; distinct drops only rows that are identical in every
        // column.
        Cursor cur1 = db.open().rawQuery(" select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;", new String[]{useridtosave});

        prdcount = cur1.getCount();
        if (cur1 != null) {
            // The first moveToNext steps from before the first row to the first row, and the
            // do-while then reads each row exactly once; an empty cursor skips the loop.
            if (cur1.moveToNext()) {
                do {
                    String skuid = cur1.getString(cur1.getColumnIndex("addtocart_product_id"));
                    String qty = cur1.getString(cur1.getColumnIndex("addtocart_selected_qty"));
                    String company_id = cur1.getString(cur1.getColumnIndex("addtocart_manufacture_id"));
                    String company_name = cur1.getString(cur1.getColumnIndex("addtocart_selected_manufacture_name"));
                    String Prod_Name = cur1.getString(cur1.getColumnIndex("addtocart_product_name"));
                    String prd_price = cur1.getString(cur1.getColumnIndex("addtocart_selected_prd_price"));


                    // All six lists are appended in the same order, so index i in each describes
                    // the same cart row.
                    cartSkuId.add(skuid);
                    cartQuantity.add(qty);
                    cartCompID.add(company_id);
                    cartComName.add(company_name);
                    cartProd_Name.add(Prod_Name);
                    cartProd_Price.add(prd_price);


                } while (cur1.moveToNext());
            }
        }


        // The adapter's static fields alias these lists, so a cancelled row disappears from
        // cartProd_Name, cartSkuId and cartQuantity too.
        adapter = new staffselectedprdadapter(ctx, cartProd_Name, cartSkuId, cartQuantity);
        lv.setAdapter(adapter);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        width = getWindowManager().getDefaultDisplay().getWidth();
        getWindowManager().getDefaultDisplay().getHeight();
        searchstk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        serchstockist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                // This reads the adapter's static id list, which is cartSkuId itself, so it is
                // empty once every row has been cancelled or the cart had none.
                if (staffselectedprdadapter.selectedproductcheckedValueId.isEmpty()) {
                    Toast.makeText(ctx, "Please select product", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the sizes are compared; a null quantity from the table is still sent as
                    // "null" in its entry.
                    if (staffselectedprdadapter.selectedOrdered_quantity.size() == staffselectedprdadapter.selectedproductcheckedValueId.size()) {
                        edit.putBoolean("isstksearchscreencalled", true);
                        edit.commit();
                        progress.setMessage("Loading...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setIndeterminate(true);
                        progress.setCanceledOnTouchOutside(false);
                        progress.show();


                        for (int i = 0; i < staffselectedprdadapter.selectedproductcheckedValueId.size(); i++) {
                            // Each entry joins the id and quantity with a pipe; for example, id
                            // "P7" with quantity "2" gives "P7|2".
                            productselId.add(staffselectedprdadapter.selectedproductcheckedValueId.get(i) + "|" + staffselectedprdadapter.selectedOrdered_quantity.get(i));
                        }

                        new Sendrequest(ctx, "staffselectedproductactivity.productselId", "end_point", "setStaffProductRequest",
                                "emp_id", useridtosave, "product", String.valueOf(productselId));
                        staffselectedprdadapter.selectedproductcheckedValueId.size();
                        // productselId is static, so it is cleared after sending, or the next tap
                        // would append to the entries already sent.
                        productselId.clear();

                    } else {
                        progress.dismiss();
                        Toast.makeText(ctx, "Please select product quantity", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("IS_PRODUCTAVAILABLE");

            // Only "isgoterror" is handled: it dismisses the dialog, shows the parsed error and
            // closes the screen. Any other value does nothing.
            if (reason.equals("isgoterror")) {
                progress.dismiss();
                Toast.makeText(context, Jsonparser.error, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };
}
