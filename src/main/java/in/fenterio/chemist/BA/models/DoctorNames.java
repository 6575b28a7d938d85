/*
 * Gson model of the doctor list reply. It has the same shape as the chemist list, with doctor name
 * and doctor organisation id in place of the chemist fields and the same city, state, postal code
 * and pending amount strings.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of get_ba_doctor_list: status "200" with the list under data, "401" when the list is empty.
 */
public class DoctorNames {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no data key, so check status before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * Every value, the pending amount included, arrives as a string, and Gson sets null for any
     * key the entry lacks.
     */
    public static class Data {
        @SerializedName("DOCTOR_NAME")
        @Expose
        private String dOCTORNAME;
        @SerializedName("DOCTOR_ORG_ID")
        @Expose
        private String dOCTORORGID;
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
         * The pending amount is kept as text; parse it before any arithmetic.
         */
        @SerializedName("PENDING_AMOUNT")
        @Expose
        private String pendingAmount;

        public String getDOCTORNAME() {
            return dOCTORNAME;
        }

        public String getDOCTORORGID() {
            return dOCTORORGID;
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
