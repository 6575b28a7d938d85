/*
 * Gson maps one of two reply shapes onto this class. Order-line replies fill lstorderinfo from
 * stockistPendingOrderDetail, while approve, postpone and cancel replies fill
 * str_Order_Accept_Reject_msg; whichever key a reply lacks stays null. Each ProductList line is a
 * flat record that repeats the shop, address, GST number, mobile and organisation id beside its
 * product, quantity, price, tax and scheme values, all as Strings. Four setters let code overwrite
 * approved quantity, postponed quantity, price and price-with-tax on a line in place, so edits
 * live in the same objects that were received.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getPendingOrdersDetails / getPostponeOrdersDetailsView (the lines of an order) and of
 * the approve / postpone / cancel calls, whose outcome text ("^"-separated) is
 * str_Order_Accept_Reject_msg.
 */
public class OrderDetails implements Serializable {
    /**
     * Stays null on order-line replies; splitting the text is left to callers.
     */
    @SerializedName("str_Order_Accept_Reject_msg")
    @Expose
    private String str_Order_Accept_Reject_msg;
    /**
     * Null when the reply has no stockistPendingOrderDetail key, as on the approve, postpone and
     * cancel replies.
     */
    @SerializedName("stockistPendingOrderDetail")
    @Expose
    private List<ProductList> lstorderinfo;

    public String getStr_Order_Accept_Reject_msg() {
        return str_Order_Accept_Reject_msg;
    }

    public List<ProductList> getLstorderinfo() {
        return lstorderinfo;
    }

    /**
     * One order line. Every line repeats the order and shop fields, so shop details can be read
     * from any one line, but an empty list gives none.
     */
    public static class ProductList implements Serializable {
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;
        @SerializedName("ORDL")
        @Expose
        private String oRDL;
        @SerializedName("SKU_ID")
        @Expose
        private String sKUID;
        @SerializedName("PRODUCT_NAME")
        @Expose
        private String pRODUCTNAME;
        @SerializedName("ORDER_QUANTITY")
        @Expose
        private String oRDERQUANTITY;
        /**
         * Changed through setAPPROVEDQUANTITY, so after an edit it no longer holds the value the
         * server sent.
         */
        @SerializedName("APPROVED_QUANTITY")
        @Expose
        private String aPPROVEDQUANTITY;
        /**
         * Also settable, but ORIGINAL_POSTPONE_QUANTITY has no setter, so that field keeps the
         * received value and can be compared with this one after edits.
         */
        @SerializedName("POSTPONED_QUANTITY")
        @Expose
        private String pOSTPONED_QUANTITY;
        @SerializedName("ORIGINAL_POSTPONE_QUANTITY")
        @Expose
        private String oRIGINAL_POSTPONE_QUANTITY;
        /**
         * Settable like priceWithTax, but UNIT_PRICE and TOTAL_PRICE have no setters, so changing
         * PRICE here does not update them.
         */
        @SerializedName("PRICE")
        @Expose
        private String pRICE;
        @SerializedName("UNIT_PRICE")
        @Expose
        private String uNITPRICE;
        @SerializedName("TOTAL_PRICE")
        @Expose
        private String tOTALPRICE;
        /**
         * Not recomputed when PRICE or APPROVED_QUANTITY change; code that calls
         * setAPPROVEDQUANTITY or setPRICE must set this too if it should match.
         */
        @SerializedName("PRICE_WITH_TAX")
        @Expose
        private String priceWithTax;
        @SerializedName("TAX_NAME")
        @Expose
        private String tAXNAME;
        /**
         * TAX_VALUE and TAX_PERC are separate keys, and nothing here derives one from the other.
         */
        @SerializedName("TAX_VALUE")
        @Expose
        private String tAXVALUE;
        @SerializedName("TAX_PERC")
        @Expose
        private String tAX_PERC;
        @SerializedName("DISCOUNT")
        @Expose
        private String dISCOUNT;
        @SerializedName("OFFER_AMOUNT")
        @Expose
        private String oFFERAMOUNT;
        /**
         * The scheme fields (free quantity, description, quantity, value) have no setters and stay
         * null when the line's JSON omits them.
         */
        @SerializedName("FREE_SKU_QUANTITY")
        @Expose
        private String fREE_SKU_QUANTITY;
        @SerializedName("SCHEME_DESCRIPTION")
        @Expose
        private String sCHEMEDESCRIPTION;
        @SerializedName("SCHEME_QUANTITY")
        @Expose
        private String sCHEMEQUANTITY;
        @SerializedName("SCHEME_VALUE")
        @Expose
        private String sCHEMEVALUE;
        @SerializedName("SESSION_H_ID")
        @Expose
        private String sESSIONHID;
        /** The seller's stock of the product (the sales person's pending screen shows it). */
        @SerializedName("UNITS_AVAILABLE")
        @Expose
        private String unitsAvailable;
        @SerializedName("SHOP_NAME")
        @Expose
        private String sHOPNAME;
        @SerializedName("ADDRESS")
        @Expose
        private String aDDRESS;
        @SerializedName("GST_NUMBER")
        @Expose
        private String gST_NUMBER;
        @SerializedName("MOBILE_NUM")
        @Expose
        private String mobile_num;
        @SerializedName("ORG_ID")
        @Expose
        private String oRGID;
        /**
         * Kept as sent; this class does not compare it with SESSION_H_ID.
         */
        @SerializedName("BA_SESSION_ID")
        @Expose
        private String bA_Session_id;

        public String getORDERID() {
            return oRDERID;
        }

        public String getORDL() {
            return oRDL;
        }

        public String getSKUID() {
            return sKUID;
        }

        public String getPRODUCTNAME() {
            return pRODUCTNAME;
        }

        public String getORDERQUANTITY() {
            return oRDERQUANTITY;
        }

        public String getAPPROVEDQUANTITY() {
            return aPPROVEDQUANTITY;
        }

        public void setAPPROVEDQUANTITY(String aPPROVEDQUANTITY) {
            this.aPPROVEDQUANTITY = aPPROVEDQUANTITY;
        }

        public String getPOSTPONED_QUANTITY() {
            return pOSTPONED_QUANTITY;
        }

        public void setPOSTPONED_QUANTITY(String pOSTPONED_QUANTITY) {
            this.pOSTPONED_QUANTITY = pOSTPONED_QUANTITY;
        }

        public String getORIGINAL_POSTPONE_QUANTITY() {
            return oRIGINAL_POSTPONE_QUANTITY;
        }

        public String getPRICE() {
            return pRICE;
        }

        public void setPRICE(String pRICE) {
            this.pRICE = pRICE;
        }

        public String getUNITPRICE() {
            return uNITPRICE;
        }

        public String getTOTALPRICE() {
            return tOTALPRICE;
        }

        public String getPriceWithTax() {
            return priceWithTax;
        }

        public void setPriceWithTax(String priceWithTax) {
            this.priceWithTax = priceWithTax;
        }

        public String getTAXNAME() {
            return tAXNAME;
        }

        public String getTAXVALUE() {
            return tAXVALUE;
        }

        public String getTAX_PERC() {
            return tAX_PERC;
        }

        public String getDISCOUNT() {
            return dISCOUNT;
        }

        public String getOFFERAMOUNT() {
            return oFFERAMOUNT;
        }

        public String getFREE_SKU_QUANTITY() {
            return fREE_SKU_QUANTITY;
        }

        public String getSCHEMEDESCRIPTION() {
            return sCHEMEDESCRIPTION;
        }

        public String getSCHEMEQUANTITY() {
            return sCHEMEQUANTITY;
        }

        public String getSCHEMEVALUE() {
            return sCHEMEVALUE;
        }

        public String getSESSIONHID() {
            return sESSIONHID;
        }

        public String getUnitsAvailable() {
            return unitsAvailable;
        }

        public String getSHOPNAME() {
            return sHOPNAME;
        }

        public String getADDRESS() {
            return aDDRESS;
        }

        public String getGST_NUMBER() {
            return gST_NUMBER;
        }

        public String getMobile_num() {
            return mobile_num;
        }

        public String getORGID() {
            return oRGID;
        }

        public String getBA_Session_id() {
            return bA_Session_id;
        }
    }
}
