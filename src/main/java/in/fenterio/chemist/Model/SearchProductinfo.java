/*
 * Holds one product search hit as four strings that Gson maps from PRODUCT_ID, PROD_NAME,
 * PROD_COMPOSITION and TABLE_NAME, read through upper-case getters.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchProductinfo {
    @SerializedName("PRODUCT_ID")
    @Expose
    private String productId;
    @SerializedName("PROD_NAME")
    @Expose
    private String prodName;
    @SerializedName("PROD_COMPOSITION")
    @Expose
    private String prodComposition;
    /**
     * TABLE_NAME also appears on the redeem detail models and ReedemTypeMaster, each mapped as its
     * own field.
     */
    @SerializedName("TABLE_NAME")
    @Expose
    private String tableName;

    public String getTABLENAME() {
        return tableName;
    }

    public void setTABLENAME(String tableName) {
        this.tableName = tableName;
    }

    public String getPRODUCTID() {
        return productId;
    }

    public void setPRODUCTID(String productId) {
        this.productId = productId;
    }

    public String getPRODNAME() {
        return prodName;
    }

    public void setPRODNAME(String prodName) {
        this.prodName = prodName;
    }

    public String getPRODCOMPOSITION() {
        return prodComposition;
    }

    public void setPRODCOMPOSITION(String prodComposition) {
        this.prodComposition = prodComposition;
    }

}
