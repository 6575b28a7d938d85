/*
 * Gson model of the distributor assignment reply: a top-level status and a list of STATUS and
 * MESSAGE entries.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of set_ba_distributor: data[0].STATUS "1" when a distributor was assigned.
 */
public class Distributorassign {
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Gson leaves this null when the key is missing, so guard before reading its first entry.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public String getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("MESSAGE")
        @Expose
        private String mESSAGE;

        /**
         * STATUS is compared as text, so "1" must be matched as a string.
         */
        public String getSTATUS() {
            return sTATUS;
        }

        public String getMESSAGE() {
            return mESSAGE;
        }
    }
}
