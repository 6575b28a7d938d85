/*
 * Models a redeem-details reply that Gson builds from a status string, an error string and two
 * lists under REEDEM_DETAILS and REEDEM_PRODUCT_DETAILS. Each list element is an inner class whose
 * fields mirror one JSON object, and each carries a TABLE_NAME value alongside its data. The outer
 * getters hand back the stored lists themselves, so changes a caller makes are seen by every
 * holder of this response.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReedemDetailsResponse {


    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Stays null when the JSON lacks this key, so callers must check for null before iterating
     * instead of expecting an empty list.
     */
    @SerializedName("REEDEM_DETAILS")
    @Expose
    private List<REEDEMDETAIL> reedemDetails = null;
    /**
     * Same null rule as the details list: a missing key leaves null here, not an empty list.
     */
    @SerializedName("REEDEM_PRODUCT_DETAILS")
    @Expose
    private List<REEDEMPRODUCTDETAIL> reedemProductDetails = null;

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



    public List<REEDEMDETAIL> getREEDEMDETAILS() {
        return reedemDetails;
    }

    public void setREEDEMDETAILS(List<REEDEMDETAIL> reedemDetails) {
        this.reedemDetails = reedemDetails;
    }

    public List<REEDEMPRODUCTDETAIL> getREEDEMPRODUCTDETAILS() {
        return reedemProductDetails;
    }

    public void setREEDEMPRODUCTDETAILS(List<REEDEMPRODUCTDETAIL> reedemProductDetails) {
        this.reedemProductDetails = reedemProductDetails;
    }

    /**
     * Non-static inner class, so code that creates one directly needs an outer instance, as in
     * response.new REEDEMDETAIL().
     */
    public class REEDEMDETAIL {

        @SerializedName("REEDEM_DATE")
        @Expose
        private String reedemDate;
        /**
         * The key REEDEM_DETAILS appears here as a string and on the outer class as a list; each
         * class maps it separately, so the two do not clash.
         */
        @SerializedName("REEDEM_DETAILS")
        @Expose
        private String reedemDetails;

        @SerializedName("TABLE_NAME")
        @Expose
        private String tableName;

        public String getTABLENAME() {
            return tableName;
        }

        public void setTABLENAME(String tableName) {
            this.tableName = tableName;
        }

        public String getREEDEMDATE() {
            return reedemDate;
        }

        public void setREEDEMDATE(String reedemDate) {
            this.reedemDate = reedemDate;
        }

        public String getREEDEMDETAILS() {
            return reedemDetails;
        }


        public void setREEDEMDETAILS(String reedemDetails) {
            this.reedemDetails = reedemDetails;
        }
    }

    public class REEDEMPRODUCTDETAIL {

        @SerializedName("PROD_NAME")
        @Expose
        private String prodName;
        @SerializedName("PRODUCT_QUANTITY")
        @Expose
        private String productQuantity;
        /**
         * Quantity and price arrive as strings and must be parsed before any arithmetic, such as
         * multiplying them for a line total.
         */
        @SerializedName("PRODUCT_PRICE")
        @Expose
        private String productPrice;
        @SerializedName("TABLE_NAME")
        @Expose
        private String tableName;

        public String getTABLENAME() {
            return tableName;
        }

        public void setTABLENAME(String tableName) {
            this.tableName = tableName;
        }

        public String getPRODNAME() {
            return prodName;
        }

        public void setPRODNAME(String prodName) {
            this.prodName = prodName;
        }

        public String getPRODUCTQUANTITY() {
            return productQuantity;
        }

        public void setPRODUCTQUANTITY(String productQuantity) {
            this.productQuantity = productQuantity;
        }

        public String getPRODUCTPRICE() {
            return productPrice;
        }

        public void setPRODUCTPRICE(String productPrice) {
            this.productPrice = productPrice;
        }

    }
}
