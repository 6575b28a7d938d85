/*
 * Holds a Gson-read reply with a status, an error message under "error_message" and a "data" list
 * of UPI entries, each a TYPE_ID and UPI_ID pair; the list is null when the key is missing.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Upi_Data {

    @SerializedName("status")
    public String status;
    @SerializedName("error_message")
    public String Error_message;
    public List<getUpiInfo> getLst_upi_info() {
        return lst_upi_info;
    }
    public String getStatus() {
        return status;
    }
    public String getError_message() {
        return Error_message;
    }
    @SerializedName("data")
    public List<getUpiInfo> lst_upi_info =null;
    public class getUpiInfo implements Serializable
    {
        @SerializedName("TYPE_ID")
        public String TYPE_ID;
        @SerializedName("UPI_ID")
        public String UPI_ID;

        public String getUPI_ID() {
            return UPI_ID;
        }

        public String getTYPE_ID() {
            return TYPE_ID;
        }
    }
}
