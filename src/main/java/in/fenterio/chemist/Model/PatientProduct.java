/*
 * Holds one search hit that Gson maps from PRODUCT_ID, PROD_NAME, PROD_DESC, MSP and TAX_VALUE; it
 * has no setters, so values stay as received.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product found by getPatientProductSerach.
 */
public class PatientProduct {
    @SerializedName("PRODUCT_ID")
    @Expose
    private String productId;
    @SerializedName("PROD_NAME")
    @Expose
    private String productName;
    @SerializedName("PROD_DESC")
    @Expose
    private String productDesc;
    /**
     * The mrp field is filled from the MSP key, not from an MRP key, and it stays a String.
     */
    @SerializedName("MSP")
    @Expose
    private String mrp;
    /**
     * Also a String, so a caller computing a taxed price must parse both this value and the MSP
     * value.
     */
    @SerializedName("TAX_VALUE")
    @Expose
    private String taxValue;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getMrp() {
        return mrp;
    }

    public String getTaxValue() {
        return taxValue;
    }
}
