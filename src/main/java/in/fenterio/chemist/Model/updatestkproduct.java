/*
 * Wraps a reply's status and one ProductInfo object of editable prices. Gson fills every
 * ProductInfo field from its uppercase key. The price, tax and scheme fields have setters, so an
 * edit screen can change them in place, while the id, name, composition and manufacturer id stay
 * as received. ProductInfo is Serializable, so the edited object can be passed on whole.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getProductStockiestMasterNew: one product's prices for editing.
 */
public class updatestkproduct {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("product_info")
    @Expose
    private ProductInfo productInfo;

    public String getStatus() {
        return status;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Serializable alone, as the outer class is not; all its fields are Strings, so the object
     * serializes without further work.
     */
    public static class ProductInfo implements Serializable {
        @SerializedName("PRODUCT_ID")
        @Expose
        private String productId;
        @SerializedName("PROD_NAME")
        @Expose
        private String prodName;
        @SerializedName("PROD_COMPOSITION")
        @Expose
        private String prodComposition;
        /**
         * Prices stay as the server's strings; comparing or summing them needs a numeric parse by
         * the caller, and a null or blank value cannot be parsed as a number.
         */
        @SerializedName("MSP")
        @Expose
        private String msp;
        @SerializedName("PTR")
        @Expose
        private String ptr;
        @SerializedName("PTS")
        @Expose
        private String pts;
        @SerializedName("TAX_VALUE")
        @Expose
        private String taxValue;
        /**
         * The three scheme fields are independent strings; nothing here keeps them consistent with
         * each other or with the prices.
         */
        @SerializedName("SCHEME_QUANTITY")
        @Expose
        private String schemeQuantity;
        @SerializedName("SCHEME_VALUE")
        @Expose
        private String schemeValue;
        @SerializedName("SCHEME_DISCOUNT")
        @Expose
        private String schemeDiscount;
        @SerializedName("MANUFCTR_ID")
        @Expose
        private String manufctrId;

        public String getProductId() {
            return productId;
        }

        public String getProdName() {
            return prodName;
        }

        public String getProdComposition() {
            return prodComposition;
        }

        public String getMsp() {
            return msp;
        }

        /**
         * Overwrites the received value in place; this object keeps no copy of the server value.
         */
        public void setMsp(String msp) {
            this.msp = msp;
        }

        public String getPtr() {
            return ptr;
        }

        public void setPtr(String ptr) {
            this.ptr = ptr;
        }

        public String getPts() {
            return pts;
        }

        public void setPts(String pts) {
            this.pts = pts;
        }

        public String getTaxValue() {
            return taxValue;
        }

        public void setTaxValue(String taxValue) {
            this.taxValue = taxValue;
        }

        public String getSchemeQuantity() {
            return schemeQuantity;
        }

        public void setSchemeQuantity(String schemeQuantity) {
            this.schemeQuantity = schemeQuantity;
        }

        public String getSchemeValue() {
            return schemeValue;
        }

        public void setSchemeValue(String schemeValue) {
            this.schemeValue = schemeValue;
        }

        public String getSchemeDiscount() {
            return schemeDiscount;
        }

        public void setSchemeDiscount(String schemeDiscount) {
            this.schemeDiscount = schemeDiscount;
        }

        public String getManufctrId() {
            return manufctrId;
        }
    }
}
