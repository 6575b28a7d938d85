/*
 * Holds a reply's status, MESSAGE and error strings as Gson sets them.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of setOrderpayment and setOrderpaymentSTSP.
 */
public class SubmitOrderSC {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The key is uppercase MESSAGE; Gson matches keys case-sensitively, so a lowercase message key
     * leaves this null.
     */
    @SerializedName("MESSAGE")
    @Expose
    private String mESSAGE;
    @SerializedName("error")
    @Expose
    private String error;

    public String getStatus() {
        return status;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }

    public String getError() {
        return error;
    }
}
