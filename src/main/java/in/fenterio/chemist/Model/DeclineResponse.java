/*
 * Gson maps the reply into two lists, and either one stays null when its key is absent. The list
 * view reads getLstDeclineResponse: each getDeclineResponse row names a counterparty by NAME,
 * ORG_ID and SHOP_NAME and nests its declined orders as getDeclineProductDetails under
 * org_decline_order. The detail view reads getLstorg_declineorders, a flat list of
 * getOrgDeclineOrder lines. Each line repeats the shop's address and GST number beside the
 * product's quantity, price and tax. Every nested type is Serializable too, because Java
 * serialization of the outer object requires it of the objects its lists hold.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Declined orders: the list (getDeclineResponse rows, one per counterparty, holding
 * getDeclineProductDetails rows) and, from getDeclinedOrderDetails, the lines of one order.
 */
public class DeclineResponse implements Serializable {
    /**
     * Null when the reply has no stockistDeclinedOrdersFromChm key, so callers must check it
     * before iterating.
     */
    @SerializedName("stockistDeclinedOrdersFromChm")
    @Expose
    private List<getDeclineResponse> lstDeclineResponse;
    /**
     * Filled only from stockistDeclinedOrderDetail, so a list reply without that key leaves it
     * null.
     */
    @SerializedName("stockistDeclinedOrderDetail")
    @Expose
    private List<getOrgDeclineOrder> lstorg_declineorders;

    public List<getDeclineResponse> getLstDeclineResponse() {
        return lstDeclineResponse;
    }

    public List<getOrgDeclineOrder> getLstorg_declineorders() {
        return lstorg_declineorders;
    }

    /**
     * One counterparty row; its products come from the nested org_decline_order array and not from
     * a separate call.
     */
    public static class getDeclineResponse implements Serializable {
        @SerializedName("NAME")
        @Expose
        private String nAME;
        @SerializedName("ORG_ID")
        @Expose
        private String oRG_ID;
        @SerializedName("SHOP_NAME")
        @Expose
        private String sHOP_NAME;
        /**
         * Nested array for each counterparty; it is null when the row omits the key and empty when
         * the array has no entries.
         */
        @SerializedName("org_decline_order")
        @Expose
        private List<getDeclineProductDetails> lstdeclineproducts;

        public String getNAME() {
            return nAME;
        }

        public String getORG_ID() {
            return oRG_ID;
        }

        public String getSHOP_NAME() {
            return sHOP_NAME;
        }

        public List<getDeclineProductDetails> getLstdeclineproducts() {
            return lstdeclineproducts;
        }
    }

    /**
     * One declined order under a counterparty row. It carries both S_ORG_ID and ORG_ID as separate
     * organisation keys, kept as received, alongside the order, invoice and session keys.
     */
    public static class getDeclineProductDetails implements Serializable {
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDER_ID;
        @SerializedName("ORDER_DATE")
        @Expose
        private String oRDER_DATE;
        @SerializedName("SALES_INVOICE_NO")
        @Expose
        private String sALES_INVOICE_NO;
        @SerializedName("S_ORG_ID")
        @Expose
        private String s_ORG_ID;
        @SerializedName("ORG_ID")
        @Expose
        private String oRG_ID;
        @SerializedName("SHOP_NAME")
        @Expose
        private String sHOP_NAME;
        @SerializedName("BA_SESSION_ID")
        @Expose
        private String bA_SESSION_ID;

        public String getORDER_ID() {
            return oRDER_ID;
        }

        public String getORDER_DATE() {
            return oRDER_DATE;
        }

        public String getSALES_INVOICE_NO() {
            return sALES_INVOICE_NO;
        }

        public String getS_ORG_ID() {
            return s_ORG_ID;
        }

        public String getORG_ID() {
            return oRG_ID;
        }

        public String getSHOP_NAME() {
            return sHOP_NAME;
        }

        public String getBA_SESSION_ID() {
            return bA_SESSION_ID;
        }
    }

    /**
     * One product line of a declined order. Every numeric value (quantity, prices, tax) arrives as
     * a String, so any arithmetic must parse it and must first handle null or non-numeric text.
     */
    public static class getOrgDeclineOrder implements Serializable {
        @SerializedName("ADDRESS")
        @Expose
        private String aDDRESS;
        @SerializedName("APPROVED_QUANTITY")
        @Expose
        private String aPPROVEDQUANTITY;
        @SerializedName("GST_NUMBER")
        @Expose
        private String gST_NUMBER;
        @SerializedName("PRICE")
        @Expose
        private String pRICE;
        @SerializedName("PRODUCT_NAME")
        @Expose
        private String pRODUCTNAME;
        /**
         * PRICE, PRICE_WITH_TAX, UNIT_PRICE and TOTAL_PRICE are separate keys, and this class does
         * not relate or recompute any of them.
         */
        @SerializedName("PRICE_WITH_TAX")
        @Expose
        private String priceWithTax;
        @SerializedName("SCHEME_DESCRIPTION")
        @Expose
        private String sCHEMEDESCRIPTION;
        @SerializedName("SHOP_NAME")
        @Expose
        private String sHOPNAME;
        @SerializedName("TAX_NAME")
        @Expose
        private String tAXNAME;
        @SerializedName("TAX_VALUE")
        @Expose
        private String tAXVALUE;
        /**
         * TAX_PERC and TAX_VALUE are both stored as received; nothing here derives one from the
         * other.
         */
        @SerializedName("TAX_PERC")
        @Expose
        private String tAX_PERC;
        @SerializedName("TOTAL_PRICE")
        @Expose
        private String tOTALPRICE;
        @SerializedName("UNIT_PRICE")
        @Expose
        private String uNITPRICE;

        public String getADDRESS() {
            return aDDRESS;
        }

        public String getAPPROVEDQUANTITY() {
            return aPPROVEDQUANTITY;
        }

        public String getGST_NUMBER() {
            return gST_NUMBER;
        }

        public String getPRICE() {
            return pRICE;
        }

        public String getPRODUCTNAME() {
            return pRODUCTNAME;
        }

        public String getPriceWithTax() {
            return priceWithTax;
        }

        public String getSCHEMEDESCRIPTION() {
            return sCHEMEDESCRIPTION;
        }

        public String getSHOPNAME() {
            return sHOPNAME;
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

        public String getTOTALPRICE() {
            return tOTALPRICE;
        }

        public String getUNITPRICE() {
            return uNITPRICE;
        }
    }
}
