/*
 * Holds one product's id, name, composition and discount from JSON, plus a selection flag that
 * only the app sets.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product with its product-wise discount.
 */
public class discountProductInfo {
    @SerializedName("PRODUCT_ID")
    @Expose
    private String productId;
    @SerializedName("PROD_NAME")
    @Expose
    private String prodName;
    @SerializedName("PROD_COMPOSITION")
    @Expose
    private String prodComposition;
    @SerializedName("DISCOUNT")
    @Expose
    private String discount;
    private boolean is_selected;

    public String getProductId() {
        return productId;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdComposition() {
        return prodComposition;
    }

    public String getDiscount() {
        return discount;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
