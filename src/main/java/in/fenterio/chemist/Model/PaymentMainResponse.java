/*
 * Models a payment overview reply that Gson fills from JSON. It holds lower-case status and error
 * strings, a USER_BALANCE object with credited, pending and withdrawn amounts, and a
 * PAYMENT_DETAIL array of PAYMENTDETAIL rows with ids, amounts, a transaction id and a payment
 * date. Unlike the other responses it implements Serializable, and so do both nested classes, so a
 * whole instance including its list can be written with Java object serialization. All amounts and
 * dates stay Strings for the caller to parse.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentMainResponse implements Serializable
{

    /**
     * The keys here are lower-case "status" and "error". Gson matches names with case, so a reply
     * that sends STATUS or ERROR leaves both fields null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("USER_BALANCE")
    @Expose
    private USERBALANCE uSERBALANCE;
    /**
     * The key is the singular PAYMENT_DETAIL, not PAYMENT_DETAILS as in the other responses. The
     * field stays null when the key is missing and becomes an empty list for an empty array.
     */
    @SerializedName("PAYMENT_DETAIL")
    @Expose
    private List<PAYMENTDETAIL> pAYMENTDETAIL = null;

    public USERBALANCE getUSERBALANCE() {
        return uSERBALANCE;
    }

    public void setUSERBALANCE(USERBALANCE uSERBALANCE) {
        this.uSERBALANCE = uSERBALANCE;
    }

    public List<PAYMENTDETAIL> getPAYMENTDETAIL() {
        return pAYMENTDETAIL;
    }

    public void setPAYMENTDETAIL(List<PAYMENTDETAIL> pAYMENTDETAIL) {
        this.pAYMENTDETAIL = pAYMENTDETAIL;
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
     * Must stay Serializable, because serializing the outer object also writes this field, and a
     * value that is not serializable makes that write throw NotSerializableException.
     */
    public class USERBALANCE implements Serializable {

        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;
        @SerializedName("CREDITED_AMOUNT")
        @Expose
        private String cREDITEDAMOUNT;
        @SerializedName("PENDING_AMOUNT")
        @Expose
        private String pENDINGAMOUNT;
        @SerializedName("WITHDRAW_AMOUNT")
        @Expose
        private String wITHDRAWAMOUNT;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        public String getCREDITEDAMOUNT() {
            return cREDITEDAMOUNT;
        }

        public void setCREDITEDAMOUNT(String cREDITEDAMOUNT) {
            this.cREDITEDAMOUNT = cREDITEDAMOUNT;
        }

        public String getPENDINGAMOUNT() {
            return pENDINGAMOUNT;
        }

        public void setPENDINGAMOUNT(String pENDINGAMOUNT) {
            this.pENDINGAMOUNT = pENDINGAMOUNT;
        }

        public String getWITHDRAWAMOUNT() {
            return wITHDRAWAMOUNT;
        }

        public void setWITHDRAWAMOUNT(String wITHDRAWAMOUNT) {
            this.wITHDRAWAMOUNT = wITHDRAWAMOUNT;
        }

    }

    /**
     * The same requirement as USERBALANCE applies here, to every element of the list field
     * whenever the outer object is serialized.
     */
    public class PAYMENTDETAIL implements Serializable {

        @SerializedName("STATUS")
        @Expose
        private String sTATUS;

        public String getORDERID() {
            return oRDERID;
        }

        public void setORDERID(String oRDERID) {
            this.oRDERID = oRDERID;
        }

        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public String getPAYMENTID() {
            return pAYMENTID;
        }

        public void setPAYMENTID(String pAYMENTID) {
            this.pAYMENTID = pAYMENTID;
        }

        @SerializedName("PAYMENT_ID")
        @Expose
        private String pAYMENTID;
        @SerializedName("TOTAL_AMOUNT")
        @Expose
        private String tOTALAMOUNT;
        @SerializedName("BALANCE_AMOUNT")
        @Expose
        private String bALANCEAMOUNT;
        /**
         * Typed as String here, whereas PaymentHistoryResponse keeps its TRANSACTION_ID as Object.
         * Gson's string handling also accepts a numeric JSON value and keeps its printed text, so
         * 12345 reads back as "12345".
         */
        @SerializedName("TRANSACTION_ID")
        @Expose
        private String tRANSACTIONID;
        @SerializedName("PAYMENT_DATE")
        @Expose
        private String pAYMENTDATE;

        public String getTOTALAMOUNT() {
            return tOTALAMOUNT;
        }

        public void setTOTALAMOUNT(String tOTALAMOUNT) {
            this.tOTALAMOUNT = tOTALAMOUNT;
        }

        public String getBALANCEAMOUNT() {
            return bALANCEAMOUNT;
        }

        public void setBALANCEAMOUNT(String bALANCEAMOUNT) {
            this.bALANCEAMOUNT = bALANCEAMOUNT;
        }

        public String getTRANSACTIONID() {
            return tRANSACTIONID;
        }

        public void setTRANSACTIONID(String tRANSACTIONID) {
            this.tRANSACTIONID = tRANSACTIONID;
        }

        public String getPAYMENTDATE() {
            return pAYMENTDATE;
        }

        public void setPAYMENTDATE(String pAYMENTDATE) {
            this.pAYMENTDATE = pAYMENTDATE;
        }

    }
}
