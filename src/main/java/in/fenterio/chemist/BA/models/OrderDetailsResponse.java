/*
 * Models the order-details reply parsed by Gson: a status and error, a "data" array of per-product
 * lines mapped to Datum, and an "order_data" array of order-level summaries mapped to the nested
 * OrderDetails. Both nested classes are non-static inner classes holding strings apart from the
 * pincode, so every amount, percentage and quantity reaches callers as text to be parsed. Callers
 * null-check getData() and getDetails() before iterating. Datum and OrderDetails share keys such
 * as TABLE_NAME, ORDER_ID, TAX_NAME and TAX_PERC, but each list is parsed on its own.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class Name   : OrderDetailsResponse
 * Description  : To accesss methods for order_details_response.
 */

public class OrderDetailsResponse {

    /**
     * status and error are plain strings; nothing in this class interprets them, so deciding
     * success from them is left to the caller.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Initialised to null, and Gson replaces it with a new list only when "data" is present; an
     * empty JSON array gives an empty list, not null.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;
    /**
     * OrderDetails here resolves to the nested class below, not to
     * in.fenterio.chemist.BA.models.OrderDetails, because the nested name shadows the package one
     * inside this file. Also null when "order_data" is absent.
     */
    @SerializedName("order_data")
    @Expose
    private ArrayList<OrderDetails> details = null;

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

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(ArrayList<Datum> data) {
        this.data = data;
    }

    public ArrayList<OrderDetails> getDetails() {
        return details;
    }

    public void setDetails(ArrayList<OrderDetails> details) {
        this.details = details;
    }

    public class Datum {

        @SerializedName("TABLE_NAME")
        @Expose
        private String tableName;
        @SerializedName("PTR")
        @Expose
        private String pTR;
        @SerializedName("ORDER_QUANTITY")
        @Expose
        private String oRDERQUANTITY;
        @SerializedName("NET_PRICE")
        @Expose
        private String nETPRICE;
        @SerializedName("DISTRIBUTOR_ID")
        @Expose
        private String dISTRIBUTORID;
        @SerializedName("TAX_NAME")
        @Expose
        private String taxName;
        @SerializedName("TAX_PERC")
        @Expose
        private String taxPerc;
        /**
         * TOTAL_MARGIN and BA_PER_PROD_INCOME_AMOUNT are separate keys held in separate fields,
         * totalMargin and margin; getMargin() returns the second one, not TOTAL_MARGIN.
         */
        @SerializedName("TOTAL_MARGIN")
        @Expose
        private String totalMargin;

        /**
         * Unlike its neighbours this field keeps the JSON key's spelling as its Java name, and its
         * accessors follow that name as getTAX_VALUE() and setTAX_VALUE().
         */
        @SerializedName("TAX_VALUE")
        @Expose
        private String TAX_VALUE;

        @SerializedName("BA_PER_PROD_INCOME_AMOUNT")
        @Expose
        private String margin;

        public String getTAX_VALUE() {
            return TAX_VALUE;
        }

        public void setTAX_VALUE(String TAX_VALUE) {
            this.TAX_VALUE = TAX_VALUE;
        }

        public String getTotalMargin() {
            return totalMargin;
        }

        public void setTotalMargin(String totalMargin) {
            this.totalMargin = totalMargin;
        }

        public String getMargin() {
            return margin;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        /**
         * These accessors sit above the oRDERID field they read; declaration order inside a class
         * does not matter to Java.
         */
        public String getoRDERID() {
            return oRDERID;
        }

        public void setoRDERID(String oRDERID) {
            this.oRDERID = oRDERID;
        }

        /**
         * Gson throws if two fields in one class declare the same serialized name, so a new field
         * here must not reuse ORDER_ID or any other key already mapped in Datum.
         */
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;

        @SerializedName("PRODUCT_NAME")
        @Expose
        private String pRODUCTNAME;

        public String getpRODUCTID() {
            return pRODUCTID;
        }

        public void setpRODUCTID(String pRODUCTID) {
            this.pRODUCTID = pRODUCTID;
        }

        /**
         * PRODUCT_ID and PRODUCT_NAME identify the product on this line; both are Strings, so an
         * id sent as a JSON number is kept as its text.
         */
        @SerializedName("PRODUCT_ID")
        @Expose
        private String pRODUCTID;

        public String getpRODUCTNAME() {
            return pRODUCTNAME;
        }

        public void setpRODUCTNAME(String pRODUCTNAME) {
            this.pRODUCTNAME = pRODUCTNAME;
        }

        public String getTaxName() {
            return taxName;
        }

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public String getTaxPerc() {
            return taxPerc;
        }

        public void setTaxPerc(String taxPerc) {
            this.taxPerc = taxPerc;
        }


        public String getpTR() {
            return pTR;
        }

        public void setpTR(String pTR) {
            this.pTR = pTR;
        }

        public String getoRDERQUANTITY() {
            return oRDERQUANTITY;
        }

        public void setoRDERQUANTITY(String oRDERQUANTITY) {
            this.oRDERQUANTITY = oRDERQUANTITY;
        }

        public String getnETPRICE() {
            return nETPRICE;
        }

        public void setnETPRICE(String nETPRICE) {
            this.nETPRICE = nETPRICE;
        }

        public String getdISTRIBUTORID() {
            return dISTRIBUTORID;
        }

        public void setdISTRIBUTORID(String dISTRIBUTORID) {
            this.dISTRIBUTORID = dISTRIBUTORID;
        }

    }

    /**
     * Order-level summary parsed from each element of "order_data"; like Datum it is an inner
     * class, so hand-built instances need an enclosing response.
     */
    public class OrderDetails {

        /**
         * Three totals come from separate keys: total_margin from TOTAL_MARGIN, total_tax_value
         * from TOTAL_TAX_VALUE and total from TOTAL, each distinct from TOTAL_ORDER_PRICE further
         * down.
         */
        @SerializedName("TOTAL_MARGIN")
        @Expose
        private String total_margin;
        @SerializedName("TOTAL_TAX_VALUE")
        @Expose
        private String total_tax_value;
        @SerializedName("TOTAL")
        @Expose
        private String total;

        @SerializedName("TABLE_NAME")
        @Expose
        private String tableName;

        /**
         * Returns the BA_PER_PROD_INCOME_AMOUNT value held in marginTotal, declared below, which
         * is a different field from total_margin.
         */
        public String getMarginTotal() {
            return marginTotal;
        }

        public void setMarginTotal(String marginTotal) {
            this.marginTotal = marginTotal;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public String getoRDERID() {
            return oRDERID;
        }

        public void setoRDERID(String oRDERID) {
            this.oRDERID = oRDERID;
        }

        @SerializedName("BA_PER_PROD_INCOME_AMOUNT")
        @Expose
        private String marginTotal;

        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;
        @SerializedName("NAME")
        @Expose
        private String nAME;
        @SerializedName("GST_IN")
        @Expose
        private String gSTIN;
        @SerializedName("STATE")
        @Expose
        private String sTATE;
        @SerializedName("CITY")
        @Expose
        private String cITY;
        /**
         * The only non-String value in either nested class: typed as Object, so its runtime type
         * depends on the JSON, and a number arrives as Double, e.g. a pincode sent as 560001
         * becomes 560001.0 when turned into text.
         */
        @SerializedName("PINCODE")
        @Expose
        private Object pINCODE;
        /**
         * Order status as text, kept apart from the response-level status field of the outer
         * class.
         */
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("ORDER_DATE")
        @Expose
        private String oRDERDATE;

        @SerializedName("TAX_NAME")
        @Expose
        private String taxName;
        @SerializedName("TAX_PERC")
        @Expose
        private String taxPerc;

        /**
         * ROUND_OFF and TOTAL_ORDER_PRICE are stored exactly as sent; no code here relates them
         * arithmetically to the other totals.
         */
        @SerializedName("ROUND_OFF")
        @Expose
        private String roundOff;
        @SerializedName("TOTAL_ORDER_PRICE")
        @Expose
        private String tOTALORDERPRICE;

        /**
         * The credit amount, its status and its due date are three independent strings; the due
         * date is not parsed as a date here, so its format is whatever the server sends.
         */
        @SerializedName("CREDIT_AMOUNT")
        @Expose
        private String cREDITAMOUNT;

        @SerializedName("CREDIT_AMOUNT_STATUS")
        @Expose
        private String cREDITAMOUNTSTATUS;

        @SerializedName("CREDIT_AMOUNT_DUE_DATE")
        @Expose
        private String cREDITAMOUNTDUEDATE;

        public String getTotal_margin() {
            return total_margin;
        }

        public void setTotal_margin(String total_margin) {
            this.total_margin = total_margin;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotal_tax_value() {
            return total_tax_value;
        }

        public void setTotal_tax_value(String total_tax_value) {
            this.total_tax_value = total_tax_value;
        }

        public String getRoundOff() {
            return roundOff;
        }

        public void setRoundOff(String roundOff) {
            this.roundOff = roundOff;
        }

        public String gettOTALORDERPRICE() {
            return tOTALORDERPRICE;
        }

        public void settOTALORDERPRICE(String tOTALORDERPRICE) {
            this.tOTALORDERPRICE = tOTALORDERPRICE;
        }

        public String getcREDITAMOUNT() {
            return cREDITAMOUNT;
        }

        public void setcREDITAMOUNT(String cREDITAMOUNT) {
            this.cREDITAMOUNT = cREDITAMOUNT;
        }

        public String getcREDITAMOUNTSTATUS() {
            return cREDITAMOUNTSTATUS;
        }

        public void setcREDITAMOUNTSTATUS(String cREDITAMOUNTSTATUS) {
            this.cREDITAMOUNTSTATUS = cREDITAMOUNTSTATUS;
        }

        public String getcREDITAMOUNTDUEDATE() {
            return cREDITAMOUNTDUEDATE;
        }

        public void setcREDITAMOUNTDUEDATE(String cREDITAMOUNTDUEDATE) {
            this.cREDITAMOUNTDUEDATE = cREDITAMOUNTDUEDATE;
        }

        public String getTaxName() {
            return taxName;
        }

        public void setTaxName(String taxName) {
            this.taxName = taxName;
        }

        public String getTaxPerc() {
            return taxPerc;
        }

        public void setTaxPerc(String taxPerc) {
            this.taxPerc = taxPerc;
        }


        public String getnAME() {
            return nAME;
        }

        public void setnAME(String nAME) {
            this.nAME = nAME;
        }

        public String getgSTIN() {
            return gSTIN;
        }

        public void setgSTIN(String gSTIN) {
            this.gSTIN = gSTIN;
        }

        public String getsTATE() {
            return sTATE;
        }

        public void setsTATE(String sTATE) {
            this.sTATE = sTATE;
        }

        public String getcITY() {
            return cITY;
        }

        public void setcITY(String cITY) {
            this.cITY = cITY;
        }

        public Object getpINCODE() {
            return pINCODE;
        }

        public void setpINCODE(Object pINCODE) {
            this.pINCODE = pINCODE;
        }

        public String getsTATUS() {
            return sTATUS;
        }

        public void setsTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        /**
         * The order date also stays a String, so Gson does no date parsing and any formatting or
         * comparison is left to the caller.
         */
        public String getoRDERDATE() {
            return oRDERDATE;
        }

        public void setoRDERDATE(String oRDERDATE) {
            this.oRDERDATE = oRDERDATE;
        }
    }
}
