/*
 * Lets a delivery person change the quantity of one ordered product, either under its existing
 * batch number or under a batch picked from Jsonparser.AllBatchNumber. The mode and the product
 * index come from shared preferences; in edit mode, the batch, index and mode are read again from
 * the launching intent. On submit, the entered quantity is combined with the order quantity at
 * that index in selectedproductadapter. A non-negative result is broadcast and recorded in
 * flagarray, and the screen closes. The public static fields keep the last batch and quantity text
 * after the screen is gone.
 */
package in.fenterio.chemist.Deliveryperson;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Jsonparser;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class Addbatchnumberactivtiy extends AppCompatActivity {
    EditText qty;
    static SharedPreferences.Editor edit;
    SharedPreferences pref;
    /**
     * Set from the intent in edit mode or from the spinner in add mode, then sent as the
     * isbatchnumberedited extra. Being static, a value from an earlier screen stays until replaced
     * here.
     */
    public static String strbatchnumber;
    public static String strqty = "";

    /**
     * id indexes selectedproductadapter's order quantity list, and adeddvalue holds the order
     * quantity adjusted by the entered one.
     */
    int id, flag, adeddvalue;
    TextView batchnumber;
    public static ArrayList<String> deliveryperson_Batch_number = new ArrayList<>();
    public static ArrayList<Integer> flagarray = new ArrayList<>();
    TextView txtsubmit;
    String batchNumber = "";
    String selecteditem = "";
    Spinner spnr;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.addbachnumber);
        ctx = this;
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();

        id = pref.getInt("Clicked_ID", -1);
        /*flag 1 for edit batch number and 2 for add new batch number*/
        flag = pref.getInt("preffalg", -1);
        // The intent's flag replaces the stored one. If the extra is absent, flag becomes -1,
        // neither layout branch runs, and submit takes the adding path.
        if (flag == 1) {
            Intent intent = getIntent();
            batchNumber = intent.getStringExtra("batch_num");
            id = intent.getIntExtra("id", -1);
            flag = intent.getIntExtra("flag", -1);
        }

        batchnumber = (TextView) findViewById(R.id.edbatchnumber);
        spnr = (Spinner) findViewById(R.id.spnrbatchnum);
        qty = (EditText) findViewById(R.id.edqty);
        txtsubmit = (TextView) findViewById(R.id.txtsubmit);

        if (flag == 1) {
            batchnumber.setText(batchNumber);
            strbatchnumber = batchNumber;
        } else if (flag == 2)

        {
            batchnumber.setVisibility(View.GONE);
            spnr.setVisibility(View.VISIBLE);


            // The adapter shows the shared list itself, so spinner positions match indexes into
            // AllBatchNumber.
            ArrayAdapter cstodatspnr = new ArrayAdapter(ctx, R.layout.spinner_item_select, Jsonparser.AllBatchNumber);
            cstodatspnr.setDropDownViewResource(R.layout.spinner_dropdown_value);
            spnr.setAdapter(cstodatspnr);

            spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                    // Android reports the initial selection of position 0 too, so the first batch
                    // is chosen even if the user never touches the spinner.
                    selecteditem = Jsonparser.AllBatchNumber.get(i);
                    strbatchnumber = selecteditem;


                    if (i != 0) {
                        selecteditem = Jsonparser.AllBatchNumber.get(i);
                        strbatchnumber = selecteditem;


                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        txtsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // strqty keeps the raw text even when parsing it fails below.
                strqty = qty.getText().toString();
                // This local qty hides the EditText field; from here on it is the order quantity
                // text.
                String qty = selectedproductadapter.Deliveryperson_ORDER_PRODUCT_QUANTITY.get(id);
                try {
                    if (flag == 1) {
                        // Edit subtracts and add sums. With an order of 10 and 4 entered, edit gives 6
                        // and add gives 14. Empty or non-numeric text shows a message and keeps the screen open.
                        adeddvalue = Integer.parseInt(qty) - Integer.parseInt(strqty);
                    } else
                        adeddvalue = Integer.parseInt(qty) + Integer.parseInt(strqty);
                } catch (NumberFormatException e) {
                    Toast.makeText(ctx, "Enter a valid quantity", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Zero is accepted. In edit mode, an order of 10 with 12 entered gives -2: the
                // message shows and the screen stays open.
                if (adeddvalue >= 0) {
                    // one flag per edit sent, in step with selectedproductadapter's Edited lists
                    flagarray.add(flag);
                    Intent intent = new Intent();
                    // Only receivers registered for this action and the default category get the
                    // result.
                    intent.setAction("in.globalspace.android.delboyselectedprd");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("isgotaddress", "isedited");
                    intent.putExtra("idtobroadcast", id);
                    intent.putExtra("isbatchnumberedited", strbatchnumber);
                    intent.putExtra("isqtyedited", strqty);
                    // Sent as an int, so the receiver must read it with getIntExtra.
                    intent.putExtra("addeddstr", adeddvalue);
                    ctx.sendBroadcast(intent);
                    finish();
                } else {
                    Toast.makeText(ctx, "Quantity is greater than order quantity", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
