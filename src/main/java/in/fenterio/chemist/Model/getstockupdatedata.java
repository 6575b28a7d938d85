/*
 * Wraps a reply's status and a single ProductInfo object, not a list. ProductInfo mixes server
 * fields filled by Gson with three app-only fields set through setters. It is Serializable, so it
 * can be passed whole, for example in an Intent extra.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getStkProductStockNew: one product's stock for editing.
 */
public class getstockupdatedata {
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
     * Serializable on its own, since the outer class is not; only this inner object can travel
     * through Java serialization.
     */
    public static class ProductInfo implements Serializable {
        @SerializedName("PRODUCT_ID")
        @Expose
        private String productId;
        @SerializedName("PROD_NAME")
        @Expose
        private String prodName;
        @SerializedName("PROD_DESC")
        @Expose
        private String prodDesc;
        @SerializedName("PACK")
        @Expose
        private String pack;
        @SerializedName("MSP")
        @Expose
        private String msp;
        @SerializedName("PTR")
        @Expose
        private String ptr;
        @SerializedName("PRODUCT_STATUS")
        @Expose
        private String productStatus;
        /**
         * The quantity arrives as text; any arithmetic on it needs a parse by the caller.
         */
        @SerializedName("PRODUCT_QUANTITY")
        @Expose
        private String productQuantity;
        private String enteredQty;
        private boolean flagselected;
        private String stock_availability;

        public String getProductId() {
            return productId;
        }

        public String getProdName() {
            return prodName;
        }

        public String getProdDesc() {
            return prodDesc;
        }

        public String getPack() {
            return pack;
        }

        public String getMsp() {
            return msp;
        }

        public String getPtr() {
            return ptr;
        }

        public String getProductStatus() {
            return productStatus;
        }

        /**
         * The only server field with a setter, so an edit can overwrite the status received.
         */
        public void setProductStatus(String productStatus) {
            this.productStatus = productStatus;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public void setEnteredQty(String enteredQty) {
            this.enteredQty = enteredQty;
        }

        public void setFlagselected(boolean flagselected) {
            this.flagselected = flagselected;
        }

        public void setStock_availability(String stock_availability) {
            this.stock_availability = stock_availability;
        }
    }
}
