/*
 * Wraps a reply's status and its Spinner_Data list, both filled by Gson.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of getMrList: the MR / sales-person names.
 */
public class SpinnerData {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Public and without a getter; it stays null when the reply lacks spinner_data.
     */
    @SerializedName("spinner_data")
    @Expose
    public ArrayList<Spinner_Data> spinner_data;

    public String getStatus() {
        return status;
    }
}
