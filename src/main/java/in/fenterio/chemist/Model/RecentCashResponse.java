/*
 * Carries a Gson-parsed list of a user's transactions together with lowercase status and error
 * strings. Each USERTRANSACTION row holds ids, a table name, a date, an amount and two status
 * strings as text, while ORDER_ID is left untyped.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecentCashResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Null when USER_TRANSACTION is absent from the reply, so getUSERTRANSACTION can return null
     * instead of an empty list.
     */
    @SerializedName("USER_TRANSACTION")
    @Expose
    private List<USERTRANSACTION> uSERTRANSACTION = null;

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

    public List<USERTRANSACTION> getUSERTRANSACTION() {
        return uSERTRANSACTION;
    }

    public void setUSERTRANSACTION(List<USERTRANSACTION> uSERTRANSACTION) {
        this.uSERTRANSACTION = uSERTRANSACTION;
    }

    /**
     * Non-static inner class, so Java-serializing a row also writes its enclosing
     * RecentCashResponse. That needs the outer class to be Serializable, as it is.
     */
    public class USERTRANSACTION implements Serializable {

        @SerializedName("TRANSACTION_ID")
        @Expose
        private String tRANSACTIONID;
        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;
        @SerializedName("PAYMENT_ID")
        @Expose
        private String pAYMENTID;
        /**
         * TRANSACTION_DATE and TRANSACTION_AMOUNT stay as the server's text, and no date or number
         * parsing happens here.
         */
        @SerializedName("TRANSACTION_DATE")
        @Expose
        private String tRANSACTIONDATE;
        /**
         * Typed Object, so Gson's default mapping picks the Java type from the JSON value. A
         * string gives String, a number gives Double (42 becomes 42.0), an object gives a map, and
         * null stays null. Callers check the type before use.
         */
        @SerializedName("ORDER_ID")
        @Expose
        private Object oRDERID;
        @SerializedName("TRANSACTION_AMOUNT")
        @Expose
        private String tRANSACTIONAMOUNT;
        /**
         * WALLET_STATUS and CREDIT_AMOUNT_STATUS are separate values kept as text, and nothing
         * here combines them.
         */
        @SerializedName("WALLET_STATUS")
        @Expose
        private String wALLETSTATUS;
        @SerializedName("CREDIT_AMOUNT_STATUS")
        @Expose
        private String cREDITAMOUNTSTATUS;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        public String getPAYMENTID() {
            return pAYMENTID;
        }

        public void setPAYMENTID(String pAYMENTID) {
            this.pAYMENTID = pAYMENTID;
        }

        public String getTRANSACTIONID() {
            return tRANSACTIONID;
        }

        public void setTRANSACTIONID(String tRANSACTIONID) {
            this.tRANSACTIONID = tRANSACTIONID;
        }

        public String getTRANSACTIONDATE() {
            return tRANSACTIONDATE;
        }

        public void setTRANSACTIONDATE(String tRANSACTIONDATE) {
            this.tRANSACTIONDATE = tRANSACTIONDATE;
        }

        public Object getORDERID() {
            return oRDERID;
        }

        public void setORDERID(Object oRDERID) {
            this.oRDERID = oRDERID;
        }

        public String getTRANSACTIONAMOUNT() {
            return tRANSACTIONAMOUNT;
        }

        public void setTRANSACTIONAMOUNT(String tRANSACTIONAMOUNT) {
            this.tRANSACTIONAMOUNT = tRANSACTIONAMOUNT;
        }

        public String getWALLETSTATUS() {
            return wALLETSTATUS;
        }

        public void setWALLETSTATUS(String wALLETSTATUS) {
            this.wALLETSTATUS = wALLETSTATUS;
        }

        public String getCREDITAMOUNTSTATUS() {
            return cREDITAMOUNTSTATUS;
        }

        public void setCREDITAMOUNTSTATUS(String cREDITAMOUNTSTATUS) {
            this.cREDITAMOUNTSTATUS = cREDITAMOUNTSTATUS;
        }


    }

}
