/*
 * Models a wallet reply. Gson fills the STATUS and ERROR strings, turns the wallet_info object
 * into one WalletInfo and turns the wallet_history array into a list of WalletHistory rows, and
 * each nested class gets its fields from its own keys. All point values stay Strings, so the
 * caller must parse them before doing any arithmetic on totals or balances.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientWalletResponse {

    @SerializedName("STATUS")
    @Expose
    private String sTATUS;
    @SerializedName("ERROR")
    @Expose
    private String eRROR;
    /**
     * These two mixed-case keys must match the JSON exactly, unlike the upper-case keys beside
     * them, since Gson compares key names with case.
     */
    @SerializedName("wallet_info")
    @Expose
    private WalletInfo walletInfo;
    /**
     * Starts as null and stays null when the reply has no wallet_history key. A present but empty
     * array gives an empty list instead, so callers must handle both cases.
     */
    @SerializedName("wallet_history")
    @Expose
    private List<WalletHistory> walletHistory = null;

    public String getSTATUS() {
        return sTATUS;
    }

    public void setSTATUS(String sTATUS) {
        this.sTATUS = sTATUS;
    }

    public String getERROR() {
        return eRROR;
    }

    public void setERROR(String eRROR) {
        this.eRROR = eRROR;
    }

    public WalletInfo getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    public List<WalletHistory> getWalletHistory() {
        return walletHistory;
    }

    public void setWalletHistory(List<WalletHistory> walletHistory) {
        this.walletHistory = walletHistory;
    }

    /**
     * One history row. CREDIT_POINTS and DEBIT_POINTS are filled independently from their own
     * keys, so one may be null while the other holds a value.
     */
    public class WalletHistory {

        @SerializedName("CREATED")
        @Expose
        private String cREATED;
        @SerializedName("CREDIT_POINTS")
        @Expose
        private String cREDITPOINTS;
        @SerializedName("DEBIT_POINTS")
        @Expose
        private String dEBITPOINTS;
        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;

        public String getREASON() {
            return rEASON;
        }

        public void setREASON(String rEASON) {
            this.rEASON = rEASON;
        }

        @SerializedName("REASON")
        @Expose
        private String rEASON;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        public String getCREDITPOINTS() {
            return cREDITPOINTS;
        }

        public void setCREDITPOINTS(String cREDITPOINTS) {
            this.cREDITPOINTS = cREDITPOINTS;
        }

        public String getDEBITPOINTS() {
            return dEBITPOINTS;
        }

        public void setDEBITPOINTS(String dEBITPOINTS) {
            this.dEBITPOINTS = dEBITPOINTS;
        }

        public String getCREATED() {
            return cREATED;
        }

        public void setCREATED(String cREATED) {
            this.cREATED = cREATED;
        }

    }

    public class WalletInfo {

        @SerializedName("TABLE_NAME")
        @Expose
        private String tABLENAME;
        @SerializedName("CREDIT_POINTS")
        @Expose
        private String cREDITPOINTS;
        @SerializedName("DEBIT_POINTS")
        @Expose
        private String dEBITPOINTS;
        /**
         * rEQUESTED_POINTS and cLOSED_POINTS are reached through getrEQUESTED_POINTS and
         * getcLOSED_POINTS, whose names keep the field's lower-case first letter, and callers must
         * use those exact names.
         */
        @SerializedName("REQUESTED_POINTS")
        @Expose
        private String rEQUESTED_POINTS;

        public String getTABLENAME() {
            return tABLENAME;
        }

        public void setTABLENAME(String tABLENAME) {
            this.tABLENAME = tABLENAME;
        }

        public String getCREDITPOINTS() {
            return cREDITPOINTS;
        }

        public void setCREDITPOINTS(String cREDITPOINTS) {
            this.cREDITPOINTS = cREDITPOINTS;
        }

        public String getDEBITPOINTS() {
            return dEBITPOINTS;
        }

        public void setDEBITPOINTS(String dEBITPOINTS) {
            this.dEBITPOINTS = dEBITPOINTS;
        }

        public String getrEQUESTED_POINTS() {
            return rEQUESTED_POINTS;
        }

        public void setrEQUESTED_POINTS(String rEQUESTED_POINTS) {
            this.rEQUESTED_POINTS = rEQUESTED_POINTS;
        }

        public String getcLOSED_POINTS() {
            return cLOSED_POINTS;
        }

        public void setcLOSED_POINTS(String cLOSED_POINTS) {
            this.cLOSED_POINTS = cLOSED_POINTS;
        }

        /**
         * This field is declared after its accessors but is mapped like the others, because Gson
         * reads fields by annotation and not by where they sit in the class.
         */
        @SerializedName("CLOSED_POINTS")
        @Expose
        private String cLOSED_POINTS;

    }

}
