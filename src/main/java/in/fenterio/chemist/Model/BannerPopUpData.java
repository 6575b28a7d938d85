/*
 * Holds the product list behind a banner pop-up as Gson reads it: top-level status and error
 * strings plus a "product_point" array of ProductPoint entries. Each entry describes one product
 * in detail, covering identity, category, pack and composition, maker, price fields, scheme terms,
 * stock status, tax, discount and free-product terms. Each entry also carries a checked flag the
 * app can change after parsing. Every value except that flag stays a string exactly as received,
 * so price or quantity arithmetic must parse it and allow for null or non-numeric text.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerPopUpData {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("product_point")
    @Expose
    private List<ProductPoint> productPoint = null;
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

    public List<ProductPoint> getProductPoint() {
        return productPoint;
    }

    public void setProductPoint(List<ProductPoint> productPoint) {
        this.productPoint = productPoint;
    }

    /**
     * A non-static inner class, so each entry is tied to an enclosing BannerPopUpData. Gson fills
     * its fields by the keys below, not through the setters.
     */
    public class ProductPoint {
        @SerializedName("ID")
        @Expose
        private String iD;
        @SerializedName("PRODUCT_ID")
        @Expose
        private String pRODUCTID;
        @SerializedName("PROD_NAME")
        @Expose
        private String pRODNAME;
        /**
         * Business type and product type come from separate keys; nothing here relates the two.
         */
        @SerializedName("PROD_BUSINESS_TYPE")
        @Expose
        private String pRODBUSINESSTYPE;

        /**
         * The accessors for minQuantity, Discount, TAX_NAME and TAX_VALUE sit above their fields,
         * which are declared near the end of the class. Java allows this, and Gson ignores
         * declaration order.
         */
        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public String getTAX_NAME() {
            return TAX_NAME;
        }

        public void setTAX_NAME(String TAX_NAME) {
            this.TAX_NAME = TAX_NAME;
        }

        public String getTAX_VALUE() {
            return TAX_VALUE;
        }

        public void setTAX_VALUE(String TAX_VALUE) {
            this.TAX_VALUE = TAX_VALUE;
        }

        @SerializedName("PROD_TYPE")
        @Expose
        private String pRODTYPE;
        /**
         * Category id and name come as separate keys, alongside a third "CATEGORY" key further
         * down; each is read on its own.
         */
        @SerializedName("PROD_CATEGORY_ID")
        @Expose
        private String pRODCATEGORYID;
        @SerializedName("PROD_CATEGORY_NAME")
        @Expose
        private String pRODCATEGORYNAME;
        @SerializedName("PACK")
        @Expose
        private String pACK;
        @SerializedName("PROD_COMPOSITION")
        @Expose
        private String pRODCOMPOSITION;
        @SerializedName("PROD_DESC")
        @Expose
        private String pRODDESC;
        @SerializedName("MANUFCTR_ID")
        @Expose
        private String mANUFCTRID;
        /**
         * MANUFCTR_ID and COMPANY_NAME use the same keys as CompanyNames.UserInfo, so the same
         * maker id appears in both replies.
         */
        @SerializedName("COMPANY_NAME")
        @Expose
        private String cOMPANYNAME;
        @SerializedName("CATEGORY")
        @Expose
        private String cATEGORY;
        /**
         * PTR, PTS and MSP are three separate price strings; nothing here relates or converts
         * them.
         */
        @SerializedName("PTR")
        @Expose
        private String pTR;
        @SerializedName("PTS")
        @Expose
        private String pTS;
        @SerializedName("MSP")
        @Expose
        private String mSP;
        /**
         * SCHEME, SCHEME_DESCRIPTION, SCHEME_EXPIRY and SCHEME_ID describe the product's scheme.
         * Each stays null when its key is missing, and the expiry is not parsed as a date here.
         */
        @SerializedName("SCHEME")
        @Expose
        private String sCHEME;
        @SerializedName("SCHEME_DESCRIPTION")
        @Expose
        private String sCHEMEDESCRIPTION;
        @SerializedName("SCHEME_EXPIRY")
        @Expose
        private String sCHEMEEXPIRY;
        @SerializedName("SCHEME_ID")
        @Expose
        private String sCHEMEID;
        @SerializedName("IMAGES")
        @Expose
        private String iMAGES;
        /**
         * Scheme quantity and scheme value arrive as separate strings; nothing here combines them
         * with PRODUCT_QUANTITY.
         */
        @SerializedName("SCHEME_QUANTITY")
        @Expose
        private String sCHEMEQUANTITY;
        @SerializedName("SCHEME_VALUE")
        @Expose
        private String sCHEMEVALUE;
        @SerializedName("PRODUCT_STATUS")
        @Expose
        private String pRODUCTSTATUS;
        /**
         * PRODUCT_STATUS is kept as raw text and PRODUCT_QUANTITY as a numeric string; neither is
         * checked on arrival.
         */
        @SerializedName("PRODUCT_QUANTITY")
        @Expose
        private String pRODUCTQUANTITY;
        /**
         * The redeem value is a string kept apart from the price fields.
         */
        @SerializedName("REDEEM_VALUE")
        @Expose
        private String rEDEEMVALUE;
        /**
         * The Java name differs from the "PROD_MIN_QUANTITY" key, so renaming this field leaves
         * parsing intact as long as the annotation stays.
         */
        @SerializedName("PROD_MIN_QUANTITY")
        @Expose
        private String minQuantity;
        /**
         * Kept as received; nothing here applies the discount to PTR, PTS or MSP.
         */
        @SerializedName("DISCOUNT")
        @Expose
        private String Discount;

        /**
         * TAX_NAME and TAX_VALUE are a pair of raw strings; nothing here parses TAX_VALUE into a
         * number.
         */
        @SerializedName("TAX_NAME")
        @Expose
        private String TAX_NAME;
        @SerializedName("TAX_VALUE")
        @Expose
        private String TAX_VALUE;
        /**
         * False when the key is absent. setIs_checked lets the app flip it, and Gson writes it
         * back under "IS_CHECKED" if this object is turned into JSON again.
         */
        @SerializedName("IS_CHECKED")
        @Expose
        private boolean IS_CHECKED;
        @SerializedName("FREE_PROD_QUANTITY")
        private String free_prod_quantity;
        /**
         * The minimum amount is kept as a string; parse it before any numeric comparison.
         */
        @SerializedName("MINIMUM_AMOUNT")
        private String minimum_amount;
        /**
         * FREE_PROD_NAMES and FREE_PROD_IDS each arrive as one string; nothing here splits them
         * into separate names or ids.
         */
        @SerializedName("FREE_PROD_NAMES")
        private String free_prod_name;
        @SerializedName("FREE_PROD_IDS")
        private String free_prod_ids;

        /**
         * Returns the "ID" value, which is a different field from getPRODUCTID.
         */
        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getPRODUCTID() {
            return pRODUCTID;
        }

        public void setPRODUCTID(String pRODUCTID) {
            this.pRODUCTID = pRODUCTID;
        }

        public String getPRODNAME() {
            return pRODNAME;
        }

        public void setPRODNAME(String pRODNAME) {
            this.pRODNAME = pRODNAME;
        }

        public String getPRODTYPE() {
            return pRODTYPE;
        }

        public void setPRODTYPE(String pRODTYPE) {
            this.pRODTYPE = pRODTYPE;
        }

        public String getPACK() {
            return pACK;
        }

        public void setPACK(String pACK) {
            this.pACK = pACK;
        }

        public String getPRODCOMPOSITION() {
            return pRODCOMPOSITION;
        }

        public void setPRODCOMPOSITION(String pRODCOMPOSITION) {
            this.pRODCOMPOSITION = pRODCOMPOSITION;
        }

        public String getPRODDESC() {
            return pRODDESC;
        }

        public void setPRODDESC(String pRODDESC) {
            this.pRODDESC = pRODDESC;
        }

        public String getMANUFCTRID() {
            return mANUFCTRID;
        }

        public void setMANUFCTRID(String mANUFCTRID) {
            this.mANUFCTRID = mANUFCTRID;
        }

        public String getCOMPANYNAME() {
            return cOMPANYNAME;
        }

        public void setCOMPANYNAME(String cOMPANYNAME) {
            this.cOMPANYNAME = cOMPANYNAME;
        }

        public String getCATEGORY() {
            return cATEGORY;
        }

        public void setCATEGORY(String cATEGORY) {
            this.cATEGORY = cATEGORY;
        }

        public String getPTR() {
            return pTR;
        }

        public void setPTR(String pTR) {
            this.pTR = pTR;
        }

        public String getPTS() {
            return pTS;
        }

        public void setPTS(String pTS) {
            this.pTS = pTS;
        }

        public String getMSP() {
            return mSP;
        }

        public void setMSP(String mSP) {
            this.mSP = mSP;
        }

        public String getSCHEME() {
            return sCHEME;
        }

        public void setSCHEME(String sCHEME) {
            this.sCHEME = sCHEME;
        }

        public String getSCHEMEDESCRIPTION() {
            return sCHEMEDESCRIPTION;
        }

        public void setSCHEMEDESCRIPTION(String sCHEMEDESCRIPTION) {
            this.sCHEMEDESCRIPTION = sCHEMEDESCRIPTION;
        }

        public String getSCHEMEEXPIRY() {
            return sCHEMEEXPIRY;
        }

        public void setSCHEMEEXPIRY(String sCHEMEEXPIRY) {
            this.sCHEMEEXPIRY = sCHEMEEXPIRY;
        }

        public String getSCHEMEID() {
            return sCHEMEID;
        }

        public void setSCHEMEID(String sCHEMEID) {
            this.sCHEMEID = sCHEMEID;
        }

        public String getIMAGES() {
            return iMAGES;
        }

        public void setIMAGES(String iMAGES) {
            this.iMAGES = iMAGES;
        }

        public String getSCHEMEQUANTITY() {
            return sCHEMEQUANTITY;
        }

        public void setSCHEMEQUANTITY(String sCHEMEQUANTITY) {
            this.sCHEMEQUANTITY = sCHEMEQUANTITY;
        }

        public String getSCHEMEVALUE() {
            return sCHEMEVALUE;
        }

        public void setSCHEMEVALUE(String sCHEMEVALUE) {
            this.sCHEMEVALUE = sCHEMEVALUE;
        }

        public String getPRODUCTSTATUS() {
            return pRODUCTSTATUS;
        }

        public void setPRODUCTSTATUS(String pRODUCTSTATUS) {
            this.pRODUCTSTATUS = pRODUCTSTATUS;
        }

        public String getPRODUCTQUANTITY() {
            return pRODUCTQUANTITY;
        }

        public void setPRODUCTQUANTITY(String pRODUCTQUANTITY) {
            this.pRODUCTQUANTITY = pRODUCTQUANTITY;
        }

        public String getPRODBUSINESSTYPE() {
            return pRODBUSINESSTYPE;
        }

        public void setPRODBUSINESSTYPE(String pRODBUSINESSTYPE) {
            this.pRODBUSINESSTYPE = pRODBUSINESSTYPE;
        }

        public String getPRODCATEGORYID() {
            return pRODCATEGORYID;
        }

        public void setPRODCATEGORYID(String pRODCATEGORYID) {
            this.pRODCATEGORYID = pRODCATEGORYID;
        }

        public String getPRODCATEGORYNAME() {
            return pRODCATEGORYNAME;
        }

        public void setPRODCATEGORYNAME(String pRODCATEGORYNAME) {
            this.pRODCATEGORYNAME = pRODCATEGORYNAME;
        }

        public String getREDEEMVALUE() {
            return rEDEEMVALUE;
        }

        public void setREDEEMVALUE(String rEDEEMVALUE) {
            this.rEDEEMVALUE = rEDEEMVALUE;
        }

        /**
         * Gson never calls these methods; it reads and writes the IS_CHECKED field directly.
         */
        public boolean isIs_checked() {
            return IS_CHECKED;
        }

        public void setIs_checked(boolean IS_CHECKED) {
            this.IS_CHECKED = IS_CHECKED;
        }

        public String getFree_prod_quantity() {
            return free_prod_quantity;
        }

        public void setFree_prod_quantity(String free_prod_quantity) {
            this.free_prod_quantity = free_prod_quantity;
        }

        public String getMinimum_amount() {
            return minimum_amount;
        }

        public void setMinimum_amount(String minimum_amount) {
            this.minimum_amount = minimum_amount;
        }

        public String getFree_prod_ids() {
            return free_prod_ids;
        }

        public void setFree_prod_ids(String free_prod_ids) {
            this.free_prod_ids = free_prod_ids;
        }

        /**
         * Returns the "FREE_PROD_NAMES" value; the singular Java name still holds the whole
         * received string.
         */
        public String getFree_prod_name() {
            return free_prod_name;
        }

        public void setFree_prod_name(String free_prod_name) {
            this.free_prod_name = free_prod_name;
        }
    }
}
