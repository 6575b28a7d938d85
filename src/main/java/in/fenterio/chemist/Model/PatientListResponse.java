/*
 * Gson maps the lowercase status and error_message keys and the order_info array of
 * PatientOrderList rows; a missing array leaves orderInfo null rather than empty.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getPatientOrders without order_id: the patient orders of one type.
 */
public class PatientListResponse {
    /**
     * The keys here are lowercase, unlike the uppercase STATUS of the delivery replies, so each
     * class matches only its own reply.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error_message")
    @Expose
    private String errorMsg;
    @SerializedName("order_info")
    @Expose
    private ArrayList<PatientOrderList> orderInfo;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<PatientOrderList> getOrderInfo() {
        return orderInfo;
    }
}
