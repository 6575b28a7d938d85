/*
 * Builds a stockist's cart screen from local SQLite. onCreate picks the stockist and, for a
 * transfer, the table and column prefix. loadLines fills parallel lists from that table, letting
 * cart quantities override quoted ones, and showTotals sums them. The same list objects go to
 * AddToCartChemistAdapter, which calls setInfo to push the cart to the server. placeOrder groups
 * the shown lines by business type and sends one setOrder per group, counting replies in
 * ordersAwaited. The last success clears the ordered lines locally and closes the screen, while
 * any failure stops the count.
 */
package in.fenterio.chemist;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.AddToCartChemistAdapter;
import in.fenterio.chemist.Adapters.GetstafforderAdapter;
import in.fenterio.chemist.Adapters.GetstafforderStockistSearchadapter;
import in.fenterio.chemist.Adapters.SearchChemistStockistAdapter;
import in.fenterio.chemist.Adapters.transfersearchstockistadapter;
import in.fenterio.chemist.Model.SubmitOrder;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.utils.Internet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart priced at one stockist: the lines that stockist quoted for the cart's products
 * (gst_tbl_search_prd, or transfer_gst_tbl_search_prd when a postponed or cancelled order is being
 * transferred), with quantities, free goods and totals, and the order button. The stockist is the
 * one picked in the stockist list ("Emp_id"), in the transfer list or in the staff order book.
 * Orders go out with setOrder, one per business type (CURRENT / FUTURE) of the lines.
 */
public class AddToCartChemistActivity extends AppCompatActivity {

    /**
     * These views are static and are reassigned in every onCreate, so they hold the views of the
     * most recently created instance.
     */
    public static ProgressDialog progress;
    public static RecyclerView lvAddToCart;
    public static TextView tv_nettotal, tv_mrp, tv_subtotal, tvCount, tv_rewardpoint;
    public static LinearLayout LTpotentialpoint;
    /** Product ids of the lines shown, in row order. */
    public static List<String> lst_prod_info = new ArrayList<>();
    /** "PRODUCT_ID|QTY|SCHEME_ID" of the lines of the last order placed. */
    public static ArrayList<String> SkuIdtosend = new ArrayList<>();
    /** Product names of the lines of the last order placed. */
    public static ArrayList<String> Ordered_products = new ArrayList<>();
    /**
     * Session id of the signed-in user. Every cart query filters on it, and because it is static,
     * setInfo sees it even when called on an instance that never ran onCreate.
     */
    static String useridtosave = "";
    /**
     * The most recently created instance, used by setInfo's callback to show its toast.
     */
    static Context ctx;

    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * For transfers, prefix and table switch to the transfer copy of the quoted lines. col
     * prepends prefix to every column name, so the two tables must name their columns alike apart
     * from that prefix.
     */
    String stockistId = "", stockistOrgId = "", prefix = "", table = "gst_tbl_search_prd";
    TextView tvStockistName, tvNotAvailable;
    Button btnPlaceOrder;
    ImageView backBtn;

    /**
     * Parallel lists with one entry per quoted line, in cursor order; index i of each list
     * describes the same line as loaded.
     */
    ArrayList<String> productName = new ArrayList<>(), price = new ArrayList<>(), mpsId = new ArrayList<>(),
            company = new ArrayList<>(), status = new ArrayList<>(), quantity = new ArrayList<>(),
            stockistName = new ArrayList<>(), stockistIds = new ArrayList<>(), productId = new ArrayList<>(),
            spsId = new ArrayList<>(), tax = new ArrayList<>(), mrp = new ArrayList<>(), schemeValue = new ArrayList<>(),
            schemeQty = new ArrayList<>(), schemeId = new ArrayList<>(), businessType = new ArrayList<>(),
            redeemValue = new ArrayList<>();
    /** Line ids as loaded; the adapter shortens the lists it is handed, this one stays whole. */
    ArrayList<String> lineIds = new ArrayList<>();
    /**
     * Quantity per product id: the cart's quantity when the cart has one, else the quoted one.
     * showTotals and placeOrder read quantities from this map, not from the quantity list.
     */
    HashMap<String, String> suggestedQty = new HashMap<>();
    /**
     * Replies still expected from setOrder: set to the number of business types in placeOrder,
     * counted down by orderPlaced and set to -1 by orderFailed.
     */
    int ordersAwaited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart_chemist);
        ctx = this;
        pref = getSharedPreferences("zomed_pref", MODE_PRIVATE);
        edit = pref.edit();
        useridtosave = pref.getString("user_id_signin", "");
        DBAdapter.init(this);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCanceledOnTouchOutside(false);

        lvAddToCart = (RecyclerView) findViewById(R.id.rv_addtocart_chemist);
        tv_nettotal = (TextView) findViewById(R.id.tv_cartsummary_nettotal);
        tv_mrp = (TextView) findViewById(R.id.tv_cartsummary_mrp);
        tv_subtotal = (TextView) findViewById(R.id.tv_cartsummary_subtotal);
        tvCount = (TextView) findViewById(R.id.tv_cart_count);
        tv_rewardpoint = (TextView) findViewById(R.id.tv_cart_rewardpoint);
        LTpotentialpoint = (LinearLayout) findViewById(R.id.lt_cart_potentialpoint);
        tvStockistName = (TextView) findViewById(R.id.tv_cart_stockist);
        tvNotAvailable = (TextView) findViewById(R.id.tv_cart_not_available);
        btnPlaceOrder = (Button) findViewById(R.id.btn_cart_placeorder);
        backBtn = (ImageView) findViewById(R.id.iv_cart_back);

        // The stockist lists show a dialog when a stockist is picked; the cart being up ends it.
        try {
            if (SearchChemistStockistAdapter.progress != null && SearchChemistStockistAdapter.progress.isShowing()) {
                SearchChemistStockistAdapter.progress.dismiss();
            }
            if (transfersearchstockistadapter.progress != null && transfersearchstockistadapter.progress.isShowing()) {
                transfersearchstockistadapter.progress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An Emp_id extra takes precedence over the transfer flag. The transfer path also swaps in
        // the transfer_ table, and the remaining path uses the staff order search's selected id.
        if (getIntent().getStringExtra("Emp_id") != null) {
            stockistId = getIntent().getStringExtra("Emp_id");
            stockistOrgId = pref.getString("stkorgid", "");
        } else if (pref.getBoolean("is_transfer_called", false)) {
            stockistId = transfersearchstockistadapter.selectedStokistIdtofetch;
            prefix = "transfer_";
            table = "transfer_gst_tbl_search_prd";
        } else {
            stockistId = GetstafforderStockistSearchadapter.selectedStokistId;
        }
        // Only the stockist list records the stockist's organisation; the other lists know the
        // stockist by id alone.
        if (stockistOrgId.equals("")) {
            stockistOrgId = stockistId;
        }
        // A missing iscolorRed extra counts as false, so the not-available notice stays hidden.
        tvNotAvailable.setVisibility(getIntent().getBooleanExtra("iscolorRed", false) ? View.VISIBLE : View.GONE);

        // Lines are loaded before the adapter is built, because the adapter receives these same
        // list objects, not copies, and shows whatever they hold.
        loadLines();
        lvAddToCart.setLayoutManager(new LinearLayoutManager(this));
        // Because the lists are shared by reference, changes the adapter makes to them are what
        // placeOrder later reads.
        lvAddToCart.setAdapter(new AddToCartChemistAdapter(this, productName, price, mpsId, company, status, quantity,
                stockistName, stockistIds, useridtosave, productId, suggestedQty, spsId, tax, mrp, schemeValue,
                schemeQty, schemeId, useridtosave, status, businessType, redeemValue));
        showTotals();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
    }

    /**
     * Looks a column up by its unprefixed name. Both SQL NULL and the literal text "null" come
     * back as the empty string.
     */
    private String col(Cursor c, String name) {
        String value = c.getString(c.getColumnIndex(prefix + name));
        return value == null || value.equals("null") ? "" : value;
    }

    /**
     * Empty numeric fields become "0", so the Double.parseDouble calls in showTotals do not fail
     * on them.
     */
    private String number(String value) {
        return value.equals("") ? "0" : value;
    }

    // The stockist's quoted lines; the quantity is the one in the cart, else the quoted one.
    private void loadLines() {
        SQLiteDatabase db = DBAdapter.open();
        // The stockist id is bound as an argument; only the table and prefix set in onCreate are
        // joined into the SQL text.
        Cursor c = db.rawQuery("select * from " + table + " where " + prefix + "searchempid=?;", new String[]{stockistId});
        while (c.moveToNext()) {
            String id = col(c, "searchprdpriceskuid");
            productId.add(id);
            // The price SKU id serves as product id, sps id and line id alike.
            spsId.add(id);
            lineIds.add(id);
            productName.add(col(c, "searchprdname"));
            price.add(number(col(c, "searchprdprice")));
            mpsId.add(col(c, "searchprdmpsid"));
            company.add(col(c, "searchprdcompanyname"));
            status.add(col(c, "issearchprdstatus"));
            stockistName.add(col(c, "searchprdstkname"));
            tax.add(number(col(c, "searchprdtaxvalue")));
            mrp.add(number(col(c, "searchprdmrp")));
            schemeValue.add(number(col(c, "searchprdschemevalue")));
            schemeQty.add(number(col(c, "searchprdschemeqty")));
            // SCHEME_ID also goes through col, so in the transfer table it is read as
            // transfer_SCHEME_ID.
            schemeId.add(number(col(c, "SCHEME_ID")));
            businessType.add(col(c, "searchprdbusinesstype"));
            redeemValue.add(number(col(c, "searchprdredeemvalue")));
            // Example: an empty quoted count becomes "0", and a cart row for this user and id
            // holding "5" makes the line show 5. A null or empty cart value keeps the quoted
            // count.
            String qty = number(col(c, "searchprdcount"));
            Cursor cart = db.rawQuery("select addtocart_selected_qty from tbl_gst_addtocart_product_master where addtocart_session_id=? and addtocart_product_id=?;",
                    new String[]{useridtosave, id});
            if (cart.moveToFirst() && cart.getString(0) != null && !cart.getString(0).equals("")) {
                qty = cart.getString(0);
            }
            cart.close();
            quantity.add(qty);
            // The map is keyed by id, so if two lines share an id, only the later quantity
            // survives.
            suggestedQty.put(id, qty);
        }
        c.close();
        // lst_prod_info gets a copy, so later changes to productId do not reach it.
        lst_prod_info = new ArrayList<>(productId);
        // The stockist name comes from the first line, and stockistIds gets its single entry only
        // when at least one line was loaded.
        if (!stockistName.isEmpty()) {
            tvStockistName.setText(stockistName.get(0));
            stockistIds.add(stockistId);
        }
    }

    private void showTotals() {
        double net = 0, sub = 0, actual = 0, reward = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        for (int i = 0; i < productId.size(); i++) {
            // Exceptions are caught per line, so one line that fails to parse, or whose id has no
            // quantity, does not stop the other lines from being summed.
            try {
                // The quantity is looked up by product id, while price, tax, mrp and redeem value
                // are read by position.
                double qty = Double.parseDouble(suggestedQty.get(productId.get(i)));
                double line = qty * Double.parseDouble(price.get(i));
                sub += line;
                // the order's total as the server stores it: each line and its tax in paise, rounded to the rupee
                net += line + Math.round(line * Double.parseDouble(tax.get(i))) / 100.0;
                actual += qty * Double.parseDouble(mrp.get(i));
                // Example: quantity 2, price 10 and redeem value 0.5 add 10 reward points.
                reward += qty * Double.parseDouble(price.get(i)) * Double.parseDouble(redeemValue.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: quantity 3, price 10.50 and tax 12 give a line of 31.50 plus
        // Math.round(378.0)/100 = 3.78, so net is 35.28. Net is then rounded to the rupee and
        // shows as 35.00, while subtotal and mrp keep two decimals.
        tv_nettotal.setText(df.format(Math.round(net)));
        tv_subtotal.setText(df.format(sub));
        tv_mrp.setText(df.format(actual));
        // The count is the number of lines loaded, not the sum of their quantities.
        tvCount.setText(String.valueOf(productId.size()));
        tv_rewardpoint.setText(df.format(reward));
        // The reward row is shown only when some line earns points.
        LTpotentialpoint.setVisibility(reward != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the whole cart (tbl_gst_addtocart_product_master) to the server after the adapter
     * changed a line ("update") or removed one ("delete"); the table already holds the change.
     * The adapter calls this on an instance of its own, so only static state is used here.
     */
    public void setInfo(String action, String updtProdId, String updtqty) {
        // This instance is used only for getproductdetails, to find each product's scheme id.
        DBAdapter dbAdapter = new DBAdapter();
        String str_prod_info = "";
        // The whole cart of this user is sent, not only the changed line. Rows repeating both id
        // and quantity are sent once.
        Cursor c = DBAdapter.open().rawQuery("select distinct addtocart_product_id, addtocart_selected_qty from tbl_gst_addtocart_product_master where addtocart_session_id=?;",
                new String[]{useridtosave});
        while (c.moveToNext()) {
            String prodId = c.getString(0);
            // For an update, the passed quantity replaces the stored one for that product; a
            // delete sends the rows as stored.
            String qty = action.equals("update") && prodId.equals(updtProdId) ? updtqty : c.getString(1);
            String scheme = "";
            try {
                // If the lookup throws, the scheme stays empty and the entry ends in a bare "|".
                scheme = dbAdapter.getproductdetails(prodId).getScheme_id();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: products P1 (qty 3, scheme S1) and P2 (qty 1, no scheme) build
            // "P1|3|S1,P2|1|,", which is then trimmed to "P1|3|S1,P2|1|".
            str_prod_info = str_prod_info + prodId + "|" + qty + "|" + scheme + ",";
        }
        c.close();
        // An empty cart sends an empty string.
        if (!str_prod_info.equals("")) {
            str_prod_info = str_prod_info.substring(0, str_prod_info.lastIndexOf(","));
        }
        ApiUtils.getstockistorderinterface().addprodtocart("setChemistOrderAddToCart", useridtosave, str_prod_info).enqueue(new Callback<SubmitOrder>() {
            @Override
            public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                try {
                    // A reply is shown only when its status is not "200" and an activity context
                    // exists. A null body throws inside the try and is only logged.
                    if (response.isSuccessful() && !response.body().getStatus().equalsIgnoreCase("200") && ctx != null) {
                        Toast.makeText(ctx, response.body().getMESSAGE(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are not reported; the local table already holds the change.
            @Override
            public void onFailure(Call<SubmitOrder> call, Throwable t) {
            }
        });
    }

    private void placeOrder() {
        // productId reflects deletes made through the adapter, so an emptied cart stops here.
        if (productId.isEmpty()) {
            Toast.makeText(this, "No product in the cart", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Internet.checkConnection(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // Lines are ordered per business type; the lines now shown are those left after deletes.
        // Their group row ids are read again, as a quantity change rewrites them.
        SQLiteDatabase db = DBAdapter.open();
        HashMap<String, String> rowsByType = new HashMap<>();
        SkuIdtosend.clear();
        Ordered_products.clear();
        for (int i = 0; i < productId.size(); i++) {
            // The line's position in the whole load, found through lineIds, is used to read its
            // business type.
            int line = lineIds.indexOf(productId.get(i));
            String groupRow = "";
            // When no row matches, groupRow stays empty and an empty entry is still appended to
            // its group.
            Cursor c = db.rawQuery("select " + prefix + "searchprdgrouprowid from " + table + " where " + prefix + "searchprdpriceskuid=? and " + prefix + "searchempid=?;",
                    new String[]{productId.get(i), stockistId});
            if (c.moveToFirst() && c.getString(0) != null) {
                groupRow = c.getString(0);
            }
            c.close();
            // Lines without a business type are ordered as CURRENT.
            String type = businessType.get(line).equals("") ? "CURRENT" : businessType.get(line);
            // Example: rows 11 (CURRENT), 12 (FUTURE) and 13 (CURRENT) give CURRENT "11,13" and
            // FUTURE "12", so two orders are sent.
            String rows = rowsByType.containsKey(type) ? rowsByType.get(type) + "," : "";
            rowsByType.put(type, rows + groupRow);
            // SkuIdtosend and Ordered_products are filled before any reply arrives, so they hold
            // the attempted order whatever the outcome.
            SkuIdtosend.add(productId.get(i) + "|" + suggestedQty.get(productId.get(i)) + "|" + schemeId.get(i));
            Ordered_products.add(productName.get(i));
        }
        progress.show();
        // The count is set before any call is queued, so replies arriving in any order count down
        // from the full number of groups.
        ordersAwaited = rowsByType.size();
        for (final String type : rowsByType.keySet()) {
            // The date, "normal" and the text "null" are the same for every order; only the user,
            // group rows, stockist organisation and business type vary.
            ApiUtils.getstockistorderinterface().submitOrder("setOrder", useridtosave, rowsByType.get(type), "0000-00-00",
                    "normal", "null", stockistOrgId, type).enqueue(new Callback<SubmitOrder>() {
                @Override
                public void onResponse(Call<SubmitOrder> call, Response<SubmitOrder> response) {
                    SubmitOrder order = response.body();
                    // Success needs an HTTP success, a body and the status "200"; anything else
                    // goes to orderFailed.
                    if (response.isSuccessful() && order != null && "200".equalsIgnoreCase(order.getStatus())) {
                        orderPlaced(order.getMESSAGE());
                    } else {
                        // A null body falls back to a fixed message; otherwise the body's error
                        // text is shown.
                        orderFailed(order == null ? "Order has not been placed, please try later!" : order.getError());
                    }
                }

                @Override
                public void onFailure(Call<SubmitOrder> call, Throwable t) {
                    orderFailed(t.getMessage());
                }
            });
        }
    }

    private void orderFailed(String message) {
        if (progress.isShowing()) {
            progress.dismiss();
        }
        // From -1, later successes only count further down and never reach zero, so no cart
        // clean-up follows a failure.
        ordersAwaited = -1;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // Once every order is in, the ordered lines leave the cart and the screens that listed them.
    private void orderPlaced(String message) {
        // Only the reply that brings the count to zero clears the cart and closes the screen.
        ordersAwaited--;
        if (ordersAwaited != 0) {
            return;
        }
        if (progress.isShowing()) {
            progress.dismiss();
        }
        SQLiteDatabase db = DBAdapter.open();
        // Only the shown products leave this user's cart; cart rows for products this stockist did
        // not quote remain.
        for (String id : productId) {
            db.execSQL("delete from tbl_gst_addtocart_product_master where addtocart_session_id=? and addtocart_product_id=?;", new Object[]{useridtosave, id});
        }
        // The whole quoted-lines table is emptied, for every stockist, not only the one ordered
        // from.
        db.execSQL("delete from " + table + ";");
        // The cart as it now stands is then sent to the server.
        setInfo("delete", "", "");
        // When the order came from the staff order book, that screen is told by broadcast, and the
        // flag is cleared so the broadcast goes out once per order.
        if (pref.getBoolean("isStaffsearchcalled", false)) {
            Intent done = new Intent(GetstafforderAdapter.ACTION_SYNC_FINISHED_Search_AdapterStaff);
            done.addCategory(Intent.CATEGORY_DEFAULT);
            // setPackage limits delivery to receivers in this app.
            done.setPackage(getPackageName());
            done.putExtra("isunchecked", "itisdone");
            sendBroadcast(done);
            edit.putBoolean("isStaffsearchcalled", false).commit();
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Leaves "back_pressed"="placedorder" so the product screen closes this screen's dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        edit.putString("back_pressed", "placedorder");
        edit.commit();
    }
}
