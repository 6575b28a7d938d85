/*
 * Receives a Gson-parsed reply with STATUS and MESSAGE strings. It has getters but no setters, so
 * values come only from parsing.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class capturelatlong {

    @SerializedName("STATUS")
    @Expose
    private String STATUS;
    @SerializedName("MESSAGE")
    @Expose
    private String MESSAGE;

    public String getSTATUS() {
        return STATUS;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }
}
