/*
 * Gson maps status and message from both replies; DISCOUNT stays null whenever a reply omits it.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getPatientDiscount (DISCOUNT, the current percentage) and setPatientDiscount.
 */
public class PatientDiscountResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A percentage held as a String, so it must be parsed before any arithmetic.
     */
    @SerializedName("DISCOUNT")
    @Expose
    private String discount;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDiscount() {
        return discount;
    }
}
