/*
 * Checks that cart rows written to the local SQLite database with the cart's own insert, list and
 * delete statements stay separated by session id. The test opens the database through DBAdapter's
 * static init and open, seeds one product master row, and inserts two cart rows under sessions E1
 * and E2. It then lists E1 and checks its columns, looks up the product's scheme through
 * getproductdetails, deletes E1's row, and checks that E2's row is still there.
 */
package in.fenterio.chemist;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import in.fenterio.chemist.server.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The chemist's cart in DBAdapter's database, written and read with the statements the cart code
 * runs (SearchChemistProductAdapter adds, StoreaddtocartvdataActivity lists and swipes away).
 */
@RunWith(AppTestRunner.class)
public class DBAdapterCartTest {

    @Test
    public void productAddedToCartIsListedForItsSessionOnly() {
        // init receives the application before open is called, so open has a context to build the
        // database from.
        DBAdapter.init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DBAdapter.open();
        // the product master row, as the server's [SQL] inserts it
        db.execSQL("INSERT INTO gst_tbl_product_master (product_id, product_name, manufacture_id, manufacture_name, msp, scheme_id, SCHEME_VALUE, SCHEME_QUANTITY)"
                + " VALUES ('101', 'Paracip 500', '7', 'Cipla', '25.50', 'S9', '1', '10')");

        // Twenty-one columns and twenty-one placeholders, so each bound array must hold exactly
        // twenty-one values in this column order.
        String sql = " insert into tbl_gst_addtocart_product_master( addtocart_product_id , addtocart_selected_prd_price , addtocart_product_name , addtocart_manufacture_id , addtocart_selected_manufacture_name , addtocart_discount , addtocart_selected_qty , addtocart_session_id , addtocart_selected_prd_scheme_value , addtocart_selected_prd_scheme_qty , addtocart_tax_name , addtocart_tax_value , addtocart_selected_prd_ptr , addtocart_selected_prd_pts , addtocart_selected_prd_ptsp , addtocart_selected_prd_images , addtocart_prod_min_quantity , minimum_amount , free_prod_quantity , free_prod_ids , free_prod_name  )values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Every value is bound as text, including the four-letter string "null", which is stored
        // as that text and not as SQL NULL.
        db.execSQL(sql, new Object[]{"101", "25.50", "Paracip 500", "7", "Cipla", "0", "3", "E1", "1", "10", "GST", "12",
                "20.00", "18.00", "null", "null", "1", "500", "1", "102", "Paracip 250"});
        // A second row under session E2, so the listing below has to filter by session rather than
        // return the whole table.
        db.execSQL(sql, new Object[]{"205", "40.00", "Azee 250", "8", "Alkem", "0", "1", "E2", "null", "null", "GST", "12",
                "30.00", "28.00", "null", "null", "1", "0", "null", "null", "null"});

        // The session filter is the only condition, so a session's cart is whatever rows carry its
        // id, sorted by product name.
        String fetchloginssql = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=? " + "order by addtocart_product_name ;";
        Cursor cursor1 = db.rawQuery(fetchloginssql, new String[]{"E1"});
        // Two rows exist, but only E1's matches, which gives a count of 1.
        assertEquals(1, cursor1.getCount());
        cursor1.moveToNext();
        // The product id read back here is reused below as the key into the product master.
        String productsku = cursor1.getString(cursor1.getColumnIndex("addtocart_product_id"));
        assertEquals("101", productsku);
        assertEquals("3", cursor1.getString(cursor1.getColumnIndex("addtocart_selected_qty")));
        assertEquals("25.50", cursor1.getString(cursor1.getColumnIndex("addtocart_selected_prd_price")));
        assertEquals("Cipla", cursor1.getString(cursor1.getColumnIndex("addtocart_selected_manufacture_name")));
        // Values were inserted as strings, so they compare as strings: "500" and "102" come back
        // exactly as bound.
        assertEquals("500", cursor1.getString(cursor1.getColumnIndex("minimum_amount")));
        assertEquals("102", cursor1.getString(cursor1.getColumnIndex("free_prod_ids")));
        cursor1.close();
        // the scheme the cart sends with the product comes from the product master
        assertEquals("S9", new DBAdapter().getproductdetails(productsku).getScheme_id());

        // swiping the row away removes it from this session's cart only
        db.execSQL(" delete from tbl_gst_addtocart_product_master WHERE addtocart_product_id=? and addtocart_session_id=?", new Object[]{"101", "E1"});
        // The delete matched both product 101 and session E1, so only E1's listing should change.
        Cursor own = db.rawQuery(fetchloginssql, new String[]{"E1"});
        Cursor other = db.rawQuery(fetchloginssql, new String[]{"E2"});
        assertEquals(0, own.getCount());
        // E2's row survives, which shows that the session condition in the delete limits it to one
        // cart.
        assertEquals(1, other.getCount());
        own.close();
        other.close();
    }
}
