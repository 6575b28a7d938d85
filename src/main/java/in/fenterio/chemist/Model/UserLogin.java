/*
 * Holds the login response parsed by Gson. The top-level JSON object carries a "user_info" object,
 * which Gson maps into the inner UserInfo class, whose fields are bound to upper- and mixed-case
 * JSON keys by @SerializedName. Every field is a String, including flags and identifiers, so
 * callers parse or compare the text themselves. The class has no constructors or logic: values
 * arrive through Gson reflection and are then read through getters, and only a few fields have
 * setters.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLogin {
    @SerializedName("user_info")
    public UserInfo userInfo;

    public class UserInfo {
        /**
         * The Java name differs from its JSON key: the value under "CUSTOMER_TYPE" lands in
         * chemist_type, which is read and written through getChemist_type and setChemist_type.
         */
        @SerializedName("CUSTOMER_TYPE")
        @Expose
        private String chemist_type;

        @SerializedName("pin_area")
        @Expose
        private String pin_area;

        /**
         * JSON "UPI_ID" is stored in upiid. This is one of the three fields with a setter, so app
         * code can overwrite it after parsing.
         */
        @SerializedName("UPI_ID")
        @Expose
        private String upiid;

        @SerializedName("ref_id")
        @Expose
        private String ref_id;

        @SerializedName("SHOP_NAME")
        @Expose
        private String SHOP_NAME;

        @SerializedName("DEVICE_ID")
        @Expose
        private String DEVICE_ID;

        @SerializedName("REG_ID")
        @Expose
        private String REG_ID;

        @SerializedName("IMEI")
        @Expose
        private String IMEI;

        @SerializedName("EMP_ID")
        @Expose
        private String EMP_ID;

        @SerializedName("H_ID")
        @Expose
        private String H_ID;

        @SerializedName("CONFIG_PROD_STATUS")
        @Expose
        private String CONFIG_PROD_STATUS;

        @SerializedName("FST_NAME")
        @Expose
        private String FST_NAME;

        @SerializedName("EMAIL_ID")
        @Expose
        private String EMAIL_ID;

        @SerializedName("MOBILE")
        @Expose
        private String MOBILE;

        @SerializedName("PASSWORD")
        @Expose
        private String PASSWORD;

        @SerializedName("PHOTO")
        @Expose
        private String PHOTO;

        @SerializedName("FST_ORD_FLAG")
        @Expose
        private String FST_ORD_FLAG;

        @SerializedName("SHIPPING_ADDRESS")
        @Expose
        private String SHIPPING_ADDRESS;

        @SerializedName("CITY")
        @Expose
        private String CITY;

        @SerializedName("STATE")
        @Expose
        private String STATE;

        @SerializedName("POSTAL_CODE")
        @Expose
        private String POSTAL_CODE;

        @SerializedName("LANDMARK")
        @Expose
        private String LANDMARK;

        /**
         * The ERROR text arrives in the same object as the user data, so one response can carry
         * both. Nothing in this class inspects it.
         */
        @SerializedName("ERROR")
        @Expose
        private String ERROR;

        @SerializedName("token")
        @Expose
        private String token;

        @SerializedName("LATLONGFLAG")
        @Expose
        private String LATLONGFLAG;

        @SerializedName("ORG_ID")
        @Expose
        private String ORG_ID;
        @SerializedName("STATUS")
        @Expose
        private String STATUS;

        /**
         * Getter only: pin_area, like most fields here, has no setter and changes only when a new
         * response is parsed.
         */
        public String getPin_area() {
            return pin_area;
        }

        public String getUpiid() {
            return upiid;
        }

        public void setUpiid(String upiid) {
            this.upiid = upiid;
        }

        public String getRef_id() {
            return ref_id;
        }

        public void setRef_id(String ref_id) {
            this.ref_id = ref_id;
        }

        public String getLATLONGFLAG() {
            return LATLONGFLAG;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public String getSHOP_NAME() {
            return SHOP_NAME;
        }

        public String getDEVICE_ID() {
            return DEVICE_ID;
        }

        public String getREG_ID() {
            return REG_ID;
        }

        public String getIMEI() {
            return IMEI;
        }

        public String getEMP_ID() {
            return EMP_ID;
        }

        public String getH_ID() {
            return H_ID;
        }

        public String getCONFIG_PROD_STATUS() {
            return CONFIG_PROD_STATUS;
        }

        public String getFST_NAME() {
            return FST_NAME;
        }

        public String getEMAIL_ID() {
            return EMAIL_ID;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public String getPHOTO() {
            return PHOTO;
        }

        public String getFST_ORD_FLAG() {
            return FST_ORD_FLAG;
        }

        public String getSHIPPING_ADDRESS() {
            return SHIPPING_ADDRESS;
        }

        public String getCITY() {
            return CITY;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getPOSTAL_CODE() {
            return POSTAL_CODE;
        }

        public String getLANDMARK() {
            return LANDMARK;
        }

        public String getERROR() {
            return ERROR;
        }

        public String getToken() {
            return token;
        }

        public String getORG_ID() {
            return ORG_ID;
        }

        public String getChemist_type() {
            return chemist_type;
        }

        public void setChemist_type(String chemist_type) {
            this.chemist_type = chemist_type;
        }
    }

}
