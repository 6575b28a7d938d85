/*
 * Shows, in a dialog-style screen, the products selected for approval from a chemist order, with
 * the chemist name and order code in the header. All of its data comes from intent extras: two
 * strings for the header and five parallel string lists handed to OpenDialogForApproveAdapter.
 * Going back clears the check state kept in static fields of Pendingprdadapter and
 * Pendingorderscreenactivity, so the pending-order list no longer shows those items as selected.
 */
package in.fenterio.chemist.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.OpenDialogForApproveAdapter;
import in.fenterio.chemist.Adapters.Pendingprdadapter;
import in.fenterio.chemist.Pendingorderscreenactivity;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class OpenDialogForApproveMyOrderActivity extends AppCompatActivity {

    Context context;
    TextView tvName, tvOrderCode;
    ListView lvApprove;
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> selectedRemainQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    ArrayList<String> selectedAvailQty = new ArrayList<>();
    ArrayList<String> Ordered_sku_id = new ArrayList<>();
    String chemname;
    String chemorderId = "";

    /**
     * Static handle set to the current instance in onCreate, so it points at the most recently
     * created one.
     */
    public static AppCompatActivity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_approve_pending_my_orders);
        chemname = (String) getIntent().getSerializableExtra("chemName");
        chemorderId = (String) getIntent().getSerializableExtra("chemordId");
        lvApprove = (ListView) findViewById(R.id.lvApprove);
        tvName = (TextView) findViewById(R.id.tvName);
        tvOrderCode = (TextView) findViewById(R.id.tvOrderCode);


        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layoutregister, (LinearLayout) findViewById(R.id.layoutFirstRegister));

        tvName.setText(chemname);
        tvOrderCode.setText(chemorderId);
        context = this;
        act = this;
        // The adapter reads these lists side by side by index, so the sender must keep them the
        // same length and order. A missing extra arrives as null.
        selectedProduct = (ArrayList<String>) getIntent().getSerializableExtra("selectedProduct");
        selectedOrderQty = (ArrayList<String>) getIntent().getSerializableExtra("selectedOrderQty");
        selectedRemainQty = (ArrayList<String>) getIntent().getSerializableExtra("selectedRemainQty");
        selectedAvailQty = (ArrayList<String>) getIntent().getSerializableExtra("selectedAvailQty");
        Ordered_sku_id = (ArrayList<String>) getIntent().getSerializableExtra("Ordered_sku_id");
        OpenDialogForApproveAdapter approveAdapter = new OpenDialogForApproveAdapter(context, selectedOrderQty, selectedProduct, selectedRemainQty, selectedAvailQty, Ordered_sku_id);
        lvApprove.setAdapter(approveAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The loop runs to Ordered_product_name.size(), so itemChecked must hold at least that
        // many entries. The static checkbox and adapter must already be set, or the two calls
        // below throw.
        for (int j = 0; j < Pendingprdadapter.Ordered_product_name.size(); j++) {
            Pendingprdadapter.itemChecked[j] = false;
        }
        Pendingorderscreenactivity.checkboxselect.setChecked(false);
        Pendingorderscreenactivity.adapter.notifyDataSetChanged();
    }
}
