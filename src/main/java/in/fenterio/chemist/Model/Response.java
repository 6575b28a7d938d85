/*
 * Holds the status and message text of a JSON reply shared by several calls; Gson sets the fields
 * from the lowercase keys and the getters return them unchanged.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of setCustomerProductMaster, stockiestProdAvailablitySet and setRedeemRequest.
 */
public class Response {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
