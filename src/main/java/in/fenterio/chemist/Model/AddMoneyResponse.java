/*
 * Holds the reply to an add-money request as Gson reads it: top-level status and error strings,
 * plus one nested WALLET object carrying a payment id, a message, a status and a table name. Gson
 * fills the fields directly by their @SerializedName keys, so the getters and setters only expose
 * them. Every value stays a raw string, and nothing here checks it.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddMoneyResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Null when the reply has no "WALLET" key, so check it for null before reading its fields.
     */
    @SerializedName("WALLET")
    @Expose
    private WALLET wALLET;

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

    public WALLET getWALLET() {
        return wALLET;
    }

    public void setWALLET(WALLET wALLET) {
        this.wALLET = wALLET;
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing AddMoneyResponse. Its
     * STATUS is a separate field from the outer status.
     */
    public class WALLET {

        @SerializedName("PAYMENT_ID")
        @Expose
        private String pAYMENTID;
        @SerializedName("MESSASGE")
        @Expose
        private String mESSASGE;
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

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

        public String getMESSASGE() {
            return mESSASGE;
        }

        public void setMESSASGE(String mESSASGE) {
            this.mESSASGE = mESSASGE;
        }
    }
}
