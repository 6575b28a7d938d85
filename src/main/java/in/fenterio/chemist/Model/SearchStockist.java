/*
 * Holds the Gson-mapped reply to a stockist search. The top level has a status string, an error
 * message and four optional arrays, each tied to a JSON key by @SerializedName and read back
 * through a getter. The searchstkbyproduct array holds SearchStockByProd entries, and each entry
 * nests its own stockistlist array of Stockistlist rows. Product lines are therefore reached in
 * two steps: first the outer list, then each entry's inner list. The other three arrays carry
 * scheme-update rows and two kinds of offer strings. Every value, including counts, prices and
 * points, is kept as a String, so callers must parse numbers themselves.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchStockist {

    /**
     * Public, so it can be read or overwritten directly as well as through getStatus.
     */
    @SerializedName("status")
    public String status;

    /**
     * The annotation alone ties this capitalised field to the error_message key, so the field can
     * be renamed but the key string must match the JSON exactly.
     */
    @SerializedName("error_message")
    public String Error_message;

    @SerializedName("searchstkbyproduct")
    List<SearchStockByProd> lst_srchstockbyprod = null;

    /**
     * Read back through getLst_schemeupdate, whose name drops the word selected.
     */
    @SerializedName("selectedSchemeUpdate")
    List<SelectedSchemeupdate> lst_selectedschemeupdate = null;

    /**
     * Comes from offerSearchStokiest, a different key from the coupanoffer array below, although
     * both hold table_name and offer_string pairs.
     */
    @SerializedName("offerSearchStokiest")
    List<OfferSrchStock> lst_offersrchstock = null;

    @SerializedName("coupanoffer")
    List<Coupanoffer> lst_offercoupan = null;


    /**
     * Returns the list parsed from selectedSchemeUpdate, or null if that key was absent.
     */
    public List<SelectedSchemeupdate> getLst_schemeupdate() {
        return lst_selectedschemeupdate;
    }

    public List<SearchStockByProd> getLst_srchstockbyprod() {
        return lst_srchstockbyprod;
    }

    public List<OfferSrchStock> getLst_offersrchstock() {
        return lst_offersrchstock;
    }

    public List<Coupanoffer> getLst_offercoupan() {
        return lst_offercoupan;
    }

    public String getStatus() {
        return status;
    }

    public String getError_message() {
        return Error_message;
    }

    public class SearchStockByProd implements Serializable {
        @SerializedName("EMPLOYEE_ID")
        @Expose
        private String EMPLOYEE_ID;

        /**
         * The FST_NAME key lands in a field named EMPLOYEE_NAME here, while Stockistlist maps the
         * same key to a field named FST_NAME.
         */
        @SerializedName("FST_NAME")
        @Expose
        private String EMPLOYEE_NAME;

        @SerializedName("CON_STATUS")
        @Expose
        private String CON_STATUS;

        /**
         * Kept as text, so it must be parsed before any numeric check; for example, "3" has to
         * become 3 before comparing it with zero.
         */
        @SerializedName("PROD_AVA_COUNT")
        @Expose
        private String PROD_AVA_COUNT;

        @SerializedName("GROUP_ROW_ID")
        @Expose
        private String GROUP_ROW_ID;

        @SerializedName("ORG_ID")
        @Expose
        private String ORG_ID;

        /**
         * Filled from this entry's own stockistlist array, so each hit carries its own independent
         * list of rows.
         */
        @SerializedName("stockistlist")
        List<Stockistlist> lst_stockistlist = null;

        public String getEMPLOYEE_ID() {
            return EMPLOYEE_ID;
        }

        public String getEMPLOYEE_NAME() {
            return EMPLOYEE_NAME;
        }

        public String getCON_STATUS() {
            return CON_STATUS;
        }

        public String getPROD_AVA_COUNT() {
            return PROD_AVA_COUNT;
        }

        public String getGROUP_ROW_ID() {
            return GROUP_ROW_ID;
        }

        public String getORG_ID() {
            return ORG_ID;
        }

        public List<Stockistlist> getLst_stockistlist() {
            return lst_stockistlist;
        }
    }

    /**
     * One stockist's row for one product, holding identity, city, stock, price, tax and scheme
     * fields as strings straight from JSON. Only eight fields have setters (REEDEM_FLAG,
     * PRODUCT_STATUS, REDEEM_VALUE, PROD_BUSINESS_TYPE, ORG_ID, TAX_VALUE, SCHEME_VALUE and
     * SCHEME_ID), so all other fields change only through deserialization.
     */
    public class Stockistlist implements Serializable {
        @SerializedName("ORG_ID")
        @Expose
        private String ORG_ID;

        @SerializedName("FST_NAME")
        @Expose
        private String FST_NAME;

        @SerializedName("EMPLOYEE_ID")
        @Expose
        private String EMPLOYEE_ID;

        @SerializedName("ORG_NAME")
        @Expose
        private String ORG_NAME;

        @SerializedName("CITY")
        @Expose
        private String CITY;

        /**
         * MANUFACTR_ID and MANUFCTR_ID further down are two distinct keys with two separate
         * fields; each is filled only if the JSON uses that exact spelling.
         */
        @SerializedName("MANUFACTR_ID")
        @Expose
        private String MANUFACTR_ID;

        @SerializedName("CON_STATUS")
        @Expose
        private String CON_STATUS;

        @SerializedName("STATUS")
        @Expose
        private String STATUS;

        @SerializedName("ID")
        @Expose
        private String ID;

        @SerializedName("SKU_ID")
        @Expose
        private String SKU_ID;

        @SerializedName("ROW_ID")
        @Expose
        private String ROW_ID;

        @SerializedName("PROD_NAME")
        @Expose
        private String PROD_NAME;

        /**
         * Units available and the ordered count below are separate strings; nothing in this class
         * relates one to the other.
         */
        @SerializedName("UNITS_AVAILABLE")
        @Expose
        private String UNITS_AVAILABLE;

        @SerializedName("ORD_PROD_COUNT")
        @Expose
        private String ORD_PROD_COUNT;

        @SerializedName("MRP")
        @Expose
        private String MRP;

        /**
         * Read as given from SUM_MRP; this class never derives it from MRP or QUANTITY.
         */
        @SerializedName("SUM_MRP")
        @Expose
        private String SUM_MRP;

        @SerializedName("PROD_AVA_COUNT")
        @Expose
        private String PROD_AVA_COUNT;

        @SerializedName("QUANTITY")
        @Expose
        private String QUANTITY;

        @SerializedName("MSP_PER")
        @Expose
        private String MSP_PER;

        @SerializedName("MANUFCTR_ID")
        @Expose
        private String MANUFCTR_ID;

        @SerializedName("COMPANY_NAME")
        @Expose
        private String COMPANY_NAME;

        @SerializedName("GROUP_ROW_ID")
        @Expose
        private String GROUP_ROW_ID;

        @SerializedName("IMEI")
        @Expose
        private String IMEI;

        @SerializedName("FLAG")
        @Expose
        private String FLAG;

        @SerializedName("CATEGORY")
        @Expose
        private String CATEGORY;

        @SerializedName("ZIP_ID")
        @Expose
        private String ZIP_ID;

        @SerializedName("TAX_ID")
        @Expose
        private String TAX_ID;

        @SerializedName("TAX_NAME")
        @Expose
        private String TAX_NAME;

        /**
         * A string like the rest, so a tax rate must be parsed before use in any price arithmetic;
         * setTAX_VALUE lets callers replace it after parsing.
         */
        @SerializedName("TAX_VALUE")
        @Expose
        private String TAX_VALUE;

        /**
         * Exposed through getPROD_REDEEM_VALUE and setPROD_REDEEM_VALUE, not through accessors
         * named after the field.
         */
        @SerializedName("REDEEM_VALUE")
        @Expose
        private String REDEEM_VALUE;

        @SerializedName("PROD_BUSINESS_TYPE")
        @Expose
        private String PROD_BUSINESS_TYPE;

        @SerializedName("PRODUCT_STATUS")
        @Expose
        private String PRODUCT_STATUS;

        @SerializedName("SCHEME_QUANTITY")
        @Expose
        private String SCHEME_QUANTITY;

        @SerializedName("SCHEME_VALUE")
        @Expose
        private String SCHEME_VALUE;

        @SerializedName("SCHEME_ID")
        @Expose
        private String SCHEME_ID;

        /**
         * The key is spelled REEDEM_FLAG and must match the JSON exactly for this field to be
         * filled.
         */
        @SerializedName("REEDEM_FLAG")
        @Expose
        private String REEDEM_FLAG;

        public String getREEDEM_FLAG() {
            return REEDEM_FLAG;
        }

        public void setREEDEM_FLAG(String REEDEM_FLAG) {
            this.REEDEM_FLAG = REEDEM_FLAG;
        }

        public String getORG_ID() {
            return ORG_ID;
        }

        public String getPRODUCT_STATUS() {
            return PRODUCT_STATUS;
        }

        public void setPRODUCT_STATUS(String PRODUCT_STATUS) {
            this.PRODUCT_STATUS = PRODUCT_STATUS;
        }

        public String getFST_NAME() {
            return FST_NAME;
        }

        public String getEMPLOYEE_ID() {
            return EMPLOYEE_ID;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public String getCITY() {
            return CITY;
        }

        public String getMANUFACTR_ID() {
            return MANUFACTR_ID;
        }

        public String getCON_STATUS() {
            return CON_STATUS;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public String getID() {
            return ID;
        }

        public String getSKU_ID() {
            return SKU_ID;
        }

        public String getROW_ID() {
            return ROW_ID;
        }

        public String getPROD_NAME() {
            return PROD_NAME;
        }

        public String getUNITS_AVAILABLE() {
            return UNITS_AVAILABLE;
        }

        public String getORD_PROD_COUNT() {
            return ORD_PROD_COUNT;
        }

        public String getMRP() {
            return MRP;
        }

        public String getSUM_MRP() {
            return SUM_MRP;
        }

        public String getPROD_AVA_COUNT() {
            return PROD_AVA_COUNT;
        }

        public String getQUANTITY() {
            return QUANTITY;
        }

        public String getMSP_PER() {
            return MSP_PER;
        }

        public String getMANUFCTR_ID() {
            return MANUFCTR_ID;
        }

        public String getCOMPANY_NAME() {
            return COMPANY_NAME;
        }

        public String getGROUP_ROW_ID() {
            return GROUP_ROW_ID;
        }

        public String getIMEI() {
            return IMEI;
        }

        public String getFLAG() {
            return FLAG;
        }

        public String getCATEGORY() {
            return CATEGORY;
        }

        public String getZIP_ID() {
            return ZIP_ID;
        }

        public String getTAX_ID() {
            return TAX_ID;
        }

        public String getTAX_NAME() {
            return TAX_NAME;
        }

        public String getTAX_VALUE() {
            return TAX_VALUE;
        }

        /**
         * Reads the REDEEM_VALUE field; the PROD_ prefix exists only in the accessor names.
         */
        public String getPROD_REDEEM_VALUE() {
            return REDEEM_VALUE;
        }

        public void setPROD_REDEEM_VALUE(String REDEEM_VALUE) {
            this.REDEEM_VALUE = REDEEM_VALUE;
        }

        public String getPROD_BUSINESS_TYPE() {
            return PROD_BUSINESS_TYPE;
        }

        public void setPROD_BUSINESS_TYPE(String PROD_BUSINESS_TYPE) {
            this.PROD_BUSINESS_TYPE = PROD_BUSINESS_TYPE;
        }

        public String getSCHEME_QUANTITY() {
            return SCHEME_QUANTITY;
        }

        public String getSCHEME_VALUE() {
            return SCHEME_VALUE;
        }

        public String getSCHEME_ID() {
            return SCHEME_ID;
        }

        /**
         * Overwrites the ORG_ID that came from JSON; later getORG_ID calls return the new value.
         */
        public void setORG_ID(String ORG_ID) {
            this.ORG_ID = ORG_ID;
        }

        public void setTAX_VALUE(String TAX_VALUE) {
            this.TAX_VALUE = TAX_VALUE;
        }

        public void setSCHEME_VALUE(String SCHEME_VALUE) {
            this.SCHEME_VALUE = SCHEME_VALUE;
        }

        public void setSCHEME_ID(String SCHEME_ID) {
            this.SCHEME_ID = SCHEME_ID;
        }
    }

    /**
     * A scheme update entry that carries an image URL, a description, credited, balance and
     * offer-total points, and a flag, all as strings.
     */
    public class SelectedSchemeupdate implements Serializable {
        @SerializedName("URL")
        @Expose
        private String URL;

        @SerializedName("DESCRIPTION")
        @Expose
        private String DESCRIPTION;

        @SerializedName("CREDITED_POINTS")
        @Expose
        private String CREDITED_POINTS;

        @SerializedName("BALANCE_POINTS")
        @Expose
        private String BALANCE_POINTS;

        @SerializedName("OFFER_TOTAL_POINTS")
        @Expose
        private String OFFER_TOTAL_POINTS;

        @SerializedName("FLAG")
        @Expose
        private String FLAG;

        public String getURL() {
            return URL;
        }

        public String getDESCRIPTION() {
            return DESCRIPTION;
        }

        public String getCREDITED_POINTS() {
            return CREDITED_POINTS;
        }

        public String getBALANCE_POINTS() {
            return BALANCE_POINTS;
        }

        public String getOFFER_TOTAL_POINTS() {
            return OFFER_TOTAL_POINTS;
        }

        /**
         * Returns the same DESCRIPTION field as getDESCRIPTION; no separate key is mapped for it.
         */
        public String getALT_DESCRIPTION() {
            return DESCRIPTION;
        }

        public String getFLAG() {
            return FLAG;
        }
    }

    /**
     * An entry from offerSearchStokiest that pairs a table_name with an offer_string payload.
     */
    public class OfferSrchStock {
        @SerializedName("table_name")
        @Expose
        private String table_name;

        @SerializedName("offer_string")
        @Expose
        private String offer_string;

        public String getTable_name() {
            return table_name;
        }

        public String getOffer_string() {
            return offer_string;
        }
    }

    /**
     * Reads the same table_name and offer_string keys as OfferSrchStock but from the coupanoffer
     * array; only the field and getter names differ.
     */
    public class Coupanoffer {
        @SerializedName("table_name")
        @Expose
        private String table_name;

        @SerializedName("offer_string")
        @Expose
        private String Coupanoffer_string;

        public String getTable_name() {
            return table_name;
        }

        public String getCoupanoffer_string() {
            return Coupanoffer_string;
        }
    }
}
