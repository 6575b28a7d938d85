/*
 * Lists category or company names for the stock update screen and, on a tap, reloads that screen's
 * products from the local product table. The selected ids are static fields of StockUpdate:
 * binding reads them to highlight the current choice, and a tap writes the tapped id as the
 * Category or Company choice. getproducts then reads the organisation id from the "zomed_pref"
 * preferences into StockUpdate.stk_org_id and turns each matching product row into a
 * ProductResponse in this adapter's own list. The recycler view, layout manager and product
 * adapter passed in are kept in fields.
 */
package in.fenterio.chemist.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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

import in.fenterio.chemist.Activity.StockUpdate;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Model.ProductCategory;
import in.fenterio.chemist.Model.ProductResponse;
import in.fenterio.chemist.R;

import java.util.ArrayList;

public class BrandsAdapterForStockUpdate extends RecyclerView.Adapter<BrandsAdapterForStockUpdate.viewHolder> {
    /**
     * Holds the products from the last getproducts call; it is replaced with a new list on each
     * call.
     */
    ArrayList<ProductResponse> prdresponseArraybrand=new ArrayList<>();
    ArrayList<ProductCategory> pdtList;
    private AppCompatActivity activity;
    SearchChemistProductAdapter.OnLastPositionListener listener;
    RecyclerView rv_brands,rv_company;
    LinearLayout ll_cardDetails,mainLL;
    private String Type;
    private ProgressDialog progressDialog;
    public static String sqlq = "";
    private String useridtosave;
    private SharedPreferences pref;
    RecyclerView mrecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    Stockupdateadapter adapter;
    public BrandsAdapterForStockUpdate(ArrayList<ProductCategory> pdtList, AppCompatActivity activity, String Type,
                                       String useridtosave,RecyclerView recycler_product_name,Stockupdateadapter adapter1,
                                       RecyclerView.LayoutManager mLayoutManager1) {
        this.pdtList=pdtList;
        this.activity=activity;
        mrecyclerView=recycler_product_name;
        mLayoutManager=mLayoutManager1;
        adapter=adapter1;
        this.Type=Type;
       // The shared preferences file that getproducts reads the organisation id from.
       pref = activity.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        this.useridtosave= useridtosave;
        ll_cardDetails=activity.findViewById(R.id.ll_carddetails);
        mainLL=activity. findViewById(R.id.mainLL);
        rv_brands=activity.findViewById(R.id.rv_category);
        rv_company=activity.findViewById(R.id.rv_companynames);

    }

    @Override
    public viewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        View view;

        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itembrandsadapter,viewGroup, false);

        return new viewHolder(view);
    }
    DBAdapter dbp;
    SQLiteDatabase dbpr;
    @Override
    public void onBindViewHolder(viewHolder viewHolder, final int i) {
        viewHolder.tv_brands .setText(pdtList.get(i).getName());
        // Type "Category" compares against StockUpdate.Category; any other Type compares against
        // StockUpdate.Company. The matching row is shown in the highlight colour, the rest grey.
        if(Type.equals("Category")){
            if(StockUpdate.Category.equals(pdtList.get(i).getId())){
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.floatingbutton));
            }else {
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.darkGrey));
            }

        }else {
            if(StockUpdate.Company.equals(pdtList.get(i).getId())){
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.floatingbutton));
            }else {
                viewHolder.tv_brands.setTextColor(activity.getResources().getColor(R.color.darkGrey));
            }
        }
        viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the click listener still fires.
                return false;
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card details and both name lists are hidden before products are reloaded.
                ll_cardDetails.setVisibility(View.GONE);
                rv_company.setVisibility(View.INVISIBLE);
                rv_brands.setVisibility(View.INVISIBLE);






                // Only the choice matching Type changes; the other choice stays, so the query
                // filters on both.
                if(Type.equals("Category")) {
                    StockUpdate.Category =pdtList.get(i).getId();
                }else {

                    StockUpdate.Company=pdtList.get(i).getId();
                }
                getproducts();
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
    public void getproducts() {

        // The old list is emptied and then replaced, so any holder of the previous list sees it
        // empty.
        prdresponseArraybrand.clear();
        prdresponseArraybrand=new ArrayList<>();
        // A missing key gives an empty organisation id.
        StockUpdate.stk_org_id = pref.getString("org_id_stock_update", "");
        dbp = new DBAdapter();
        dbpr = dbp.open();
        String query = " select * from gst_tbl_product_master";
        String category, company;
        // An id of "0" means no filter for that field.
        if (StockUpdate.Category.equals("0")) {
            category = "";
        } else {
            category = "prod_category_id = " + DatabaseUtils.sqlEscapeString(StockUpdate.Category);
        }
        if (StockUpdate.Company.equals("0")) {
            company = "";
        } else {
            company = "manufacture_id = " + DatabaseUtils.sqlEscapeString(StockUpdate.Company);
        }

        // The query is rebuilt from the base select for each case. For example, Category "0" and
        // Company "12" give " select * from gst_tbl_product_master WHERE manufacture_id = '12'";
        // with both at "0" the base select is used unchanged.
        if (!StockUpdate.Category.equals("0") && !StockUpdate.Company.equals("0")) {
            query = " select * from gst_tbl_product_master" + " WHERE " + category + " and " + company;
        } else if (!StockUpdate.Category.equals("0")) {
            query = " select * from gst_tbl_product_master" + " WHERE " + category;
        } else if (!StockUpdate.Company.equals("0")) {
            query = " select * from gst_tbl_product_master" + " WHERE " + company;
        }
        // The suffix gives one row per product_id, sorted by product name.
        query += " GROUP BY product_id ORDER BY product_name;";

        Cursor pdM = dbpr.rawQuery(query, null);

        if (pdM != null) {
            while (pdM.moveToNext()) {
                String productName = pdM.getString(pdM.getColumnIndex("product_name"));
                String productid = pdM.getString(pdM.getColumnIndex("product_id"));
                String manufacturename = pdM.getString(pdM.getColumnIndex("manufacture_name"));
                String manufacturerid = pdM.getString(pdM.getColumnIndex("manufacture_id"));
                String prodComposition = pdM.getString(pdM.getColumnIndex("prod_composition"));
                String ptr = pdM.getString(pdM.getColumnIndex("ptr"));
                String prodDesc = pdM.getString(pdM.getColumnIndex("prod_desc"));
                String pts = pdM.getString(pdM.getColumnIndex("pts"));
                String msp = pdM.getString(pdM.getColumnIndex("msp"));
                String tax_id = pdM.getString(pdM.getColumnIndex("tax_id"));
                String tax_value = pdM.getString(pdM.getColumnIndex("tax_value"));
                String tax_name = pdM.getString(pdM.getColumnIndex("tax_name"));
                String zip_id = pdM.getString(pdM.getColumnIndex("zip_id"));
                String images = pdM.getString(pdM.getColumnIndex("images"));
                // The product_quantity column is stored as the product's stock availability.
                String stock_quantity = pdM.getString(pdM.getColumnIndex("product_quantity"));
                String product_status = pdM.getString(pdM.getColumnIndex("product_status"));
                ProductResponse spr = new ProductResponse();
                spr.setProductId(productid);
                spr.setProdName(productName);
                spr.setProdComposition(prodComposition);
                spr.setProdDesc(prodComposition);
                spr.setPts(pts);
                spr.setPtr(ptr);
                spr.setMrp(msp);
                spr.setPack(prodDesc);
                spr.setManufacture_id(manufacturerid);
                spr.setCompanyName(manufacturename);
                spr.setTax_id(tax_id);
                spr.setTax_name(tax_name);
                spr.setTax_value(tax_value);
                spr.setZip_id(zip_id);
                spr.setImages(images);
                spr.setStock_availability(stock_quantity);
                spr.setProduct_status(product_status);
                // Every loaded product starts unselected.
                spr.setFlagselected(false);



                // Rows are added in query order, so the list stays sorted by product name.
                prdresponseArraybrand.add(spr);


            }
            pdM.close();
        }
    }



}
