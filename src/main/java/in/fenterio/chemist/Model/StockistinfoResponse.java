/*
 * Holds a Gson-read reply with a status, an error and two lists of the same record type, one under
 * "stockiestinfo" and one under "splist", the latter returned by getSuperstockiestinfo. Because
 * both lists share Stockiestinfo, a record from either has the same fields, and any key a given
 * array lacks leaves that field null. Several record fields have two accessor pairs, in different
 * letter cases, that read and write one field.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockistinfoResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Null, not empty, when the reply lacks this key, and getStockiestinfo then returns null.
     */
    @SerializedName("stockiestinfo")
    @Expose
    private List<Stockiestinfo> stockiestinfo = null;


    /**
     * The Java name superstockiestinfo does not follow the key "splist"; renaming the field is
     * harmless while the annotation stays.
     */
    @SerializedName("splist")
    @Expose
    private List<Stockiestinfo> superstockiestinfo = null;

    public List<Stockiestinfo> getSuperstockiestinfo() {
        return superstockiestinfo;
    }

    public void setSuperstockiestinfo(List<Stockiestinfo> superstockiestinfo) {
        this.superstockiestinfo = superstockiestinfo;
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

    public List<Stockiestinfo> getStockiestinfo() {
        return stockiestinfo;
    }

    public void setStockiestinfo(List<Stockiestinfo> stockiestinfo) {
        this.stockiestinfo = stockiestinfo;
    }

    /**
     * One record read from either list. Every value is a String, and each field is filled only
     * when its exact key appears in that array element.
     */
    public class Stockiestinfo implements Serializable {

        @SerializedName("STK_ORG_ID")
        @Expose
        private String sTKORGID;
        @SerializedName("EMPLOYEE_ID")
        @Expose
        private String eMPLOYEEID;
        @SerializedName("ORG_NAME")
        @Expose
        private String oRGNAME;
        @SerializedName("CITY")
        @Expose
        private String cITY;
        @SerializedName("CHEM_ORG_ID")
        @Expose
        private String cHEMORGID;

        /**
         * SP_ORG_ID and SP_EMPLOYEE_ID each have a single accessor pair, unlike the five fields
         * above.
         */
        @SerializedName("SP_ORG_ID")
        @Expose
        private String SPOrgId;

        @SerializedName("SP_EMPLOYEE_ID")
        @Expose
        private String SPEmpId;

        /**
         * uPIID is read from "UPI_ID"; its only accessors are getuPIID and setuPIID.
         */
        @SerializedName("UPI_ID")
        @Expose
        private String uPIID;

        @SerializedName("CUSTOMER_TYPE")
        @Expose
        private String customer_type;

        /**
         * PAYMENT_FLAG is kept as the raw string; nothing in this class interprets its value.
         */
        @SerializedName("PAYMENT_FLAG")
        @Expose
        private String payment_flag;

        public String getPayment_flag() {
            return payment_flag;
        }

        public void setPayment_flag(String payment_flag) {
            this.payment_flag = payment_flag;
        }

        public String getuPIID() {
            return uPIID;
        }

        public void setuPIID(String uPIID) {
            this.uPIID = uPIID;
        }

        /**
         * getsTKORGID and getSTKORGID further down both return sTKORGID, and the two setters both
         * write it, so a value set through one name is seen through the other: setSTKORGID("12")
         * makes getsTKORGID() return "12".
         */
        public String getsTKORGID() {
            return sTKORGID;
        }

        public void setsTKORGID(String sTKORGID) {
            this.sTKORGID = sTKORGID;
        }

        public String geteMPLOYEEID() {
            return eMPLOYEEID;
        }

        public void seteMPLOYEEID(String eMPLOYEEID) {
            this.eMPLOYEEID = eMPLOYEEID;
        }

        public String getoRGNAME() {
            return oRGNAME;
        }

        public void setoRGNAME(String oRGNAME) {
            this.oRGNAME = oRGNAME;
        }

        public String getcITY() {
            return cITY;
        }

        public void setcITY(String cITY) {
            this.cITY = cITY;
        }

        public String getcHEMORGID() {
            return cHEMORGID;
        }

        public void setcHEMORGID(String cHEMORGID) {
            this.cHEMORGID = cHEMORGID;
        }

        public String getSPOrgId() {
            return SPOrgId;
        }

        public void setSPOrgId(String SPOrgId) {
            this.SPOrgId = SPOrgId;
        }

        public String getSPEmpId() {
            return SPEmpId;
        }

        public void setSPEmpId(String SPEmpId) {
            this.SPEmpId = SPEmpId;
        }

        /**
         * From here the upper-case accessors repeat the lower-case ones above for STK_ORG_ID,
         * EMPLOYEE_ID, ORG_NAME, CITY and CHEM_ORG_ID; both names reach one field, so either may
         * be used.
         */
        public String getSTKORGID() {
            return sTKORGID;
        }

        public void setSTKORGID(String sTKORGID) {
            this.sTKORGID = sTKORGID;
        }

        public String getEMPLOYEEID() {
            return eMPLOYEEID;
        }

        public void setEMPLOYEEID(String eMPLOYEEID) {
            this.eMPLOYEEID = eMPLOYEEID;
        }

        public String getORGNAME() {
            return oRGNAME;
        }

        public void setORGNAME(String oRGNAME) {
            this.oRGNAME = oRGNAME;
        }

        public String getCITY() {
            return cITY;
        }

        public void setCITY(String cITY) {
            this.cITY = cITY;
        }

        public String getCHEMORGID() {
            return cHEMORGID;
        }

        public void setCHEMORGID(String cHEMORGID) {
            this.cHEMORGID = cHEMORGID;
        }

        /**
         * This record maps CUSTOMER_TYPE to customer_type, while the Chemistinfo record in
         * Sign_in_stockist maps the same key to chemist_type.
         */
        public String getCustomer_type() {
            return customer_type;
        }

        public void setCustomer_type(String customer_type) {
            this.customer_type = customer_type;
        }
    }
}
