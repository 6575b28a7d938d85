/*
 * Gson model of the chemist list reply: a status string and a list of chemist entries. Each entry
 * carries name, organisation id, city, state, postal code and pending amount, all read as strings.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of get_ba_chemist_list: status "200" with the list under data, "401" when the list is
 * empty.
 */
public class ChemistNames {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Gson leaves this null when the reply has no data key, so check status before reading it.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("CL_CHM_NAME")
        @Expose
        private String cLCHMNAME;
        @SerializedName("CL_CHM_ORG_ID")
        @Expose
        private String cLCHMORGID;
        @SerializedName("CITY")
        @Expose
        private String city;
        @SerializedName("STATE")
        @Expose
        private String state;
        @SerializedName("POSTAL_CODE")
        @Expose
        private String postalCode;
        /**
         * The pending amount is kept as text; callers parse it where they need a number.
         */
        @SerializedName("PENDING_AMOUNT")
        @Expose
        private String pendingAmount;

        public String getCLCHMNAME() {
            return cLCHMNAME;
        }

        public String getCLCHMORGID() {
            return cLCHMORGID;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getPendingAmount() {
            return pendingAmount;
        }
    }
}
