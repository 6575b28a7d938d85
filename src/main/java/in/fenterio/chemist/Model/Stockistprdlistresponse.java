/*
 * Holds a Gson-read reply with a status, an error, a list of stk_book rows, one product category
 * object and a list of scheme images. The rows and the category are reached through accessor
 * pairs, and the scheme image list is also a public field. Each missing key leaves its field null.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Stockistprdlistresponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("stk_book")
    @Expose
    private List<stk_book> stockistprdlist = null;
    @SerializedName("product_category")
    private ProductCategory productCategory;
    /**
     * Declared as ArrayList rather than List, so any value passed to the setter must be an
     * ArrayList.
     */
    @SerializedName("scheme_images")
    public ArrayList<SchemeImages> schemeimages;

    public ArrayList<SchemeImages> getSchemeimages() {
        return schemeimages;
    }

    public void setSchemeimages(ArrayList<SchemeImages> schemeimages) {
        this.schemeimages = schemeimages;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<stk_book> getStockistprdlist() {
        return stockistprdlist;
    }

    public void setStockistprdlist(List<stk_book> stockistprdlist) {
        this.stockistprdlist = stockistprdlist;
    }

    public ProductCategory getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(ProductCategory productCategory) {
        this.productCategory = productCategory;
    }

    public class ProductCategory {
        @SerializedName("table_name")
        private String table_name;
        @SerializedName("STATUS")
        private String STATUS;
        /**
         * Held as a plain String, so Gson can read it only when the JSON value under this key is a
         * string or number, not an object or array.
         */
        @SerializedName("product_category_info")
        private String product_category_info;

        public String getTable_name() {
            return table_name;
        }

        public void setTable_name(String table_name) {
            this.table_name = table_name;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getProduct_category_info() {
            return product_category_info;
        }

        public void setProduct_category_info(String product_category_info) {
            this.product_category_info = product_category_info;
        }
    }

    /**
     * One scheme image entry with public fields and getters only; getschemeimages returns
     * str_images_url.
     */
    public class SchemeImages {
        @SerializedName("table_name")
        public String table_name;
        @SerializedName("str_images_url")
        public String str_images_url;

        public String getTable_name() {
            return table_name;
        }

        public String getschemeimages() {
            return str_images_url;
        }
    }
}
