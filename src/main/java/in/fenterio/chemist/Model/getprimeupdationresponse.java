/*
 * Holds a reply's status and uppercase MESSAGE strings; the key case must match exactly for Gson
 * to fill them.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of setPrimeRequest.
 */
public class getprimeupdationresponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("MESSAGE")
    @Expose
    private String mESSAGE;

    public String getStatus() {
        return status;
    }

    public String getMESSAGE() {
        return mESSAGE;
    }
}
