/*
 * Models the JSON reply that lists past orders, to be filled by Gson: the top-level object carries
 * a status string, an error string, one CreditAmount object and an array of Datum rows, one per
 * order. Gson maps each JSON key named in @SerializedName onto the field beneath it. A key missing
 * from the reply leaves its field null, so callers check for null before reading the list or the
 * credit object. Every amount, date and identifier is kept as a String or as a raw Object, so any
 * arithmetic or date handling happens in the caller after parsing.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderHistoryResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;

    /**
     * Read from the top-level CREDIT_AMOUNT object; each Datum has its own CREDIT_AMOUNT key,
     * which is stored separately and typed as Object.
     */
    @SerializedName("CREDIT_AMOUNT")
    @Expose
    private CreditAmount creditAmounts = null;
    /**
     * Must arrive as a JSON array; an object or a string under this key makes Gson fail the whole
     * parse rather than leave the field null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;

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
     * Returns the list held by this response itself, so adding or removing rows through it changes
     * what later callers see.
     */
    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public CreditAmount getCreditAmounts() {
        return creditAmounts;
    }

    public void setCreditAmounts(CreditAmount creditAmounts) {
        this.creditAmounts = creditAmounts;
    }

    /**
     * Non-static inner class, so code that builds one by hand needs an enclosing response, as in
     * response.new CreditAmount().
     */
    public class CreditAmount{
        @SerializedName("TOTAL_CREDIT_AMOUNT")
        private String totalCreditAmount;

        public String getTotalCreditAmount() {
            return totalCreditAmount;
        }

        public void setTotalCreditAmount(String totalCreditAmount) {
            this.totalCreditAmount = totalCreditAmount;
        }
    }

    public class Datum {

        @SerializedName("ORDER_AMOUNT")
        @Expose
        private String ORDER_AMOUNT;
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;
        @SerializedName("ORDER_DATE")
        @Expose
        private String oRDERDATE;
        @SerializedName("NAME")
        @Expose
        private String nAME;
        @SerializedName("CITY")
        @Expose
        private String cITY;
        /**
         * Typed as Object, so Gson stores whatever JSON value arrives, for example a String, a
         * Double for any number, or null, and callers check the runtime type before casting; the
         * same holds for the three credit fields below.
         */
        @SerializedName("POSTAL_CODE")
        @Expose
        private Object pOSTALCODE;
        @SerializedName("CREDIT_AMOUNT")
        @Expose
        private Object cREDITAMOUNT;
        @SerializedName("CREDIT_AMOUNT_STATUS")
        @Expose
        private Object cREDITAMOUNTSTATUS;
        @SerializedName("CREDIT_AMOUNT_DUE_DATE")
        @Expose
        private Object cREDITAMOUNTDUEDATE;
        @SerializedName("TOTAL_MARGIN")
        @Expose
        private String totalMargin;


        @SerializedName("ORDER_BY")
        @Expose
        private String orderBy;

        public String getTotalMargin() {
            return totalMargin;
        }

        public void setTotalMargin(String totalMargin) {
            this.totalMargin = totalMargin;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public String getORDER_AMOUNT() {
            return ORDER_AMOUNT;
        }

        public void setORDER_AMOUNT(String ORDER_AMOUNT) {
            this.ORDER_AMOUNT = ORDER_AMOUNT;
        }

        public String getORDERID() {
            return oRDERID;
        }

        public void setORDERID(String oRDERID) {
            this.oRDERID = oRDERID;
        }

        public String getORDERDATE() {
            return oRDERDATE;
        }

        public void setORDERDATE(String oRDERDATE) {
            this.oRDERDATE = oRDERDATE;
        }

        public String getNAME() {
            return nAME;
        }

        public void setNAME(String nAME) {
            this.nAME = nAME;
        }

        public String getCITY() {
            return cITY;
        }

        public void setCITY(String cITY) {
            this.cITY = cITY;
        }

        public Object getPOSTALCODE() {
            return pOSTALCODE;
        }

        public void setPOSTALCODE(Object pOSTALCODE) {
            this.pOSTALCODE = pOSTALCODE;
        }

        public Object getCREDITAMOUNT() {
            return cREDITAMOUNT;
        }

        public void setCREDITAMOUNT(Object cREDITAMOUNT) {
            this.cREDITAMOUNT = cREDITAMOUNT;
        }

        public Object getCREDITAMOUNTSTATUS() {
            return cREDITAMOUNTSTATUS;
        }

        public void setCREDITAMOUNTSTATUS(Object cREDITAMOUNTSTATUS) {
            this.cREDITAMOUNTSTATUS = cREDITAMOUNTSTATUS;
        }

        public Object getCREDITAMOUNTDUEDATE() {
            return cREDITAMOUNTDUEDATE;
        }

        public void setCREDITAMOUNTDUEDATE(Object cREDITAMOUNTDUEDATE) {
            this.cREDITAMOUNTDUEDATE = cREDITAMOUNTDUEDATE;
        }

    }

}
