/*
 * Carries the reply to a customer registration as parsed by Gson: a top-level status and error
 * string plus a nested Data object with the registered chemist's details. Callers read the outer
 * fields first and then reach the details through getData(), which is null when the payload has no
 * "data" key or that key holds JSON null.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
 * ****************************************************************************************
 * Class			:	CustomerRegistrationResposne
 * Description	:	Accessor method for customer response.
 **/

public class CustomerRegistrationResposne {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("error")
    @Expose
    private String error;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Data is a non-static inner class, so code that builds one by hand needs an enclosing
     * response, as in response.new Data().
     */
    public class Data {

        @SerializedName("CHEMIST_ID")
        @Expose
        private String cHEMISTID;
        @SerializedName("MESSAGE")
        @Expose
        private String mESSAGE;
        @SerializedName("USER_NAME")
        @Expose
        private String uSERNAME;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes
         * String, a number Double, an object a map, and null stays null; check the type before
         * casting.
         */
        @SerializedName("DEVICE_ID")
        @Expose
        private Object dEVICEID;
        @SerializedName("OFFER_MESSAGE")
        @Expose
        private String oFFERMESSAGE;
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("V_OFFER_URL")
        @Expose
        private Object vOFFERURL;

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public String getCHEMISTID() {
            return cHEMISTID;
        }

        public void setCHEMISTID(String cHEMISTID) {
            this.cHEMISTID = cHEMISTID;
        }

        public Object getDEVICEID() {
            return dEVICEID;
        }

        public void setDEVICEID(Object dEVICEID) {
            this.dEVICEID = dEVICEID;
        }

        public String getUSERNAME() {
            return uSERNAME;
        }

        public void setUSERNAME(String uSERNAME) {
            this.uSERNAME = uSERNAME;
        }

        public String getOFFERMESSAGE() {
            return oFFERMESSAGE;
        }

        public void setOFFERMESSAGE(String oFFERMESSAGE) {
            this.oFFERMESSAGE = oFFERMESSAGE;
        }

        public Object getVOFFERURL() {
            return vOFFERURL;
        }

        public void setVOFFERURL(Object vOFFERURL) {
            this.vOFFERURL = vOFFERURL;
        }

        public String getMESSAGE() {
            return mESSAGE;
        }

        public void setMESSAGE(String mESSAGE) {
            this.mESSAGE = mESSAGE;
        }

    }

}
