/*
 * Gson maps the reply into STATUS, ERROR_MESSAGE and the delivery_person_list array of
 * DeliveryPersonInfo entries.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getDelivererStockist with emp_id only: the stockist's delivery persons.
 */
public class DeliveryResponse {
    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("ERROR_MESSAGE")
    @Expose
    private String errorMsg;
    /**
     * Null when the key is absent, so check it before reading its size or iterating.
     */
    @SerializedName("delivery_person_list")
    @Expose
    private ArrayList<DeliveryPersonInfo> deliveryPersonList;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<DeliveryPersonInfo> getDeliveryPersonList() {
        return deliveryPersonList;
    }
}
