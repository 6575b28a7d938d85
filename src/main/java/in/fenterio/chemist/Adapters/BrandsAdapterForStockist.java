/*
 * Shows category or company names in a RecyclerView and, when one is tapped, stores its id in the
 * static StockistOrder.Category or StockistOrder.Company, hides the card details and both lists,
 * and reloads products. The reload queries the local product table using both the category and the
 * company selection, then installs a new SearchChemistProductAdapter into
 * StockistOrder.lvProducts. The selection state lives in StockistOrder statics, so picking a
 * category keeps any company filter already chosen, and the other way round. The constructor finds
 * views in the activity, so the activity's layout must already be set.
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

import in.fenterio.chemist.Activity.StockistOrder;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.ProductCategory;
import in.fenterio.chemist.Model.searchproductresponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class BrandsAdapterForStockist extends RecyclerView.Adapter<BrandsAdapterForStockist.viewHolder> {

    ArrayList<ProductCategory> pdtList;

    /**
     * Static, so it is shared by every instance; it holds the last built query without its GROUP
     * BY and ORDER BY suffix.
     */
    public static String sqlq = "";
    AppCompatActivity activity;
    /**
     * Not used for the brand list itself; it is handed to each product adapter that getproducts
     * builds.
     */
    SearchChemistProductAdapter.OnLastPositionListener listener;
    LinearLayout mainLL,ll_cardDetails;
    private ProgressDialog progressDialog;
    /**
     * "Category" makes items act as categories; any other value makes them act as companies.
     */
    private String Type;
    private String useridtosave;
    RecyclerView rv_brands,rv_company;


    public BrandsAdapterForStockist(AppCompatActivity activity, ArrayList<ProductCategory> pdtList,
                                    SearchChemistProductAdapter.OnLastPositionListener listener, String Type, String useridtosave) {
        this.activity = activity;
        this.listener = listener;
        this.Type = Type;
        this.pdtList = pdtList;
        this.useridtosave = useridtosave;
        // These lookups search the activity's whole layout, not the item view, so the ids must
        // exist there before this adapter is built.
        ll_cardDetails = (LinearLayout) activity.findViewById(R.id.ll_carddetails);
        mainLL = (LinearLayout) activity.findViewById(R.id.mainLL);
        rv_brands = (RecyclerView) activity.findViewById(R.id.rv_category);
        rv_company = (RecyclerView) activity.findViewById(R.id.rv_companynames);
    }

    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itembrandsadapter, parent, false);

        return new viewHolder(view);

    }

    @Override
    public void onBindViewHolder(final viewHolder holder, final int position) {


        holder.tv_brands.setText(pdtList.get(position).getName());
        // Both branches set a colour because recycled holders keep the colour from their previous
        // item; the item whose id matches the current selection gets floatingbutton.
        if (Type.equals("Category")) {

            if (StockistOrder.Category.equals(pdtList.get(position).getId())) {
                holder.tv_brands.setTextColor(activity.getResources().getColor(R.color.floatingbutton));

            } else {
                holder.tv_brands.setTextColor(activity.getResources().getColor(R.color.darkGrey));
            }

        } else {

            if (StockistOrder.Company.equals(pdtList.get(position).getId())) {

                holder.tv_brands.setTextColor(activity.getResources().getColor(R.color.floatingbutton));
            } else {
                holder.tv_brands.setTextColor(activity.getResources().getColor(R.color.darkGrey));
            }
        }


        // Returning false leaves the touch unconsumed, so the click listener below still fires.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new category or company choice clears the company search text before the lists
                // are hidden.
                StockistOrder.actvSearccompany.setText("");


                ll_cardDetails.setVisibility(View.GONE);
                rv_company.setVisibility(View.INVISIBLE);
                rv_brands.setVisibility(View.INVISIBLE);

                // The id comes from the position captured at bind time and overwrites only this
                // adapter's dimension, leaving the other filter as it was.
                if (Type.equals("Category")) {

                    StockistOrder.Category = pdtList.get(position).getId();

                } else {

                    StockistOrder.Company = pdtList.get(position).getId();
                }

                getproducts();
                mainLL.setClickable(true);

            }
        });
    }

    @Override
    public int getItemCount() {
        return pdtList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {
        private TextView tv_brands;

        public viewHolder(View itemView) {
            super(itemView);

            tv_brands = (TextView) itemView.findViewById(R.id.tv_brands);

        }
    }


    // Reloads the product list filtered by the selected category and company.
    public void getproducts() {



        // The old list is emptied first, which also empties it for the adapter still holding it,
        // and then a fresh list is assigned for the new adapter.
        StockistOrder.prddataforadapter.clear();
        StockistOrder.prddataforadapter = new ArrayList<>();

        DBAdapter prdObj = new DBAdapter();
        SQLiteDatabase db = prdObj.open();
        sqlq = " select * from gst_tbl_product_master";

        String prdCat = "";

        // "0" means no filter on that dimension, so no clause is built for it.
        if (!StockistOrder.Category.equals("0")) {
            // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so
            // the id is compared as a string literal.
            prdCat = "prod_category_id = " + DatabaseUtils.sqlEscapeString(StockistOrder.Category);
        }

        String prodcompName = "";
        if (!StockistOrder.Company.equals("0")) {
            prodcompName = "manufacture_id = " + DatabaseUtils.sqlEscapeString(StockistOrder.Company);
        }


        // Example: Category "5" and Company "0" skip this branch and take the next one, which
        // gives " select * from gst_tbl_product_master WHERE prod_category_id = '5'"; when both
        // are "0", no WHERE clause is added and all products load.
        if (!StockistOrder.Category.equals("0") && !StockistOrder.Company.equals("0")) {

            sqlq = sqlq + " WHERE " + prdCat + " and " + prodcompName;
        } else if (!StockistOrder.Category.equals("0")) {
            sqlq = sqlq + " WHERE " + prdCat;
        } else if (!StockistOrder.Company.equals("0")) {
            sqlq = sqlq + " WHERE " + prodcompName;
        }


        // GROUP BY product_id returns one row per product even when the table holds several rows
        // for it, and the rows come back sorted by product name.
        Cursor c = db.rawQuery(sqlq + " GROUP BY product_id ORDER BY product_name;", null);

        String prdname, prdid, manufname, manufid, composition, prddesc, scheme,
                schemeValue, schemeQuantity, schemeExpiry, schemeDescription, prdtype, prdcat, prdstatus, TaxName, TaxVAlue, ptr, pts, ptsp, msp, schemeID;


        if (c != null) {

            while (c.moveToNext()) {

                prdname = c.getString(c.getColumnIndex("product_name"));
                prdid = c.getString(c.getColumnIndex("product_id"));
                manufname = c.getString(c.getColumnIndex("manufacture_name"));
                manufid = c.getString(c.getColumnIndex("manufacture_id"));
                composition = c.getString(c.getColumnIndex("prod_composition"));
                ptr = c.getString(c.getColumnIndex("ptr"));
                prddesc = c.getString(c.getColumnIndex("prod_desc"));
                // Missing scheme fields become "0", so later code gets a number string instead of
                // null; description and expiry stay null when absent.
                scheme = c.getString(c.getColumnIndex("scheme")) == null ? "0" : c.getString(c.getColumnIndex("scheme"));
                schemeID = c.getString(c.getColumnIndex("scheme_id")) == null ? "0" : c.getString(c.getColumnIndex("scheme_id"));
                schemeValue = c.getString(c.getColumnIndex("SCHEME_VALUE")) == null ? "0" : c.getString(c.getColumnIndex("SCHEME_VALUE"));
                schemeQuantity = c.getString(c.getColumnIndex("SCHEME_QUANTITY")) == null ? "0" : c.getString(c.getColumnIndex("SCHEME_QUANTITY"));

                pts = c.getString(c.getColumnIndex("pts"));
                ptsp = c.getString(c.getColumnIndex("ptsp"));
                msp = c.getString(c.getColumnIndex("msp"));

                schemeDescription = c.getString(c.getColumnIndex("SCHEME_DESCRIPTION"));
                schemeExpiry = c.getString(c.getColumnIndex("SCHEME_EXPIRY"));
                prdtype = c.getString(c.getColumnIndex("prod_type"));
                prdstatus = c.getString(c.getColumnIndex("product_status"));
                prdcat = c.getString(c.getColumnIndex("category"));

                searchproductresponse prodObj = new searchproductresponse();
                prodObj.setSCHEME_VALUE(schemeValue);
                prodObj.setSCHEME_QUANTITY(schemeQuantity);
                prodObj.setSCHEME_EXPIRY(schemeExpiry);
                prodObj.setSCHEME_DESCRIPTION(schemeDescription);
                prodObj.setPRODUCT_DESCRIPTION(prddesc);
                prodObj.setSCHEME(scheme);
                prodObj.setSCHEME_ID(schemeID);
                prodObj.setSCHEME_QUANTITY(schemeQuantity);
                prodObj.setPTR(ptr);
                prodObj.setPTS(pts);
                prodObj.setPTSP(ptsp);
                prodObj.setMSP(msp);
                prodObj.setMANUFACTURE_NAME(manufname);
                prodObj.setMANUFACTURE_ID(manufid);
                prodObj.setPRODUCT_NAME(prdname);
                prodObj.setPRODUCT_ID(prdid);
                prodObj.setPRODUCT_TYPE(prdtype);
                prodObj.setCATEGORY(prdcat);
                prodObj.setPROD_COMPOSITION(composition);
                prodObj.setProduct_status(prdstatus);
                // Every freshly loaded product starts with quantity "1" and unchecked, so earlier
                // picks are not carried over by this reload.
                prodObj.setProduct_quantity("1");

                prodObj.setIs_checked(false);


                TaxName = c.getString(c.getColumnIndex("tax_name"));
                TaxVAlue = c.getString(c.getColumnIndex("tax_value"));

                prodObj.setTax_name(TaxName);
                prodObj.setTax_value(TaxVAlue);

                StockistOrder.prddataforadapter.add(prodObj);

            }

            c.close();
        }


        // A new adapter is built on every reload, and the listener must be attached again because
        // the new adapter does not inherit it.
        StockistOrder.adapterSearchProduct = new SearchChemistProductAdapter(
                activity,
                StockistOrder.prddataforadapter,
                useridtosave);

        StockistOrder.adapterSearchProduct.setonItemClickListener(listener);
        StockistOrder.lvProducts.setAdapter(StockistOrder.adapterSearchProduct);
    }
}
