/*
 * Holds one order: its header values as plain strings and the list of Products it contains, with
 * no Gson annotations on any field. It implements Serializable so the whole object, list included,
 * can be written by Java serialization; that write succeeds only when every element in products is
 * serializable too, otherwise it throws NotSerializableException.
 */
package in.fenterio.chemist.BA.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class Name   : OrderDetails
 * Description  : Accessor method for order_details.
 */

public class OrderDetails implements Serializable {
    /**
     * Every value, numeric ones such as PTR, ORDER_QUANTITY and the totals included, is a String
     * that starts null, so callers parse and null-check before doing arithmetic.
     */
    private String PRODUCT_ID,ORDER_ID,PTR,ORDER_QUANTITY, TOTAL_ORDER_PRICE, ORDER_DATE, DISTRIBUTOR_ID, STOCKIEST_NAME, NET_TOTAL, GST_NUMBER, STATE,CITY,POSTAL_CODE;


    /**
     * Starts as an empty list, so getProducts() returns a non-null list unless setProducts(null)
     * has been called.
     */
    private ArrayList<Products> products=new ArrayList<>();

    public ArrayList<Products> getProducts() {
        return products;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here and
     * the getter hands back that same live object.
     */
    public void setProducts(ArrayList<Products> products) {
        this.products = products;
    }

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getPTR() {
        return PTR;
    }

    public void setPTR(String PTR) {
        this.PTR = PTR;
    }

    public String getORDER_QUANTITY() {
        return ORDER_QUANTITY;
    }

    public void setORDER_QUANTITY(String ORDER_QUANTITY) {
        this.ORDER_QUANTITY = ORDER_QUANTITY;
    }

    public String getTOTAL_ORDER_PRICE() {
        return TOTAL_ORDER_PRICE;
    }

    public void setTOTAL_ORDER_PRICE(String TOTAL_ORDER_PRICE) {
        this.TOTAL_ORDER_PRICE = TOTAL_ORDER_PRICE;
    }

    public String getORDER_DATE() {
        return ORDER_DATE;
    }

    public void setORDER_DATE(String ORDER_DATE) {
        this.ORDER_DATE = ORDER_DATE;
    }

    public String getDISTRIBUTOR_ID() {
        return DISTRIBUTOR_ID;
    }

    public void setDISTRIBUTOR_ID(String DISTRIBUTOR_ID) {
        this.DISTRIBUTOR_ID = DISTRIBUTOR_ID;
    }

    public String getSTOCKIEST_NAME() {
        return STOCKIEST_NAME;
    }

    public void setSTOCKIEST_NAME(String STOCKIEST_NAME) {
        this.STOCKIEST_NAME = STOCKIEST_NAME;
    }

    public String getNET_TOTAL() {
        return NET_TOTAL;
    }

    public void setNET_TOTAL(String NET_TOTAL) {
        this.NET_TOTAL = NET_TOTAL;
    }

    public String getGST_NUMBER() {
        return GST_NUMBER;
    }

    public void setGST_NUMBER(String GST_NUMBER) {
        this.GST_NUMBER = GST_NUMBER;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getCITY() {
        return CITY;
    }

    public void setCITY(String CITY) {
        this.CITY = CITY;
    }

    public String getPOSTAL_CODE() {
        return POSTAL_CODE;
    }

    public void setPOSTAL_CODE(String POSTAL_CODE) {
        this.POSTAL_CODE = POSTAL_CODE;
    }
}
