/*
 * Gson maps status, message, error_message and the product_list array. A reply without
 * product_list leaves productList null, so a search screen must check it before binding.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getPatientProductSerach (product_list) and setPatientOrderAddProduct.
 */
public class PatientProductResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error_message")
    @Expose
    private String errorMessage;
    /**
     * Declared as ArrayList, so Gson fills it with an ArrayList of PatientProduct.
     */
    @SerializedName("product_list")
    @Expose
    private ArrayList<PatientProduct> productList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ArrayList<PatientProduct> getProductList() {
        return productList;
    }
}
