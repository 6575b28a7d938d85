/*
 * Lists the products currently picked in GetstafforderAdapter through seletedprdadaptterforstaff
 * and lets the user submit them. A tap on the search text goes ahead only when the
 * "isspinnerselected" preference is true, at least one id is selected and every id has a non-null
 * quantity; each failed check shows its own toast. On success it shows a progress dialog, resets
 * isspinnerselected, sets the order-book flags, builds "id|qty" entries and passes them to a
 * getStockistByProduct Sendrequest. The back icon only finishes the screen.
 */
package in.fenterio.chemist.chemist_staff;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.GetstafforderAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Sendrequest;

import java.util.ArrayList;
import java.util.HashMap;

public class staffselectedprdactivity extends AppCompatActivity {

    Context ctx;
    /**
     * progress and act are static, so code outside this activity can reach the dialog and the
     * activity while the screen exists.
     */
    public static ProgressDialog progress;
    ListView lv;
    seletedprdadaptterforstaff adapter;
    public static String Json;
    TableRow.LayoutParams params;
    public static Activity act;
    SharedPreferences pref;
    static SharedPreferences.Editor edit;
    public static ImageView searchstk;
    public static TextView serchstockist;
    int width = 0;
    HashMap<String, Object> MapselectedRowID = new HashMap<String, Object>();
    static ArrayList<String> productselId = new ArrayList<String>();
    public static ArrayList<String> RowselId = new ArrayList<String>();

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set makes Android throw.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.slectesprdamainactivity);
        ctx = this;
        act = (Activity) this;
        progress = new ProgressDialog(ctx);
        lv = (ListView) findViewById(R.id.popuplist);
        searchstk = (ImageView) findViewById(R.id.ImgStkIcon);
        serchstockist = (TextView) findViewById(R.id.tvsrchstk);
        // GetstafforderAdapter's own lists and map are passed, so removing a row here also changes
        // the selection that GetstafforderAdapter holds.
        adapter = new seletedprdadaptterforstaff(ctx, GetstafforderAdapter.productcheckedValue, GetstafforderAdapter.productcheckedValueId, GetstafforderAdapter.spnrselectedQuantItems);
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

                // The flag defaults to false when the preference has never been written, which
                // leads to the "Please select product and its quantity" toast.
                boolean isspinnerselected = pref.getBoolean("isspinnerselected", false);

                if (isspinnerselected) {
                    if (seletedprdadaptterforstaff.selectedproductcheckedValueId.isEmpty()) {
                        Toast.makeText(ctx, "Please select product", Toast.LENGTH_SHORT).show();
                    } else {
                        // This flag is written before the quantity check, so it is set even when
                        // that check fails.
                        edit.putBoolean("isstksearchstaffscreencalled", true);
                        edit.commit();

                        // The quantity list must match the id list one to one and hold no null,
                        // because a null is added for any id that had no entry in the quantity
                        // map.
                        if (seletedprdadaptterforstaff.selectedOrdered_quantity.size() == seletedprdadaptterforstaff.selectedproductcheckedValueId.size()
                                && !seletedprdadaptterforstaff.selectedOrdered_quantity.contains(null)) {
                            progress.setMessage("Loading...");
                            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progress.setIndeterminate(true);
                            progress.setCanceledOnTouchOutside(false);
                            progress.show();

                            // Resetting the flag means a second tap shows the product-and-quantity
                            // toast until isspinnerselected is set to true again.
                            edit.putBoolean("isspinnerselected", false);
                            edit.commit();

                            params = new TableRow.LayoutParams(width,
                                    TableRow.LayoutParams.MATCH_PARENT);

                            params = new TableRow.LayoutParams(0,
                                    TableRow.LayoutParams.MATCH_PARENT);

                            findViewById(android.R.id.content)
                                    .invalidate();

                            // Each entry joins an id and its quantity with a pipe; for example, id
                            // "P12" with quantity "3" gives "P12|3".
                            for (int i = 0; i < seletedprdadaptterforstaff.selectedproductcheckedValueId.size(); i++) {
                                productselId.add(seletedprdadaptterforstaff.selectedproductcheckedValueId.get(i) + "|" + seletedprdadaptterforstaff.selectedOrdered_quantity.get(i));
                            }

                            // The product value is the list's toString inside quotes; for example,
                            // two entries give {"pcount":"2","product":"[P12|3, P7|1]"}.
                            Json = "{\"pcount\":\"" + seletedprdadaptterforstaff.selectedproductcheckedValueId.size() + "\",\"product\":\"" + productselId + "\"}";

                            edit.putBoolean("is_orderbookcalled", true);
                            edit.commit();
                            edit.putBoolean("is_orderbookstftochekjsoncalled", true);
                            edit.commit();
                            new Sendrequest(ctx, "staffselectedprdactivity.Json", "end_point", "getStockistByProduct",
                                    "emp_id", pref.getString("user_id_signin", ""), "product", String.valueOf(productselId));
                            // productselId is static, so it is cleared after sending; otherwise
                            // the next tap would append to the entries already sent.
                            productselId.clear();
                            RowselId.clear();

                        } else {
                            progress.dismiss();
                            Toast.makeText(ctx, "Please select product quantity", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    progress.dismiss();
                    Toast.makeText(ctx, "Please select product and its quantity", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
