/*
 * Gson maps the reply's status string and its product_suggestion array into a list of
 * ProductSuggestion items.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getPatientPrdReplace: other brands for a product.
 */
public class Alternateproduct {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Gson leaves this null when the key is absent, so check it before iterating.
     */
    @SerializedName("product_suggestion")
    @Expose
    private List<ProductSuggestion> productSuggestion;

    public String getStatus() {
        return status;
    }

    public List<ProductSuggestion> getProductSuggestion() {
        return productSuggestion;
    }
}
