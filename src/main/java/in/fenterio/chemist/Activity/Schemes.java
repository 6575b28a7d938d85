/*
 * Shows product offers read from the local SQLite database, with a rotating banner of offer images
 * above a list of products that carry a scheme. onCreate fills four parallel static lists from the
 * product table and a list of image URLs from the offer-image table, then calls setComponents to
 * bind views. The ViewPager pages and the row of dots are both sized by imagePath. A Timer posts
 * to a main-thread Handler every three seconds to advance the banner, and the page-change listener
 * keeps currentPage and the highlighted dot in step. The cart badge shows how many cart rows
 * belong to the current user.
 */
package in.fenterio.chemist.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import in.fenterio.chemist.Adapters.ProductSchemeAdapter;
import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.ProductSchemeData;
import in.fenterio.chemist.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Schemes extends AppCompatActivity {

    private ImageView backBtn;
    private ViewPager imageViewPager;
    private LinearLayout dots_ll;
    private TextView[] dots;
    private RecyclerView productList;
    private ArrayList<String> imagePath;
    private MyViewPagerAdapter viewPagerAdapter;
    private DBAdapter dbAdapter;
    private ArrayList<ProductSchemeData> productListData;
    private RelativeLayout cart_ll;
    private int sizecountCart;
    private TextView cartCounter;
    private FloatingActionButton addBtn;
    /**
     * Index of the next banner page the timer will show. It is static, so every instance of this
     * screen shares it.
     */
    private static int currentPage;
    private Timer timer;
    ArrayList<String> Arrayofferschemeurl=new ArrayList<>();
    /**
     * The four static lists are parallel: entry i of each describes the same product. onCreate
     * always adds to all four together, which keeps them the same length.
     */
    public static ArrayList<String> productName= new ArrayList<>();
    public static ArrayList<String> scheme= new ArrayList<>();
    public static ArrayList<String> scheme_description= new ArrayList<>();
    public static ArrayList<String> scheme_expiry= new ArrayList<>();

    private String useridtosave;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    Context ctx;
    /**
     * Static so onBackPressed can show it through the class name. It is built and configured here
     * but only shown when leaving the screen.
     */
    public static ProgressDialog progress;
    static  DBAdapter dbp;
    static SQLiteDatabase dbpr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schemes);
        dbp = new DBAdapter();
        dbpr = dbp.open();
        imagePath = new ArrayList<>();
        ctx = Schemes.this;
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        progress = new ProgressDialog(ctx);
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setCancelable(true);
        progress.setIndeterminate(true);
        dbp = new DBAdapter();
        dbpr = dbp.open();
        // The lists are static and outlive the activity, so they are emptied first; otherwise each
        // new opening of the screen would append a second copy of every product.
        Schemes.productName.clear();
        Schemes.scheme.clear();
        Schemes.scheme_description.clear();
        Schemes.scheme_expiry.clear();
        // GROUP BY product_name collapses rows that share a name, so each name appears once, and
        // the list is sorted alphabetically by name.
        Cursor cr=dbpr.rawQuery(" select * from gst_tbl_product_master GROUP BY product_name ORDER BY product_name", null);
        if(cr!=null) {
            while (cr.moveToNext()) {
                String product_name = cr.getString(cr.getColumnIndex("product_name"));
                String product_id = cr.getString(cr.getColumnIndex("product_id"));
                String scheme = cr.getString(cr.getColumnIndex("scheme"));
                String scheme_id = cr.getString(cr.getColumnIndex("scheme_id"));
                String schme_description = cr.getString(cr.getColumnIndex("SCHEME_DESCRIPTION"));
                String scheme_exp = cr.getString(cr.getColumnIndex("SCHEME_EXPIRY"));
                // Products whose scheme value is the string "0" are left out, so only products
                // with an offer reach the list.
                if (!scheme.equals("0")) {
                    Schemes.scheme_description.add(schme_description);
                    Schemes.scheme.add(scheme);
                    Schemes.productName.add(product_name);
                    Schemes.scheme_expiry.add(scheme_exp);
                }
            }
            cr.close();
        }
        // Every offer image URL is collected in table order; the count of URLs sets both the
        // number of banner pages and the number of dots.
        Cursor c1=dbpr.rawQuery(" select * from gst_tbl_scheme_offer_images;", null);
        if(c1!=null) {
            while (c1.moveToNext()) {
                String offer_scheme_url = c1.getString(c1.getColumnIndex("offer_scheme_url"));
                imagePath.add(offer_scheme_url);
            }
            c1.close();
        }
        // Must run after imagePath is filled, because it calls addBottomDots, which sizes the dots
        // from imagePath. It must also run before the lines below, which use the views it looks
        // up.
        setComponents();

        viewPagerAdapter = new MyViewPagerAdapter();
        imageViewPager.setAdapter(viewPagerAdapter);
        imageViewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // The adapter receives the same static list objects that were just filled.
        productList.setAdapter(new ProductSchemeAdapter(this, productName, scheme, scheme_description, scheme_expiry));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Created on the main thread, so posted work runs there. The ViewPager may only be changed
        // from that thread, not from the Timer's own thread.
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // Example with three images: runs show pages 0, 1 and 2 while currentPage counts
                // up to 3. The next run finds 3 == size, resets to 0, and wraps the banner back to
                // the first page.
                if (currentPage == imagePath.size() ) {
                    currentPage = 0;
                }
                imageViewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        // The first tick comes after 1000 ms and then every 3000 ms. Each tick only posts update
        // to the Handler rather than touching views itself.
        timer .schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(update);
            }
        }, 1000, 3000);
    }

    private void setComponents() {
        backBtn = findViewById(R.id.iv_back);
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        setProductData();

        // The cart is looked up under the signed-in user id when the chemist search screen flags a
        // sign-in with "1", otherwise under the plain user id. Either falls back to an empty
        // string when absent.
        if (SearchChemistActivity.sign_in_check.equals("1")) {
            useridtosave = pref.getString("user_id_signin", "");
        } else {
            useridtosave = pref.getString("user_id", "");
        }

        cartCounter = findViewById(R.id.Addtocartcounter);
        cart_ll = findViewById(R.id.cart_ll);

        imageViewPager = findViewById(R.id.schemeViewPager);

        dots_ll = findViewById(R.id.layoutDots);
        productList = findViewById(R.id.lvProducts);
        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findCartSize();
        addBottomDots(0);
    }

    /**
     * Counts the cart rows whose session id equals useridtosave. It needs useridtosave and
     * cartCounter set first, so setComponents calls it only after both.
     */
    private void findCartSize() {
        // Opens a connection to the database
        SQLiteDatabase dbAdapter = DBAdapter.open();
        // select the cart entries of the current user
        String product_standard_master_sql = " select distinct * from tbl_gst_addtocart_product_master where addtocart_session_id=?;";
        // Executes the cart query on the database
        Cursor add_stand = dbAdapter.rawQuery(product_standard_master_sql, new String[]{useridtosave});
        // Stores the size of value from database
        sizecountCart = add_stand.getCount();
        // To close cursor
        add_stand.close();

        // With an empty cart the badge is removed from layout entirely rather than showing 0.
        if (sizecountCart == 0) {
            cartCounter.setVisibility(View.GONE);
        } else {
            cartCounter.setVisibility(View.VISIBLE);
            cartCounter.setText(String.valueOf(sizecountCart));
        }
    }

    /**
     * Points currentPage at the page after the selected one, so auto-advance continues from the
     * page the user chose.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {
            currentPage=position + 1;
            // Redraws the dots so the one at the selected position is highlighted.
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Gives one page per image URL, in the same order as imagePath.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter(){

        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_item, container, false);
            ImageView imageView = view.findViewById(R.id.scheme_image);


            // Picasso fetches the image asynchronously, so the page is added and shown before the
            // picture arrives.
            Picasso.get()
                    .load(imagePath.get(position))
                    .into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return imagePath.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }



        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page View itself as its key object, so a simple identity
            // check matches a page to its view.
            return view == obj;
        }
    }

    /**
     * Rebuilds the whole dot row on each call, one icon-font circle per image, all
     * inactive-coloured, then recolours the one at index currentPage. The parameter hides the
     * static field of the same name.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[imagePath.size()];
        dots_ll.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(getResources().getString(R.string.circle));
            dots[i].setTypeface(Typeface.createFromAsset(getAssets(), "fa-solid-900.ttf"));
            dots[i].setTextSize(10);
            dots[i].setPadding(0, 0, 3, 0);
            dots[i].setTextColor(getResources().getColor(R.color.colorInactiveDots));
            dots_ll.addView(dots[i]);
        }

        // With no images the array is empty, and this check stops dots[0] from being read.
        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void setProductData(){
        productListData = new ArrayList<>();
        ProductSchemeData productSchemeData = new ProductSchemeData();
        productSchemeData.setProductId("1");
        productSchemeData.setProductName("Crocin");
        productSchemeData.setProductDescription("Description");
        productSchemeData.setProductScheme("Buy 1 Get 1 Free");
        productSchemeData.setProductValidity("12-6-2018");

        ProductSchemeData productSchemeData1 = new ProductSchemeData();
        productSchemeData1.setProductId("1");
        productSchemeData1.setProductName("Just tear");
        productSchemeData1.setProductDescription("Description");
        productSchemeData1.setProductScheme("10%");
        productSchemeData1.setProductValidity("12-6-2018");

        ProductSchemeData productSchemeData2 = new ProductSchemeData();
        productSchemeData2.setProductId("1");
        productSchemeData2.setProductName("Nice");
        productSchemeData2.setProductDescription("Description");
        productSchemeData2.setProductScheme("5%");
        productSchemeData2.setProductValidity("12-6-2018");

        productListData.add(productSchemeData);
        productListData.add(productSchemeData1);
        productListData.add(productSchemeData2);
    }


    /**
     * Saves "scheme" under back_pressed with a synchronous commit before the screen finishes, so
     * the value is on disk when the next screen reads it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Schemes.progress.show();
        edit.putString("back_pressed", "scheme");
        edit.commit();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts page changes for a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
