/*
 * Holds a product search reply: a status, an error text, a total count kept as a string and the
 * list of SearchProductinfo items that Gson builds from PRODUCT_INFO.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeachProductResponse {
    @SerializedName("TOTAL_COUNT")
    private String totalCount;
    /**
     * Left null when PRODUCT_INFO is absent, so check before iterating; TOTAL_COUNT is a separate
     * string and nothing here ties it to this list's size.
     */
    @SerializedName("PRODUCT_INFO")
    private List<SearchProductinfo> productInfo = null;
    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("ERROR")
    @Expose
    private String error;

    public String getSTATUS() {
        return status;
    }

    public void setSTATUS(String status) {
        this.status = status;
    }

    public String getERROR() {
        return error;
    }

    public void setERROR(String error) {
        this.error = error;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<SearchProductinfo> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(List<SearchProductinfo> productInfo) {
        this.productInfo = productInfo;
    }
}
