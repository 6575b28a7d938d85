/*
 * Holds a server reply made of a status, an error and two record lists, filled by Gson from JSON
 * keys named in @SerializedName annotations. Chemist records come from the "chemistinfo" array and
 * stockist records from the "data" array, each element built as one of the two inner classes. A
 * list whose key is missing stays null rather than empty. The setters let the same shape be filled
 * by hand, for example in tests or when building a reply locally.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sign_in_stockist {

    String status;
    String error;
    /**
     * Bound to the key "chemistinfo", so the Java name can change freely while the annotation
     * stays. The explicit null means a reply without this key leaves getLst_chemistinfo returning
     * null, so callers must check for null before iterating.
     */
    @SerializedName("chemistinfo")
    List<Chemistinfo> lst_chemistinfo = null;
    /**
     * Bound to the key "data", not to a key named after stockists. Each object in that array is
     * read with the keys declared in StockiestInfo.
     */
    @SerializedName("data")
    List<StockiestInfo> lst_stockiestinfo = null;

    /**
     * The setters store the list reference as given without copying it, so later changes to the
     * passed list show through the getter.
     */
    public void setLst_chemistinfo(List<Chemistinfo> lst_chemistinfo) {
        this.lst_chemistinfo = lst_chemistinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<StockiestInfo> getLst_stockiestinfo() {
        return lst_stockiestinfo;
    }

    public void setLst_stockiestinfo(
            List<StockiestInfo> lst_stockiestinfo) {
        this.lst_stockiestinfo = lst_stockiestinfo;
    }

    public List<Chemistinfo> getLst_chemistinfo() {
        return lst_chemistinfo;
    }

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public class StockiestInfo {
        /**
         * Java names here differ from the JSON keys, for example StockiestId for "STOCKIEST_ID";
         * only the annotation string decides which key fills the field.
         */
        @SerializedName("STOCKIEST_ID")
        private String StockiestId;
        @SerializedName("STOCKIEST_ORG_ID")
        private String StockiestOrgId;
        @SerializedName("IMEI")
        private String IMEI;
        @SerializedName("FST_NAME")
        private String fstName;
        @SerializedName("NAME")
        private String name;
        @SerializedName("EMAIL")
        private String email;
        @SerializedName("MOBILE")
        private String mobile;
        /**
         * This record reads "GST_NUMBER", while Chemistinfo below reads "GSTN_NUMBER"; the two
         * keys differ and must be kept as written for each array.
         */
        @SerializedName("GST_NUMBER")
        private String gstNumber;
        /**
         * The key is matched character for character, so any change to the string "DRUG_LICENE_NO"
         * would stop the match and leave the field null.
         */
        @SerializedName("DRUG_LICENE_NO")
        private String drugLicNo;
        @SerializedName("CITY")
        private String City;
        @SerializedName("STATE")
        private String State;
        @SerializedName("ADDRESS")
        private String Address;
        @SerializedName("DISTRIBUTOR_ORG_ID")
        private String distributorOrgId;

        public String getStockiestId() {
            return StockiestId;
        }

        public void setStockiestId(String stockiestId) {
            StockiestId = stockiestId;
        }

        public String getStockiestOrgId() {
            return StockiestOrgId;
        }

        public void setStockiestOrgId(String stockiestOrgId) {
            StockiestOrgId = stockiestOrgId;
        }

        public String getIMEI() {
            return IMEI;
        }

        public void setIMEI(String IMEI) {
            this.IMEI = IMEI;
        }

        public String getFstName() {
            return fstName;
        }

        public void setFstName(String fstName) {
            this.fstName = fstName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGstNumber() {
            return gstNumber;
        }

        public void setGstNumber(String gstNumber) {
            this.gstNumber = gstNumber;
        }

        public String getDrugLicNo() {
            return drugLicNo;
        }

        public void setDrugLicNo(String drugLicNo) {
            this.drugLicNo = drugLicNo;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getDistributorOrgId() {
            return distributorOrgId;
        }

        public void setDistributorOrgId(String distributorOrgId) {
            this.distributorOrgId = distributorOrgId;
        }
    }

    public class Chemistinfo {
        @SerializedName("IMEI")
        @Expose
        private String IMEI;
        @SerializedName("FST_NAME")
        @Expose
        private String FST_NAME;
        @SerializedName("NAME")
        @Expose
        private String NAME;
        @SerializedName("EMAIL")
        @Expose
        private String EMAIL;
        @SerializedName("MOBILE")
        @Expose
        private String MOBILE;
        @SerializedName("GSTN_NUMBER")
        @Expose
        private String GSTN_NUMBER;
        @SerializedName("DRUG_LICENE_NO")
        @Expose
        private String DRUG_LICENE_NO;
        @SerializedName("CITY")
        @Expose
        private String CITY;
        @SerializedName("STATE")
        @Expose
        private String STATE;
        @SerializedName("ADDRESS")
        @Expose
        private String ADDRESS;
        @SerializedName("EMPLOYEE_ID")
        @Expose
        private String EMPLOYEE_ID;
        /**
         * STATUS is a per-record key, separate from the reply-level status field of the outer
         * class.
         */
        @SerializedName("STATUS")
        @Expose
        private String STATUS;
        @SerializedName("ORG_ID")
        @Expose
        private String ORG_ID;
        @SerializedName("ID")
        @Expose
        private String ID;
        @SerializedName("CON_STATUS")
        @Expose
        private String CON_STATUS;
        @SerializedName("SESSION_H_ID")
        @Expose
        private String SESSION_H_ID;
        @SerializedName("H_ID")
        @Expose
        private String H_ID;
        @SerializedName("MOBILE_ALT")
        @Expose
        private String MOBILE_ALT;
        /**
         * The key "CUSTOMER_TYPE" fills chemist_type, the only field here whose Java name does not
         * follow its key; its accessors are getChemist_type and setChemist_type.
         */
        @SerializedName("CUSTOMER_TYPE")
        @Expose
        private String chemist_type;

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
            this.EMPLOYEE_ID = EMPLOYEE_ID;
        }

        public void setORG_ID(String ORG_ID) {
            this.ORG_ID = ORG_ID;
        }

        public void setIMEI(String IMEI) {
            this.IMEI = IMEI;
        }

        public void setFST_NAME(String FST_NAME) {
            this.FST_NAME = FST_NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public void setMOBILE_ALT(String MOBILE_ALT) {
            this.MOBILE_ALT = MOBILE_ALT;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public void setCITY(String CITY) {
            this.CITY = CITY;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        /**
         * The parameter is h_ID but it writes the field H_ID, the value later returned by getH_ID.
         */
        public void setH_ID(String h_ID) {
            this.H_ID = h_ID;
        }

        public void setSESSION_H_ID(String SESSION_H_ID) {
            this.SESSION_H_ID = SESSION_H_ID;
        }

        public void setCON_STATUS(String CON_STATUS) {
            this.CON_STATUS = CON_STATUS;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setDRUG_LICENE_NO(String DRUG_LICENE_NO) {
            this.DRUG_LICENE_NO = DRUG_LICENE_NO;
        }

        public void setGSTN_NUMBER(String GSTN_NUMBER) {
            this.GSTN_NUMBER = GSTN_NUMBER;
        }

        public String getSTATUS() {
            return this.STATUS;
        }

        public String getEMPLOYEE_ID() {
            return this.EMPLOYEE_ID;
        }

        public String getORG_ID() {
            return this.ORG_ID;
        }

        public String getIMEI() {
            return this.IMEI;
        }

        public String getFST_NAME() {
            return this.FST_NAME;
        }

        public String getNAME() {
            return this.NAME;
        }

        public String getMOBILE() {
            return this.MOBILE;
        }

        public String getMOBILE_ALT() {
            return this.MOBILE_ALT;
        }

        public String getEMAIL() {
            return this.EMAIL;
        }

        public String getCITY() {
            return this.CITY;
        }

        public String getSTATE() {
            return this.STATE;
        }

        public String getADDRESS() {
            return this.ADDRESS;
        }

        public String getH_ID() {
            return this.H_ID;
        }

        public String getSESSION_H_ID() {
            return this.SESSION_H_ID;
        }

        public String getCON_STATUS() {
            return this.CON_STATUS;
        }

        public String getID() {
            return this.ID;
        }

        public String getDRUG_LICENE_NO() {
            return this.DRUG_LICENE_NO;
        }

        public String getGSTN_NUMBER() {
            return this.GSTN_NUMBER;
        }

        public String getChemist_type() {
            return chemist_type;
        }

        public void setChemist_type(String chemist_type) {
            this.chemist_type = chemist_type;
        }
    }
}
