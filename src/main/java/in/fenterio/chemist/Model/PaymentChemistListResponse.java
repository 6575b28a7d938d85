/*
 * Wraps a reply that lists payment rows. Gson fills the top-level STATUS and ERROR strings and
 * turns the PAYMENT_DETAILS array into PAYMENTDETAIL objects. Each row carries a name, a UPI id,
 * an organisation id, a session id, its own STATUS and the total and balance amounts, all as
 * Strings.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentChemistListResponse {

    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("ERROR")
    @Expose
    private String eRROR;
    /**
     * Null when the key is missing, while an empty JSON array yields an empty list.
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

    public List<PAYMENTDETAIL> getPAYMENTDETAILS() {
        return pAYMENTDETAILS;
    }

    public void setPAYMENTDETAILS(List<PAYMENTDETAIL> pAYMENTDETAILS) {
        this.pAYMENTDETAILS = pAYMENTDETAILS;
    }

    /**
     * Shares its name with the PAYMENTDETAIL types in PaymentHistoryResponse and
     * PaymentMainResponse, but each is a separate inner type with a different set of fields, so
     * code that uses it must go through the outer class name.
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

        /**
         * This row-level STATUS is separate from the outer response's STATUS field. Both use the
         * same JSON key but sit at different nesting levels, and Gson fills each one from its own
         * object.
         */
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;

        @SerializedName("ORG_ID")
        @Expose
        private String oRGID;

        @SerializedName("UPI_ID")
        @Expose
        private String uPIID;
        @SerializedName("TOTAL_AMOUNT")
        @Expose
        private String tOTALAMOUNT;
        /**
         * Amounts are kept as the raw text of the reply, for example "250.00". Turning them into
         * numbers, and handling a null or badly formed value, is left to the caller.
         */
        @SerializedName("BALANCE_AMOUNT")
        @Expose
        private String bALANCEAMOUNT;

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

        public String getBALANCEAMOUNT() {
            return bALANCEAMOUNT;
        }

        public void setBALANCEAMOUNT(String bALANCEAMOUNT) {
            this.bALANCEAMOUNT = bALANCEAMOUNT;
        }

        public String getORGID() {
            return oRGID;
        }

        public void setORGID(String oRGID) {
            this.oRGID = oRGID;
        }

    }

}
