/*
 * Holds a reply's status, its error text and one SQL string under str_images_url; Gson fills the
 * fields by key, and the getters hand the raw strings back without checking them.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the available-schemes call: str_images_url holds the SQL that refills
 * gst_tbl_scheme_offer_images.
 */
public class SchemeDetails {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("str_images_url")
    @Expose
    private String strImagesUrl;

    public String getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getStrImagesUrl() {
        return strImagesUrl;
    }
}
