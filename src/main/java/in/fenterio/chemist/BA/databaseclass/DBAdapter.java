/*
 * Keeps a local SQLite store for a product catalogue and a shopping cart, plus user and order
 * tables that no method here reads. Each public method opens the helper's database, runs its
 * queries and closes it again, so no connection is kept between calls. The cart table holds only
 * product ids and quantities. Reads that need names, images or prices look up each cart row in the
 * product table with a second query on the same id. Cart contents also travel as delimited
 * strings: insertProductsToCart parses the same "id|quantity^id|quantity" form that
 * getAllCartProductsString and getProductsForOrders build.
 */
package in.fenterio.chemist.BA.databaseclass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import in.fenterio.chemist.BA.models.Products;

import java.util.ArrayList;

/**
 * Subclasses SQLiteOpenHelper, so the framework creates the database file named by DATABASE_NAME
 * on first open and calls onCreate only then; later opens reuse the existing tables.
 */
public class DBAdapter extends SQLiteOpenHelper {

    public static String DATABASE_NAME = "Business_Associates.db";
    /**
     * Handed to the helper in the constructor; the framework compares it with the version stored
     * in the file to decide whether onUpgrade runs.
     */
    public static int DATABASE_VERSION_NO = 2;
    /**
     * Table names are instance fields built into the CREATE strings below, so those strings depend
     * on these fields being initialised first, which Java's top-to-bottom field order guarantees.
     */
    private String BA_PRODUCT_TABLE = "gst_ba_tbl_product_master";
    private String BA_ORDER_PLACE = "tbl_user";
    private String BA_CART_PRODUCTS = "cart_products";
    private String BA_PENDING_ORDER = "tbl_order";
    /**
     * BA_PRODUCT_ID is the shared key: the product, cart and order tables all use this column
     * name, and the cart queries match rows across tables on it.
     */
    private String BA_PRODUCT_ID = "product_id", BA_PRODUCT_NAME = "product_name", BA_PRODUCT_COMPOSITION = "prod_composition", BA_PRODUCT_DESC = "prod_desc", BA_PTR = "ptr", BA_PTS = "pts", BA_MSP = "msp", BA_CATEGORY = "category", BA_IMAGES = "images", BA_MANUFACTURE_ID = "manufacture_id", BA_MANUFACTURE_NAME = "manufacture_name", BA_QUANTITY = "quantity";
    private String ORDER_QUANTITY = "order_quantity", TOTAL_ORDER_PRICE = "total_order_price", ORDER_DATE = "order_date", DISTRIBUTOR_ID = "distributor_id", STOCKIEST_NAME = "stockiest_name", NET_TOTAL = "net_total", GST_NUMBER = "gst_number", STATE = "state", CITY = "city", POSTAL_CODE = "postal_code";

    private String FLAG = "flag",SESSION_ID = "session_id",USER_MESSAGE = "user_message",ORDER_ID = "order_id", EMP_ID = "emp_id", ORG_ID = "org_id",USER_NAME = "user_name", IMAGE_URL = "image_url";
    /**
     * Kept only so SQL errors can be shown as Toast messages in insertData, getPdtCount,
     * getCartCount, getProducts and getProductsByCompany.
     */
    private Context ctx;

    /**
     * No primary key or unique constraint, so one product id can appear on several rows. Prices
     * are stored as TEXT and parsed by readers, for example gettotalamt with Float.valueOf.
     */
    private String createTable_Product =
            " CREATE TABLE " + BA_PRODUCT_TABLE + " (" +
                    BA_PRODUCT_ID + " INTEGER , " +
                    BA_PRODUCT_NAME + " TEXT , " +
                    BA_PRODUCT_COMPOSITION + " TEXT , " +
                    BA_PRODUCT_DESC + " TEXT , " +
                    BA_PTR + " TEXT , " +
                    BA_PTS + " TEXT , " +
                    BA_MSP + " TEXT , " +
                    BA_CATEGORY + " TEXT , " +
                    BA_IMAGES + " TEXT , " +
                    BA_MANUFACTURE_ID + " TEXT , " +
                    BA_MANUFACTURE_NAME + " TEXT " +
                    " ); ";

    private String createTable_Orderplace =
            " CREATE TABLE " + BA_ORDER_PLACE + " (" +
                    FLAG + " TEXT ," +
                    SESSION_ID + " TEXT ," +
                    USER_MESSAGE + " TEXT ," +
                    ORDER_ID + " TEXT , " +
                    EMP_ID + " TEXT , " +
                    ORG_ID + " TEXT ," +
                    USER_NAME + " TEXT ," +
                    IMAGE_URL + " TEXT " +
                    " ); ";
    private String createTable_PendingOrders = " CREATE TABLE " + BA_PENDING_ORDER + " (" +
            ORDER_ID + " INTEGER ," +
            BA_PRODUCT_ID + " INTEGER ," +
            BA_PTR + " TEXT ," +
            ORDER_QUANTITY + " INTEGER ," +
            TOTAL_ORDER_PRICE + " TEXT ," +
            ORDER_DATE + " TEXT ," +
            DISTRIBUTOR_ID + " INTEGER ," +
            STOCKIEST_NAME + "TEXT ," +
            NET_TOTAL + " TEXT , " +
            GST_NUMBER + " TEXT, " +
            STATE + "TEXT , " +
            CITY + "TEXT , " +
            POSTAL_CODE + " INTEGER " +
            " ); ";

    /**
     * One row per product id is kept by the add methods checking for an existing row before
     * inserting, not by a constraint. Quantities are written as strings such as "1", and SQLite's
     * integer column affinity stores numeric text as an integer.
     */
    private String createTable_CartProducts =
            " CREATE TABLE " + BA_CART_PRODUCTS + " (" +
                    BA_PRODUCT_ID + " INTEGER , " +
                    BA_QUANTITY + " INTEGER " +
                    " ); ";


    public DBAdapter(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION_NO);
        ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable_Product);
        db.execSQL(createTable_CartProducts);
        db.execSQL(createTable_Orderplace);
        db.execSQL(createTable_PendingOrders);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Runs any SQL statement passed in, not only inserts. A failure is reported in a long Toast
     * instead of being thrown, so callers cannot tell whether the statement ran.
     */
    public void insertData(String query) {
        try {
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            sQLiteDatabase.execSQL(query);
            sQLiteDatabase.close();
        } catch (SQLException e) {
            Toast.makeText(ctx, "Error :" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds one unit of each listed product to the cart, one product at a time. A list holding id 7
     * twice inserts 7 with quantity 1 and then raises it to 2.
     */
    public void addProductsToCart(ArrayList<Products> productsArrayList) {
        SQLiteDatabase sQLiteDatabase = null;
        try {
            sQLiteDatabase = this.getWritableDatabase();
            for (int i = 0; i < productsArrayList.size(); i++) {
                String deletequery = "SELECT * From " + BA_CART_PRODUCTS + " where " + BA_PRODUCT_ID + " = ? ";
                // The id is bound as a query argument, so it is never spliced into the SQL text.
                Cursor cursor = sQLiteDatabase.rawQuery(deletequery, new String[]{productsArrayList.get(i).getId()});
                boolean exists = (cursor.getCount() > 0);
                if (exists) {
                    cursor.moveToFirst();
                    ContentValues values = new ContentValues();
                    // The stored quantity is read as text, parsed, incremented and written back as
                    // text: "2" becomes 3 and is stored as "3".
                    values.put(BA_QUANTITY, String.valueOf(Integer.valueOf(cursor.getString(cursor.getColumnIndex(BA_QUANTITY))) + 1));
                    sQLiteDatabase.update(BA_CART_PRODUCTS, values, BA_PRODUCT_ID + "=?", new String[]{productsArrayList.get(i).getId()});
                } else {
                    ContentValues values = new ContentValues();
                    values.put(BA_PRODUCT_ID, productsArrayList.get(i).getId());
                    values.put(BA_QUANTITY, "1");
                    sQLiteDatabase.insert(BA_CART_PRODUCTS, null, values);
                }
                cursor.close();
            }
            sQLiteDatabase.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (sQLiteDatabase != null && sQLiteDatabase.isOpen())
                sQLiteDatabase.close();
        }
    }


    /**
     * Single-product form of addProductsToCart: inserts the id with quantity 1, or raises an
     * existing row's quantity by one.
     */
    public void addProductToCart(Products products) {
        try {
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            String deletequery = "SELECT * From " + BA_CART_PRODUCTS + " where " + BA_PRODUCT_ID + " = ? ";
            Cursor cursor = sQLiteDatabase.rawQuery(deletequery, new String[]{products.getId()});
            boolean exists = (cursor.getCount() > 0);
            if (exists) {
                cursor.moveToFirst();
                ContentValues values = new ContentValues();
                values.put(BA_QUANTITY, String.valueOf(Integer.valueOf(cursor.getString(cursor.getColumnIndex(BA_QUANTITY))) + 1));
                sQLiteDatabase.update(BA_CART_PRODUCTS, values, BA_PRODUCT_ID + "=?", new String[]{products.getId()});
            } else {
                ContentValues values = new ContentValues();
                values.put(BA_PRODUCT_ID, products.getId());
                values.put(BA_QUANTITY, "1");
                sQLiteDatabase.insert(BA_CART_PRODUCTS, null, values);
            }
            cursor.close();
            sQLiteDatabase.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Lowers the product's cart quantity by one and drops the row when the last unit goes.
     */
    public void removeProductFromCart(Products products) {
        try {
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            String deletequery = "SELECT * From " + BA_CART_PRODUCTS + " where " + BA_PRODUCT_ID + " = ? ";
            Cursor cursor = sQLiteDatabase.rawQuery(deletequery, new String[]{products.getId()});
            String qty;
            // The inner finally closes the cursor even when reading the quantity fails. If the id
            // is not in the cart, moveToFirst finds no row, the read throws, and the outer catch
            // logs it, so no row is changed.
            try {
                cursor.moveToFirst();
                qty = cursor.getString(cursor.getColumnIndex(BA_QUANTITY));
            } finally {
                cursor.close();
            }
            // Example: a stored "3" is updated to "2"; a stored "1" fails this test and the row is
            // deleted instead of being kept at 0.
            if (Integer.valueOf(qty) > 1) {
                ContentValues values = new ContentValues();
                values.put(BA_QUANTITY, String.valueOf(Integer.valueOf(qty) - 1));
                sQLiteDatabase.update(BA_CART_PRODUCTS, values, BA_PRODUCT_ID + "=?", new String[]{products.getId()});
            } else {
                sQLiteDatabase.execSQL("DELETE FROM " + BA_CART_PRODUCTS + " where " + BA_PRODUCT_ID + "=?;", new Object[]{products.getId()});
            }
            sQLiteDatabase.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // productData holds entries separated by '^', each as "id|quantity"
    public void insertProductsToCart(String productData) {
        try {
            String query = null;
            // Both '^' and '|' are regex metacharacters, so they are escaped. "12|3^15|1" splits
            // into "12|3" and "15|1", and each of those into an id and a quantity.
            String[] arrProduct = productData.split("\\^");
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            for (int i = 0; i < arrProduct.length; i++) {
                query = "SELECT * From " + BA_CART_PRODUCTS + " where " + BA_PRODUCT_ID + " = ? ";
                String[] data = arrProduct[i].split("\\|");
                Cursor cursor = sQLiteDatabase.rawQuery(query, new String[]{data[0]});
                // As in addProductToCart, an id already in the cart has its stored quantity raised
                // by one; only an id not yet present is inserted with the quantity given in the
                // string.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(BA_QUANTITY, String.valueOf(Integer.valueOf(cursor.getString(cursor.getColumnIndex(BA_QUANTITY))) + 1));
                    sQLiteDatabase.update(BA_CART_PRODUCTS, contentValues, BA_PRODUCT_ID + "=?", new String[]{data[0]});
                } else {
                    ContentValues values = new ContentValues();
                    values.put(BA_PRODUCT_ID, data[0]);
                    values.put(BA_QUANTITY, data[1]);
                    sQLiteDatabase.insert(BA_CART_PRODUCTS, null, values);
                }
                cursor.close();
            }
            sQLiteDatabase.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Overwrites the stored quantity with the product's own quantity value. An id with no cart row
     * matches nothing, and the table is left unchanged.
     */
    public void changeCartProductQty(Products products) {
        try {
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(BA_QUANTITY, products.getQty());
            sQLiteDatabase.update(BA_CART_PRODUCTS, values, BA_PRODUCT_ID + "= ? ", new String[]{products.getId()});
            sQLiteDatabase.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes every cart row for this id. An id not in the cart deletes nothing and raises no
     * error.
     */
    public void deleteCartProducts(String id) {
        try {
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            String query = "DELETE from " + BA_CART_PRODUCTS + " where " + BA_PRODUCT_ID + " = ?;";
            sQLiteDatabase.execSQL(query, new Object[]{id});
            sQLiteDatabase.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empties the cart table; the product catalogue is left in place.
     */
    public void deleteaLLCartProducts() {
        try {
            getAllCartProducts();
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            String query = "DELETE from " + BA_CART_PRODUCTS + ";";
            sQLiteDatabase.execSQL(query);
            sQLiteDatabase.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the catalogue and the cart together, but leaves the user and order tables untouched.
     */
    public void DeleteAllData() {
        SQLiteDatabase sQLiteDatabase = getWritableDatabase();
        sQLiteDatabase.execSQL("DELETE  FROM " + BA_PRODUCT_TABLE);
        sQLiteDatabase.execSQL("DELETE  FROM " + BA_CART_PRODUCTS);
        sQLiteDatabase.close();
    }

    /**
     * Builds one Products object per cart row, with id and quantity from the cart and name, image,
     * ptr and pts looked up in the product table.
     */
    public ArrayList<Products> getAllCartProducts() {
        ArrayList<Products> pdtArrayList = new ArrayList<>();
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        String query = "SELECT * from " + BA_CART_PRODUCTS;
        Products p;
        Cursor cursor = sQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                p = new Products();
                p.setId(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID)));
                p.setQty(cursor.getString(cursor.getColumnIndex(BA_QUANTITY)));
                String pdtQuery = "SELECT * from " + BA_PRODUCT_TABLE + " where " + BA_PRODUCT_ID + " = ? ;";
                Cursor pdtCursor = sQLiteDatabase.rawQuery(pdtQuery, new String[]{p.getId()});
                // If several catalogue rows share the id, each pass overwrites the fields, so the
                // last row's values win. If none match, the item is still returned with only id
                // and quantity set.
                if (pdtCursor.moveToFirst()) {
                    do {
                        p.setProduct_name(pdtCursor.getString(pdtCursor.getColumnIndex(BA_PRODUCT_NAME)));
                        p.setProduct_image(pdtCursor.getString(pdtCursor.getColumnIndex(BA_IMAGES)));
                        p.setPtr(pdtCursor.getString(pdtCursor.getColumnIndex(BA_PTR)));
                        p.setPts(pdtCursor.getString(pdtCursor.getColumnIndex(BA_PTS)));
                    } while (pdtCursor.moveToNext());
                }
                pdtCursor.close();
                pdtArrayList.add(p);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sQLiteDatabase.close();
        return pdtArrayList;
    }

    /**
     * Sums quantity times the ptr column over all cart rows and returns the total as text.
     * Example: quantity 3 at ptr "12.5" plus quantity 2 at ptr "4" gives 37.5 + 8 = "45.5"; an
     * empty cart gives "0.0".
     */
    public String gettotalamt() {
        String temp = null;
        Float totalamt = 0f;
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        String query = "SELECT * from " + BA_CART_PRODUCTS;
        Cursor cursor = sQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Float Qty = 0f, pts = 0f;
                Qty = Float.valueOf(cursor.getString(cursor.getColumnIndex(BA_QUANTITY)));
                String pdtQuery = "SELECT * from " + BA_PRODUCT_TABLE + " where " + BA_PRODUCT_ID + " = ? ;";
                Cursor pdtCursor = sQLiteDatabase.rawQuery(pdtQuery, new String[]{cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID))});
                // A cart id with no catalogue row leaves pts at 0, so that row adds nothing to the
                // total. With duplicate catalogue rows, the last row's ptr is used.
                if (pdtCursor.moveToFirst()) {
                    do {
                        pts = Float.valueOf(pdtCursor.getString(pdtCursor.getColumnIndex(BA_PTR)));
                    } while (pdtCursor.moveToNext());
                }
                pdtCursor.close();
                totalamt = totalamt + (Qty * pts);
            } while (cursor.moveToNext());
        }
        cursor.close();
        sQLiteDatabase.close();
        temp = String.valueOf(totalamt);
        return temp;
    }

    /**
     * Builds the "id|quantity" list joined by '^', the same form insertProductsToCart reads.
     * Example: rows (101,2) and (105,1) give "101|2^105|1".
     */
    public String getAllCartProductsString() {
        String temp = "";
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        String query = "SELECT * from " + BA_CART_PRODUCTS;
        Cursor cursor = sQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                temp += cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID)) + "|" + cursor.getString(cursor.getColumnIndex(BA_QUANTITY)) + "^";
            } while (cursor.moveToNext());
        }
        cursor.close();
        sQLiteDatabase.close();
        // Strips the trailing '^' added after the last entry. An empty cart leaves the string
        // empty, so this step is skipped and "" is returned.
        if (temp.length() > 1)
            temp = temp.substring(0, temp.length() - 1);

        return temp;
    }

    /**
     * Returns every cart id followed by '^', with the last separator kept: rows 101 and 105 give
     * "101^105^".
     */
    public String getRowId() {
        String temp = "";
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        String query = "SELECT * from " + BA_CART_PRODUCTS;
        Cursor cursor = sQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                temp += cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID)) + "^";
            } while (cursor.moveToNext());
        }
        cursor.close();
        sQLiteDatabase.close();

        return temp;
    }


    /**
     * Joins entries with commas, each as id, quantity and two literal NULL fields: rows (101,2)
     * and (105,1) give "101|2|NULL|NULL,105|1|NULL|NULL".
     */
    public String getProductsForOrder() {
        String temp = "";
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        String query = "SELECT * from " + BA_CART_PRODUCTS;
        Cursor cursor = sQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                temp += cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID)) + "|" + cursor.getString(cursor.getColumnIndex(BA_QUANTITY)) + "|NULL|NULL,";
            } while (cursor.moveToNext());
        }
        cursor.close();
        sQLiteDatabase.close();
        // Drops the comma added after the last entry.
        temp = temp.substring(0, temp.length() - 1);
        return temp;
    }

    /**
     * Produces the same "id|quantity^id|quantity" text as getAllCartProductsString for a non-empty
     * cart.
     */
    public String getProductsForOrders() {
        String temp = "";
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        String query = "SELECT * from " + BA_CART_PRODUCTS;
        Cursor cursor = sQLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                temp += cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID)) + "|" + cursor.getString(cursor.getColumnIndex(BA_QUANTITY)) + "^";
            } while (cursor.moveToNext());
        }
        cursor.close();
        sQLiteDatabase.close();
        temp = temp.substring(0, temp.length() - 1);
        return temp;
    }

    /**
     * Counts catalogue rows by reading the whole table and taking the cursor's row count. On an
     * SQL error it shows a Toast and returns 0.
     */
    public int getPdtCount() {
        int count = 0;
        try {
            SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
            String query = "Select * from " + BA_PRODUCT_TABLE;
            Cursor cursor = sQLiteDatabase.rawQuery(query, null);
            count = cursor.getCount();
            cursor.close();
            sQLiteDatabase.close();
        } catch (SQLException e) {
            Toast.makeText(ctx, "Error :" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return count;
    }

    /**
     * Counts cart rows, so each distinct product counts once whatever its quantity. On an SQL
     * error it shows a Toast and returns 0.
     */
    public int getCartCount() {
        int count = 0;
        try {
            SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
            String query = "Select * from " + BA_CART_PRODUCTS;
            Cursor cursor = sQLiteDatabase.rawQuery(query, null);
            count = cursor.getCount();
            cursor.close();
            sQLiteDatabase.close();
        } catch (SQLException e) {
            Toast.makeText(ctx, "Error :" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return count;
    }


    /**
     * Loads the whole catalogue into Products objects, each with isselected set to false. On an
     * SQL error it shows a short Toast and returns the products read so far.
     */
    public ArrayList<Products> getProducts() {
        ArrayList<Products> pdtArrayList = new ArrayList<>();
        Products p;
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        try {
            String query = "Select * from " + BA_PRODUCT_TABLE;
            Cursor cursor = sQLiteDatabase.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {
                    p = new Products();
                    p.setId(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID)));
                    p.setProduct_name(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_NAME)));
                    // The composition column is what fills the product's pack field.
                    p.setPack(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_COMPOSITION)));
                    p.setProduct_desc(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_DESC)));
                    p.setPtr(cursor.getString(cursor.getColumnIndex(BA_PTR)));
                    p.setCategory(cursor.getString(cursor.getColumnIndex(BA_CATEGORY)));
                    p.setPts(cursor.getString(cursor.getColumnIndex(BA_PTS)));
                    p.setMrp(cursor.getString(cursor.getColumnIndex(BA_MSP)));
                    p.setProduct_image(cursor.getString(cursor.getColumnIndex(BA_IMAGES)));
                    p.setIsselected(false);
                    pdtArrayList.add(p);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
        }
        sQLiteDatabase.close();
        return pdtArrayList;
    }

    /**
     * Same mapping as getProducts, limited to rows whose manufacture_id equals the given value.
     * The category field is not filled here.
     */
    public ArrayList<Products> getProductsByCompany(String ManuId) {
        ArrayList<Products> pdtArrayList = new ArrayList<>();
        Products p;
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        try {
            String query = "Select * from " + BA_PRODUCT_TABLE + " WHERE " + BA_MANUFACTURE_ID + " = ?;";
            Cursor cursor = sQLiteDatabase.rawQuery(query, new String[]{String.valueOf(ManuId)});
            if (cursor.moveToFirst()) {
                do {
                    p = new Products();
                    p.setId(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_ID)));
                    p.setProduct_name(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_NAME)));
                    p.setPack(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_COMPOSITION)));
                    p.setProduct_desc(cursor.getString(cursor.getColumnIndex(BA_PRODUCT_DESC)));
                    p.setPtr(cursor.getString(cursor.getColumnIndex(BA_PTR)));
                    p.setPts(cursor.getString(cursor.getColumnIndex(BA_PTS)));
                    p.setMrp(cursor.getString(cursor.getColumnIndex(BA_MSP)));
                    p.setProduct_image(cursor.getString(cursor.getColumnIndex(BA_IMAGES)));
                    p.setIsselected(false);
                    pdtArrayList.add(p);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e) {
            Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
        }
        sQLiteDatabase.close();
        return pdtArrayList;
    }

    /**
     * Deletes every catalogue row and leaves the cart untouched, so cart ids may then have no
     * catalogue row to look up.
     */
    public void deleteProductData() {
        SQLiteDatabase sQLiteDatabase = getWritableDatabase();
        sQLiteDatabase.execSQL("delete from " + BA_PRODUCT_TABLE + ";");
    }

}
