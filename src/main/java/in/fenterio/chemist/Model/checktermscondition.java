/*
 * Gson model of a reply with status and error text plus a nested "schemeinfo" object, which is
 * mapped into the inner Schemeinfo class. All values are strings, and each has a public getter and
 * setter.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class checktermscondition {

@SerializedName("status")
@Expose
private String status;
@SerializedName("error")
@Expose
private String error;
/**
 * Null when the reply omits "schemeinfo", so check it before calling getSCHEMEACCEPT or
 * getIMAGEBACKGROUNDURL on it.
 */
@SerializedName("schemeinfo")
@Expose
private Schemeinfo schemeinfo;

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

public Schemeinfo getSchemeinfo() {
return schemeinfo;
}

public void setSchemeinfo(Schemeinfo schemeinfo) {
this.schemeinfo = schemeinfo;
}

    public class Schemeinfo {

        /**
         * The underscored JSON keys map to fields without underscores, so for example
         * "SCHEME_ACCEPT" fills sCHEMEACCEPT.
         */
        @SerializedName("SCHEME_ACCEPT")
        @Expose
        private String sCHEMEACCEPT;
        @SerializedName("IMAGE_BACKGROUND_URL")
        @Expose
        private String iMAGEBACKGROUNDURL;

        public String getSCHEMEACCEPT() {
            return sCHEMEACCEPT;
        }

        public void setSCHEMEACCEPT(String sCHEMEACCEPT) {
            this.sCHEMEACCEPT = sCHEMEACCEPT;
        }

        public String getIMAGEBACKGROUNDURL() {
            return iMAGEBACKGROUNDURL;
        }

        public void setIMAGEBACKGROUNDURL(String iMAGEBACKGROUNDURL) {
            this.iMAGEBACKGROUNDURL = iMAGEBACKGROUNDURL;
        }
    }
}
