/*
 * Gson model of the saved-cart reply: a top-level status and a single data object, not a list,
 * carrying its own status and the product list string.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_order_cart: data.PRODUCT_LIST holds the saved cart as "PRODUCT_ID|QTY" entries
 * joined by "^".
 */
public class GetOrderCart {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        /**
         * Example: "P1|2^P7|5" holds two entries, P1 with quantity 2 and P7 with quantity 5.
         * String.split takes a regular expression, so the "^" and "|" separators must be escaped
         * when splitting.
         */
        @SerializedName("PRODUCT_LIST")
        @Expose
        private String pRODUCTLIST;

        public String getSTATUS() {
            return sTATUS;
        }

        public String getPRODUCTLIST() {
            return pRODUCTLIST;
        }
    }
}
