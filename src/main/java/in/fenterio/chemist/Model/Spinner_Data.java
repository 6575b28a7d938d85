/*
 * Holds one entry's USER_ID and USER_NAME strings; Gson fills them from those uppercase keys,
 * which must match case exactly, and the getters only read them.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One MR / sales person of getMrList.
 */
public class Spinner_Data {
    @SerializedName("USER_ID")
    @Expose
    private String userId;
    @SerializedName("USER_NAME")
    @Expose
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
