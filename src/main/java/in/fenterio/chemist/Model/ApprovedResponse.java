/*
 * Gson reads an approved-orders reply into nested lists: counterparties each holding order
 * headers, and separately the product lines of a single order. Every class, down to the nested
 * ones, is Serializable, so a whole response can be stored in an Intent or Bundle as one object; a
 * nested type that did not implement it would make serialization throw NotSerializableException.
 * Every value, prices and quantities included, arrives as a String and must be parsed by the
 * reader. JSON keys come from @SerializedName, not from field names, so fields can be renamed
 * freely but the annotation strings must match the server.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Approved orders: the list (getbasicApprovedOrderInfo rows, one per counterparty, holding
 * getApprovedOrder rows) and, from getApprovedOrdersDetails, the lines and invoice of one order.
 */
public class ApprovedResponse implements Serializable {
    /**
     * Null when the reply lacks this key.
     */
    @SerializedName("stockistApprovedOrdersFromChm")
    @Expose
    private List<getbasicApprovedOrderInfo> lstbasicApprovedOrderInfo;
    /**
     * Filled by getApprovedOrdersDetails; each element is one product line.
     */
    @SerializedName("stockistApprovedOrderDetail")
    @Expose
    private List<getOrgApprovedOrder> lstorg_approvedorders;

    /**
     * Returns the field itself, so callers share the list Gson built, or null.
     */
    public List<getbasicApprovedOrderInfo> getLstbasicApprovedOrderInfo() {
        return lstbasicApprovedOrderInfo;
    }

    public List<getOrgApprovedOrder> getLstorg_approvedorders() {
        return lstorg_approvedorders;
    }

    /**
     * One counterparty: its name, org id and shop, with its approved orders nested under
     * org_approved_order.
     */
    public static class getbasicApprovedOrderInfo implements Serializable {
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
         * Unlike the other keys this one is lower case; Gson leaves the list null when a
         * counterparty has no such array.
         */
        @SerializedName("org_approved_order")
        @Expose
        private List<getApprovedOrder> lstapprovedorder;

        public String getNAME() {
            return nAME;
        }

        public String getORG_ID() {
            return oRG_ID;
        }

        public String getSHOP_NAME() {
            return sHOP_NAME;
        }

        public List<getApprovedOrder> getLstapprovedorder() {
            return lstapprovedorder;
        }
    }

    /**
     * Header of one approved order, with no product lines: ids, date, invoice number, address and
     * the delivery person id.
     */
    public static class getApprovedOrder implements Serializable {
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
        @SerializedName("ADDRESS")
        @Expose
        private String aDDRESS;
        @SerializedName("BA_SESSION_ID")
        @Expose
        private String bA_SESSION_ID;
        @SerializedName("DELIVERY_PERSON_ID")
        @Expose
        private String dELIVERY_PERSON_ID;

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

        public String getADDRESS() {
            return aDDRESS;
        }

        public String getBA_SESSION_ID() {
            return bA_SESSION_ID;
        }

        public String getDELIVERY_PERSON_ID() {
            return dELIVERY_PERSON_ID;
        }
    }

    /**
     * One product line of an order's detail, carrying order-level fields such as ORDER_ID,
     * ADDRESS, SHOP_NAME and SALES_INVOICE_NO alongside the line's own quantity, price, tax and
     * scheme values.
     */
    public static class getOrgApprovedOrder implements Serializable {
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;
        @SerializedName("ADDRESS")
        @Expose
        private String aDDRESS;
        /**
         * Kept as text exactly as sent, so "10" stays the string "10" until a reader parses it.
         */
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
         * The field name is camel case unlike its neighbours; only the key PRICE_WITH_TAX matters
         * to Gson.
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
        @SerializedName("TAX_PERC")
        @Expose
        private String tAX_PERC;
        @SerializedName("TOTAL_PRICE")
        @Expose
        private String tOTALPRICE;
        @SerializedName("UNIT_PRICE")
        @Expose
        private String uNITPRICE;
        @SerializedName("OFFER_AMOUNT")
        @Expose
        private String oFFERAMOUNT;
        @SerializedName("FREE_SKU_QUANTITY")
        @Expose
        private String fREE_SKU_QUANTITY;
        @SerializedName("C_ORG_ID")
        @Expose
        private String c_ORG_ID;
        @SerializedName("LAST_MODIFIED")
        @Expose
        private String lAST_MODIFIED;
        @SerializedName("SALES_INVOICE_NO")
        @Expose
        private String sALESINVOICENO;

        public String getORDERID() {
            return oRDERID;
        }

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

        public String getOFFERAMOUNT() {
            return oFFERAMOUNT;
        }

        public String getFREE_SKU_QUANTITY() {
            return fREE_SKU_QUANTITY;
        }

        public String getC_ORG_ID() {
            return c_ORG_ID;
        }

        public String getLAST_MODIFIED() {
            return lAST_MODIFIED;
        }

        public String getSALESINVOICENO() {
            return sALESINVOICENO;
        }
    }
}
