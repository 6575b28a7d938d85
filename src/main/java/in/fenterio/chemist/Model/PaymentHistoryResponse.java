/*
 * Models a payment history reply made of a header and its rows. Gson fills STATUS and ERROR, maps
 * the PAYMENT_INFO object into one PAYMENTINFO and maps the PAYMENT_DETAILS array into a list of
 * PAYMENTDETAIL. PAYMENTINFO holds the summary figures FINAL_TOTAL_AMOUNT and FINAL_BALANCE_AMOUNT
 * along with the name, UPI id, organisation id and session id. Each PAYMENTDETAIL holds one
 * payment with its own ids, date, total and credit balance. Nothing here links the summary to the
 * rows or checks that the totals agree, so any such sums are worked out by the caller after
 * parsing the amount strings.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentHistoryResponse {

    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("ERROR")
    @Expose
    private String eRROR;

    /**
     * Null when the reply has no PAYMENT_INFO key, so callers reading the summary figures must
     * check it first.
     */
    @SerializedName("PAYMENT_INFO")
    @Expose
    private PAYMENTINFO pAYMENTINFO;
    /**
     * Starts null and stays null if the key is absent, while an empty array gives an empty list,
     * so both cases mean there are no rows.
     */
    @SerializedName("PAYMENT_DETAILS")
    @Expose
    private List<PAYMENTDETAIL> pAYMENTDETAILS = null;

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getERROR() {
        return eRROR;
    }

    public void setERROR(String eRROR) {
        this.eRROR = eRROR;
    }

    public PAYMENTINFO getPAYMENTINFO() {
        return pAYMENTINFO;
    }

    public void setPAYMENTINFO(PAYMENTINFO pAYMENTINFO) {
        this.pAYMENTINFO = pAYMENTINFO;
    }

    public List<PAYMENTDETAIL> getPAYMENTDETAILS() {
        return pAYMENTDETAILS;
    }

    public void setPAYMENTDETAILS(List<PAYMENTDETAIL> pAYMENTDETAILS) {
        this.pAYMENTDETAILS = pAYMENTDETAILS;
    }
    /**
     * A separate type from the PAYMENTDETAIL in PaymentChemistListResponse, despite the same name.
     * This one adds CREDIT_BALANCE_AMOUNT, TRANSACTION_ID, PAYMENT_ID, ORDER_ID and DATE, and it
     * has no BALANCE_AMOUNT.
     */
    public class PAYMENTDETAIL {

        @SerializedName("NAME")
        @Expose
        private String nAME;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;

        public String getSESSIONID() {
            return sESSIONID;
        }

        public void setSESSIONID(String sESSIONID) {
            this.sESSIONID = sESSIONID;
        }

        @SerializedName("SESSION_ID")
        @Expose
        private String sESSIONID;

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("CREDIT_BALANCE_AMOUNT")
        @Expose
        private String cREDITBALANCEAMOUNT;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value. A string stays a
         * String, a number becomes a Double (12345 reads back as 12345.0), a JSON object becomes a
         * map and JSON null gives null. Callers must check the runtime type before casting, and
         * calling toString on a numeric id shows the decimal point.
         */
        @SerializedName("TRANSACTION_ID")
        @Expose
        private Object tRANSACTIONID;
        @SerializedName("PAYMENT_ID")
        @Expose
        private String pAYMENTID;
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;
        @SerializedName("ORG_ID")
        @Expose
        private String oRGID;
        /**
         * Kept as the text sent in the reply, with no date format parsed or checked here.
         */
        @SerializedName("DATE")
        @Expose
        private String dATE;
        @SerializedName("UPI_ID")
        @Expose
        private String uPIID;
        @SerializedName("TOTAL_AMOUNT")
        @Expose
        private String tOTALAMOUNT;

        public String getNAME() {
            return nAME;
        }

        public void setNAME(String nAME) {
            this.nAME = nAME;
        }

        public String getUPIID() {
            return uPIID;
        }

        public void setUPIID(String uPIID) {
            this.uPIID = uPIID;
        }

        public String getTOTALAMOUNT() {
            return tOTALAMOUNT;
        }

        public void setTOTALAMOUNT(String tOTALAMOUNT) {
            this.tOTALAMOUNT = tOTALAMOUNT;
        }

        public String getCREDITBALANCEAMOUNT() {
            return cREDITBALANCEAMOUNT;
        }

        public void setCREDITBALANCEAMOUNT(String cREDITBALANCEAMOUNT) {
            this.cREDITBALANCEAMOUNT = cREDITBALANCEAMOUNT;
        }

        public Object getTRANSACTIONID() {
            return tRANSACTIONID;
        }

        public void setTRANSACTIONID(Object tRANSACTIONID) {
            this.tRANSACTIONID = tRANSACTIONID;
        }

        public String getORGID() {
            return oRGID;
        }

        public void setORGID(String oRGID) {
            this.oRGID = oRGID;
        }

        public String getDATE() {
            return dATE;
        }

        public void setDATE(String dATE) {
            this.dATE = dATE;
        }


        public String getPAYMENTID() {
            return pAYMENTID;
        }

        public void setPAYMENTID(String pAYMENTID) {
            this.pAYMENTID = pAYMENTID;
        }

        public String getORDERID() {
            return oRDERID;
        }

        public void setORDERID(String oRDERID) {
            this.oRDERID = oRDERID;
        }

    }

    /**
     * Holds the single summary object, and its fields are filled only from keys inside
     * PAYMENT_INFO, never from the rows.
     */
    public class PAYMENTINFO {

        @SerializedName("NAME")
        @Expose
        private String nAME;



        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;

        public String getSESSIONID() {
            return sESSIONID;
        }

        public void setSESSIONID(String sESSIONID) {
            this.sESSIONID = sESSIONID;
        }

        @SerializedName("SESSION_ID")
        @Expose
        private String sESSIONID;

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        @SerializedName("STATUS")
        @Expose
        private String sTATUS;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        @SerializedName("ORG_ID")
        @Expose
        private String oRGID;

        @SerializedName("UPI_ID")
        @Expose
        private String uPIID;
        /**
         * These two summary amounts use the FINAL_TOTAL_AMOUNT and FINAL_BALANCE_AMOUNT keys
         * rather than the TOTAL_AMOUNT key used by the rows, so each level must be read through
         * its own getter.
         */
        @SerializedName("FINAL_TOTAL_AMOUNT")
        @Expose
        private String fINALTOTALAMOUNT;
        @SerializedName("FINAL_BALANCE_AMOUNT")
        @Expose
        private String fINALBALANCEAMOUNT;

        public String getNAME() {
            return nAME;
        }

        public void setNAME(String nAME) {
            this.nAME = nAME;
        }

        public String getUPIID() {
            return uPIID;
        }

        public void setUPIID(String uPIID) {
            this.uPIID = uPIID;
        }

        public String getFINALTOTALAMOUNT() {
            return fINALTOTALAMOUNT;
        }

        public void setFINALTOTALAMOUNT(String fINALTOTALAMOUNT) {
            this.fINALTOTALAMOUNT = fINALTOTALAMOUNT;
        }

        public String getFINALBALANCEAMOUNT() {
            return fINALBALANCEAMOUNT;
        }

        public void setFINALBALANCEAMOUNT(String fINALBALANCEAMOUNT) {
            this.fINALBALANCEAMOUNT = fINALBALANCEAMOUNT;
        }

        public String getORGID() {
            return oRGID;
        }

        public void setORGID(String oRGID) {
            this.oRGID = oRGID;
        }

    }
}
