/*
 * Holds a details object that Gson reads from JSON: eight string fields for owner name, trade
 * name, pincode, state, city, PAN number, landmark and a status. Each field is bound to its
 * upper-case key by @SerializedName. Gstinverifiedresponse wraps one instance under its
 * GSTINDETAILS key.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GSTINDETAILS {


    /**
     * Field names differ in case from the keys, as when key OWNERNAME fills ownername and
     * PANNUMBER fills pannumber. Renaming a field leaves the mapping intact, while changing an
     * annotation value changes which key is read.
     */
    @Expose
    @SerializedName("OWNERNAME")
    private String ownername;
    @Expose
    @SerializedName("TRADENAME")
    private String tRADENAME;
    /**
     * Stored as a String, so the pincode keeps exactly the text it arrived with.
     */
    @Expose
    @SerializedName("PINCODE")
    private String pINCODE;
    @Expose
    @SerializedName("STATE")
    private String sTATE;
    @Expose
    @SerializedName("CITY")
    private String city;
    @Expose
    @SerializedName("PANNUMBER")
    private String pannumber;
    @Expose
    @SerializedName("LANDMARK")
    private String lANDMARK;
    @Expose
    @SerializedName("STATUS")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwnername() {
        return ownername;
    }

    public void setOwnername(String ownername) {
        this.ownername = ownername;
    }

    public String getPannumber() {
        return pannumber;
    }

    public void setPannumber(String pannumber) {
        this.pannumber = pannumber;
    }

    public String getLANDMARK() {
        return lANDMARK;
    }

    public void setLANDMARK(String lANDMARK) {
        this.lANDMARK = lANDMARK;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSTATE() {
        return sTATE;
    }

    public void setSTATE(String sTATE) {
        this.sTATE = sTATE;
    }

    public String getPINCODE() {
        return pINCODE;
    }

    public void setPINCODE(String pINCODE) {
        this.pINCODE = pINCODE;
    }

    public String getTRADENAME() {
        return tRADENAME;
    }

    public void setTRADENAME(String tRADENAME) {
        this.tRADENAME = tRADENAME;
    }

}
