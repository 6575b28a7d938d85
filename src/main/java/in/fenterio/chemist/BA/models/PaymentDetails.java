/*
 * Models the JSON reply listing payments, filled by Gson: a status, an error and an array of Datum
 * entries. Each entry describes one payment with its type, bank, deposit date and amount, shopping
 * limit, available shopping amount, transaction id and status. Absent keys leave fields null, and
 * the list getter hands back the list held by the reply rather than a copy.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentDetails {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Must arrive as a JSON array; null when the key is missing, so loops over getData() check for
     * null first.
     */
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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Non-static inner class; building one by hand needs an enclosing PaymentDetails instance.
     */
    public class Datum {

        @SerializedName("PAY_ID")
        @Expose
        private String pAYID;
        @SerializedName("PAYMENT_TYPE")
        @Expose
        private String pAYMENTTYPE;
        @SerializedName("BANK_NAME")
        @Expose
        private String bANKNAME;
        @SerializedName("DEPOSIT_DATE")
        @Expose
        private String dEPOSITDATE;
        @SerializedName("DEPOSIT_AMOUNT")
        @Expose
        private String dEPOSITAMOUNT;
        /**
         * Kept as a String while the available amount below is an Object, so the two come back in
         * different forms and a comparison must convert both.
         */
        @SerializedName("SHOPPING_LIMIT")
        @Expose
        private String sHOPPINGLIMIT;
        /**
         * Gson fills this Object according to the JSON value's kind, a String for quoted text or a
         * Double for a bare number, so 250 reads as 250.0 and String.valueOf on it shows the
         * trailing .0.
         */
        @SerializedName("AVAILABLE_SHOPPING_AMOUNT")
        @Expose
        private Object aVAILABLESHOPPINGAMOUNT;
        @SerializedName("TRANSACTION_ID")
        @Expose
        private String tRANSACTIONID;
        @SerializedName("BA_ID")
        @Expose
        private String bAID;
        /**
         * Per-payment status, kept apart from the reply's top-level status.
         */
        @SerializedName("TRANSACTION_STATUS")
        @Expose
        private String tRANSACTIONSTATUS;

        public String getBAID() {
            return bAID;
        }

        public void setBAID(String bAID) {
            this.bAID = bAID;
        }

        public String getPAYID() {
            return pAYID;
        }

        public void setPAYID(String pAYID) {
            this.pAYID = pAYID;
        }

        public String getPAYMENTTYPE() {
            return pAYMENTTYPE;
        }

        public void setPAYMENTTYPE(String pAYMENTTYPE) {
            this.pAYMENTTYPE = pAYMENTTYPE;
        }

        public String getBANKNAME() {
            return bANKNAME;
        }

        public void setBANKNAME(String bANKNAME) {
            this.bANKNAME = bANKNAME;
        }

        public String getDEPOSITDATE() {
            return dEPOSITDATE;
        }

        public void setDEPOSITDATE(String dEPOSITDATE) {
            this.dEPOSITDATE = dEPOSITDATE;
        }

        public String getDEPOSITAMOUNT() {
            return dEPOSITAMOUNT;
        }

        public void setDEPOSITAMOUNT(String dEPOSITAMOUNT) {
            this.dEPOSITAMOUNT = dEPOSITAMOUNT;
        }

        public String getSHOPPINGLIMIT() {
            return sHOPPINGLIMIT;
        }

        public void setSHOPPINGLIMIT(String sHOPPINGLIMIT) {
            this.sHOPPINGLIMIT = sHOPPINGLIMIT;
        }

        public String getTRANSACTIONID() {
            return tRANSACTIONID;
        }

        public void setTRANSACTIONID(String tRANSACTIONID) {
            this.tRANSACTIONID = tRANSACTIONID;
        }

        public String getTRANSACTIONSTATUS() {
            return tRANSACTIONSTATUS;
        }

        public void setTRANSACTIONSTATUS(String tRANSACTIONSTATUS) {
            this.tRANSACTIONSTATUS = tRANSACTIONSTATUS;
        }

        public Object getAVAILABLESHOPPINGAMOUNT() {
            return aVAILABLESHOPPINGAMOUNT;
        }

        public void setAVAILABLESHOPPINGAMOUNT(Object aVAILABLESHOPPINGAMOUNT) {
            this.aVAILABLESHOPPINGAMOUNT = aVAILABLESHOPPINGAMOUNT;
        }

    }

}
