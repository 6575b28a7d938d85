/*
 * Holds one product record that Gson builds from a JSON reply. Each annotated field takes the JSON
 * key named in its @SerializedName, which often differs from the field name. Unannotated fields
 * such as is_checked, PTSP, discount, EnteredQty, tax_id, zip_id and flagselected are matched by
 * Gson under their own field names or set through setters. Every value, prices and quantities
 * included, is kept as a String, so callers parse numbers themselves. compareTo acts as a
 * same-or-different test on id, name and checked state, and clone gives a field-by-field copy for
 * editing without touching the source object.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class searchproductresponse implements Serializable, Comparable, Cloneable {
    /**
     * The JSON key and the Java name differ here and in several fields below, for example
     * MANUFACTURE_NAME is read from "COMPANY_NAME" and IMAGEURL from "IMAGES". Renaming a field is
     * safe for parsing, but changing the annotation string breaks it.
     */
    @SerializedName("PROD_TYPE")
    private String PRODUCT_TYPE;
    @SerializedName("PROD_MIN_QUANTITY")
    private String product_min_qty;
    @SerializedName("PRODUCT_STATUS")
    private String product_status;
    @SerializedName("PRODUCT_QUANTITY")
    private String product_quantity;
    @SerializedName("COMPANY_NAME")
    private String MANUFACTURE_NAME;
    @SerializedName("MANUFCTR_ID")
    private String MANUFACTURE_ID;

    @SerializedName("PROD_NAME")
    private String PRODUCT_NAME;

    @SerializedName("PRODUCT_ID")
    private String PRODUCT_ID;

    @SerializedName("REDEEM_VALUE")
    private String product_redeemValue;

    /**
     * Set on the client rather than parsed from a renamed key, and one of the three values
     * compareTo checks.
     */
    private boolean is_checked;

    private String PTSP;

    private String discount;
    private String stock_availability;

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    @SerializedName("PACK")
    private String pack;


    /**
     * Has no annotation, so Gson fills it only from a JSON key spelled exactly "EnteredQty". It
     * holds the quantity as typed, still a String.
     */
    private String EnteredQty;
    @SerializedName("PROD_DESC")
    private String PRODUCT_DESCRIPTION;
    @SerializedName("PROD_COMPOSITION")
    private String PROD_COMPOSITION;
    @SerializedName("SCHEME_ID")
    private String SCHEME_ID;
    @SerializedName("PTR")
    private String PTR;
    @SerializedName("PTS")
    private String PTS;
    @SerializedName("MSP")
    private String MSP;
    @SerializedName("IMAGES")
    private String IMAGEURL;
    @SerializedName("CATEGORY")
    private String CATEGORY;
    @SerializedName("SCHEME_DESCRIPTION")
    private String SCHEME_DESCRIPTION;
    @SerializedName("SCHEME_EXPIRY")
    private String SCHEME_EXPIRY;
    @SerializedName("SCHEME_VALUE")
    private String SCHEME_VALUE;
    @SerializedName("SCHEME_QUANTITY")
    private String SCHEME_QUANTITY;
    @SerializedName("SCHEME")
    private String SCHEME;
    private String tax_id;
    @SerializedName("TAX_NAME")
    private String tax_name;
    @SerializedName("TAX_VALUE")
    private String tax_value;
    private String zip_id;
    @SerializedName("FREE_PROD_QUANTITY")
    private String free_prod_quantity;
    @SerializedName("MINIMUM_AMOUNT")
    private String minimum_amount;
    @SerializedName("FREE_PROD_IDS")
    private String free_prod_ids;
    @SerializedName("FREE_PROD_NAMES")
    private String free_prod_name;

    /**
     * Kept apart from is_checked: compareTo ignores this flag, so two copies that differ only here
     * compare as 0.
     */
    private boolean flagselected;

    public String getPTSP() {
        return PTSP;
    }

    public void setPTSP(String PTSP) {
        this.PTSP = PTSP;
    }

    public boolean isFlagselected() {
        return flagselected;
    }

    public void setFlagselected(boolean flagselected) {
        this.flagselected = flagselected;
    }

    public String getEnteredQty() {
        return EnteredQty;
    }

    public void setEnteredQty(String enteredQty) {
        EnteredQty = enteredQty;
    }

    public String getStock_availability() {
        return stock_availability;
    }

    public void setStock_availability(String stock_availability) {
        this.stock_availability = stock_availability;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }

    //Start For Wallet
    public String getProduct_redeemValue() {
        return product_redeemValue;
    }

    public void setProduct_redeemValue(String product_redeemValue) {
        this.product_redeemValue = product_redeemValue;
    }
    //End For Wallet

    public String getPRODUCT_ID() {
        return PRODUCT_ID;
    }

    public void setPRODUCT_ID(String PRODUCT_ID) {
        this.PRODUCT_ID = PRODUCT_ID;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getMANUFACTURE_ID() {
        return MANUFACTURE_ID;
    }

    public void setMANUFACTURE_ID(String MANUFACTURE_ID) {
        this.MANUFACTURE_ID = MANUFACTURE_ID;
    }

    public String getMANUFACTURE_NAME() {
        return MANUFACTURE_NAME;
    }

    public void setMANUFACTURE_NAME(String MANUFACTURE_NAME) {
        this.MANUFACTURE_NAME = MANUFACTURE_NAME;
    }

    public String getPRODUCT_TYPE() {
        return PRODUCT_TYPE;
    }

    public void setPRODUCT_TYPE(String PRODUCT_TYPE) {
        this.PRODUCT_TYPE = PRODUCT_TYPE;
    }

    public String getProduct_status() {
        return product_status;
    }

    public void setProduct_status(String product_status) {
        this.product_status = product_status;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public void setProduct_quantity(String product_quantity) {
        this.product_quantity = product_quantity;
    }

    public String getProduct_min_qty() {
        return product_min_qty;
    }

    public void setProduct_min_qty(String product_min_qty) {
        this.product_min_qty = product_min_qty;
    }

    public String getPRODUCT_DESCRIPTION() {
        return PRODUCT_DESCRIPTION;
    }

    public void setPRODUCT_DESCRIPTION(String PRODUCT_DESCRIPTION) {
        this.PRODUCT_DESCRIPTION = PRODUCT_DESCRIPTION;
    }

    public String getPROD_COMPOSITION() {
        return PROD_COMPOSITION;
    }

    public void setPROD_COMPOSITION(String PROD_COMPOSITION) {
        this.PROD_COMPOSITION = PROD_COMPOSITION;
    }

    public String getSCHEME_ID() {
        return SCHEME_ID;
    }

    public void setSCHEME_ID(String SCHEME_ID) {
        this.SCHEME_ID = SCHEME_ID;
    }

    public String getPTR() {
        return PTR;
    }

    public void setPTR(String PTR) {
        this.PTR = PTR;
    }

    public String getPTS() {
        return PTS;
    }

    public void setPTS(String PTS) {
        this.PTS = PTS;
    }

    public String getMSP() {
        return MSP;
    }

    public void setMSP(String MSP) {
        this.MSP = MSP;
    }

    public String getIMAGEURL() {
        return IMAGEURL;
    }

    public void setIMAGEURL(String IMAGEURL) {
        this.IMAGEURL = IMAGEURL;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }

    public String getSCHEME_DESCRIPTION() {
        return SCHEME_DESCRIPTION;
    }

    public void setSCHEME_DESCRIPTION(String SCHEME_DESCRIPTION) {
        this.SCHEME_DESCRIPTION = SCHEME_DESCRIPTION;
    }

    public String getSCHEME_EXPIRY() {
        return SCHEME_EXPIRY;
    }

    public void setSCHEME_EXPIRY(String SCHEME_EXPIRY) {
        this.SCHEME_EXPIRY = SCHEME_EXPIRY;
    }

    public String getSCHEME_VALUE() {
        return SCHEME_VALUE;
    }

    public void setSCHEME_VALUE(String SCHEME_VALUE) {
        this.SCHEME_VALUE = SCHEME_VALUE;
    }

    public String getSCHEME_QUANTITY() {
        return SCHEME_QUANTITY;
    }

    public void setSCHEME_QUANTITY(String SCHEME_QUANTITY) {
        this.SCHEME_QUANTITY = SCHEME_QUANTITY;
    }

    public String getSCHEME() {
        return SCHEME;
    }

    public void setSCHEME(String SCHEME) {
        this.SCHEME = SCHEME;
    }

    public String getTax_id() {
        return tax_id;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

    public String getTax_name() {
        return tax_name;
    }

    public void setTax_name(String tax_name) {
        this.tax_name = tax_name;
    }

    public String getTax_value() {
        return tax_value;
    }

    public void setTax_value(String tax_value) {
        this.tax_value = tax_value;
    }

    public String getZip_id() {
        return zip_id;
    }

    public void setZip_id(String zip_id) {
        this.zip_id = zip_id;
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

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a searchproductresponse makes this cast throw
        // ClassCastException.
        searchproductresponse other = (searchproductresponse) o;
        // Yields only 1 or 0, never a negative value, so it tells same from different rather than
        // giving an order. IDs go through Objects.equals, so two null IDs count as equal. The name
        // check runs only when the IDs match, and throws NullPointerException if the other
        // object's name is null. Example: both IDs "12", both names "Syrup", checked true against
        // false gives 1. The same pair with both unchecked gives 0.
        if (!Objects.equals(other.getPRODUCT_ID(), this.getPRODUCT_ID()) ||
                !other.getPRODUCT_NAME().equals(this.getPRODUCT_NAME()) ||
                !(other.isIs_checked() == this.isIs_checked()))
            return 1;
        else
            return 0;
    }

    @Override
    public searchproductresponse clone() {
        try {
            // Object.clone copies each field into a new object. Every field is a String or a
            // boolean, so setting a field on the copy leaves the original unchanged.
            return (searchproductresponse) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here. The checked
            // exception is still caught so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
