/*
 * Stores and reads device rows in gst_tbl_device through one static SQLiteDatabase that every
 * instance shares. That handle is set either by the two-argument constructor, or by open() after
 * the one-argument constructor has built the static SQLHelper. addDeviceData inserts a row and
 * then closes the handle, so the handle must be set again before the next read.
 */
package in.fenterio.chemist.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DataHelper {

SharedPreferences pref;
SharedPreferences.Editor edit;
    private Context mContext = null;
    /**
     * Static, so whichever constructor or open() call ran last decides the database that all
     * instances and the static addDeviceData use.
     */
    private static SQLiteDatabase dbinstance;
    static private SQLHelper dbhelper;

    public DataHelper(Context con, SQLiteDatabase db) {
        this.mContext = con;
        dbinstance = db;
    }


    public static void addDeviceData(String device_name,String eid,String regid, String id) {


        try {

            // Each value is escaped before the insert, and a null argument is stored as an empty
            // string rather than a null column.
            id = sqlEscapeString(id);

            device_name = sqlEscapeString(device_name);

            eid = sqlEscapeString(eid);
            regid = sqlEscapeString(regid);



            ContentValues newValues = new ContentValues();

            newValues.put("device_imei", id);
            newValues.put("device_name", device_name);
            newValues.put("device_email", eid);
            newValues.put("device_regid", regid);
            dbinstance.insert("gst_tbl_device", null, newValues);
            dbinstance.close();
        } catch (Throwable t) {
            Log.i("Database",
                    "Exception caught: " + t.getMessage(), t);
        }
    }



    public String getEmailName() {
        final String storageByCategory = " select * from gst_tbl_device ;";

        // the e-mail of the last stored device row wins
        String device_email = "";
        Cursor c = dbinstance.rawQuery(storageByCategory, null);
        // A null cursor or an empty table leaves the empty string as the result.
        if (c != null && c.moveToNext()) {
            do {

                device_email = c.getString(c.getColumnIndex("device_email"));


            } while
                    (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        return device_email;
    }


    /**
     * CONSTRUCTOR
     */
    public DataHelper(Context context) {
        dbhelper = new SQLHelper(context);
    }

    /**
     * OPEN THE SQLITE DATABASE FOR WRITE OPERATION
     *
     * @throws SQLException
     */
    public void open() throws SQLException {
        dbinstance = dbhelper.getWritableDatabase();
    }





    private static String sqlEscapeString(String aString) {
        String aReturn = "";
        if (null != aString) {

            // escape and strip the surrounding quotes
            aReturn = DatabaseUtils.sqlEscapeString(aString);
            // DatabaseUtils.sqlEscapeString doubles inner single quotes and wraps the text in
            // quotes. For O'Neil it yields 'O''Neil', which is trimmed here to O''Neil.
            aReturn = aReturn.substring(1, aReturn.length() - 1);
        }

        return aReturn;
    }

}
