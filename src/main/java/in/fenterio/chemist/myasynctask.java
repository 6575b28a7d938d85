/*
 * Parses a JSON response holding "stk_book" and "chem_book" arrays on a background thread. It
 * stores product rows in the local SQLite tables and the shared static lists, and reports progress
 * and completion to the rest of the app. Each stk_book row either adds a product (STATUS other
 * than "0") or, for STATUS "0", sends a completion broadcast chosen by SharedPreferences flags.
 * After that loop, the last row's H_ID and STATUS pick the next step: a non-staff result sends one
 * more broadcast, while H_ID "5" rebuilds staff_product_master from chem_book and sends a staff
 * broadcast. This class only ever sets those flags to false, so each acts as a one-shot routing
 * switch.
 */
package in.fenterio.chemist;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import in.fenterio.chemist.utils.HashUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance runs once and is started by its own constructor. doInBackground returns null and
 * no onPostExecute is overridden, so results leave only through the static lists, the database,
 * progress posts to the main looper and broadcasts.
 */
public class myasynctask extends AsyncTask<String, String, String>{


    /**
     * Numerator and denominator of the staff-phase progress ratio. They are set only for H_ID "5"
     * rows and for chem_book rows, never in the non-staff branch.
     */
    int x,y;
    /**
     * The chem_book array. It is kept as a field because its length enters the staff progress
     * denominator inside the stk_book loop, and its rows are read after that loop.
     */
    JSONArray jsonObjArraystaffdata;
    /**
     * These static lists are shared by every instance and outlive the task. doInBackground clears
     * product_name, companyName, companyId, skuId, Stockist_row_id, manufacturerName and
     * manufacturerID. staff_prd_skuId and staff_prd_status are never cleared here, so they keep
     * entries from earlier runs.
     */
    public static ArrayList<String> product_name = new ArrayList<>();
    public static ArrayList<String> companyName = new ArrayList<>();
    public static ArrayList<String> companyId = new ArrayList<>();
    public static ArrayList<String> skuId = new ArrayList<>();
    public static ArrayList<String> staff_prd_skuId = new ArrayList<>();
    public static ArrayList<String> staff_prd_status = new ArrayList<>();
    public static ArrayList<String> get_stockistdata_constatus = new ArrayList<>();
    /**
     * Last STATUS read from stk_book. Because it is static, an empty stk_book leaves the value
     * from an earlier run in place. The post-loop broadcast is still skipped in that case, because
     * sku_id stays null.
     */
    public static String Status_product="";
    public static ArrayList<String> Stockist_row_id = new ArrayList<>();
    public static ArrayList<String> manufacturerName = new ArrayList<>();
    public static ArrayList<String> manufacturerID = new ArrayList<>();
    /**
     * After the loop, H_id and sku_id hold the last row's values and drive the post-loop
     * decisions. sku_id stays null until a row with STATUS other than "0" is read, and H_id starts
     * as "", which matches neither "5" nor "2".
     */
    String H_id = "",sku_id,PROD_NAME,UNITS_AVAILABLE,company_id= "",company_name;
    Context ctx;
    String Response = "";
    JSONObject jsonResponse;
    /**
     * Holds references to the live product_name and Stockist_row_id lists, so later additions show
     * through the map without another put.
     */
    HashMap<String, Object> mapGetStockistData = new HashMap<>();
    /**
     * Assigned at the start of doInBackground, so the flags are read and cleared from the
     * background thread.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    /**
     * Executes at once with the response as its only parameter, so construct it on the main
     * thread. Never call execute again on it: a second execute on the same AsyncTask throws
     * IllegalStateException.
     */
    public myasynctask(Context cntxt, String recievedresponse){
        this.ctx = cntxt;
        this.Response = recievedresponse;
        this.execute(Response);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground. The handle returned here is not kept;
        // doInBackground calls DBAdapter.open again for the database it writes to.
        DBAdapter.open();

    }

    /**
     * Only Response[0] is parsed. Malformed JSON or a missing key throws JSONException, which is
     * caught at the end. Rows already inserted, progress already posted and broadcasts already
     * sent remain, and the rest of the response is skipped.
     */
    @Override
    protected String doInBackground(String... Response) {

        product_name.clear();
        product_name.clear();
        companyName.clear();
        companyId.clear();
        skuId.clear();
        Stockist_row_id.clear();
        manufacturerName.clear();
        manufacturerID.clear();
        // The same editor is reused for every flag reset below. Each commit stores that reset
        // before the next check reads the preferences.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();

        try {
            // Parsing happens before get_stockistdata_constatus is cleared, so malformed input
            // leaves that list as it was. The product lists above have already been emptied by
            // then.
            jsonResponse = new JSONObject(Response[0]);
            get_stockistdata_constatus.clear();
            SQLiteDatabase db = DBAdapter.open();
            // Both arrays are required. If either key is absent, getJSONArray throws and no row is
            // processed.
            JSONArray jsonObjArray = jsonResponse.getJSONArray("stk_book");
            jsonObjArraystaffdata = jsonResponse.getJSONArray("chem_book");

            for (int i = 0; i < jsonObjArray.length(); i++) {
                ArrayList<String> skuId_temp = new ArrayList<String>();
                skuId_temp.clear();
                JSONObject product_info = jsonObjArray.getJSONObject(i);
                Status_product = product_info.getString("STATUS");
                H_id = product_info.getString("H_ID");
                // Staff rows measure progress against both arrays, because chem_book rows follow
                // in the staff phase. For example, with 8 stk_book rows and 12 chem_book rows, i =
                // 2 gives 2 / 20 = 10%.
                if(H_id.equals("5")){

                    x=i;
                    y=jsonObjArray.length()+jsonObjArraystaffdata.length();
                    double progress_x =x;
                    double progress_y=y;

                    double status=progress_x/progress_y;
                    status*=100;

                    // ROUND_HALF_UP turns a value such as 12.5 into 13. The int cast in the
                    // runnable then keeps that whole number.
                    BigDecimal bd = new BigDecimal(status);
                    bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                    final double untreatedUrineValue = bd.doubleValue();

                    // The update is posted to the main looper because the progress view is touched
                    // on the UI thread. The value is captured in a final local, so each runnable
                    // shows its own row's figure.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Progress bar code here...
                            ProgressbarActivity.donutProgress.setProgress((int) untreatedUrineValue);
                        }
                    });

                }
                else {


                    // Non-staff progress uses stk_book alone. For example, i = 3 of 10 rows gives
                    // 40, so the last row reports 100.
                    double progress_x =i+1;
                    double progress_y=jsonObjArray.length();
                    double status=progress_x/progress_y;
                    status*=100;

                    BigDecimal bd = new BigDecimal(status);
                    bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                    final double untreatedUrineValue = bd.doubleValue();

                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Progress bar code here...
                            ProgressbarActivity.donutProgress.setProgress((int) untreatedUrineValue);
                        }
                    });

                }


                // STATUS "0" means the row carries no product, so nothing is stored. For non-staff
                // rows, a completion broadcast goes out right away. Every such row runs the chain
                // again, and because the first pass clears its flag, a later "0" row can land on a
                // different branch.
                if (Status_product.equals("0")) {

                    // A staff row with STATUS "0" is neither stored nor broadcast in this loop.
                    if(!H_id.equals("5")){

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress bar code here...
                                ProgressbarActivity.donutProgress.setProgress(100);
                            }
                        });

                        Log.v("Error","THERE IS NO PRODUCT AVAILABLE");



                        // Branches are tried in priority order: staff refresh flag, refresh flag,
                        // take-order flag, H_ID "2", then the back-press and sign-in/login flags.
                        // Only the first match fires.
                        if(pref.getBoolean("isstafffrehreshbtncalled",false)){
                            Intent intent = new Intent();
                            intent.setAction("in.globalspace.android.Staff");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("IS_PRODUCTAVAILABLE", "gotprdstaffref");
                            ctx.sendBroadcast(intent);
                            edit.putBoolean("isstafffrehreshbtncalled",false);
                            edit.commit();
                        }
                        else {
                            if (pref.getBoolean("isrerfreshbtncalled", false)) {
                                Intent intent = new Intent();
                                intent.setAction("in.recieved.notification");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("IS_PRODUCTAVAILABLE", "gotprdref");
                                ctx.sendBroadcast(intent);
                                edit.putBoolean("isrerfreshbtncalled", false);
                                edit.commit();
                            }
                            else {
                                if (pref.getBoolean("istakeordercall", false)) {
                                    Intent intent = new Intent();
                                    intent.setAction("in.globalspace.android.Syncsconnecchemfrg");
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.putExtra("isconnchemfrgcall", "gotfrgbrd");
                                    ctx.sendBroadcast(intent);
                                    edit.putBoolean("istakeordercall", false);
                                    edit.commit();
                                }

                               else if(H_id.equals("2"))
                                {
                                    // Both H_ID "2" branches send the same broadcast. They differ
                                    // only in which flag is cleared afterwards.
                                    if(pref.getBoolean("is_sigin_done",false)){
                                        Intent intent = new Intent();
                                        intent.setAction("in.globalspace.android.Syncsalesorder");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recievedforsales");
                                        ctx.sendBroadcast(intent);
                                        edit.putBoolean("is_sigin_done",false);
                                        edit.commit();
                                    }
                                    else {
                                        Intent intent = new Intent();
                                        intent.setAction("in.globalspace.android.Syncsalesorder");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recievedforsales");
                                        ctx.sendBroadcast(intent);
                                        edit.putBoolean("is_chemiststaffcall", false);
                                        edit.commit();
                                    }
                                }

                                else {
                                    // The back-press flag wins. Otherwise, is_login_called false
                                    // sends the sign-in broadcast and clears nothing.
                                    // is_searchBroadcastcalled false sends the login broadcast
                                    // with "LO_prod_recieved". Only when both flags are true are
                                    // both cleared.
                                    if(pref.getBoolean("isbackpressedbtncalled",false)){
                                        Intent intent = new Intent();
                                        intent.setAction("in.globalspace.android.SyncFinishedorderchemist");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recievedforstaff");
                                        ctx.sendBroadcast(intent);
                                        edit.putBoolean("isbackpressedbtncalled",false);
                                        edit.commit();
                                    }
                                    else if(!pref.getBoolean("is_login_called",false)){
                                        Intent intent = new Intent();
                                        intent.setAction("in.globalspace.android.SyncFinishedsign");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recieved");
                                        ctx.sendBroadcast(intent);
                                    }
                                    else if(!pref.getBoolean("is_searchBroadcastcalled",false)){
                                        Intent intent = new Intent();
                                        intent.setAction("in.globalspace.android.SyncFinishedlogin");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra("IS_PRODUCTAVAILABLE", "LO_prod_recieved");
                                        ctx.sendBroadcast(intent);
                                    }
                                    else {
                                        Intent intent = new Intent();
                                        intent.setAction("in.globalspace.android.SyncFinishedlogin");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recieved");
                                        ctx.sendBroadcast(intent);
                                        edit.putBoolean("is_login_called",false);
                                        edit.commit();
                                        edit.putBoolean("is_searchBroadcastcalled",false);
                                        edit.commit();
                                    }
                                }

                            }

                        }
                    }
                }

                else {

                    // Every key read here must be present; a missing one throws JSONException and
                    // abandons all later rows.
                    H_id = product_info.getString("H_ID");
                    sku_id = product_info.getString("SKU_ID");
                    PROD_NAME = product_info.getString("PROD_NAME");
                    String status = product_info.getString("STATUS");
                    String Manufactr_id = product_info.getString("MANUFCTR_ID");
                    String company_name = product_info.getString("COMPANY_NAME");

                    // These five static lists grow in step, one entry per product row, so index k
                    // names the same product in each. skuId and Stockist_row_id both receive
                    // SKU_ID, and manufacturerName receives COMPANY_NAME.
                    manufacturerName.add(company_name);
                    manufacturerID.add(Manufactr_id);
                    product_name.add(PROD_NAME);
                    skuId.add(sku_id);
                    Stockist_row_id.add(sku_id);
                    skuId_temp.add(sku_id);

                    ContentValues cv = new ContentValues();
                    cv.put("product_name", PROD_NAME);
                    cv.put("product_id", sku_id);
                    cv.put("manufacture_id", Manufactr_id);
                    cv.put("manufacture_name", company_name);

                    // SQLiteDatabase.insert returns -1 on a rejected row rather than throwing, so
                    // the SQLException catch below does not see such a row.
                    db.insert("gst_tbl_product_master", null, cv);

                    // HashUtils receives the map after every product row, each time holding the
                    // same two list references.
                    mapGetStockistData.put("product_name", product_name);
                    mapGetStockistData.put("Stockist_row_id", Stockist_row_id);
                    // Setting the stockist data
                    HashUtils.setgetStockistData(mapGetStockistData);
                }

            }

            // Products were received for a non-staff user: notify the waiting screen
            if (!H_id.equals("5") && !Status_product.equals("0") && sku_id != null && !sku_id.equals("")) {
                // The guard looks only at the last stk_book row. If that row has STATUS "0" or
                // H_ID "5", this chain is skipped even when earlier rows added products. Unlike
                // the in-loop chain, it has no back-press branch and no "LO_prod_recieved" case:
                // with is_login_called set, it always sends the login broadcast and clears both
                // login flags.
                if (pref.getBoolean("isstafffrehreshbtncalled", false)) {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.Staff");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_PRODUCTAVAILABLE", "gotprdstaffref");
                    ctx.sendBroadcast(intent);
                    edit.putBoolean("isstafffrehreshbtncalled", false);
                    edit.commit();
                }
                else if (pref.getBoolean("isrerfreshbtncalled", false)) {
                    Intent intent = new Intent();
                    intent.setAction("in.recieved.notification");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_PRODUCTAVAILABLE", "gotprdref");
                    ctx.sendBroadcast(intent);
                    edit.putBoolean("isrerfreshbtncalled", false);
                    edit.commit();
                }
                else if (pref.getBoolean("istakeordercall", false)) {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.Syncsconnecchemfrg");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("isconnchemfrgcall", "gotfrgbrd");
                    ctx.sendBroadcast(intent);
                    edit.putBoolean("istakeordercall", false);
                    edit.commit();
                }
                else if (H_id.equals("2")) {
                    if (pref.getBoolean("is_sigin_done", false)) {
                        Intent intent = new Intent();
                        intent.setAction("in.globalspace.android.Syncsalesorder");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recievedforsales");
                        ctx.sendBroadcast(intent);
                        edit.putBoolean("is_sigin_done", false);
                        edit.commit();
                    }
                    else {
                        Intent intent = new Intent();
                        intent.setAction("in.globalspace.android.Syncsalesorder");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recievedforsales");
                        ctx.sendBroadcast(intent);
                        edit.putBoolean("is_chemiststaffcall", false);
                        edit.commit();
                    }
                }
                else if (!pref.getBoolean("is_login_called", false)) {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.SyncFinishedsign");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recieved");
                    ctx.sendBroadcast(intent);
                }
                else {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.SyncFinishedlogin");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_PRODUCTAVAILABLE", "prod_recieved");
                    ctx.sendBroadcast(intent);
                    edit.putBoolean("is_login_called", false);
                    edit.commit();
                    edit.putBoolean("is_searchBroadcastcalled", false);
                    edit.commit();
                }
            }

            // The staff phase runs only when the last stk_book row has H_ID "5". With an empty
            // stk_book, H_id stays "" and this block is skipped.
            if(H_id.equals("5")){


                // Staff rows are replaced, not merged. The table is emptied before chem_book is
                // read, so a chem_book holding only STATUS "0" rows leaves it empty, and a
                // JSONException partway through leaves it partly refilled.
                db.execSQL("delete from staff_product_master;");

                // Records whether the loop already sent the delstaff broadcast, so the chain after
                // the loop does not send it again.
                boolean delstaffSent = false;
                for (int z = 0; z < jsonObjArraystaffdata.length(); z++) {

                    JSONObject product_infostaffdata = jsonObjArraystaffdata.getJSONObject(z);
                    String Responsestaff = product_infostaffdata.getString("STATUS");

                    // A STATUS "0" row stores nothing and shows 100, but later rows keep running
                    // and can post lower values. With 8 and 12 rows, a data row at z = 3 then
                    // shows (8 + 3) / 20 = 55%.
                    if (Responsestaff.equals("0")) {

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress bar code here...
                                ProgressbarActivity.donutProgress.setProgress(100);
                            }
                        });

                        // Priority order: staff refresh flag, then a sign-in not yet done
                        // (delstaff), then the search flag, which chooses between the MOB sign-in
                        // broadcast and the login broadcast.
                        if (pref.getBoolean("isstafffrehreshbtncalled", false)) {
                            Intent intent = new Intent();
                            intent.setAction("in.globalspace.android.Staff");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("IS_PRODUCTAVAILABLE", "gotprdstaffref");
                            ctx.sendBroadcast(intent);
                            edit.putBoolean("isstafffrehreshbtncalled", false);
                            edit.commit();
                        }

                        else if(!pref.getBoolean("is_sigin_done",false)) {
                            Intent intent = new Intent();
                            intent.setAction("in.globalspace.android.delstaff");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("IS_SALESDELREG", "prod_recievedforstaff");
                            ctx.sendBroadcast(intent);
                            delstaffSent = true;
                            edit.putBoolean("is_chemiststaffcall", false);
                            edit.commit();
                        }

                        else  {
                            // The two branches put their payload under different extra keys:
                            // "IS_PRODUCTAVAILABLE" for the MOB broadcast and
                            // "IS_PRODUCTAVAILABLEchem" for login. A receiver must read the key
                            // that matches its action.
                            if(!pref.getBoolean("is_searchBroadcastcalled",false)){
                                Intent intent = new Intent();
                                intent.setAction("in.globalspace.android.SyncFinishedsignMOB");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("IS_PRODUCTAVAILABLE", "LO_prod_recieved");
                                ctx.sendBroadcast(intent);
                                edit.putBoolean("is_sigin_done",false);
                                edit.commit();

                                edit.putBoolean("is_chemiststaffcall", false);
                                edit.commit();
                            }
                            else
                            {
                                Intent intent = new Intent();
                                intent.setAction("in.globalspace.android.SyncFinishedlogin");
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.putExtra("IS_PRODUCTAVAILABLEchem", "prod_recieved");
                                ctx.sendBroadcast(intent);
                                edit.putBoolean("is_login_called",false);
                                edit.commit();
                                edit.putBoolean("is_searchBroadcastcalled",false);
                                edit.commit();

                                edit.putBoolean("is_chemiststaffcall", false);
                                edit.commit();
                            }
                        }
                    }

                    else {

                        // Staff rows continue the count after stk_book. With 8 stk_book and 12
                        // chem_book rows, z = 5 gives 13 / 20 = 65%, and the last row, z = 11,
                        // gives 19 / 20 = 95%. At that size this phase alone never reaches 100.
                        x=jsonObjArray.length()+z;
                        y=jsonObjArray.length()+jsonObjArraystaffdata.length();

                        double progress_x =x;
                        double progress_y=y;

                        double status=progress_x/progress_y;
                        status*=100;

                        BigDecimal bd = new BigDecimal(status);
                        bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
                        final double untreatedUrineValue = bd.doubleValue();

                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                // Progress bar code here...
                                ProgressbarActivity.donutProgress.setProgress((int) untreatedUrineValue);
                            }
                        });

                        // Reads the same row again. SKU_ID, QUANTITY and STATUS must all be
                        // present, or the task stops here with staff_product_master partly
                        // refilled.
                        JSONObject product_info1 = jsonObjArraystaffdata.getJSONObject(z);
                        String s_sku_id = product_info1.getString("SKU_ID");
                        String staffqunty = product_info1.getString("QUANTITY");
                        String s_status = product_info1.getString("STATUS");

                        // staff_product_master was just emptied, but these two lists still hold
                        // earlier runs' entries, so their size can exceed the table's row count.
                        staff_prd_status.add(s_status);
                        staff_prd_skuId.add(s_sku_id);

                        ContentValues cv = new ContentValues();
                        cv.put("staff_sku_id", s_sku_id);
                        cv.put("staff_status", s_status);
                        cv.put("staff_qty", staffqunty);

                        db.insert("staff_product_master", null, cv);


                    }

                }

                // This chain runs after every staff loop, even when a "0" row has already sent the
                // same broadcast inside the loop. In that case the receiver gets it twice, unless
                // the first one reset the flag that routed it or was the delstaff broadcast.
                if (pref.getBoolean("isstafffrehreshbtncalled", false)) {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.Staff");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_PRODUCTAVAILABLE", "gotprdstaffref");
                    ctx.sendBroadcast(intent);
                    edit.putBoolean("isstafffrehreshbtncalled", false);
                    edit.commit();
                }

                else if(!pref.getBoolean("is_sigin_done",false)) {
                    Intent intent = new Intent();
                    intent.setAction("in.globalspace.android.delstaff");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("IS_SALESDELREG", "prod_recievedforstaff");
                    // The intent is built either way but sent only if no "0" row sent delstaff in
                    // the loop. The is_chemiststaffcall reset still runs.
                    if (!delstaffSent) {
                        ctx.sendBroadcast(intent);
                    }
                    edit.putBoolean("is_chemiststaffcall", false);
                    edit.commit();
                }
                else  {
                    // Same split as in the loop: the search flag picks the MOB sign-in broadcast
                    // or the login broadcast, and each reads its payload under its own extra key.
                    if(!pref.getBoolean("is_searchBroadcastcalled",false)){
                        Intent intent = new Intent();
                        intent.setAction("in.globalspace.android.SyncFinishedsignMOB");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("IS_PRODUCTAVAILABLE", "LO_prod_recieved");
                        ctx.sendBroadcast(intent);
                        edit.putBoolean("is_sigin_done",false);
                        edit.commit();

                        edit.putBoolean("is_chemiststaffcall", false);
                        edit.commit();
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.setAction("in.globalspace.android.SyncFinishedlogin");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("IS_PRODUCTAVAILABLEchem", "prod_recieved");
                        ctx.sendBroadcast(intent);
                        edit.putBoolean("is_login_called",false);
                        edit.commit();
                        edit.putBoolean("is_searchBroadcastcalled",false);
                        edit.commit();

                        edit.putBoolean("is_chemiststaffcall", false);
                        edit.commit();
                    }
                }
            }

        } catch (SQLException e) {
            // Both handlers only print the stack trace. The task then falls through to return
            // null, with no broadcast for the part left unprocessed.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
