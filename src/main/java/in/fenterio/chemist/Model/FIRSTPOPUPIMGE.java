/*
 * Holds one record read from JSON by Gson, with each string field bound to an upper-case key such
 * as URL, STATUS or SEQUENCE, plus an in-memory selection flag. It implements
 * java.io.Serializable, so an instance can travel through Java serialization as a whole object.
 * The constructor fills only part of the fields, and the rest come from Gson or the setters.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FIRSTPOPUPIMGE implements Serializable {
   @SerializedName("TABLE_NAME")
    private String tABLENAME;
    @SerializedName("GMRPP")
    private String gMRPP;
    @SerializedName("CREATED_BY")
    private String cREATEDBY;
    @SerializedName("CREATED_DATE")
    private String cREATEDDATE;
    @SerializedName("RDM_ID")
    private String rDMID;
    @SerializedName("URL")
    private String uRL;
    @SerializedName("STATUS")
    private String sTATUS;
    @SerializedName("SEQUENCE")
    private String sEQUENCE;
    /**
     * grtm_id and alt_Description are not set by the constructor; they stay null unless Gson or
     * their setters fill them.
     */
    @SerializedName("GRTM_ID")
    private String grtm_id;

    @SerializedName("ALT_DESCRIPTION")
    private String alt_Description;

    public String getGrtm_id() {
        return grtm_id;
    }

    public void setGrtm_id(String grtm_id) {
        this.grtm_id = grtm_id;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    private boolean isselected;

    /**
     * Sets eight of the ten string fields, leaving grtm_id and alt_Description null. All eight
     * parameters are Strings, so a swapped pair of arguments still compiles and silently lands in
     * the wrong fields.
     */
    public FIRSTPOPUPIMGE(String tABLENAME, String gMRPP, String cREATEDBY, String cREATEDDATE, String rDMID, String uRL, String sTATUS, String sEQUENCE) {
        this.tABLENAME = tABLENAME;
        this.gMRPP = gMRPP;
        this.cREATEDBY = cREATEDBY;
        this.cREATEDDATE = cREATEDDATE;
        this.rDMID = rDMID;
        this.uRL = uRL;
        this.sTATUS = sTATUS;
        this.sEQUENCE = sEQUENCE;
    }

    public String gettABLENAME() {
        return tABLENAME;
    }

    public void settABLENAME(String tABLENAME) {
        this.tABLENAME = tABLENAME;
    }

    public String getgMRPP() {
        return gMRPP;
    }

    public void setgMRPP(String gMRPP) {
        this.gMRPP = gMRPP;
    }

    public String getcREATEDBY() {
        return cREATEDBY;
    }

    public void setcREATEDBY(String cREATEDBY) {
        this.cREATEDBY = cREATEDBY;
    }

    public String getcREATEDDATE() {
        return cREATEDDATE;
    }

    public void setcREATEDDATE(String cREATEDDATE) {
        this.cREATEDDATE = cREATEDDATE;
    }

    public String getrDMID() {
        return rDMID;
    }

    public void setrDMID(String rDMID) {
        this.rDMID = rDMID;
    }

    public String getuRL() {
        return uRL;
    }

    public void setuRL(String uRL) {
        this.uRL = uRL;
    }

    public String getsTATUS() {
        return sTATUS;
    }

    public void setsTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getsEQUENCE() {
        return sEQUENCE;
    }

    public void setsEQUENCE(String sEQUENCE) {
        this.sEQUENCE = sEQUENCE;
    }

    public String getAlt_Description() {
        return alt_Description;
    }

    public void setAlt_Description(String alt_Description) {
        this.alt_Description = alt_Description;
    }
}
