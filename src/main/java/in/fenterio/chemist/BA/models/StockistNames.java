/*
 * Holds the parsed reply of the stockist-list request: Gson fills the top-level status, error and
 * message strings and two lists, and each entry of stk_list becomes a StkList with its ids, name,
 * location and pending amount. ApiInterface.stockistNames returns this type, so its keys must
 * match what that endpoint sends. The class and its nested rows implement Serializable, so a whole
 * reply can be written with Java serialization.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StockistNames implements Serializable {


    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Stays null when the reply has no stk_list key, so check for null before iterating; an empty
     * JSON array gives an empty list instead.
     */
    @SerializedName("stk_list")
    @Expose
    private ArrayList<StkList> stkList = null;
    /**
     * With Object as the element type, Gson builds generic values here: a JSON object becomes a
     * LinkedTreeMap and a number a Double, so entries need casting.
     */
    @SerializedName("chm_list")
    @Expose
    private ArrayList<Object> chmList = null;
    @SerializedName("message")
    @Expose
    private String message;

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

    public ArrayList<StkList> getStkList() {
        return stkList;
    }

    public void setStkList(ArrayList<StkList> stkList) {
        this.stkList = stkList;
    }

    public ArrayList<Object> getChmList() {
        return chmList;
    }

    public void setChmList(ArrayList<Object> chmList) {
        this.chmList = chmList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * As a non-static inner class, a serialized StkList also writes its enclosing StockistNames,
     * which works because that outer class is Serializable too.
     */
    public class StkList implements Serializable {

        @SerializedName("SL_ID")
        @Expose
        private String sLID;
        @SerializedName("SL_DISTRIBUTOR_ORG_ID")
        @Expose
        private String sLDISTRIBUTORORGID;
        @SerializedName("SL_STOCKIEST_ID")
        @Expose
        private String sLSTOCKIESTID;
        @SerializedName("SL_STK_ORG_ID")
        @Expose
        private String sLSTKORGID;
        @SerializedName("SL_STK_NAME")
        @Expose
        private String sLSTKNAME;
        @SerializedName("STATE")
        @Expose
        private String state;
        @SerializedName("CITY")
        @Expose
        private String city;

        /**
         * The amount arrives as text and is never parsed here; convert it before any arithmetic or
         * comparison.
         */
        @SerializedName("PENDING_AMOUNT")
        @Expose
        private String pendingAmount;

        public String getPendingAmount() {
            return pendingAmount;
        }

        public void setPendingAmount(String pendingAmount) {
            this.pendingAmount = pendingAmount;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        /**
         * Declared below its accessors; field order has no effect on Gson's mapping or on the
         * getters.
         */
        @SerializedName("POSTAL_CODE")
        @Expose
        private String postalCode;

        public String getSLID() {
            return sLID;
        }

        public void setSLID(String sLID) {
            this.sLID = sLID;
        }

        public String getSLDISTRIBUTORORGID() {
            return sLDISTRIBUTORORGID;
        }

        public void setSLDISTRIBUTORORGID(String sLDISTRIBUTORORGID) {
            this.sLDISTRIBUTORORGID = sLDISTRIBUTORORGID;
        }

        public String getSLSTOCKIESTID() {
            return sLSTOCKIESTID;
        }

        public void setSLSTOCKIESTID(String sLSTOCKIESTID) {
            this.sLSTOCKIESTID = sLSTOCKIESTID;
        }

        public String getSLSTKORGID() {
            return sLSTKORGID;
        }

        public void setSLSTKORGID(String sLSTKORGID) {
            this.sLSTKORGID = sLSTKORGID;
        }

        public String getSLSTKNAME() {
            return sLSTKNAME;
        }

        public void setSLSTKNAME(String sLSTKNAME) {
            this.sLSTKNAME = sLSTKNAME;
        }

    }
}
