/*
 * Holds a parsed order-summary response. Gson fills the top-level error, error_message and status
 * strings, one FINAL_TOTAL object with order-wide totals, a PRODUCT_DETAILS list of per-product
 * rows and an offer_book list of offer texts. Every value, including prices, taxes and quantities,
 * stays a String as received. Callers therefore parse numbers themselves and must expect null for
 * any key the JSON leaves out. No method computes or checks anything; the nested types are reached
 * only through plain getters and setters. The whole object graph implements Serializable so it can
 * go through Java serialization.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderSummaryDetails implements Serializable {

    /**
     * The server's error indicator is kept as a raw string. Nothing here interprets it, so callers
     * compare its value themselves and get null if the key is absent.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_message")
    @Expose
    private String errorMessage;
    /**
     * This is a single object, not a list: the whole order has one totals block. It stays null
     * when FINAL_TOTAL is missing from the response.
     */
    @SerializedName("FINAL_TOTAL")
    @Expose
    private FINALTOTAL fINALTOTAL;
    /**
     * The explicit null initializer means an absent PRODUCT_DETAILS key leaves this null rather
     * than an empty list, so iterate only after a null check. When the key is present, Gson
     * replaces the value with a list it builds itself.
     */
    @SerializedName("PRODUCT_DETAILS")
    @Expose
    private List<PRODUCTDETAIL> pRODUCTDETAILS = null;
    /**
     * Status is stored separately from error, and nothing in this class ties a particular status
     * value to a non-null error.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Same rule as the product list: this is null, not empty, when offer_book is absent or sent as
     * JSON null.
     */
    @SerializedName("offer_book")
    @Expose
    private List<OfferBook> offerBook=null;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<OfferBook> getOfferBook() {
        return offerBook;
    }

    /**
     * Stores the caller's list reference as given, so later changes made to that list show through
     * this object too.
     */
    public void setOfferBook(List<OfferBook> offerBook) {
        this.offerBook = offerBook;
    }

    public FINALTOTAL getFINALTOTAL() {
        return fINALTOTAL;
    }

    public void setFINALTOTAL(FINALTOTAL fINALTOTAL) {
        this.fINALTOTAL = fINALTOTAL;
    }

    public List<PRODUCTDETAIL> getPRODUCTDETAILS() {
        return pRODUCTDETAILS;
    }

    public void setPRODUCTDETAILS(List<PRODUCTDETAIL> pRODUCTDETAILS) {
        this.pRODUCTDETAILS = pRODUCTDETAILS;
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

    /**
     * Order-wide totals block. As a non-static inner class, each instance holds a hidden reference
     * to an enclosing OrderSummaryDetails, and Java serialization writes that reference along with
     * it. Code outside the outer class must create one through an outer instance, as in outer.new
     * FINALTOTAL().
     */
    public class FINALTOTAL implements Serializable {

        /**
         * Tax, price and MRP sums are kept as the JSON strings. Decimal places and formatting are
         * whatever the server sent, and any arithmetic needs parsing first.
         */
        @SerializedName("NET_TAX")
        @Expose
        private String nETTAX;
        @SerializedName("NET_PRICE")
        @Expose
        private String nETPRICE;
        @SerializedName("SUM_MRP")
        @Expose
        private String sUMMRP;
        /**
         * Unlike its siblings, the Java name mirrors the key, but matching still goes through the
         * annotation. Renaming the field is therefore harmless, while editing the key string is
         * not.
         */
        @SerializedName("ROUND_OFF")
        @Expose
        private String ROUND_OFF;
        /**
         * TABLE_NAME also appears in each product row. The two are separate fields, and no link is
         * kept between them.
         */
        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        public String getNETTAX() {
            return nETTAX;
        }

        public void setNETTAX(String nETTAX) {
            this.nETTAX = nETTAX;
        }

        public String getNETPRICE() {
            return nETPRICE;
        }

        public void setNETPRICE(String nETPRICE) {
            this.nETPRICE = nETPRICE;
        }

        public String getSUMMRP() {
            return sUMMRP;
        }

        public String getROUND_OFF() {
            return ROUND_OFF;
        }

        public void setROUND_OFF(String ROUND_OFF) {
            this.ROUND_OFF = ROUND_OFF;
        }

        public void setSUMMRP(String sUMMRP) {
            this.sUMMRP = sUMMRP;
        }

    }
    /**
     * One entry of the offer_book list, pairing an offer's text with a table name. Its keys are
     * lower-case and are matched exactly as written, unlike the upper-case keys of the other
     * nested types.
     */
    public class OfferBook implements Serializable
    {
        @SerializedName("offer_string")
        @Expose
        private String offerString;
        @SerializedName("table_name")
        @Expose
        private String tableName;

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getOfferString() {
            return offerString;
        }

        public void setOfferString(String offerString) {
            this.offerString = offerString;
        }
    }
    /**
     * One row of PRODUCT_DETAILS. QUANTITY, PRODUCT_QUANTITY, ORD_PROD_COUNT, UNITS_AVAILABLE and
     * PROD_AVA_COUNT are separate keys filled independently; none is derived from another here. A
     * caller must therefore read the specific key it needs.
     */
    public class PRODUCTDETAIL implements Serializable {

        @SerializedName("ROW_ID")
        @Expose
        private String rOWID;
        @SerializedName("EMPLOYEE_ID")
        @Expose
        private String eMPLOYEEID;
        @SerializedName("CITY")
        @Expose
        private String cITY;
        @SerializedName("ORG_NAME")
        @Expose
        private String oRGNAME;
        @SerializedName("ORG_ID")
        @Expose
        private String oRGID;
        @SerializedName("FST_NAME")
        @Expose
        private String fSTNAME;
        /**
         * MANUFACTR_ID and MANUFCTR_ID further down are two distinct JSON keys bound to two
         * distinct fields. Each is null unless its own spelling appears in the response.
         */
        @SerializedName("MANUFACTR_ID")
        @Expose
        private String mANUFACTRID;
        @SerializedName("CON_STATUS")
        @Expose
        private String cONSTATUS;
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("ID")
        @Expose
        private String iD;
        @SerializedName("SEQ_ID")
        @Expose
        private String sEQID;
        @SerializedName("SKU_ID")
        @Expose
        private String sKUID;
        @SerializedName("PROD_NAME")
        @Expose
        private String pRODNAME;
        @SerializedName("UNITS_AVAILABLE")
        @Expose
        private String uNITSAVAILABLE;
        @SerializedName("ORD_PROD_COUNT")
        @Expose
        private String oRDPRODCOUNT;
        @SerializedName("MRP")
        @Expose
        private String mRP;
        @SerializedName("PROD_AVA_COUNT")
        @Expose
        private String pRODAVACOUNT;
        @SerializedName("QUANTITY")
        @Expose
        private String qUANTITY;
        @SerializedName("MSP_PER")
        @Expose
        private String mSPPER;
        @SerializedName("NEW_PRICE")
        @Expose
        private String nEWPRICE;
        @SerializedName("MANUFCTR_ID")
        @Expose
        private String mANUFCTRID;
        @SerializedName("COMPANY_NAME")
        @Expose
        private String cOMPANYNAME;
        @SerializedName("GROUP_ROW_ID")
        @Expose
        private String gROUPROWID;
        /**
         * Declared as Object, so with default settings Gson picks the runtime type from the JSON
         * token. A string gives String, a number gives Double, an object gives a map, an array
         * gives a list, and JSON null gives null. Callers must check the type before casting; for
         * example, a numeric 5 arrives as the Double 5.0, not as an Integer.
         */
        @SerializedName("IMEI")
        @Expose
        private Object iMEI;
        @SerializedName("FLAG")
        @Expose
        private String fLAG;
        @SerializedName("CATEGORY")
        @Expose
        private String cATEGORY;
        @SerializedName("SCHEME_QUANTITY")
        @Expose
        private String sCHEMEQUANTITY;
        @SerializedName("SCHEME_VALUE")
        @Expose
        private String sCHEMEVALUE;
        @SerializedName("SCHEME_ID")
        @Expose
        private String sCHEMEID;
        @SerializedName("REEDEM_FLAG")
        @Expose
        private String rEEDEMFLAG;
        @SerializedName("PROD_BUSINESS_TYPE")
        @Expose
        private String pRODBUSINESSTYPE;
        @SerializedName("REDEEM_VALUE")
        @Expose
        private String rEDEEMVALUE;
        @SerializedName("PRODUCT_STATUS")
        @Expose
        private String pRODUCTSTATUS;
        @SerializedName("PRODUCT_QUANTITY")
        @Expose
        private String pRODUCTQUANTITY;
        /**
         * ZIP_ID and TAX_ID are Object for the same reason as IMEI and follow the same
         * runtime-type rules.
         */
        @SerializedName("ZIP_ID")
        @Expose
        private Object zIPID;
        @SerializedName("TAX_ID")
        @Expose
        private Object tAXID;
        @SerializedName("TAX_NAME")
        @Expose
        private String tAXNAME;
        @SerializedName("TAX_VALUE")
        @Expose
        private String tAXVALUE;
        @SerializedName("TAX_PRICE")
        @Expose
        private String tAXPRICE;
        /**
         * This field has a getter but no setter, so only Gson's reflective parsing writes it.
         */
        @SerializedName("PAYMENT_FLAG")
        @Expose
        private String paymentFlag;
        /**
         * The Java name differs from the key PROD_MIN_QUANTITY, so searching for the key finds
         * only the annotation.
         */
        @SerializedName("PROD_MIN_QUANTITY")
        @Expose
        private String minQty;
        @SerializedName("DISCOUNT")
        @Expose
        private String discount;
        @SerializedName("REDEEM_CALCULATION")
        @Expose
        private String rEDEEM_CALCULATION;
        @SerializedName("FREE_PROD_QUANTITY")
        private String free_prod_quantity;
        @SerializedName("MINIMUM_AMOUNT")
        private String minimum_amount;
        /**
         * Free-product names and ids each arrive as one string, so any list they carry stays in
         * whatever text form the server uses.
         */
        @SerializedName("FREE_PROD_NAMES")
        private String free_prod_name;
        @SerializedName("FREE_PROD_IDS")
        private String free_prod_ids;

        public String getrEDEEM_CALCULATION() {
            return rEDEEM_CALCULATION;
        }

        public void setrEDEEM_CALCULATION(String rEDEEM_CALCULATION) {
            this.rEDEEM_CALCULATION = rEDEEM_CALCULATION;
        }

        public String getPaymentFlag()
        {
            return paymentFlag;
        }

        public String getMinQty() {
            return minQty;
        }

        public void setMinQty(String minQty) {
            this.minQty = minQty;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        /**
         * This field is declared among the accessors rather than with the other fields. Its
         * position has no effect, because Gson binds by annotation, not by declaration order.
         */
        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;
        public String getORGID() {
            return oRGID;
        }

        public void setORGID(String oRGID) {
            this.oRGID = oRGID;
        }
        public String getFSTNAME() {
            return fSTNAME;
        }

        public void setFSTNAME(String fSTNAME) {
            this.fSTNAME = fSTNAME;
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


        public String getMANUFACTRID() {
            return mANUFACTRID;
        }

        public void setMANUFACTRID(String mANUFACTRID) {
            this.mANUFACTRID = mANUFACTRID;
        }

        public String getCONSTATUS() {
            return cONSTATUS;
        }

        public void setCONSTATUS(String cONSTATUS) {
            this.cONSTATUS = cONSTATUS;
        }

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public String getID() {
            return iD;
        }

        public void setID(String iD) {
            this.iD = iD;
        }

        public String getSEQID() {
            return sEQID;
        }

        public void setSEQID(String sEQID) {
            this.sEQID = sEQID;
        }

        public String getSKUID() {
            return sKUID;
        }

        public void setSKUID(String sKUID) {
            this.sKUID = sKUID;
        }

        public String getROWID() {
            return rOWID;
        }

        public void setROWID(String rOWID) {
            this.rOWID = rOWID;
        }

        public String getPRODNAME() {
            return pRODNAME;
        }

        public void setPRODNAME(String pRODNAME) {
            this.pRODNAME = pRODNAME;
        }

        public String getUNITSAVAILABLE() {
            return uNITSAVAILABLE;
        }

        public void setUNITSAVAILABLE(String uNITSAVAILABLE) {
            this.uNITSAVAILABLE = uNITSAVAILABLE;
        }

        public String getORDPRODCOUNT() {
            return oRDPRODCOUNT;
        }

        public void setORDPRODCOUNT(String oRDPRODCOUNT) {
            this.oRDPRODCOUNT = oRDPRODCOUNT;
        }

        public String getMRP() {
            return mRP;
        }

        public void setMRP(String mRP) {
            this.mRP = mRP;
        }

        public String getPRODAVACOUNT() {
            return pRODAVACOUNT;
        }

        public void setPRODAVACOUNT(String pRODAVACOUNT) {
            this.pRODAVACOUNT = pRODAVACOUNT;
        }

        public String getQUANTITY() {
            return qUANTITY;
        }

        public void setQUANTITY(String qUANTITY) {
            this.qUANTITY = qUANTITY;
        }

        public String getMSPPER() {
            return mSPPER;
        }

        public void setMSPPER(String mSPPER) {
            this.mSPPER = mSPPER;
        }

        public String getNEWPRICE() {
            return nEWPRICE;
        }

        public void setNEWPRICE(String nEWPRICE) {
            this.nEWPRICE = nEWPRICE;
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

        public String getGROUPROWID() {
            return gROUPROWID;
        }

        public void setGROUPROWID(String gROUPROWID) {
            this.gROUPROWID = gROUPROWID;
        }

        public Object getIMEI() {
            return iMEI;
        }

        public void setIMEI(Object iMEI) {
            this.iMEI = iMEI;
        }

        public String getFLAG() {
            return fLAG;
        }

        public void setFLAG(String fLAG) {
            this.fLAG = fLAG;
        }

        public String getCATEGORY() {
            return cATEGORY;
        }

        public void setCATEGORY(String cATEGORY) {
            this.cATEGORY = cATEGORY;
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


        public String getSCHEMEID() {
            return sCHEMEID;
        }

        public void setSCHEMEID(String sCHEMEID) {
            this.sCHEMEID = sCHEMEID;
        }

        public String getREEDEMFLAG() {
            return rEEDEMFLAG;
        }

        public void setREEDEMFLAG(String rEEDEMFLAG) {
            this.rEEDEMFLAG = rEEDEMFLAG;
        }


        public String getPRODBUSINESSTYPE() {
            return pRODBUSINESSTYPE;
        }

        public void setPRODBUSINESSTYPE(String pRODBUSINESSTYPE) {
            this.pRODBUSINESSTYPE = pRODBUSINESSTYPE;
        }

        public String getREDEEMVALUE() {
            return rEDEEMVALUE;
        }

        public void setREDEEMVALUE(String rEDEEMVALUE) {
            this.rEDEEMVALUE = rEDEEMVALUE;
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

        public Object getZIPID() {
            return zIPID;
        }

        public void setZIPID(Object zIPID) {
            this.zIPID = zIPID;
        }

        public Object getTAXID() {
            return tAXID;
        }

        public void setTAXID(Object tAXID) {
            this.tAXID = tAXID;
        }

        public String getTAXNAME() {
            return tAXNAME;
        }

        public void setTAXNAME(String tAXNAME) {
            this.tAXNAME = tAXNAME;
        }

        public String getTAXVALUE() {
            return tAXVALUE;
        }

        public void setTAXVALUE(String tAXVALUE) {
            this.tAXVALUE = tAXVALUE;
        }

        public String getTAXPRICE() {
            return tAXPRICE;
        }

        public void setTAXPRICE(String tAXPRICE) {
            this.tAXPRICE = tAXPRICE;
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

        public String getFree_prod_name() {
            return free_prod_name;
        }

        public void setFree_prod_name(String free_prod_name) {
            this.free_prod_name = free_prod_name;
        }
    }

}
