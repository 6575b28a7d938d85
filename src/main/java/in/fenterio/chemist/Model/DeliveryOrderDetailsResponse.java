/*
 * Gson maps one delivery order reply into a status and error text, the stockist's mobile, a
 * ChemistInfo block, a TotalPrice block and a list of ProductList lines. Nested objects and the
 * list stay null when their keys are missing, so a reply that carries only STATUS yields null
 * chemistInfo, totalPrice and productData. All amounts and quantities are Strings as received:
 * display code can show them directly, but any sum has to parse them first.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getDelivererStockist with deliverer_id and order_id (one order) and of
 * setDelivererOrderAction.
 */
public class DeliveryOrderDetailsResponse {
    /**
     * Holds the raw text of the STATUS key; this class does not interpret it.
     */
    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("ERROR_MESSAGE")
    @Expose
    private String errorMsg;
    @SerializedName("STOCKIST_MOBILE")
    @Expose
    private String stockistMobile;
    /**
     * Nested object under chemist_info; it is null when the key is absent.
     */
    @SerializedName("chemist_info")
    @Expose
    private ChemistInfo chemistInfo;
    /**
     * Order-level totals from total_price. These are separate from the per-line TOTAL_PRICE in
     * ProductList, and this class does not check that they agree.
     */
    @SerializedName("total_price")
    @Expose
    private TotalPrice totalPrice;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList for it; it is null when product_data is
     * missing.
     */
    @SerializedName("product_data")
    @Expose
    private ArrayList<ProductList> productData;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getStockistMobile() {
        return stockistMobile;
    }

    public ChemistInfo getChemistInfo() {
        return chemistInfo;
    }

    public TotalPrice getTotalPrice() {
        return totalPrice;
    }

    public ArrayList<ProductList> getProductData() {
        return productData;
    }

    public static class ChemistInfo {
        @SerializedName("NAME")
        @Expose
        private String name;
        @SerializedName("ADDRESS")
        @Expose
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * PRICE, TAX_VALUE and TOTAL_PRICE for the whole order, each held as a String.
     */
    public static class TotalPrice {
        @SerializedName("PRICE")
        @Expose
        private String price;
        @SerializedName("TAX_VALUE")
        @Expose
        private String taxValue;
        @SerializedName("TOTAL_PRICE")
        @Expose
        private String totalPrice;

        public String getPrice() {
            return price;
        }

        public String getTaxValue() {
            return taxValue;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }

    /**
     * One approved order line. ORDL and SKU_ID identify the line and its product as strings, and
     * the quantity, tax percentage and amounts sit beside them.
     */
    public static class ProductList {
        @SerializedName("ORDL")
        @Expose
        private String ordl;
        @SerializedName("SKU_ID")
        @Expose
        private String skuId;
        @SerializedName("PRODUCT_NAME")
        @Expose
        private String productName;
        @SerializedName("APPROVED_QUANTITY")
        @Expose
        private String approvedQuantity;
        @SerializedName("PRICE")
        @Expose
        private String price;
        @SerializedName("TAX_PERC")
        @Expose
        private String taxPerc;
        @SerializedName("TAX_VALUE")
        @Expose
        private String taxValue;
        @SerializedName("TOTAL_PRICE")
        @Expose
        private String totalPrice;

        public String getOrdl() {
            return ordl;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getProductName() {
            return productName;
        }

        public String getApprovedQuantity() {
            return approvedQuantity;
        }

        public String getPrice() {
            return price;
        }

        public String getTaxPerc() {
            return taxPerc;
        }

        public String getTaxValue() {
            return taxValue;
        }

        public String getTotalPrice() {
            return totalPrice;
        }
    }
}
