/*
 * One class serves two replies, so status, message and error_message are all optional, and any
 * absent one stays null. order_info holds PatientOrderDetailsData lines and is null when the reply
 * omits it.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getPatientOrders with order_id (the lines of one order) and of setPatientOrderApprove.
 */
public class PatientOrderDetailsResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error_message")
    @Expose
    private String errorMsg;
    /**
     * Uses the same order_info key as PatientListResponse but maps it to a different row type.
     */
    @SerializedName("order_info")
    @Expose
    private ArrayList<PatientOrderDetailsData> orderInfo;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<PatientOrderDetailsData> getOrderInfo() {
        return orderInfo;
    }
}
