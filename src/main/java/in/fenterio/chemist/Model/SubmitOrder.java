/*
 * Holds a Gson-read reply of status, error and an upper-case "MESSAGE" key; Gson fills the private
 * fields by reflection, and they are readable only through the getters.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

public class SubmitOrder {
    @SerializedName("status")
    private
    String status;
    @SerializedName("error")
    private
    String error;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    @SerializedName("MESSAGE")
    private String MESSAGE;
}
