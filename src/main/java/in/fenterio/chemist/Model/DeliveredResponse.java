/*
 * Holds the JSON reply for delivered orders, which Gson fills through the @SerializedName keys,
 * and lets it travel between Android components as a Parcelable. The root carries two lists:
 * entries under "stockistDeliveredOrdersFromChm", each nesting getDeliveredOrders rows, and
 * entries under "stockistDeliveredOrderDetail", each nesting getOrgDeliveredOrder line items. Each
 * class writes its fields to a Parcel in a fixed order, and its Parcel constructor reads them back
 * in that same order. Each CREATOR calls that constructor. Amounts, quantities and dates stay as
 * raw strings, and nothing here parses or checks them.
 */
package in.fenterio.chemist.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the reply. Gson matches keys case-sensitively, so the lower-case "error" and "status"
 * here are separate JSON fields from the upper-case "ERROR" and "STATUS" read by the nested
 * getDeliveredResponse.
 */
public class DeliveredResponse implements Parcelable {
     /**
      * ERROR, STATUS and SESSION_H_ID live only in memory. writeToParcel below sends just the two
      * lists, so these three are null after the object passes through a Parcel.
      */
     @SerializedName("error")
    public  String ERROR;

    @SerializedName("status")
    public String STATUS;

    @SerializedName("SESSION_H_ID")
    public String SESSION_H_ID;

    public String getERROR() {
        return ERROR;
    }

    public void setERROR(String ERROR) {
        this.ERROR = ERROR;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSESSION_H_ID() {
        return SESSION_H_ID;
    }

    public void setSESSION_H_ID(String SESSION_H_ID) {
        this.SESSION_H_ID = SESSION_H_ID;
    }

    /**
     * Null until Gson finds the "stockistDeliveredOrdersFromChm" key, so callers of
     * getLstdeliveredresp must handle null. The field is package-private, so code outside this
     * package reads it through the getter.
     */
    @SerializedName("stockistDeliveredOrdersFromChm") List<getDeliveredResponse> lstdeliveredresp =null;
    /**
     * Same null default for the detail list, which is filled from "stockistDeliveredOrderDetail".
     */
    @SerializedName("stockistDeliveredOrderDetail") List<getOrgDeliveredList> lstorgdelivered_orders = null;

    /**
     * Reads the two lists in the order writeToParcel wrote them. createTypedArrayList returns null
     * when the writer was given a null list, so a list that was never filled comes back null
     * rather than empty.
     */
    protected DeliveredResponse(Parcel in) {
        lstdeliveredresp = in.createTypedArrayList(getDeliveredResponse.CREATOR);
        lstorgdelivered_orders = in.createTypedArrayList(getOrgDeliveredList.CREATOR);
    }

    @Override
    public int describeContents() {
        // No class in this file writes file descriptors, so each describeContents returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The response list goes first and the detail list second, matching the constructor above.
        // A new field must be written here and read there at the same position.
        parcel.writeTypedList(lstdeliveredresp);
        parcel.writeTypedList(lstorgdelivered_orders);
    }

    /**
     * One delivered order from the "stockistDeliveredOrdersFromChm" array, with its own ERROR and
     * STATUS copies and a nested list under "org_delivered_order". Its fields are public, so
     * callers can reach them without the partial set of getters and setters.
     */
    public static class getDeliveredResponse implements Parcelable{

        @SerializedName("ORG_ID")
        public String ORG_ID;

        @SerializedName("EMPLOYEE_ID")
        public String EMPLOYEE_ID;

        @SerializedName("DELIVERED_DATE")
        public String DELIVERED_DATE;

        @SerializedName("SHOP_NAME")
        public String SHOP_NAME;

        @SerializedName("DELIVERY_PERSON_NAME")
        public String DELIVERY_PERSON_NAME;

        @SerializedName("CHM_NAME")
        public String CHM_NAME;

        @SerializedName("ORDER_ID")
        public String ORDER_ID;

        @SerializedName("SALES_INVOICE_NO")
        public String SALES_INVOICE_NO;

        @SerializedName("SESSION_ID")
        public String SESSION_ID;

        /**
         * Upper-case key, unlike the root's "error", so Gson fills this only from an "ERROR" entry
         * inside each array element.
         */
        @SerializedName("ERROR")
        public String ERROR;

        @SerializedName("STATUS")
        public String STATUS;
        @SerializedName("S_ORG_ID")
        public String S_ORG_ID;
        @SerializedName("ORDER_DATE")
        public String ORDER_DATE;
        @SerializedName("DELIVERY_PERSON_ID")
        public String DELIVERY_PERSON_ID;
        @SerializedName("EMPLOYEE_NAME")
        public String EMPLOYEE_NAME;

        public void setORG_ID(String ORG_ID) {
            this.ORG_ID = ORG_ID;
        }

        public String getS_ORG_ID() {
            return S_ORG_ID;
        }

        public String getORDER_DATE() {
            return ORDER_DATE;
        }

        public String getEMPLOYEE_NAME() {
            return EMPLOYEE_NAME;
        }

        public void setEMPLOYEE_NAME(String EMPLOYEE_NAME) {
            this.EMPLOYEE_NAME = EMPLOYEE_NAME;
        }

        public String getBA_ID() {
            return BA_ID;
        }

        public void setBA_ID(String BA_ID) {
            this.BA_ID = BA_ID;
        }

        public String getBA_SESSION_ID() {
            return BA_SESSION_ID;
        }

        public void setBA_SESSION_ID(String BA_SESSION_ID) {
            this.BA_SESSION_ID = BA_SESSION_ID;
        }

        public String getSTK_NAME() {
            return STK_NAME;
        }

        public void setSTK_NAME(String STK_NAME) {
            this.STK_NAME = STK_NAME;
        }

        /**
         * BA_ID, BA_SESSION_ID and STK_NAME are the last three strings in both Parcel methods,
         * just before the nested list. The getters above can use them because Java allows a method
         * to refer to a field declared later.
         */
        @SerializedName("BA_ID")
        public String BA_ID;
        @SerializedName("BA_SESSION_ID")
        public String BA_SESSION_ID;
        @SerializedName("STK_NAME")
        public String STK_NAME;


        public String getDELIVERY_PERSON_ID() {
            return DELIVERY_PERSON_ID;
        }

        public  String getORG_ID() {
            return ORG_ID;
        }

        public String getEMPLOYEE_ID() {
            return EMPLOYEE_ID;
        }

        public String getDELIVERED_DATE() {
            return DELIVERED_DATE;
        }

        public String getSHOP_NAME() {
            return SHOP_NAME;
        }

        public String getDELIVERY_PERSON_NAME() {
            return DELIVERY_PERSON_NAME;
        }

        public String getCHM_NAME() {
            return CHM_NAME;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public String getSALES_INVOICE_NO() {
            return SALES_INVOICE_NO;
        }

        public String getSESSION_ID() {
            return SESSION_ID;
        }

        public String getERROR() {
            return ERROR;
        }

        public String getSTATUS() {
            return STATUS;


        }
        /**
         * Starts as an empty list because readTypedList in the Parcel constructor fills an
         * existing list and cannot take null. Field initializers run before the constructor body,
         * so the list exists by then. The same JSON key in getOrgDeliveredList maps to
         * getOrgDeliveredOrder items, so the element type depends on which array the object came
         * from.
         */
        @SerializedName("org_delivered_order") public List<getDeliveredOrders> lstdeliveredorders = new ArrayList<getDeliveredOrders>();


        /**
         * Reads eighteen strings and then the nested list, exactly in writeToParcel's order. A
         * mismatch between the two sequences misaligns every later value.
         */
        protected getDeliveredResponse(Parcel in) {
            ORG_ID = in.readString();
            EMPLOYEE_ID = in.readString();
            DELIVERED_DATE = in.readString();
            SHOP_NAME = in.readString();
            DELIVERY_PERSON_NAME = in.readString();
            CHM_NAME = in.readString();
            ORDER_ID = in.readString();
            SALES_INVOICE_NO = in.readString();
            SESSION_ID = in.readString();
            ERROR = in.readString();
            STATUS = in.readString();
            S_ORG_ID = in.readString();
            ORDER_DATE = in.readString();
            DELIVERY_PERSON_ID = in.readString();
            EMPLOYEE_NAME = in.readString();
            BA_ID = in.readString();
            BA_SESSION_ID = in.readString();
            STK_NAME = in.readString();
            // readTypedList overwrites, appends to or trims the existing list to match the written
            // count. A list written as null arrives here as an empty list, not null.
            in.readTypedList(lstdeliveredorders, getDeliveredOrders.CREATOR);
        }

        /**
         * createTypedArrayList in the root constructor uses this to rebuild each entry of the
         * first list.
         */
        public static final Creator<getDeliveredResponse> CREATOR = new Creator<getDeliveredResponse>() {
            @Override
            public getDeliveredResponse createFromParcel(Parcel in) {
                return new getDeliveredResponse(in);
            }

            @Override
            public getDeliveredResponse[] newArray(int size) {
                return new getDeliveredResponse[size];
            }
        };

        /**
         * Returns the live list, not a copy, so changes made by the caller alter this object and
         * what it later parcels.
         */
        public List<getDeliveredOrders> getLstdeliveredorders() {
            return lstdeliveredorders;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same eighteen strings and then the nested list, in the order the constructor
         * reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ORG_ID);
            dest.writeString(EMPLOYEE_ID);
            dest.writeString(DELIVERED_DATE);
            dest.writeString(SHOP_NAME);
            dest.writeString(DELIVERY_PERSON_NAME);
            dest.writeString(CHM_NAME);
            dest.writeString(ORDER_ID);
            dest.writeString(SALES_INVOICE_NO);
            dest.writeString(SESSION_ID);
            dest.writeString(ERROR);
            dest.writeString(STATUS);
            dest.writeString(S_ORG_ID);
            dest.writeString(ORDER_DATE);
            dest.writeString(DELIVERY_PERSON_ID);
            dest.writeString(EMPLOYEE_NAME);
            dest.writeString(BA_ID);
            dest.writeString(BA_SESSION_ID);
            dest.writeString(STK_NAME);
            dest.writeTypedList(lstdeliveredorders);
        }
    }


    /**
     * A row of the "org_delivered_order" array inside getDeliveredResponse. It holds six strings,
     * all of them parceled, which callers read through getters.
     */
    public static class getDeliveredOrders implements Parcelable {

        /**
         * Upper-case "TABLE_NAME" here, whereas getOrgDeliveredList and getOrgDeliveredOrder use
         * the lower-case key "table_name".
         */
        @SerializedName("TABLE_NAME")
        public String TABLE_NAME;

        @SerializedName("ORDER_ID")
        public String ORDER_ID;

        @SerializedName("S_ORG_ID")
        public String S_ORG_ID;
        @SerializedName("ORDER_DATE")
        public String ORDER_DATE;
        @SerializedName("DELIVERY_PERSON_ID")
        public String DELIVERY_PERSON_ID;

        @SerializedName("SALES_INVOICE_NO")
        public String SALES_INVOICE_NO;

        /**
         * The read order is TABLE_NAME, ORDER_ID, S_ORG_ID, ORDER_DATE, DELIVERY_PERSON_ID,
         * SALES_INVOICE_NO, and writeToParcel mirrors it.
         */
        protected getDeliveredOrders(Parcel in) {
            TABLE_NAME = in.readString();
            ORDER_ID = in.readString();
            S_ORG_ID = in.readString();
            ORDER_DATE = in.readString();
            DELIVERY_PERSON_ID = in.readString();
            SALES_INVOICE_NO = in.readString();
        }

        /**
         * readTypedList in getDeliveredResponse uses this to rebuild each row into that object's
         * existing list.
         */
        public static final Creator<getDeliveredOrders> CREATOR = new Creator<getDeliveredOrders>() {
            @Override
            public getDeliveredOrders createFromParcel(Parcel in) {
                return new getDeliveredOrders(in);
            }

            @Override
            public getDeliveredOrders[] newArray(int size) {
                return new getDeliveredOrders[size];
            }
        };

        public String getTABLE_NAME() {
            return TABLE_NAME;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public String getS_ORG_ID() {
            return S_ORG_ID;
        }

        public String getORDER_DATE() {
            return ORDER_DATE;
        }

        public String getDELIVERY_PERSON_ID() {
            return DELIVERY_PERSON_ID;
        }

        public String getSALES_INVOICE_NO() {
            return SALES_INVOICE_NO;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same six strings in the same sequence as the constructor above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(TABLE_NAME);
            dest.writeString(ORDER_ID);
            dest.writeString(S_ORG_ID);
            dest.writeString(ORDER_DATE);
            dest.writeString(DELIVERY_PERSON_ID);
            dest.writeString(SALES_INVOICE_NO);
        }
    }


    /**
     * One order in the "stockistDeliveredOrderDetail" array, holding header amounts and a list of
     * getOrgDeliveredOrder line items under "org_delivered_order".
     */
    public static class getOrgDeliveredList implements Parcelable{

        /**
         * Lower-case JSON key, so an upper-case "TABLE_NAME" entry would leave this null.
         */
        @SerializedName("table_name")
        public String table_name;

        @SerializedName("ORDER_ID")
        public String ORDER_ID;

        @SerializedName("FREE_SKU_QUANTITY")
        public String FREE_SKU_QUANTITY;

        @SerializedName("SALES_INVOICE_NO")
        public String SALES_INVOICE_NO;

        @SerializedName("GROSS_AMOUNT")
        public String GROSS_AMOUNT;

        @SerializedName("DELIVERY_PERSON_ID")
        public String DELIVERY_PERSON_ID;

        @SerializedName("DELIVERY_PERSON_NAME")
        public String DELIVERY_PERSON_NAME;

        @SerializedName("CHEM_ORG_ID")
        public String CHEM_ORG_ID;

        @SerializedName("STK_ORG_ID")
        public String STK_ORG_ID;

        @SerializedName("FST_NAME")
        public String FST_NAME;

        @SerializedName("SHOP_NAME")
        public String SHOP_NAME;

        @SerializedName("ORDER_DATE")
        public String ORDER_DATE;

        @SerializedName("OFFER_AMOUNT")
        public String OFFER_AMOUNT;


        /**
         * The Java name differs from the JSON key "TOTAL_TAX_PRICE". Gson goes by the annotation,
         * so renaming the field leaves parsing unchanged, but editing the string does not.
         */
        @SerializedName("TOTAL_TAX_PRICE")
        public String totalWithTax;

        public String getTable_name() {
            return table_name;
        }

        public String getORDER_ID() {
            return ORDER_ID;
        }

        public String getFREE_SKU_QUANTITY() {
            return FREE_SKU_QUANTITY;
        }

        public void setFREE_SKU_QUANTITY(String FREE_SKU_QUANTITY) {
            this.FREE_SKU_QUANTITY = FREE_SKU_QUANTITY;
        }

        public String getSALES_INVOICE_NO() {
            return SALES_INVOICE_NO;
        }

        public String getGROSS_AMOUNT() {
            return GROSS_AMOUNT;
        }

        public String getDELIVERY_PERSON_ID() {
            return DELIVERY_PERSON_ID;
        }

        public String getDELIVERY_PERSON_NAME() {
            return DELIVERY_PERSON_NAME;
        }

        public String getCHEM_ORG_ID() {
            return CHEM_ORG_ID;
        }

        public String getSTK_ORG_ID() {
            return STK_ORG_ID;
        }

        public String getFST_NAME() {
            return FST_NAME;
        }

        public String getSHOP_NAME() {
            return SHOP_NAME;
        }

        public String getORDER_DATE() {
            return ORDER_DATE;
        }

        public String getOFFER_AMOUNT() {
            return OFFER_AMOUNT;
        }

        /**
         * Starts as an empty list for the same reason as lstdeliveredorders: readTypedList needs a
         * list to fill. The field is package-private, so outside code uses getLstapproved_order.
         */
        @SerializedName("org_delivered_order") List<getOrgDeliveredOrder> lstapproved_order = new ArrayList<>();

        /**
         * Reads thirteen strings, then the line-item list, then totalWithTax last. writeToParcel
         * keeps this exact sequence, so a new field needs the same slot in both methods.
         */
        protected getOrgDeliveredList(Parcel in) {
            table_name = in.readString();
            ORDER_ID = in.readString();
            FREE_SKU_QUANTITY = in.readString();
            SALES_INVOICE_NO = in.readString();
            GROSS_AMOUNT = in.readString();
            DELIVERY_PERSON_ID = in.readString();
            DELIVERY_PERSON_NAME = in.readString();
            CHEM_ORG_ID = in.readString();
            STK_ORG_ID = in.readString();
            FST_NAME = in.readString();
            SHOP_NAME = in.readString();
            ORDER_DATE = in.readString();
            OFFER_AMOUNT = in.readString();
            in.readTypedList(lstapproved_order, getOrgDeliveredOrder.CREATOR);
            // totalWithTax follows the list, not the other strings, because writeToParcel writes
            // it after writeTypedList.
            totalWithTax = in.readString();
        }

        public static final Creator<getOrgDeliveredList> CREATOR = new Creator<getOrgDeliveredList>() {
            @Override
            public getOrgDeliveredList createFromParcel(Parcel in) {
                return new getOrgDeliveredList(in);
            }

            @Override
            public getOrgDeliveredList[] newArray(int size) {
                return new getOrgDeliveredList[size];
            }
        };

        /**
         * Returns the live list, so callers that edit it change this order's line items.
         */
        public List<getOrgDeliveredOrder> getLstapproved_order() {
            return lstapproved_order;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes thirteen strings, the list and then totalWithTax, mirroring the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(table_name);
            dest.writeString(ORDER_ID);
            dest.writeString(FREE_SKU_QUANTITY);
            dest.writeString(SALES_INVOICE_NO);
            dest.writeString(GROSS_AMOUNT);
            dest.writeString(DELIVERY_PERSON_ID);
            dest.writeString(DELIVERY_PERSON_NAME);
            dest.writeString(CHEM_ORG_ID);
            dest.writeString(STK_ORG_ID);
            dest.writeString(FST_NAME);
            dest.writeString(SHOP_NAME);
            dest.writeString(ORDER_DATE);
            dest.writeString(OFFER_AMOUNT);
            dest.writeTypedList(lstapproved_order);
            dest.writeString(totalWithTax);
        }

        public String getTotalWithTax() {
            return totalWithTax;
        }

        public void setTotalWithTax(String totalWithTax) {
            this.totalWithTax = totalWithTax;
        }
    }

    public static class getOrgDeliveredOrder implements Parcelable {

        @Expose
        @SerializedName("table_name")
        private String TABLENAME;

        @Expose
        @SerializedName("ORDER_ID")
        private String ORDERID;

        /**
         * Fields typed Object, such as this one, hold whatever Gson builds for the JSON value: a
         * String, number, Boolean, map, list or null. Neither Parcel method writes or reads them,
         * so they are null after a Parcel round trip.
         */
        @Expose
        @SerializedName("SALES_INVOICE_NO")
        private Object SALESINVOICENO;

        @Expose
        @SerializedName("GROSS_AMOUNT")
        private String GROSSAMOUNT;

        @Expose
        @SerializedName("DELIVERY_PERSON_ID")
        private Object DELIVERYPERSONID;

        @Expose
        @SerializedName("DELIVERY_PERSON_NAME")
        private Object DELIVERYPERSONNAME;

        @Expose
        @SerializedName("CHEM_ORG_ID")
        private String CHEMORGID;

        @Expose
        @SerializedName("STK_ORG_ID")
        private String STKORGID;

        @Expose
        @SerializedName("FST_NAME")
        private String FSTNAME;

        @Expose
        @SerializedName("SHOP_NAME")
        private String SHOPNAME;

        @Expose
        @SerializedName("ORDL")
        private String ORDL;

        @Expose
        @SerializedName("SPS_ID")
        private Object SPSID;

        @Expose
        @SerializedName("SKU_ID")
        private String SKUID;

        @Expose
        @SerializedName("ORDER_QUANTITY")
        private String ORDERQUANTITY;

        @Expose
        @SerializedName("APPROVED_QUANTITY")
        private String APPROVEDQUANTITY;

        @Expose
        @SerializedName("TOTAL_PRICE")
        private String TOTALPRICE;

        @Expose
        @SerializedName("PRODUCT_NAME")
        private String PRODUCTNAME;

        @Expose
        @SerializedName("ORDER_DATE")
        private String ORDERDATE;

        @Expose
        @SerializedName("DELIVERY_DATE")
        private Object DELIVERYDATE;

        @Expose
        @SerializedName("PRICE")
        private String PRICE;

        @Expose
        @SerializedName("BATCH_NUM")
        private Object BATCHNUM;

        @Expose
        @SerializedName("TAX_ID")
        private Object TAXID;

        @Expose
        @SerializedName("ITEM_PRICE")
        private String ITEMPRICE;

        @Expose
        @SerializedName("TAX_VALUE")
        private String TAXVALUE;


        @Expose
        @SerializedName("DISCOUNT_AMOUNT")
        private String DISCOUNTAMOUNT;

        /**
         * ZIPID has a getter but no step in either Parcel method, so it is also null after
         * unparceling.
         */
        @Expose
        @SerializedName("ZIP_ID")
        private String ZIPID;


        @Expose
        @SerializedName("CATEGORY")
        private String CATEGORY;

        @Expose
        @SerializedName("SCHEME_DESCRIPTION")
        private String SCHEMEDESCRIPTION;

        @Expose
        @SerializedName("OFFER_AMOUNT")
        private String OFFERAMOUNT;


        @Expose
        @SerializedName("FREE_SKU_QUANTITY")
        private String FREE_SKU_QUANTITY;

        @Expose
        @SerializedName("TAX_NAME")
        private String TAXNAME;

        /**
         * Reads priceWithTax, which is declared further down and filled from "TOTAL_TAX_PRICE".
         */
        public String getPriceWithTax() {
            return priceWithTax;
        }

        public void setPriceWithTax(String priceWithTax) {
            this.priceWithTax = priceWithTax;
        }

        @Expose
        @SerializedName("TAX_PERC")
        private String TAX_PERC;

        @Expose
        @SerializedName("SCHEME")
        private String SCHEME;

        /**
         * Same key that feeds totalWithTax on the parent getOrgDeliveredList. It is the last value
         * in this class's Parcel layout.
         */
        @Expose
        @SerializedName("TOTAL_TAX_PRICE")
        private String priceWithTax;


        /**
         * Reads 27 strings in the order writeToParcel writes them. Any edit to one sequence needs
         * the same edit to the other, or values land in the wrong fields.
         */
        protected getOrgDeliveredOrder(Parcel in) {
            TABLENAME = in.readString();
            ORDERID = in.readString();
            GROSSAMOUNT = in.readString();
            CHEMORGID = in.readString();
            STKORGID = in.readString();
            FSTNAME = in.readString();
            SHOPNAME = in.readString();
            ORDL = in.readString();
            SKUID = in.readString();
            ORDERQUANTITY = in.readString();
            APPROVEDQUANTITY = in.readString();
            TOTALPRICE = in.readString();
            PRODUCTNAME = in.readString();
            ORDERDATE = in.readString();
            PRICE = in.readString();
            ITEMPRICE = in.readString();
            TAXVALUE = in.readString();
            DISCOUNTAMOUNT = in.readString();
            CATEGORY = in.readString();
            OFFERAMOUNT = in.readString();
            FREE_SKU_QUANTITY = in.readString();
            SCHEMEDESCRIPTION = in.readString();
            TAXNAME = in.readString();
            // Second read of TAXVALUE, matching the second write in writeToParcel. It replaces the
            // value read above with the same string.
            TAXVALUE = in.readString();
            TAX_PERC = in.readString();
            SCHEME = in.readString();
            priceWithTax = in.readString();
        }

        /**
         * readTypedList in getOrgDeliveredList uses this to rebuild each line item.
         */
        public static final Creator<getOrgDeliveredOrder> CREATOR = new Creator<getOrgDeliveredOrder>() {
            @Override
            public getOrgDeliveredOrder createFromParcel(Parcel in) {
                return new getOrgDeliveredOrder(in);
            }

            @Override
            public getOrgDeliveredOrder[] newArray(int size) {
                return new getOrgDeliveredOrder[size];
            }
        };

        public String getTABLENAME() {
            return TABLENAME;
        }

        public String getORDERID() {
            return ORDERID;
        }

        /**
         * The return type is Object, so callers must check or cast what Gson produced, and it may
         * be null.
         */
        public Object getSALESINVOICENO() {
            return SALESINVOICENO;
        }

        public String getGROSSAMOUNT() {
            return GROSSAMOUNT;
        }

        public Object getDELIVERYPERSONID() {
            return DELIVERYPERSONID;
        }

        public Object getDELIVERYPERSONNAME() {
            return DELIVERYPERSONNAME;
        }

        public String getCHEMORGID() {
            return CHEMORGID;
        }

        public String getSTKORGID() {
            return STKORGID;
        }

        public String getFSTNAME() {
            return FSTNAME;
        }

        public String getSHOPNAME() {
            return SHOPNAME;
        }

        public String getORDL() {
            return ORDL;
        }

        public Object getSPSID() {
            return SPSID;
        }

        public String getSKUID() {
            return SKUID;
        }

        public String getORDERQUANTITY() {
            return ORDERQUANTITY;
        }

        public String getAPPROVEDQUANTITY() {
            return APPROVEDQUANTITY;
        }

        public String getTOTALPRICE() {
            return TOTALPRICE;
        }

        public String getPRODUCTNAME() {
            return PRODUCTNAME;
        }

        public String getORDERDATE() {
            return ORDERDATE;
        }

        public Object getDELIVERYDATE() {
            return DELIVERYDATE;
        }

        public String getPRICE() {
            return PRICE;
        }

        public Object getBATCHNUM() {
            return BATCHNUM;
        }

        public Object getTAXID() {
            return TAXID;
        }

        public String getITEMPRICE() {
            return ITEMPRICE;
        }

        public String getTAXVALUE() {
            return TAXVALUE;
        }

        public String getDISCOUNTAMOUNT() {
            return DISCOUNTAMOUNT;
        }

        public String getZIPID() {
            return ZIPID;
        }

        public String getCATEGORY() {
            return CATEGORY;
        }

        public String getSCHEME() {
            return SCHEME;
        }

        public String getSCHEMEDESCRIPTION() {
            return SCHEMEDESCRIPTION;
        }

        public String getOFFERAMOUNT() {
            return OFFERAMOUNT;
        }

        public String getTAX_PERC() {
            return TAX_PERC;
        }

        public void setTAX_PERC(String TAX_PERC) {
            this.TAX_PERC = TAX_PERC;
        }

        public String getTAXNAME() {
            return TAXNAME;
        }

        public void setTAXNAME(String TAXNAME) {
            this.TAXNAME = TAXNAME;
        }

        public String getFREE_SKU_QUANTITY() {
            return FREE_SKU_QUANTITY;
        }

        public void setFREE_SKU_QUANTITY(String FREE_SKU_QUANTITY) {
            this.FREE_SKU_QUANTITY = FREE_SKU_QUANTITY;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same 27 strings the constructor reads, leaving out the Object-typed fields
         * and ZIPID.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(TABLENAME);
            dest.writeString(ORDERID);
            dest.writeString(GROSSAMOUNT);
            dest.writeString(CHEMORGID);
            dest.writeString(STKORGID);
            dest.writeString(FSTNAME);
            dest.writeString(SHOPNAME);
            dest.writeString(ORDL);
            dest.writeString(SKUID);
            dest.writeString(ORDERQUANTITY);
            dest.writeString(APPROVEDQUANTITY);
            dest.writeString(TOTALPRICE);
            dest.writeString(PRODUCTNAME);
            dest.writeString(ORDERDATE);
            dest.writeString(PRICE);
            dest.writeString(ITEMPRICE);
            dest.writeString(TAXVALUE);
            dest.writeString(DISCOUNTAMOUNT);
            dest.writeString(CATEGORY);
            dest.writeString(OFFERAMOUNT);
            dest.writeString(FREE_SKU_QUANTITY);
            dest.writeString(SCHEMEDESCRIPTION);
            dest.writeString(TAXNAME);
            // TAXVALUE is written a second time here, which keeps the positions aligned with the
            // constructor's second read.
            dest.writeString(TAXVALUE);
            dest.writeString(TAX_PERC);
            dest.writeString(SCHEME);
            dest.writeString(priceWithTax);
        }
    }

    /**
     * May return null when the reply had no "stockistDeliveredOrdersFromChm" key, since the field
     * starts null.
     */
    public List<getDeliveredResponse> getLstdeliveredresp() {
        return lstdeliveredresp;
    }

    /**
     * May likewise be null if "stockistDeliveredOrderDetail" was absent.
     */
    public List<getOrgDeliveredList> getLstorgdelivered_orders() {
        return lstorgdelivered_orders;
    }

   /**
    * Android calls this to rebuild the root from a Parcel. It delegates to the protected
    * constructor, which restores only the two lists.
    */
   public static final Creator<DeliveredResponse> CREATOR = new Creator<DeliveredResponse>() {
        @Override
        public DeliveredResponse createFromParcel(Parcel in) {
            return new DeliveredResponse(in);
        }

        @Override
        public DeliveredResponse[] newArray(int size) {
            return new DeliveredResponse[size];
        }
    };
}
