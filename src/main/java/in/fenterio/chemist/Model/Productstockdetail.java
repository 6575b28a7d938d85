/*
 * Holds a Gson-parsed stock reply: a total count, a status and an error message as strings, plus a
 * list of Availableproduct entries. The field names match their uppercase keys, yet binding still
 * follows the @SerializedName values.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Productstockdetail {

    @SerializedName("TOTAL_COUNT")
    @Expose
    private String TOTAL_COUNT;
    /**
     * Starts null and stays null when availableproduct is absent, so callers check before
     * iterating. TOTAL_COUNT is text and is never compared with the list's size here.
     */
    @SerializedName("availableproduct")
    @Expose
    private List<Availableproduct> availableproduct = null;
    @SerializedName("STATUS")
    @Expose
    private String STATUS;
    @SerializedName("ERROR_MESSAGE")
    @Expose
    private String ERROR_MESSAGE;

    public String getTOTAL_COUNT() {
        return TOTAL_COUNT;
    }

    public void setTOTAL_COUNT(String TOTAL_COUNT) {
        this.TOTAL_COUNT = TOTAL_COUNT;
    }

    public List<Availableproduct> getAvailableproduct() {
        return availableproduct;
    }

    public void setAvailableproduct(List<Availableproduct> availableproduct) {
        this.availableproduct = availableproduct;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

}
