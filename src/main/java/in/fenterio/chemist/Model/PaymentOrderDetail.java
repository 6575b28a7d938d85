/*
 * Holds a parsed JSON reply about an order's payment. Gson fills the top-level total, status and
 * error strings and a list of OrderDetail rows, and each row carries one line item's identifiers,
 * quantity, prices, tax figures and address. Every value, prices and quantities included, is kept
 * as a String. Callers therefore parse numbers themselves and get null for any key the reply
 * lacks. The types only store and return what was set, with no validation or computation between
 * them.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentOrderDetail implements Serializable {

    /**
     * Mapped from the key total_final_price and held as the text sent, so a value such as "150.00"
     * must be parsed before any arithmetic.
     */
    @SerializedName("total_final_price")
    @Expose
    private String totalFinalPrice;
    /**
     * Here status and error use lowercase keys, unlike the uppercase keys of the nested rows. Gson
     * fills a field only when the key text matches exactly.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("error")
    @Expose
    private String error;


    /**
     * Starts as null and stays null when the reply has no order_detail key, so getOrderDetail can
     * return null rather than an empty list. Callers check for that before iterating.
     */
    @SerializedName("order_detail")
    @Expose
    private List<OrderDetail> orderDetail = null;

    public String getTotalFinalPrice() {
        return totalFinalPrice;
    }

    public void setTotalFinalPrice(String totalFinalPrice) {
        this.totalFinalPrice = totalFinalPrice;
    }

    public List<OrderDetail> getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(List<OrderDetail> orderDetail) {
        this.orderDetail = orderDetail;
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

    /**
     * One line item of order_detail. As a non-static inner class it holds a hidden reference to
     * its enclosing PaymentOrderDetail, so Java serialization of a row also writes that outer
     * object. That works only because the outer class is Serializable too.
     */
    public class OrderDetail implements Serializable {

        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;
        @SerializedName("SKU_ID")
        @Expose
        private String sKUID;
        @SerializedName("PROD_NAME")
        @Expose
        private String pRODNAME;
        @SerializedName("QUANTITY")
        @Expose
        private String qUANTITY;
        @SerializedName("SESSION_ID")
        @Expose
        private String sESSIONID;
        @SerializedName("ORG_ID")
        @Expose
        private String oRGID;
        @SerializedName("UPI_ID")
        @Expose
        private String uPIID;

        /**
         * UNIT_PRICE, PRICE and TOTAL_PRICE are separate keys, and nothing here derives one from
         * another. Each getter returns the server's own text.
         */
        @SerializedName("UNIT_PRICE")
        @Expose
        private String uNITPRICE;


        @SerializedName("PRICE")
        @Expose
        private String pRICE;
        @SerializedName("TOTAL_BALANCE")
        @Expose
        private String tOTALBALANCE;
        @SerializedName("ADDRESS")
        @Expose
        private String aDDRESS;
        @SerializedName("TAX_NAME")
        @Expose
        private String tAXNAME;
        /**
         * TAX_PERC, TAX_VALUE and TOTAL_TAX_PRICE also arrive as strings, and no check ties the
         * percentage to the value.
         */
        @SerializedName("TAX_PERC")
        @Expose
        private String tAXPERC;
        @SerializedName("TAX_VALUE")
        @Expose
        private String tAXVALUE;
        @SerializedName("TOTAL_TAX_PRICE")
        @Expose
        private String tOTALTAXPRICE;
        @SerializedName("TOTAL_PRICE")
        @Expose
        private String tOTALPRICE;

        public String getORDERID() {
            return oRDERID;
        }

        public void setORDERID(String oRDERID) {
            this.oRDERID = oRDERID;
        }

        public String getSKUID() {
            return sKUID;
        }

        public void setSKUID(String sKUID) {
            this.sKUID = sKUID;
        }

        public String getPRODNAME() {
            return pRODNAME;
        }

        public void setPRODNAME(String pRODNAME) {
            this.pRODNAME = pRODNAME;
        }

        public String getQUANTITY() {
            return qUANTITY;
        }

        public void setQUANTITY(String qUANTITY) {
            this.qUANTITY = qUANTITY;
        }

        public String getSESSIONID() {
            return sESSIONID;
        }

        public void setSESSIONID(String sESSIONID) {
            this.sESSIONID = sESSIONID;
        }

        public String getORGID() {
            return oRGID;
        }

        public void setORGID(String oRGID) {
            this.oRGID = oRGID;
        }

        public String getUPIID() {
            return uPIID;
        }

        public void setUPIID(String uPIID) {
            this.uPIID = uPIID;
        }

        public String getUNITPRICE() {
            return uNITPRICE;
        }

        public void setUNITPRICE(String uNITPRICE) {
            this.uNITPRICE = uNITPRICE;
        }

        public String getPRICE() {
            return pRICE;
        }

        public void setPRICE(String pRICE) {
            this.pRICE = pRICE;
        }

        public String getTOTALBALANCE() {
            return tOTALBALANCE;
        }

        public void setTOTALBALANCE(String tOTALBALANCE) {
            this.tOTALBALANCE = tOTALBALANCE;
        }

        public String getADDRESS() {
            return aDDRESS;
        }

        public void setADDRESS(String aDDRESS) {
            this.aDDRESS = aDDRESS;
        }

        public String getTAXNAME() {
            return tAXNAME;
        }

        public void setTAXNAME(String tAXNAME) {
            this.tAXNAME = tAXNAME;
        }

        public String getTAXPERC() {
            return tAXPERC;
        }

        public void setTAXPERC(String tAXPERC) {
            this.tAXPERC = tAXPERC;
        }

        public String getTAXVALUE() {
            return tAXVALUE;
        }

        public void setTAXVALUE(String tAXVALUE) {
            this.tAXVALUE = tAXVALUE;
        }

        public String getTOTALTAXPRICE() {
            return tOTALTAXPRICE;
        }

        public void setTOTALTAXPRICE(String tOTALTAXPRICE) {
            this.tOTALTAXPRICE = tOTALTAXPRICE;
        }

        public String getTOTALPRICE() {
            return tOTALPRICE;
        }

        public void setTOTALPRICE(String tOTALPRICE) {
            this.tOTALPRICE = tOTALPRICE;
        }

    }
}
