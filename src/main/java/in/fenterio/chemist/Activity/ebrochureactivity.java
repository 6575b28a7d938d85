/*
 * Opens the local database once in onCreate, reads one row per product name from the product
 * master into seven parallel string lists, and hands them all to ebrochureadapter, showing the
 * empty message when no rows came back. The progress dialog is a static field: it is built in
 * onCreate, shown only on the way out in onBackPressed, and dismissed and set to null in
 * onDestroy.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.ebrochureadapter;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.R;

import java.util.ArrayList;

/**
 * E-brochure: one card per product of the synced product master (gst_tbl_product_master) with
 * its image, prices and composition.
 */
public class ebrochureactivity extends AppCompatActivity {

    public static ProgressDialog progress;
    RecyclerView rv_brochure;
    TextView tv_empty;
    ImageView backBtn;
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebrochure);
        // The editor is kept so that onBackPressed can write its "back_pressed" flag into the
        // "zomed_pref" store.
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        progress = new ProgressDialog(this);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        rv_brochure = (RecyclerView) findViewById(R.id.rv_brochure);
        tv_empty = (TextView) findViewById(R.id.tv_brochure_empty);
        backBtn = (ImageView) findViewById(R.id.iv_brochure_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Seven parallel lists: index i of each holds one field of the same product row, so every
        // list gets exactly one value per row, in the order the adapter receives them.
        ArrayList<String> images = new ArrayList<>(), pts = new ArrayList<>(), ptr = new ArrayList<>(),
                mrp = new ArrayList<>(), composition = new ArrayList<>(), description = new ArrayList<>(),
                names = new ArrayList<>();
        DBAdapter.init(this);
        SQLiteDatabase db = DBAdapter.open();
        // GROUP BY product_name keeps one row per name, so products that share a name give one
        // card; ORDER BY then sorts the cards alphabetically by name.
        Cursor cr = db.rawQuery(" select * from gst_tbl_product_master GROUP BY product_name ORDER BY product_name", null);
        if (cr != null) {
            while (cr.moveToNext()) {
                images.add(cr.getString(cr.getColumnIndex("images")));
                pts.add(cr.getString(cr.getColumnIndex("pts")));
                ptr.add(cr.getString(cr.getColumnIndex("ptr")));
                // The mrp list is filled from the msp column.
                mrp.add(cr.getString(cr.getColumnIndex("msp")));
                composition.add(cr.getString(cr.getColumnIndex("prod_composition")));
                description.add(cr.getString(cr.getColumnIndex("prod_desc")));
                names.add(cr.getString(cr.getColumnIndex("product_name")));
            }
            cr.close();
        }
        // The empty message depends only on the names list; it is empty exactly when the query
        // returned no rows, since every list grows together.
        tv_empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        rv_brochure.setLayoutManager(new LinearLayoutManager(this));
        rv_brochure.setAdapter(new ebrochureadapter(this, images, pts, ptr, mrp, composition, description, names));
    }

    /**
     * Leaves "back_pressed"="brochure" so the product screen closes this screen's dialog.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        progress.show();
        edit.putString("back_pressed", "brochure");
        edit.commit();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The field is static and may already be null, so it is checked before dismissing.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
        super.onDestroy();
    }
}
