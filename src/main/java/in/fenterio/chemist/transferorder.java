package in.fenterio.chemist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.transfersearchstockistadapter;

/**
 * Lists the stockists that can take over postponed or cancelled order lines, with the units each
 * has, from the transfer data Jsonparser holds. A tap on a stockist (handled by the adapter on
 * lvSearchStockists) opens the cart for that stockist.
 */
public class transferorder extends AppCompatActivity {

    public static ListView lvSearchStockists;
    transfersearchstockistadapter adapter;
    TextView tvEmpty;
    ImageView etbackbutton;
    Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transferorder);
        ctx = this;
        lvSearchStockists = (ListView) findViewById(R.id.lv_transfer_stockists);
        tvEmpty = (TextView) findViewById(R.id.tv_transfer_empty);
        etbackbutton = (ImageView) findViewById(R.id.etbackbutton);
        etbackbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new transfersearchstockistadapter(ctx, Jsonparser.transfer_stockiest_name,
                Jsonparser.transfer_UnitsAvailable, Jsonparser.transfer_stockiest_id,
                Jsonparser.transfer_StockistSelectedproduct, Jsonparser.transfer_StockistSelectedproductName,
                Jsonparser.transfer_stockiestselectedQuantity, Jsonparser.transfer_groupRowID,
                Jsonparser.transfer_UnitsAvailable, Jsonparser.transfer_stockistdata_constatus,
                Jsonparser.StockistOrderavailabilityFlagtransfer);
        lvSearchStockists.setAdapter(adapter);
        tvEmpty.setVisibility(Jsonparser.transfer_stockiest_name.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
