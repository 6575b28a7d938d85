/*
 * Holds one category row that Gson fills from JSON, mapping PROD_CATEGORY_ID and
 * PROD_CATEGORY_NAME onto plain String fields that getters and setters read and write.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product category of the catalogue filter.
 */
public class CategoryData {
    /**
     * The id stays a String as sent; a key missing from the JSON leaves it null.
     */
    @SerializedName("PROD_CATEGORY_ID")
    @Expose
    private String categoryId;
    @SerializedName("PROD_CATEGORY_NAME")
    @Expose
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
