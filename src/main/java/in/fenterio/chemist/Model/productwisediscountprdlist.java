/*
 * Wraps a reply's status and its list of discountProductInfo items under product_info; the list is
 * null when that key is missing.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getProductwisedisData.
 */
public class productwisediscountprdlist {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("product_info")
    @Expose
    private ArrayList<discountProductInfo> productInfo;

    public String getStatus() {
        return status;
    }

    public ArrayList<discountProductInfo> getProductInfo() {
        return productInfo;
    }
}
