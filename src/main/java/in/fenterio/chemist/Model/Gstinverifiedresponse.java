/*
 * Wraps a single GSTINDETAILS object that Gson reads from the GSTINDETAILS key; it stays null when
 * that key is absent.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gstinverifiedresponse {
    @Expose
    @SerializedName("GSTINDETAILS")
    private GSTINDETAILS gSTINDETAILS;

    public GSTINDETAILS getGSTINDETAILS() {
        return gSTINDETAILS;
    }

    public void setGSTINDETAILS(GSTINDETAILS gSTINDETAILS) {
        this.gSTINDETAILS = gSTINDETAILS;
    }
}
