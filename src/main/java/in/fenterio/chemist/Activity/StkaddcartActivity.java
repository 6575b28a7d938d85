/*
 * Shows the stockist cart held in the local table tbl_stk_addtocart_product_master. The user can
 * swipe rows away, and the order button writes edited quantities back and rebuilds the order
 * string. onCreate opens the database, registers a receiver for ACTION_ORDER_DONE and fills three
 * parallel lists of names, ids and quantities. The adapter and the swipe callback share those
 * lists by index. A click shows the static spinner, which stays up until the receiver gets an
 * "Is_order_placed" result of "placed" or "notplaced". Back returns the current row count to the
 * caller.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.stkaddcartadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.DividerItemDecoration;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StkaddcartActivity extends AppCompatActivity {
    RecyclerView mRecyclerView;
    /**
     * Static, so it outlives the activity; each click points it at the adapter's own static map of
     * edited quantities.
     */
    public static HashMap<String,String> hashMap_qty = new HashMap<String,String>();
    public static String Json;
    public static String splitedvalue="";
    public static ArrayList<String>Ordered_products_idArr = new ArrayList<>();
    /**
     * Static so the broadcast receiver can dismiss the same dialog that a click showed.
     */
    public static ProgressDialog progress;
    /**
     * The receiver registered in onCreate listens for this action; its intent must carry the
     * "Is_order_placed" extra.
     */
    public static final String ACTION_ORDER_DONE = "in.globalspace.order.done";
    /**
     * Passed to setResult in onBackPressed as the result code, so the caller sees 2.
     */
    private static final int REQUEST_PERMISSION_COUNT_NOTIF = 2;
    Context ctx;
    /**
     * Parallel lists: index i in each describes the same row, so every add and remove must touch
     * all three together.
     */
    ArrayList<String> prdname;
    ArrayList<String> prdid;
    ArrayList<String> prdqty;
    DBAdapter dbp;
    SQLiteDatabase dbpr;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    stkaddcartadapter adapter;
    String strprdqty = "";
    Button tvOrderNow;
    TextView tvCount;
    /**
     * Rows in the cart table; set in onCreate and again after each swipe, and returned to the
     * caller on back.
     */
    int count =0;
    String compid ="";
    String isOrderPlaced = "";
    int tablecount = 0;


@Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_stkaddcart);

    mRecyclerView = findViewById(R.id.cartid);
    tvOrderNow = findViewById(R.id.tvOrderNow);
    tvCount = findViewById(R.id.tvCount);

    prdname = new ArrayList<>();
    prdid = new ArrayList<>();
    prdqty = new ArrayList<>();

    ctx = this;
    prdname.clear();
    prdid.clear();
    prdqty.clear();

    dbp = new DBAdapter();
    dbpr = dbp.open();

    progress = new ProgressDialog(ctx);
    pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
    edit = pref.edit();

    // Registered as not exported, so broadcasts from other apps are not delivered; onDestroy
    // unregisters it.
    IntentFilter iff = new IntentFilter(ACTION_ORDER_DONE);
    iff.addCategory(Intent.CATEGORY_DEFAULT);
    ContextCompat.registerReceiver(this, SyncServiceCompleatedBroadcastReceiver, iff, ContextCompat.RECEIVER_NOT_EXPORTED);

    // distinct over every column folds only rows that match in all columns, so the badge shows the
    // number of distinct rows; with zero rows the badge keeps its layout visibility.
    Cursor cursor = dbpr.rawQuery(" select distinct * from tbl_stk_addtocart_product_master;", null);
    count = cursor.getCount();
    if(count!=0){
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setText(String.valueOf(count));
    }
       // moveToNext from the start position lands on the first row, so the do-while reads that row
       // before advancing; an empty table adds nothing.
       if (cursor != null && cursor.moveToNext()) {
            do {
                String productId = cursor.getString(cursor.getColumnIndex("stkaddtocart_product_id"));
                String product_qty = cursor.getString(cursor.getColumnIndex("stkaddtocart_selected_qty"));
                String product_name = cursor.getString(cursor.getColumnIndex("stkaddtocart_product_name"));

                prdname.add(product_name);
                prdid.add(productId);
                prdqty.add(product_qty);
            } while (cursor.moveToNext());
        }



        // The adapter gets these same list objects, which the click handler and the swipe callback
        // later change in place.
        adapter = new stkaddcartadapter(ctx, prdname, prdid, prdqty);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);

        tvOrderNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setMessage("Loading...");
                progress.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progress.setIndeterminate(true);
                progress.setCanceledOnTouchOutside(false);
                // Only the receiver dismisses this dialog, so it stays until an ACTION_ORDER_DONE
                // broadcast brings "placed" or "notplaced"; tapping outside cannot close it.
                progress.show();

                // The adapter's static map holds the edited quantities, keyed by product id. An
                // empty map skips the write-back and reads the table as it stands. Each click
                // reads the table afresh into the string and the rows' lists.
                strprdqty = ""; splitedvalue = "";
                prdname.clear(); prdid.clear(); prdqty.clear();
                hashMap_qty = stkaddcartadapter.hashMap_qty;
                Ordered_products_idArr.clear();
                if(!hashMap_qty.isEmpty()){
                    for (Map.Entry<String, String> entry : hashMap_qty.entrySet()) {
                        String productid = entry.getKey();
                        String qty = entry.getValue();
                        ContentValues values = new ContentValues();
                        values.put("stkaddtocart_product_id", productid);
                        values.put("stkaddtocart_selected_qty", qty);
                        // Updates the product's existing row in place, so its name and
                        // manufacturer id stay with the new quantity.
                        dbpr.update("tbl_stk_addtocart_product_master", values, "stkaddtocart_product_id=?", new String[]{productid});
                    }

                    Json = "{\"" + Ordered_products_idArr + "\"}";

                }

                // The table is read once, after any edited quantities are written.
                Cursor cursor = dbpr.rawQuery(" select distinct * from tbl_stk_addtocart_product_master;", null);
                if (cursor != null && cursor.moveToNext()) {
                    do {
                        String productId = cursor.getString(cursor.getColumnIndex("stkaddtocart_product_id"));
                        String product_qty = cursor.getString(cursor.getColumnIndex("stkaddtocart_selected_qty"));
                        String product_name = cursor.getString(cursor.getColumnIndex("stkaddtocart_product_name"));
                        // Each row overwrites compid, so after the loop it holds the manufacturer
                        // id of the last row read.
                        compid = cursor.getString(cursor.getColumnIndex("stkaddtocart_manufacture_id"));

                        prdname.add(product_name);
                        prdid.add(productId);
                        prdqty.add(product_qty);

                        // "id|qty," pairs, trailing comma dropped
                        strprdqty = strprdqty + productId + "|" + product_qty + ",";
                        // Only the final comma is cut, so "12|3,15|1," becomes
                        // "12|3,15|1".
                        splitedvalue = strprdqty.substring(0, strprdqty.length() - 1);

                    } while (cursor.moveToNext());
                }
                // If no row was read, splitedvalue stays empty, so nothing is ordered.
                Json = splitedvalue;

            }
        });
 }

 /**
  * Hands back the row count under "intcount" before super finishes the activity; for example,
  * three rows with one swiped away return 2.
  */
 @Override
 public void onBackPressed() {
     Intent i = new Intent();
     i.putExtra("intcount", count);
     setResult(REQUEST_PERMISSION_COUNT_NOTIF, i);
     super.onBackPressed();
 }

 @Override
 protected void onDestroy() {
     super.onDestroy();
     unregisterReceiver(SyncServiceCompleatedBroadcastReceiver);
 }
 private final BroadcastReceiver SyncServiceCompleatedBroadcastReceiver = new BroadcastReceiver() {

     @Override
     public void onReceive(Context context, Intent intent) {

         // Any value other than the two checked below leaves the spinner showing.
         isOrderPlaced = intent.getStringExtra("Is_order_placed");

         if(isOrderPlaced.equals("placed")){
             progress.dismiss();

             Toast.makeText(context,"Order Placed Successfully",Toast.LENGTH_SHORT).show();
         }else  if(isOrderPlaced.equals("notplaced")) {
             progress.dismiss();
             Toast.makeText(context,"Error in Placing Order",Toast.LENGTH_SHORT).show();
         }
     }
 };
 /**
  * Drag flags are 0, so rows cannot be dragged; a swipe in any of the four directions removes a
  * row.
  */
 ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
     @Override
     public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder target, RecyclerView.ViewHolder target1) {
         return false;
     }

     @Override
     public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

         // The row is deleted from the table first, while prdid still holds its id at this
         // position; only then is the same index removed from all three lists.
         int position = viewHolder.getPosition();
         String sql = "delete from tbl_stk_addtocart_product_master where stkaddtocart_product_id=?;";
         dbpr.execSQL(sql, new Object[]{prdid.get(position)});
         prdname.remove(position);
         prdid.remove(position);
         prdqty.remove(position);

             // Re-counts the table so onBackPressed reports the count after the deletion.
             Cursor cursor = dbpr.rawQuery("select * from tbl_stk_addtocart_product_master;", null);
             count = cursor.getCount();

         // A new adapter over the trimmed lists redraws every row, which also brings back the
         // swiped view.
         adapter = new stkaddcartadapter(ctx, prdname, prdid, prdqty);
         mRecyclerView.setAdapter(adapter);
         adapter.notifyDataSetChanged();

     }
 };

 }
