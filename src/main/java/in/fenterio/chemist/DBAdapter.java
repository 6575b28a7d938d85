/*
 * Table definitions are SQL string constants. DataBaseHelper runs them after SQLHelper's own
 * onCreate and, on upgrade, drops every table in TABLES before handing over to
 * SQLHelper.onUpgrade. All state is static: init keeps one helper per application context, and
 * open lazily fetches the writable database and reuses it. Every query and insert method goes
 * through open(). Reads use rawQuery and close the cursor in finally, while inserts build
 * ContentValues.
 */
package in.fenterio.chemist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.fenterio.chemist.Database.SQLHelper;
import in.fenterio.chemist.Model.Product_Details;

import java.util.ArrayList;

/**
 * The app's local SQLite store (Zomed.db): product master, carts, notifications, offers, scheme
 * images, delivery persons and the registration tables of Database/SQLHelper. init(Context) must
 * run once before open(); open() hands out the one shared writable database.
 */
public class DBAdapter {

    /**
     * Static, so every DBAdapter instance and static method shares one helper and one database;
     * init replaces them only when given a different application context.
     */
    private static DataBaseHelper DBHelper;
    private static Context appContext;
    /**
     * The cached handle from open(); init sets it back to null so the next open() asks the new
     * helper.
     */
    private static SQLiteDatabase db;

    // notifications and friend requests; session_id is the signed-in user's id ('' before sign-in)
    private static final String CREATE_TBL_USER = "CREATE TABLE tbl_user(" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "session_id TEXT ," +
            "user_name TEXT ," +
            "user_message TEXT ," +
            "user_imei TEXT ," +
            "mobile_no TEXT ," +
            "reg_id TEXT ," +
            "lat TEXT ," +
            "lon TEXT ," +
            "flag TEXT ," +
            "own_mobile_no TEXT ," +
            "from_imei TEXT ," +
            "emp_id TEXT ," +
            "notification_id TEXT ," +
            "call_set_order TEXT ," +
            "all_message TEXT ," +
            "org_id TEXT ," +
            "order_id TEXT ," +
            "check_new TEXT ," +
            "ordIdtoremove TEXT ," +
            "entiredatatoreturn TEXT );";

    // the chemist's (or stockist's) cart, one row per product and session
    private static final String CREATE_TBL_CART = "CREATE TABLE tbl_gst_addtocart_product_master(" +
            "addtocart_product_id TEXT ," +
            "addtocart_product_name TEXT ," +
            "addtocart_manufacture_id TEXT ," +
            "addtocart_selected_manufacture_name TEXT ," +
            "addtocart_selected_qty TEXT ," +
            "addtocart_session_id TEXT ," +
            "addtocart_selected_prd_price TEXT ," +
            "addtocart_selected_prd_ptr TEXT ," +
            "addtocart_selected_prd_pts TEXT ," +
            "addtocart_selected_prd_ptsp TEXT ," +
            "addtocart_selected_prd_scheme_value TEXT ," +
            "addtocart_selected_prd_scheme_qty TEXT ," +
            "addtocart_selected_prd_images TEXT ," +
            "addtocart_discount TEXT ," +
            "addtocart_tax_name TEXT ," +
            "addtocart_tax_value TEXT ," +
            "addtocart_prod_min_quantity TEXT ," +
            "addtocart_flag TEXT ," +
            "minimum_amount TEXT ," +
            "free_prod_quantity TEXT ," +
            "free_prod_ids TEXT ," +
            "free_prod_name TEXT );";

    // the stockist's purchase cart, one row per product; an edited quantity is updated in that row
    private static final String CREATE_TBL_STK_CART = "CREATE TABLE tbl_stk_addtocart_product_master(" +
            "stkaddtocart_product_id TEXT UNIQUE ," +
            "stkaddtocart_product_name TEXT ," +
            "stkaddtocart_manufacture_id TEXT ," +
            "stkaddtocart_selected_qty TEXT );";

    /**
     * A column list shared by the product master and the redeem product table. It ends with a
     * comma, so each user must append at least one more column plus the closing parenthesis.
     */
    private static final String PRODUCT_COLUMNS =
            "product_id TEXT ," +
            "product_name TEXT ," +
            "manufacture_id TEXT ," +
            "manufacture_name TEXT ," +
            "prod_composition TEXT ," +
            "prod_desc TEXT ," +
            "ptr TEXT ," +
            "pts TEXT ," +
            "msp TEXT ," +
            "scheme TEXT ," +
            "scheme_id TEXT ,";

    // product master of the connected stockists
    private static final String CREATE_TBL_PRODUCT = "CREATE TABLE gst_tbl_product_master(" +
            PRODUCT_COLUMNS +
            "ptsp TEXT ," +
            "SCHEME_DESCRIPTION TEXT ," +
            "SCHEME_EXPIRY TEXT ," +
            "SCHEME_VALUE TEXT ," +
            "SCHEME_QUANTITY TEXT ," +
            "prod_type TEXT ," +
            "product_status TEXT ," +
            "product_quantity TEXT ," +
            "category TEXT ," +
            "prod_category_id TEXT ," +
            "prod_redeem_value TEXT ," +
            "tax_id TEXT ," +
            "tax_name TEXT ," +
            "tax_value TEXT ," +
            "zip_id TEXT ," +
            "images TEXT );";

    // products offered for a redeem option
    private static final String CREATE_TBL_REDEEM_PRODUCT = "CREATE TABLE gst_tbl_reedem_product_master(" +
            PRODUCT_COLUMNS +
            "images TEXT );";

    /**
     * Has no key or UNIQUE constraint, so the same category_id can be stored more than once.
     */
    private static final String CREATE_TBL_CATEGORY = "CREATE TABLE gst_tbl_product_category(" +
            "category_id TEXT ," +
            "category_name TEXT );";

    /**
     * Every column is TEXT, so amounts and points come back as strings and compare as text inside
     * SQL.
     */
    private static final String CREATE_TBL_OFFERS = "CREATE TABLE gst_tbl_offers(" +
            "OFFER_ID TEXT ," +
            "OFFER_DESCRIPTION TEXT ," +
            "OFFER_AMOUNT TEXT ," +
            "TOTAL_BILL TEXT ," +
            "OFFER_POINTS TEXT ," +
            "OFFER_URL TEXT ," +
            "STATUS TEXT );";

    /**
     * Has no primary key or UNIQUE column, so repeated inserts of the same image add duplicate
     * rows.
     */
    private static final String CREATE_TBL_SCHEME_IMAGES = "CREATE TABLE gst_tbl_scheme_offer_images(" +
            "scheme_image_id TEXT ," +
            "offer_scheme_url TEXT ," +
            "big_url TEXT ," +
            "offer_scheme_productid TEXT ," +
            "scheme_flag TEXT ," +
            "redirection_next_flag TEXT ," +
            "redirection_url TEXT ," +
            "scheme_acceptance TEXT );";

    // delivery persons (delsales_type 3) and sales persons (32 / 2)
    private static final String CREATE_TBL_DELIVERY_PERSON = "CREATE TABLE gst_tbl_delivery_person(" +
            "deliverypers_id TEXT ," +
            "deliverypers_name TEXT ," +
            "deliverypers_address TEXT ," +
            "deliverypers_status TEXT ," +
            "delsales_mobile TEXT ," +
            "delsales_imei TEXT ," +
            "delsales_type INTEGER );";

    /**
     * Column names of the two search-price tables in table order; searchTable turns each into a
     * TEXT column, adding the prefix for the transfer copy.
     */
    private static final String SEARCH_COLUMNS[] = {"searchprdavailablecount", "searchprdstkname", "searchempid",
            "searchprdname", "issearchprdstatus", "searchprdprice", "searchprdpriceskuid", "searchprdgrouprowid",
            "searchprdcompanyname", "searchprdcount", "searchprdcompanyid", "searchprdmpsid", "searchprdstatus",
            "searchprdtaxvalue", "searchprdmrp", "searchprdbusinesstype", "searchprdsummrp", "searchprdschemevalue",
            "searchprdschemeqty", "SCHEME_ID", "searchprdredeemvalue"};

    // staff's product requests, and the staff status per product (staff_sku_id = product_id)
    private static final String CREATE_TBL_STAFF_PRODUCT = "CREATE TABLE gst_tbl_staff_product_master(" +
            "staff_product_id TEXT ," +
            "staff_product_name TEXT ," +
            "staff_manufacture_id TEXT ," +
            "staff_manufacture_name TEXT ," +
            "staff_suggested_qantity TEXT );";

    /**
     * staff_sku_id is not UNIQUE, so one product can end up with several status rows.
     */
    private static final String CREATE_STAFF_PRODUCT = "CREATE TABLE staff_product_master(" +
            "staff_sku_id TEXT ," +
            "staff_status TEXT ," +
            "staff_qty TEXT );";

    /**
     * Dates and prices are stored as TEXT, so any ordering done in SQL compares them as strings.
     */
    private static final String CREATE_TBL_PRODUCT_STATUS = "CREATE TABLE gst_tbl_product_status_master(" +
            "table_product_status_product_id TEXT ," +
            "table_product_status_product_name TEXT ," +
            "table_product_status_manufacture_id TEXT ," +
            "table_product_status_manufacture_name TEXT ," +
            "table_product_status_batch_number TEXT ," +
            "table_product_status_manufacturingdate TEXT ," +
            "table_product_status_expiry_date TEXT ," +
            "table_product_status_selling_price TEXT ," +
            "table_product_status_buying_price TEXT ," +
            "table_product_status_bu_name TEXT ," +
            "table_product_status_unit_available TEXT ," +
            "table_product_status_msp TEXT );";

    /**
     * Lists every table that DataBaseHelper.onCreate creates itself, fourteen in the same order.
     * onUpgrade drops each of them before calling SQLHelper.onUpgrade, so their rows are lost on a
     * version change.
     */
    private static final String TABLES[] = {"tbl_user", "tbl_gst_addtocart_product_master", "tbl_stk_addtocart_product_master",
            "gst_tbl_product_master", "gst_tbl_reedem_product_master", "gst_tbl_product_category", "gst_tbl_offers",
            "gst_tbl_scheme_offer_images", "gst_tbl_delivery_person", "gst_tbl_search_prd", "transfer_gst_tbl_search_prd",
            "gst_tbl_staff_product_master", "staff_product_master", "gst_tbl_product_status_master"};

    /**
     * Holds no per-instance state: the instance method getproductdetails works through the same
     * static database as the static methods.
     */
    public DBAdapter() {
    }

    /**
     * Uses the application context when one exists, so the helper is not tied to an Activity.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // For example, the first call sets both fields, and a later call from another Activity of
        // the app resolves to the same application object and changes nothing.
        if (DBHelper == null || appContext != app) {
            appContext = app;
            DBHelper = new DataBaseHelper(app);
            // Dropping the cached handle makes open() fetch from the new helper instead of reusing
            // a database from the old one.
            db = null;
        }
    }

    /**
     * Requires init to have run, since DBHelper is null otherwise. It reopens when the cached
     * handle was closed, so one caller closing the database does not break later callers.
     */
    public static synchronized SQLiteDatabase open() {
        if (db == null || !db.isOpen()) {
            db = DBHelper.getWritableDatabase();
        }
        return db;
    }

    /**
     * The product master row of the given product id; an empty Product_Details when there is none.
     */
    public Product_Details getproductdetails(String id) {
        // Returned untouched when no row matches, so callers get an object whose fields keep
        // Product_Details' defaults.
        Product_Details details = new Product_Details();
        // The id is bound as the ? argument rather than spliced into the query text.
        Cursor c = open().rawQuery(" select * from gst_tbl_product_master where product_id = ?;", new String[]{id});
        try {
            // Only the first matching row is read; any further rows with the same product_id are
            // ignored.
            if (c.moveToFirst()) {
                details.setName(c.getString(c.getColumnIndex("product_name")));
                details.setComposition(c.getString(c.getColumnIndex("prod_composition")));
                details.setCategory(c.getString(c.getColumnIndex("category")));
                details.setPack(c.getString(c.getColumnIndex("prod_desc")));
                details.setManufacture_id(c.getString(c.getColumnIndex("manufacture_id")));
                details.setManufacture_name(c.getString(c.getColumnIndex("manufacture_name")));
                // The MRP comes from the msp column, just as the pack came from prod_desc.
                details.setMrp(c.getString(c.getColumnIndex("msp")));
                details.setSchemes(c.getString(c.getColumnIndex("scheme")));
                details.setScheme_id(c.getString(c.getColumnIndex("scheme_id")));
                details.setScheme_code(c.getString(c.getColumnIndex("SCHEME_VALUE")));
                details.setScheme_desc(c.getString(c.getColumnIndex("SCHEME_DESCRIPTION")));
                details.setValid_till(c.getString(c.getColumnIndex("SCHEME_EXPIRY")));
                details.setQty(c.getString(c.getColumnIndex("SCHEME_QUANTITY")));
                details.setImage_url(c.getString(c.getColumnIndex("images")));
            }
        } finally {
            // Closed in finally, so a missing column (index -1) or a failing getString does not
            // leave the cursor open.
            c.close();
        }
        return details;
    }

    /**
     * Stores the registered shop in tbl_gst_user (the columns that table holds).
     */
    public static void insertuserinfo(String shopName, String ownerName, String email, String mobile, String city,
                                      String pincode, String drugLicence, String flag, String imei, String regId,
                                      String state, String coveredPin, String password, String address, String pinNo,
                                      String gstNo, String landline, String pan, String foodLicence, String drugLicence2,
                                      String version, String mrId, String manufactureIds, String latitude,
                                      String longitude, String stateCode) {
        // The keys are column names of tbl_gst_user; the Constants ones go into the INSERT text as
        // they are, so they must stay plain identifiers.
        ContentValues cv = new ContentValues();
        cv.put(Constants.SHOP_NAME, shopName);
        cv.put(Constants.OWNER_NAME, ownerName);
        cv.put(Constants.MOBILE_NUMBER, mobile);
        cv.put(Constants.EMAIL_ID, email);
        cv.put("regId", regId);
        cv.put("latitude", latitude);
        cv.put("longitude", longitude);
        cv.put("device_imei", imei);
        cv.put("address", address);
        cv.put("pin_no", pinNo);
        cv.put("drug_licence_no", drugLicence);
        // Each call adds a row; earlier registrations are left in place.
        open().insert("tbl_gst_user", null, cv);
    }

    public static void insertcustomertypeInfo(String name, String typeId) {
        ContentValues cv = new ContentValues();
        cv.put("customer_id", typeId);
        cv.put("customer_name", name);
        open().insert("tbl_customer_type", null, cv);
    }

    public static void insertcustomerherierarchyInfo(String herierachyId, String name, String customerId) {
        ContentValues cv = new ContentValues();
        cv.put("herierachy_id", herierachyId);
        cv.put("customer_id", customerId);
        cv.put("customer_herierachy_name", name);
        open().insert("tbl_customer_hierarchy", null, cv);
    }

    public static void insertdeliverypersonInfo(String name, String mobile, String type, String imei) {
        ContentValues cv = new ContentValues();
        cv.put("deliverypers_name", name);
        cv.put("delsales_mobile", mobile);
        // type is a String going into the INTEGER delsales_type column, and SQLite's integer
        // affinity stores numeric text like "3" as the integer 3.
        cv.put("delsales_type", type);
        cv.put("delsales_imei", imei);
        open().insert("gst_tbl_delivery_person", null, cv);
    }

    /**
     * The stored push messages (tbl_user): sender name, IMEI and message.
     */
    public static ArrayList<UserData> getAllUserData() {
        // Holds one UserData per tbl_user row in cursor order; an empty table gives an empty list,
        // not null.
        ArrayList<UserData> users = new ArrayList<UserData>();
        Cursor c = open().rawQuery(" select * from tbl_user;", null);
        try {
            // Starting from before the first row, moveToNext visits every row, the first one
            // included.
            while (c.moveToNext()) {
                UserData user = new UserData();
                user.setName(c.getString(c.getColumnIndex("user_name")));
                user.setIMEI(c.getString(c.getColumnIndex("user_imei")));
                user.setMessage(c.getString(c.getColumnIndex("user_message")));
                users.add(user);
            }
        } finally {
            c.close();
        }
        return users;
    }

    /**
     * Zomed.db: the tables of Database/SQLHelper and the app's other tables.
     */
    public static class DataBaseHelper extends SQLHelper {

        public DataBaseHelper(Context context) {
            super(context);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLHelper's tables are created first. The statements below use plain CREATE TABLE,
            // so they succeed only on a database that lacks these tables.
            super.onCreate(db);
            db.execSQL(CREATE_TBL_USER);
            db.execSQL(CREATE_TBL_CART);
            db.execSQL(CREATE_TBL_STK_CART);
            db.execSQL(CREATE_TBL_PRODUCT);
            db.execSQL(CREATE_TBL_REDEEM_PRODUCT);
            db.execSQL(CREATE_TBL_CATEGORY);
            db.execSQL(CREATE_TBL_OFFERS);
            db.execSQL(CREATE_TBL_SCHEME_IMAGES);
            db.execSQL(CREATE_TBL_DELIVERY_PERSON);
            // Built from SEARCH_COLUMNS instead of a fixed string, so adding a name there changes
            // both search tables at once.
            db.execSQL(searchTable("gst_tbl_search_prd", ""));
            db.execSQL(searchTable("transfer_gst_tbl_search_prd", "transfer_"));
            db.execSQL(CREATE_TBL_STAFF_PRODUCT);
            db.execSQL(CREATE_STAFF_PRODUCT);
            db.execSQL(CREATE_TBL_PRODUCT_STATUS);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // IF EXISTS tolerates tables that an older schema never had.
            for (String table : TABLES) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            // Runs after the drops, so whatever SQLHelper.onUpgrade does happens on a database
            // without this class's tables.
            super.onUpgrade(db, oldVersion, newVersion);
        }

        // the stockist-wise prices of the cart's products; the transfer copy prefixes every column
        private static String searchTable(String name, String prefix) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + name + "(");
            for (int i = 0; i < SEARCH_COLUMNS.length; i++) {
                // The separator is skipped before the first column, so there is no leading comma.
                // For example, the prefix "transfer_" gives "CREATE TABLE
                // transfer_gst_tbl_search_prd(transfer_searchprdavailablecount TEXT
                // ,transfer_searchprdstkname TEXT ...", closed by ");".
                sql.append(i == 0 ? "" : " ,").append(prefix).append(SEARCH_COLUMNS[i]).append(" TEXT");
            }
            return sql.append(");").toString();
        }
    }
}
