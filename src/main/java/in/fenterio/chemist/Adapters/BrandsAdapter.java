/*
 * Lists category or company names in a RecyclerView and reloads the product search results when
 * one is tapped. The selected ids and the product lists live in static fields of
 * SearchChemistActivity, which this adapter both reads (to highlight the current choice) and
 * writes. A tap stores the tapped id as the Category or Company choice and runs getproducts, which
 * queries the local product table with both choices, rebuilds the shared product lists and
 * installs a new SearchChemistProductAdapter on the activity's product list. The constructor looks
 * up views in the activity, so the activity's layout must be set before this adapter is built.
 */
package in.fenterio.chemist.Adapters;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.ProductCategory;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.viewHolder> {
    ArrayList<ProductCategory> pdtList;
    private AppCompatActivity activity;
    SearchChemistProductAdapter.OnLastPositionListener listener;
    RecyclerView rv_brands,rv_company;
    LinearLayout ll_cardDetails,mainLL;
    private String Type;
    private ProgressDialog progressDialog;
    /**
     * Shared across all instances; after getproducts it holds the last select and WHERE clause
     * without the GROUP BY and ORDER BY suffix.
     */
    public static String sqlq = "";
    private String useridtosave;
    public BrandsAdapter(AppCompatActivity activity, ArrayList<ProductCategory> pdtList, SearchChemistProductAdapter.OnLastPositionListener listener, String Type, String useridtosave) {
        this.activity=activity;
        this.listener=listener;
        this.Type=Type;
        this.pdtList=pdtList;
        this.useridtosave= useridtosave;
        // These views belong to the activity, not to a row; taps hide and show them.
        ll_cardDetails=activity.findViewById(R.id.ll_carddetails);
        mainLL=activity. findViewById(R.id.mainLL);
        rv_brands=activity.findViewById(R.id.rv_category);
        rv_company=activity.findViewById(R.id.rv_companynames);

    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itembrandsadapter,viewGroup, false);

        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(viewHolder viewHolder, final int i) {
        viewHolder.tv_brands .setText(pdtList.get(i).getName());
        // Type "Category" compares against the selected category; any other Type compares against
        // the selected company. The row whose id equals the current choice gets the highlight
        // colour, the rest grey.
        if(Type.equals("Category")){
            if(SearchChemistActivity.Category.equals(pdtList.get(i).getId())){
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.floatingbutton));
            }else {
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.darkGrey));
            }

        }else {
            if(SearchChemistActivity.Company.equals(pdtList.get(i).getId())){
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.floatingbutton));
            }else {
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.darkGrey));
            }
        }
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press and release show the filter progress image, and every other touch action,
                // such as a move or cancel, hides it. Returning false lets the click listener
                // still receive the tap.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {

                    SearchChemistActivity.mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
                } else {
                    SearchChemistActivity.mainscrennprogress_img_filter.setVisibility(View.GONE);
                }

                return false;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company search text is cleared, and the card details and both name lists are
                // hidden before products are reloaded.
                SearchChemistActivity.mainscrennprogress_img_filter.setVisibility(View.VISIBLE);
                SearchChemistActivity.actvSearccompany.setText("");
                ll_cardDetails.setVisibility(View.GONE);
                rv_company.setVisibility(View.INVISIBLE);
                rv_brands.setVisibility(View.INVISIBLE);






                // Only the choice matching this adapter's Type changes; the other choice stays, so
                // the reload filters on both.
                if(Type.equals("Category")) {
                    SearchChemistActivity.Category =pdtList.get(i).getId();
                }else {

                    SearchChemistActivity.Company=pdtList.get(i).getId();
                }
                getproducts();
                // The main layout is made clickable only after the new product adapter is
                // installed.
                mainLL.setClickable(true);            }
        });
    }

    @Override
    public int getItemCount() {
        return pdtList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder{
    private TextView tv_brands;
        public viewHolder(View view) {
            super(view);
            tv_brands=view.findViewById(R.id.tv_brands);

        }


    }
    /**
     * Runs on the calling thread, which for a tap is the UI thread. The old lists are cleared
     * first, which also empties them for any adapter still holding them, then replaced by new
     * empty lists.
     */
    public void getproducts() {

        SearchChemistActivity.prdresponseArray.clear();
        SearchChemistActivity.prddataforadapter.clear();
        SearchChemistActivity.loadprdresponseArray.clear();
        SearchChemistActivity.prdresponseArray = new ArrayList<>();
        SearchChemistActivity.loadprdresponseArray = new ArrayList<>();
        SearchChemistActivity.prddataforadapter = new ArrayList<>();
        DBAdapter dbAdapter = new DBAdapter();
        SQLiteDatabase dbpr = dbAdapter.open();
        sqlq = " select * from gst_tbl_product_master";
        String category, company;
        // An id of "0" means no filter for that field, so it adds no condition.
        if (SearchChemistActivity.Category.equals("0")) {
            category = "";
        } else {
            category = "prod_category_id = " + DatabaseUtils.sqlEscapeString(SearchChemistActivity.Category);
        }
        if (SearchChemistActivity.Company.equals("0")) {
            company = "";
        } else {
            company = "manufacture_id = " + DatabaseUtils.sqlEscapeString(SearchChemistActivity.Company);
        }

        // For example, Category "5" and Company "0" give " select * from gst_tbl_product_master
        // WHERE prod_category_id = '5'", with the id quoted by sqlEscapeString; with both at "0"
        // there is no WHERE clause.
        if (!SearchChemistActivity.Category.equals("0") && !SearchChemistActivity.Company.equals("0")) {
            sqlq += " WHERE " + category + " and " + company;
        } else if (!SearchChemistActivity.Category.equals("0")) {
            sqlq += " WHERE " + category;
        } else if (!SearchChemistActivity.Company.equals("0")) {
            sqlq += " WHERE " + company;
        }

        // Grouping by product_id gives one row per product, and the rows come back sorted by name.
        Cursor pdM = dbpr.rawQuery(sqlq + " GROUP BY product_id ORDER BY product_name;", null);

        if (pdM != null) {
            while (pdM.moveToNext()) {
                String productName = pdM.getString(pdM.getColumnIndex("product_name"));
                String productid = pdM.getString(pdM.getColumnIndex("product_id"));
                String manufacturename = pdM.getString(pdM.getColumnIndex("manufacture_name"));
                String manufacturerid = pdM.getString(pdM.getColumnIndex("manufacture_id"));
                String prodComposition = pdM.getString(pdM.getColumnIndex("prod_composition"));
                String ptr = pdM.getString(pdM.getColumnIndex("ptr"));
                String prodPack = pdM.getString(pdM.getColumnIndex("prod_desc"));
                String scheme = pdM.getString(pdM.getColumnIndex("scheme"));
                String scheme_id = pdM.getString(pdM.getColumnIndex("scheme_id"));
                String pts = pdM.getString(pdM.getColumnIndex("pts"));
                String msp = pdM.getString(pdM.getColumnIndex("msp"));
                String SCHEME_DESCRIPTION = pdM.getString(pdM.getColumnIndex("SCHEME_DESCRIPTION"));
                String SCHEME_EXPIRY = pdM.getString(pdM.getColumnIndex("SCHEME_EXPIRY"));
                String SCHEME_VALUE = pdM.getString(pdM.getColumnIndex("SCHEME_VALUE"));
                String SCHEME_QUANTITY = pdM.getString(pdM.getColumnIndex("SCHEME_QUANTITY"));
                String product_type = pdM.getString(pdM.getColumnIndex("prod_type"));
                String product_status = pdM.getString(pdM.getColumnIndex("product_status"));
                String product_category = pdM.getString(pdM.getColumnIndex("category"));
                String product_redeem = pdM.getString(pdM.getColumnIndex("prod_redeem_value"));

                searchproductresponse spr = new searchproductresponse() ;
                spr.setSCHEME_VALUE(SCHEME_VALUE);
                spr.setSCHEME_QUANTITY(SCHEME_QUANTITY);
                spr.setSCHEME_EXPIRY(SCHEME_EXPIRY);
                spr.setSCHEME_DESCRIPTION(SCHEME_DESCRIPTION);
                spr.setPRODUCT_DESCRIPTION(prodPack);
                spr.setSCHEME(scheme);
                spr.setSCHEME_ID(scheme_id);
                spr.setPTR(ptr);
                spr.setPTS(pts);
                spr.setMSP(msp);
                spr.setMANUFACTURE_NAME(manufacturename);
                spr.setMANUFACTURE_ID(manufacturerid);
                spr.setPRODUCT_NAME(productName);
                spr.setPRODUCT_ID(productid);
                spr.setPRODUCT_TYPE(product_type);
                spr.setCATEGORY(product_category);
                spr.setPROD_COMPOSITION(prodComposition);
                spr.setProduct_status(product_status);
                spr.setProduct_redeemValue(product_redeem);
                spr.setTax_name(pdM.getString(pdM.getColumnIndex("tax_name")));
                spr.setTax_value(pdM.getString(pdM.getColumnIndex("tax_value")));

                // Every loaded product starts with quantity "1" and unchecked.
                spr.setProduct_quantity("1");
                spr.setIs_checked(false);
                // The same object goes into both lists, so a change made through one list shows in
                // the other.
                SearchChemistActivity.prdresponseArray.add(spr);
                SearchChemistActivity.loadprdresponseArray.add(spr);
            }
            pdM.close();
        }



        // the adapter is first filled with at most 30 products
        if (SearchChemistActivity.prdresponseArray.size() > 0) {
            // The loop runs only for a non-empty list and stops after index i once i + 1 equals
            // the size. With 12 products it adds indices 0 to 11; with 50 it adds 0 to 29.
            for (int i = 0; i < 30; i++) {

                SearchChemistActivity.prddataforadapter.add(SearchChemistActivity.prdresponseArray.get(i));

                if (SearchChemistActivity.prdresponseArray.size() == i + 1) {
                    break;
                }
            }

        }

        // Both progress images are hidden only when nothing was found; otherwise they are left as
        // they are.
        if (SearchChemistActivity.prddataforadapter.isEmpty()) {

            SearchChemistActivity.mainscrennprogress_img_filter.setVisibility(View.GONE);

            SearchChemistActivity.mainscrennprogress_img.setVisibility(View.GONE);
        }






        // A new product adapter is built on each reload, and the listener from the constructor is
        // attached to it.
        SearchChemistActivity.adapterSearchProduct = new SearchChemistProductAdapter(activity, SearchChemistActivity.prddataforadapter, useridtosave);

        SearchChemistActivity.adapterSearchProduct.setonItemClickListener(listener);
        SearchChemistActivity.lvProducts.setAdapter(SearchChemistActivity.adapterSearchProduct);}
}
