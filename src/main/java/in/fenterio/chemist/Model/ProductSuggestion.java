/*
 * Carries one product suggestion parsed by Gson from uppercase JSON keys: the table name, product
 * id, name, MSP, description, composition and images. All are strings and are left null when a key
 * is absent.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductSuggestion {

    /**
     * These tableName accessors sit above their field, and placement has no effect because Gson
     * binds through the annotated field, not through methods.
     */
    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @SerializedName("TABLE_NAME")
    @Expose
    private String tableName;
    @SerializedName("PRODUCT_ID")
    @Expose
    private String productId;
    @SerializedName("PROD_NAME")
    @Expose
    private String prodName;
    @SerializedName("MSP")
    @Expose
    private String msp;
    @SerializedName("PROD_DESC")
    @Expose
    private String prodDesc;
    @SerializedName("PROD_COMPOSITION")
    @Expose
    private String prodComposition;
    /**
     * IMAGES arrives as one string, not a list. Splitting it into several images is left to the
     * caller.
     */
    @SerializedName("IMAGES")
    @Expose
    private String images;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getMsp() {
        return msp;
    }

    public void setMsp(String msp) {
        this.msp = msp;
    }

    public String getProdDesc() {
        return prodDesc;
    }

    public void setProdDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    public String getProdComposition() {
        return prodComposition;
    }

    public void setProdComposition(String prodComposition) {
        this.prodComposition = prodComposition;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

}
