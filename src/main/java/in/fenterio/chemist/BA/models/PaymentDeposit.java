/*
 * Models the JSON reply to a payment deposit, filled by Gson: a top-level status and error plus a
 * single data object. That object carries the transaction id, deposit date and amount, a message,
 * an order amount limit, the available order amount and a flag. Unlike the list replies beside it,
 * data here is one object, and every value inside it is kept as a String for the caller to parse.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDeposit {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Must be a JSON object; an array under data makes Gson fail the parse with a
     * JsonSyntaxException.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a PaymentDeposit, as in new
     * PaymentDeposit.Data().
     */
    public static class Data {

        @SerializedName("TRANSACTION_ID")
        @Expose
        private String tRANSACTIONID;
        @SerializedName("DEPOSIT_DATE")
        @Expose
        private String dEPOSITDATE;
        @SerializedName("DEPOSIT_AMOUNT")
        @Expose
        private String dEPOSITAMOUNT;
        @SerializedName("TRANSACTION_MESSAGE")
        @Expose
        private String tRANSACTIONMESSAGE;
        /**
         * This limit and AVAILABLE_ORDER_AMOUNT are both strings, so comparing them needs parsing
         * first; compared as text, "900" sorts after "1000" because '9' follows '1'.
         */
        @SerializedName("ORDER_AMOUNT_LIMIT")
        @Expose
        private String oRDERAMOUNTLIMIT;
        @SerializedName("AVAILABLE_ORDER_AMOUNT")
        @Expose
        private String aVAILABLEORDERAMOUNT;
        @SerializedName("FLAG")
        @Expose
        private String fLAG;

        public String getFLAG() {
            return fLAG;
        }

        public void setFLAG(String fLAG) {
            this.fLAG = fLAG;
        }

        public String getTRANSACTIONID() {
            return tRANSACTIONID;
        }

        public void setTRANSACTIONID(String tRANSACTIONID) {
            this.tRANSACTIONID = tRANSACTIONID;
        }

        public String getTRANSACTIONMESSAGE() {
            return tRANSACTIONMESSAGE;
        }

        public void setTRANSACTIONMESSAGE(String tRANSACTIONMESSAGE) {
            this.tRANSACTIONMESSAGE = tRANSACTIONMESSAGE;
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

        public String getORDERAMOUNTLIMIT() {
            return oRDERAMOUNTLIMIT;
        }

        public void setORDERAMOUNTLIMIT(String oRDERAMOUNTLIMIT) {
            this.oRDERAMOUNTLIMIT = oRDERAMOUNTLIMIT;
        }

        public String getAVAILABLEORDERAMOUNT() {
            return aVAILABLEORDERAMOUNT;
        }

        public void setAVAILABLEORDERAMOUNT(String aVAILABLEORDERAMOUNT) {
            this.aVAILABLEORDERAMOUNT = aVAILABLEORDERAMOUNT;
        }

    }

}
