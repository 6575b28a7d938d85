/*
 * Holds the login reply parsed by Gson, mixing lower-case keys (status, error, ba_id, message,
 * flag) with upper-case user and distributor keys on one flat object. Gson matches each key
 * exactly as written in @SerializedName, case included, so a key spelled differently by the server
 * leaves its field null rather than failing the parse.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class Name   : LoginResponse
 * Description  : Have get-set accessors for login response.
 */

public class LoginResponse {


    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("FULL_NAME")
    @Expose
    private String FULL_NAME;
    @SerializedName("MOBILE_NUMBER")
    @Expose
    private String MOBILE_NUMBER;
    /**
     * Renaming this field leaves parsing unchanged, because Gson goes by the annotation value
     * "ba_id" and not by the Java name baId.
     */
    @SerializedName("ba_id")
    @Expose
    private String baId;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * flag is an Object, so its runtime type follows the JSON value (String, Double, Boolean, map
     * or null) and callers must check it before casting.
     */
    @SerializedName("flag")
    @Expose
    private Object flag;
    @SerializedName("DISTRIBUTOR_ID")
    @Expose
    private String dISTRIBUTORID;
    /**
     * Stored as a String, so Gson keeps a JSON number or boolean sent for this key as its text.
     */
    @SerializedName("DISTRIBUTOR_FLAG")
    @Expose
    private String dISTRIBUTORFLAG;

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public void setFULL_NAME(String FULL_NAME) {
        this.FULL_NAME = FULL_NAME;
    }

    public String getMOBILE_NUMBER() {
        return MOBILE_NUMBER;
    }

    public void setMOBILE_NUMBER(String MOBILE_NUMBER) {
        this.MOBILE_NUMBER = MOBILE_NUMBER;
    }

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public String getBaId() {
        return baId;
    }

    public void setBaId(String baId) {
        this.baId = baId;
    }

    public String getDISTRIBUTORID() {
        return dISTRIBUTORID;
    }

    public void setDISTRIBUTORID(String dISTRIBUTORID) {
        this.dISTRIBUTORID = dISTRIBUTORID;
    }

    public String getDISTRIBUTORFLAG() {
        return dISTRIBUTORFLAG;
    }

    public void setDISTRIBUTORFLAG(String dISTRIBUTORFLAG) {
        this.dISTRIBUTORFLAG = dISTRIBUTORFLAG;
    }
}
