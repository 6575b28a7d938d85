/*
 * Models the wallet response that Gson builds from JSON: point totals as strings, several lists of
 * redeem items, status and message text, plus the option the user picked. Many fields have a
 * getter, a setter and a fluent with-method that sets the field on this same object and returns
 * it, so calls chain as in resp.withStatus(s).withError(e). Each getredeem_option entry carries a
 * list of ReedemData, and setReedemData builds a single ReedemData for the chosen option. The
 * class and ReedemData implement Serializable for Java object streams.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Wallet_Response implements Serializable {

    @SerializedName("WALLET_IMGES")
    private List<FIRSTPOPUPIMGE> fIRSTPOPUPIMGES = null;
    @SerializedName("redeem_type_master")
    public ArrayList<ReedemTypeMaster> reedemTypeMasters = null;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("error")
    private String error;
    /**
     * The four CF_ point totals are kept as text. Arithmetic or comparison needs parsing first,
     * and parsing throws NumberFormatException on non-numeric text.
     */
    @Expose
    @SerializedName("CF_CREDITED_POINTS")
    private String cFCREDITEDPOINTS;
    @Expose
    @SerializedName("CF_REDEEMED_POINTS")
    private String cFREDEEMEDPOINTS;
    @Expose
    @SerializedName("CF_DEFERRED_POINTS")
    private String cFDEFERREDPOINTS;
    @Expose
    @SerializedName("CF_EXCHANGE_POINTS")
    private String cFEXCHANGEPOINTS;
    /**
     * Each list starts null and stays null when its key is absent, so callers check for null
     * before iterating.
     */
    @Expose
    @SerializedName("redeem_list")
    private List<RedeemList> redeemList = null;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("redeem_offer")
    private List<RedeemOffer> redeemOffer = null;
    @Expose
    @SerializedName("redeem_option")
    private List<getredeem_option> getredeem_options = null;

    /**
     * Bound to "selected_option". Like GRH_ID, it has a getter and setter but no with-method.
     */
    @Expose
    @SerializedName("selected_option")
    private String str_Selectedoption;
    @Expose
    @SerializedName("GRH_ID")
    private String grh_id;

    public String getStr_Selectedoption() {
        return str_Selectedoption;
    }

    public void setStr_Selectedoption(String str_Selectedoption) {
        this.str_Selectedoption = str_Selectedoption;
    }

    public String getGrh_id() {
        return grh_id;
    }

    public void setGrh_id(String grh_id) {
        this.grh_id = grh_id;
    }

    public ArrayList<ReedemTypeMaster> getReedemTypeMasters() {
        return reedemTypeMasters;
    }

    public void setReedemTypeMasters(ArrayList<ReedemTypeMaster> reedemTypeMasters) {
        this.reedemTypeMasters = reedemTypeMasters;
    }

    public List<FIRSTPOPUPIMGE> getfIRSTPOPUPIMGES() {
        return fIRSTPOPUPIMGES;
    }

    public void setfIRSTPOPUPIMGES(List<FIRSTPOPUPIMGE> fIRSTPOPUPIMGES) {
        this.fIRSTPOPUPIMGES = fIRSTPOPUPIMGES;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Mutates and returns this same instance rather than a copy. Every with-method here follows
     * the same pattern.
     */
    public Wallet_Response withStatus(String status) {
        this.status = status;
        return this;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Wallet_Response withError(String error) {
        this.error = error;
        return this;
    }

    public String getCFCREDITEDPOINTS() {
        return cFCREDITEDPOINTS;
    }

    public void setCFCREDITEDPOINTS(String cFCREDITEDPOINTS) {
        this.cFCREDITEDPOINTS = cFCREDITEDPOINTS;
    }

    public Wallet_Response withCFCREDITEDPOINTS(String cFCREDITEDPOINTS) {
        this.cFCREDITEDPOINTS = cFCREDITEDPOINTS;
        return this;
    }

    public String getCFREDEEMEDPOINTS() {
        return cFREDEEMEDPOINTS;
    }

    public void setCFREDEEMEDPOINTS(String cFREDEEMEDPOINTS) {
        this.cFREDEEMEDPOINTS = cFREDEEMEDPOINTS;
    }

    public Wallet_Response withCFREDEEMEDPOINTS(String cFREDEEMEDPOINTS) {
        this.cFREDEEMEDPOINTS = cFREDEEMEDPOINTS;
        return this;
    }

    public String getCFDEFERREDPOINTS() {
        return cFDEFERREDPOINTS;
    }

    public void setCFDEFERREDPOINTS(String cFDEFERREDPOINTS) {
        this.cFDEFERREDPOINTS = cFDEFERREDPOINTS;
    }

    public Wallet_Response withCFDEFERREDPOINTS(String cFDEFERREDPOINTS) {
        this.cFDEFERREDPOINTS = cFDEFERREDPOINTS;
        return this;
    }

    public String getCFEXCHANGEPOINTS() {
        return cFEXCHANGEPOINTS;
    }

    public void setCFEXCHANGEPOINTS(String cFEXCHANGEPOINTS) {
        this.cFEXCHANGEPOINTS = cFEXCHANGEPOINTS;
    }

    public Wallet_Response withCFEXCHANGEPOINTS(String cFEXCHANGEPOINTS) {
        this.cFEXCHANGEPOINTS = cFEXCHANGEPOINTS;
        return this;
    }

    public List<RedeemList> getRedeemList() {
        return redeemList;
    }

    public void setRedeemList(List<RedeemList> redeemList) {
        this.redeemList = redeemList;
    }

    public Wallet_Response withRedeemList(List<RedeemList> redeemList) {
        this.redeemList = redeemList;
        return this;
    }

    public List<RedeemOffer> getRedeemOffer() {
        return redeemOffer;
    }

    public void setRedeemOffer(List<RedeemOffer> redeemOffer) {
        this.redeemOffer = redeemOffer;
    }

    public Wallet_Response withRedeemOffer(List<RedeemOffer> redeemOffer) {
        this.redeemOffer = redeemOffer;
        return this;
    }

    /**
     * Has no setter, so this list changes only through parsing or by modifying the returned list
     * in place.
     */
    public List<Wallet_Response.getredeem_option> getGetredeem_options() {
        return getredeem_options;
    }


    public ReedemData reedemData;


    public ReedemData getReedemData() {
        return reedemData;
    }

    /**
     * Each call discards any earlier ReedemData and builds a new one. For example, after
     * setReedemData(id, name), getReedemData().getOptionName() returns name. Note the argument
     * order: ID first, name second.
     */
    public void setReedemData(String optionID, String optionName) {
        this.reedemData = new ReedemData();
        reedemData.setOptionName(optionName);
        reedemData.setOptionID(optionID);
    }

    /**
     * Inner class used both for the elements of a redeem option's "REDEEM_DATA" array and for the
     * chosen option. Its JSON keys are REEDEMED_OPTION_MASTER_ID and OPTION_NAME.
     */
    public class ReedemData implements Serializable {

        @SerializedName("REEDEMED_OPTION_MASTER_ID")
        private String optionID;
        @SerializedName("OPTION_NAME")
        private String optionName;

        public String getOptionID() {
            return optionID;
        }

        public void setOptionID(String optionID) {
            this.optionID = optionID;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }
    }

    public class getredeem_option {

        @SerializedName("RDM_ID")
        public String RDM_ID;

        /**
         * The Java name repeats a ReedemData key, but Gson fills this list from the "REDEEM_DATA"
         * array, one ReedemData per element.
         */
        @SerializedName("REDEEM_DATA")
        public ArrayList<ReedemData> REEDEMED_OPTION_MASTER_ID;

        /**
         * Explicit no-argument constructor. Fields start null until Gson or the setters fill them.
         */
        public getredeem_option() {

        }

        public String getRDM_ID() {
            return RDM_ID;
        }

        public void setRDM_ID(String RDM_ID) {
            this.RDM_ID = RDM_ID;
        }

        public ArrayList<ReedemData> getREEDEMED_OPTION_MASTER_ID() {
            return REEDEMED_OPTION_MASTER_ID;
        }

        public void setREEDEMED_OPTION_MASTER_ID(ArrayList<ReedemData> REEDEMED_OPTION_MASTER_ID) {
            this.REEDEMED_OPTION_MASTER_ID = REEDEMED_OPTION_MASTER_ID;
        }
    }


}
