/*
 * Shows the stock details of one product batch: name, units available, msp, selling and buying
 * price, and manufacture and expiry dates. All of them are taken as strings from the launching
 * intent's extras.
 */
package in.fenterio.chemist;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class stock_status_popup extends AppCompatActivity {
TextView prdname,Stockvalue,Mrpvalue,sellingpricevalue,buyinggpricevalue,mfgdatevalue,expirydatevalue;
    String product_ID,product_name,batch_number,mfg_date,expiry_date,selling_price,buying_price,units_available;
    String msp = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed before setContentView, which a window feature request requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_stock_status_popup);
        // The launching intent must carry extras; any key it lacks reads as null, and a TextView
        // given null shows empty text.
        Bundle extras = getIntent().getExtras();
        product_ID = extras.getString("product_ID");
        product_name = extras.getString("product_name");
        batch_number = extras.getString("batch_number");
        mfg_date = extras.getString("mfg_date");
        expiry_date = extras.getString("expiry_date");
        selling_price = extras.getString("selling_price");
        buying_price = extras.getString("buying_price");
        units_available = extras.getString("units_available");
        msp = extras.getString("msp");

        prdname = (TextView) findViewById(R.id.prdname);
        Stockvalue = (TextView) findViewById(R.id.Stockvalue);
        Mrpvalue = (TextView) findViewById(R.id.Mrpvalue);
        sellingpricevalue = (TextView) findViewById(R.id.sellingpricevalue);
        buyinggpricevalue = (TextView) findViewById(R.id.buyinggpricevalue);
        mfgdatevalue = (TextView) findViewById(R.id.mfgdatevalue);
        expirydatevalue = (TextView) findViewById(R.id.expirydatevalue);

        prdname.setText(product_name);
        Stockvalue.setText(units_available);
        // The MRP view is filled from the msp extra.
        Mrpvalue.setText(msp);
        sellingpricevalue.setText(selling_price);
        buyinggpricevalue.setText(buying_price);
        mfgdatevalue.setText(mfg_date);
        expirydatevalue.setText(expiry_date);
    }
}
