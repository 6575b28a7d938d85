/*
 * Gson maps one catalogue page: status and error text, TOTAL_COUNT, the PRODUCT_INFO rows, and the
 * COMPANY_DATA and CATEGORY_DATA filter lists. Each absent list stays null rather than empty.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the paged product catalogue calls (getStockiestMasterProductOrder,
 * stockistProductListTest, stockistProductListStock) and of getProductSearch with prod_id.
 */
public class ProductListResponse {
    @SerializedName("STATUS")
    @Expose
    private String status;
    /**
     * A String that must be parsed before use. If it reads "45" and pages hold 20 rows, ceil(45 /
     * 20) gives 3 pages.
     */
    @SerializedName("TOTAL_COUNT")
    @Expose
    private String totalCount;
    @SerializedName("ERROR_MESSAGE")
    @Expose
    private String errorMsg;
    /**
     * The element type searchproductresponse is used under that name as it stands.
     */
    @SerializedName("PRODUCT_INFO")
    @Expose
    private ArrayList<searchproductresponse> productData;
    /**
     * The filter lists arrive alongside the product rows and are null on replies that omit them.
     */
    @SerializedName("COMPANY_DATA")
    @Expose
    private ArrayList<CompanyData> companyData;
    @SerializedName("CATEGORY_DATA")
    @Expose
    private ArrayList<CategoryData> categoryData;

    public String getStatus() {
        return status;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<searchproductresponse> getProductData() {
        return productData;
    }

    public ArrayList<CompanyData> getCompanyData() {
        return companyData;
    }

    public ArrayList<CategoryData> getCategoryData() {
        return categoryData;
    }
}
