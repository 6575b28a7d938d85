/*
 * Holds the reply to a registration request as strings that Gson maps from mixed-case JSON keys:
 * status, error and message texts, an otp, device and employee identifiers, an offer URL and a
 * referral value. Callers read them through plain getters once Gson has filled the object.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse {


    @SerializedName("user_name")
    private String username;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("employee_id")
    private String empId;

    @SerializedName("status")
    private String status;

    @SerializedName("errormsg")
    private String errormsg;

    @SerializedName("otp")
    private String otp;

    /**
     * Field name and JSON key differ: the message key lands in mssg, while v_message is a separate
     * key with its own field.
     */
    @SerializedName("message")
    private String mssg;

    @SerializedName("v_message")
    private String v_message;
    /**
     * This key is upper case unlike its neighbours; Gson matches keys case-sensitively, so the
     * reply must use exactly V_OFFER_URL.
     */
    @SerializedName("V_OFFER_URL")
    private String v_offer_url;

    public String getV_offer_url() {
        return v_offer_url;
    }

    public void setV_offer_url(String v_offer_url) {
        this.v_offer_url = v_offer_url;
    }

    @Expose
    @SerializedName("Referral")
    private String ref_id;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getMssg() {
        return mssg;
    }

    public void setMssg(String mssg) {
        this.mssg = mssg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getV_message() {
        return v_message;
    }

    public void setV_message(String v_message) {
        this.v_message = v_message;
    }

    public String getRef_id() {
        return ref_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }
}
