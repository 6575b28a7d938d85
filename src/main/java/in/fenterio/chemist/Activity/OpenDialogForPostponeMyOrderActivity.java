/*
 * Shows a dialog listing the selected products with their order quantities, remaining quantities
 * and assigned people, so they can be postponed. The window is sized from the screen in two bands,
 * and the lists arrive as parallel intent extras for OpenDialogForPostPoneAdapter. tvSubmit
 * gathers three of the lists into mapPostponeDetal, passes it to HashUtils.setScreenMainHash, and
 * closes the dialog only when a connection is present.
 */
package in.fenterio.chemist.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.OpenDialogForPostPoneAdapter;
import in.fenterio.chemist.R;
import in.fenterio.chemist.utils.HashUtils;
import in.fenterio.chemist.utils.Internet;

import java.util.ArrayList;
import java.util.HashMap;

public class OpenDialogForPostponeMyOrderActivity extends AppCompatActivity {

    Context context;
    TextView tvSubmit;
    ListView lvPostpone;
    ArrayList<String> selectedProduct = new ArrayList<>();
    ArrayList<String> selectedRemainQty = new ArrayList<>();
    ArrayList<String> selectedOrderQty = new ArrayList<>();
    ArrayList<String> assignedPerson = new ArrayList<>();
    HashMap<String, ArrayList<String>> mapProductName = new HashMap<String, ArrayList<String>>();
    HashMap<String, ArrayList<String>> mapProductRemainQuan = new HashMap<String, ArrayList<String>>();
    HashMap<String, ArrayList<String>> mapProductDelivryPerson = new HashMap<String, ArrayList<String>>();
    /**
     * Keyed by fixed names, with values that are the same list references given to the adapter.
     */
    HashMap<String, Object> mapPostponeDetal = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but still before setContentView, which is the point by
        // which a window feature must be set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_postpone_pending_my_orders);
        setFinishOnTouchOutside(false);
        context = this;
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        lvPostpone = (ListView) findViewById(R.id.lvPostpone);
        Log.v("Height", height + "");
        Log.v("width", width + "");
        // In the small band, 1200x720 gives a full-width window 400 px tall. In the large band,
        // 1920x1080 gives 970 by 1030. A tall, narrow screen such as 1280x720 matches neither and
        // keeps the default size.
        if (height <= 1200 && width <= 750) {
            params.height = height - 800;
            params.width = width;
            params.x = -20;
            params.y = -10;
            this.getWindow().setAttributes(params);
        } else if (height > 1200 && width > 750) {
            params.height = height - 950;
            params.width = width - 50;
            params.x = -20;
            params.y = -10;
            this.getWindow().setAttributes(params);
        }

        selectedProduct = (ArrayList<String>) getIntent().getSerializableExtra("selectedProduct");
        selectedOrderQty = (ArrayList<String>) getIntent().getSerializableExtra("selectedOrderQty");
        selectedRemainQty = (ArrayList<String>) getIntent().getSerializableExtra("selectedRemainQty");
        assignedPerson = (ArrayList<String>) getIntent().getSerializableExtra("assignPersonList");
        OpenDialogForPostPoneAdapter postPoneAdapter = new OpenDialogForPostPoneAdapter(context, selectedOrderQty, selectedProduct, selectedRemainQty, assignedPerson);
        lvPostpone.setAdapter(postPoneAdapter);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedOrderQty is not included. The map is handed over before the connection
                // check, so it is set even when the dialog stays open.
                mapPostponeDetal.put("selectedProduct", selectedProduct);
                mapPostponeDetal.put("selectedRemainQty", selectedRemainQty);
                mapPostponeDetal.put("assignedPerson", assignedPerson);
                HashUtils.setScreenMainHash(mapPostponeDetal);
                boolean flag = Internet.checkConnection(context);
                if (flag) {
                    ((Activity) context).finish();
                } else {
                    Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
