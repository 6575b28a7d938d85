/*
 * Models the JSON reply describing an order summary, filled by Gson: an order_data array of
 * OrderDatum totals rows and a data array of Datum line items, beside the usual status and error
 * strings. TABLE_NAME is the only key the two element types share, so relating line items to a
 * totals row can only go through it. Every value in both element types is a String, so callers
 * parse before doing arithmetic. Datum also holds five fields with no JSON annotation, which get
 * values through their setters or by Gson matching their Java names.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSummaryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Read from its own key, apart from data below; either list may be null on its own if its key
     * is missing.
     */
    @SerializedName("order_data")
    @Expose
    private List<OrderDatum> orderData = null;
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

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

    public List<OrderDatum> getOrderData() {
        return orderData;
    }

    public void setOrderData(List<OrderDatum> orderData) {
        this.orderData = orderData;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * One line item; as a non-static inner class it needs an enclosing response to be built by
     * hand, as in response.new Datum().
     */
    public class Datum {

        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;
        @SerializedName("PRODUCT_ID")
        @Expose
        private String pRODUCTID;
        @SerializedName("PROD_NAME")
        @Expose
        private String pRODNAME;
        /**
         * Quantity kept as text; Gson also accepts a bare JSON number here and keeps its digits,
         * so both "10" and 10 read as "10".
         */
        @SerializedName("PROD_QTY")
        @Expose
        private String pRODQTY;
        /**
         * PTR, PTS, MSP and NET are each kept as received text, so a caller doing arithmetic on
         * them parses each one and handles null.
         */
        @SerializedName("PTR")
        @Expose
        private String pTR;
        @SerializedName("PTS")
        @Expose
        private String pTS;
        @SerializedName("MSP")
        @Expose
        private String mSP;
        @SerializedName("NET")
        @Expose
        private String nET;
        @SerializedName("TAX_NAME")
        @Expose
        private String tAXNAME;
        /**
         * Null when the key is absent, and Double.parseDouble(null) throws NullPointerException,
         * so callers check before converting.
         */
        @SerializedName("TAX_PERC")
        @Expose
        private String tAXPERC;

        private String newTotalWithoutTax;
        private String newPTR;
        private String newNetTotalWithTax;
        private String marginPerc;

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        /**
         * Declared below its accessors, which Java allows since fields resolve anywhere in the
         * class; like the four fields above it has no JSON annotation.
         */
        private String tax;




        public String getNewTotalWithoutTax() {
            return newTotalWithoutTax;
        }

        public void setNewTotalWithoutTax(String newTotalWithoutTax) {
            this.newTotalWithoutTax = newTotalWithoutTax;
        }

        public String getNewPTR() {
            return newPTR;
        }

        public void setNewPTR(String newPTR) {
            this.newPTR = newPTR;
        }

        public String getNewNetTotalWithTax() {
            return newNetTotalWithTax;
        }

        public void setNewNetTotalWithTax(String newNetTotalWithTax) {
            this.newNetTotalWithTax = newNetTotalWithTax;
        }


        public String getMarginPerc() {
            return marginPerc;
        }

        public void setMarginPerc(String marginPerc) {
            this.marginPerc = marginPerc;
        }

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        public String getPRODUCTID() {
            return pRODUCTID;
        }

        public void setPRODUCTID(String pRODUCTID) {
            this.pRODUCTID = pRODUCTID;
        }

        public String getPRODNAME() {
            return pRODNAME;
        }

        public void setPRODNAME(String pRODNAME) {
            this.pRODNAME = pRODNAME;
        }

        public String getPRODQTY() {
            return pRODQTY;
        }

        public void setPRODQTY(String pRODQTY) {
            this.pRODQTY = pRODQTY;
        }

        public String getPTR() {
            return pTR;
        }

        public void setPTR(String pTR) {
            this.pTR = pTR;
        }

        public String getPTS() {
            return pTS;
        }

        public void setPTS(String pTS) {
            this.pTS = pTS;
        }

        public String getMSP() {
            return mSP;
        }

        public void setMSP(String mSP) {
            this.mSP = mSP;
        }

        public String getNET() {
            return nET;
        }

        public void setNET(String nET) {
            this.nET = nET;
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
    }

    /**
     * One totals row; as a non-static inner class it needs an enclosing response to be built by
     * hand.
     */
    public class OrderDatum {

        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;
        @SerializedName("DEALER_TYPE")
        @Expose
        private String dEALERTYPE;
        @SerializedName("DEALER_NAME")
        @Expose
        private String dEALERNAME;
        @SerializedName("TOTAL_ITEMS")
        @Expose
        private String tOTALITEMS;
        @SerializedName("TOTAL_QTY")
        @Expose
        private String tOTALQTY;
        @SerializedName("SALE_AMOUNT")
        @Expose
        private String sALEAMOUNT;
        @SerializedName("TOTAL_TAX")
        @Expose
        private String tOTALTAX;
        /**
         * Stored exactly as received, including any sign or decimal places, since no parsing
         * happens in this class.
         */
        @SerializedName("ROUND_OFF")
        @Expose
        private String rOUNDOFF;
        @SerializedName("NET_TOTAL")
        @Expose
        private String nETTOTAL;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        public String getDEALERTYPE() {
            return dEALERTYPE;
        }

        public void setDEALERTYPE(String dEALERTYPE) {
            this.dEALERTYPE = dEALERTYPE;
        }

        public String getDEALERNAME() {
            return dEALERNAME;
        }

        public void setDEALERNAME(String dEALERNAME) {
            this.dEALERNAME = dEALERNAME;
        }

        public String getTOTALITEMS() {
            return tOTALITEMS;
        }

        public void setTOTALITEMS(String tOTALITEMS) {
            this.tOTALITEMS = tOTALITEMS;
        }

        public String getTOTALQTY() {
            return tOTALQTY;
        }

        public void setTOTALQTY(String tOTALQTY) {
            this.tOTALQTY = tOTALQTY;
        }

        public String getSALEAMOUNT() {
            return sALEAMOUNT;
        }

        public void setSALEAMOUNT(String sALEAMOUNT) {
            this.sALEAMOUNT = sALEAMOUNT;
        }

        public String getTOTALTAX() {
            return tOTALTAX;
        }

        public void setTOTALTAX(String tOTALTAX) {
            this.tOTALTAX = tOTALTAX;
        }

        public String getROUNDOFF() {
            return rOUNDOFF;
        }

        public void setROUNDOFF(String rOUNDOFF) {
            this.rOUNDOFF = rOUNDOFF;
        }

        public String getNETTOTAL() {
            return nETTOTAL;
        }

        public void setNETTOTAL(String nETTOTAL) {
            this.nETTOTAL = nETTOTAL;
        }

    }

}
