/*
 * Defines the app's SQLite schema and lets SQLiteOpenHelper create or rebuild it. The first open
 * of Zomed.db runs onCreate, which builds five tables, and a raised version number runs onUpgrade.
 * Some column names in tbl_gst_user come from Constants, so changing those constants changes the
 * schema a fresh install gets.
 */
package in.fenterio.chemist.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.fenterio.chemist.Constants;

public class SQLHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME="Zomed.db";
    /**
     * Raising this value makes the next open call onUpgrade, which drops every table, so all
     * stored rows are lost.
     */
    public static final int DATABSE_VERSION=1;


    /**
     * References tbl_customer_hierarchy and gst_tbl_device. SQLite does not require a referenced
     * table to exist when a table is created, so this table can be created before them.
     */
    private static final String createTable_GST_USER_MASTER = "CREATE TABLE tbl_gst_user(" +
            "user_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "" + Constants.SHOP_NAME + " TEXT ," +
            "" + Constants.OWNER_NAME + " TEXT ," +
            "" + Constants.MOBILE_NUMBER + " INTEGER ," +
            "regId TEXT ," +
            "latitude INTEGER ," +
            "longitude INTEGER ," +
            "herierachy_id INTEGER," +
            "device_id INTEGER ," +
            "device_imei INTEGER ," +
            "" + Constants.EMAIL_ID + " TEXT ," +
            "address TEXT ," +
            "pin_no INTEGER ," +
            "drug_licence_no INTEGER , FOREIGN KEY (herierachy_id) REFERENCES tbl_customer_hierarchy (herierachy_id) FOREIGN KEY (device_id) REFERENCES gst_tbl_device (device_id));";


    /**
     * device_id has no key or default, so rows inserted through DataHelper, which sets no
     * device_id, leave it null.
     */
    private static final String createTabledevicemaster ="CREATE TABLE gst_tbl_device(device_id INTEGER   ," +
            "device_imei TEXT ," +
            "device_regid INTEGER ," +
            "device_email TEXT," +
            "device_name TEXT" +
            ") ;";


    private static final String createTablecustomertype ="CREATE TABLE tbl_customer_type(" +
            "customer_id INTEGER PRIMARY KEY  ," +
            "customer_name TEXT " +
            ");";


    private static final String createTablecustomerherierachy ="CREATE TABLE tbl_customer_hierarchy(" +
            "herierachy_id INTEGER ," +
            "customer_id INTEGER ," +
            "customer_herierachy_name TEXT ," +
            "PRIMARY KEY(herierachy_id)," +
            "FOREIGN KEY (customer_id) REFERENCES tbl_customer_type (customer_id ));";

    private static final String createTableLoginUserInfoMaster ="CREATE TABLE tbl_login(" +
            "login_name TEXT " +
                ", login_password TEXT " +
                ");";



    public SQLHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABSE_VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {



        db.execSQL(createTable_GST_USER_MASTER);
        db.execSQL(createTabledevicemaster);
        db.execSQL(createTablecustomertype);
        db.execSQL(createTableLoginUserInfoMaster);
        db.execSQL(createTablecustomerherierachy);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        //DROP TABLE
        db.execSQL("DROP TABLE IF EXISTS tbl_gst_user");
        db.execSQL("DROP TABLE IF EXISTS gst_tbl_device");
        db.execSQL("DROP TABLE IF EXISTS tbl_customer_type");
        db.execSQL("DROP TABLE IF EXISTS tbl_customer_hierarchy");
        db.execSQL("DROP TABLE IF EXISTS tbl_login");

        // All five tables are dropped before this call because the CREATE statements lack IF NOT
        // EXISTS and would fail on a table that already exists.
        onCreate(db);
    }

}
