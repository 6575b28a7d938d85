/*
 * Models the JSON reply to placing an order, filled by Gson: a top-level status and error, an
 * optional margin_msg object and an array of Data entries, each with its own order identifier,
 * status and messages. The per-entry STATUS, MESSAGE and USER_MESSAGE are separate from the
 * top-level status and error, so a caller reads both levels to learn how each entry fared. Any key
 * absent from the reply leaves its field null.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderPlace {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;

    /**
     * Filled from a nested JSON object whose single mapped key is MARGIN_MSG; null when the reply
     * has no margin_msg key.
     */
    @SerializedName("margin_msg")
    @Expose
    private MarginMsg margin;

    public MarginMsg getMargin() {
        return margin;
    }

    public void setMargin(MarginMsg margin) {
        this.margin = margin;
    }

    /**
     * Must arrive as a JSON array; Gson binds it by its annotation, so its place below the margin
     * accessors has no effect on parsing.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Data> data = null;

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

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so hand-built entries need an enclosing OrderPlace, as in reply.new
     * Data().
     */
    public class Data {
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDERID;
        @SerializedName("STOCKIEST_ORG_ID")
        @Expose
        private String sTOCKIESTORGID;
        @SerializedName("DISTRIBUTOR_EMP_ID")
        @Expose
        private String dISTRIBUTOREMPID;
        @SerializedName("STATUS")
        @Expose
        private String sTATUS;
        @SerializedName("MESSAGE")
        @Expose
        private String mESSAGE;
        @SerializedName("USER_MESSAGE")
        @Expose
        private String uSERMESSAGE;

        public String getSTATUS() {
            return sTATUS;
        }

        public void setSTATUS(String sTATUS) {
            this.sTATUS = sTATUS;
        }

        public String getORDERID() {
            return oRDERID;
        }

        public void setORDERID(String oRDERID) {
            this.oRDERID = oRDERID;
        }

        public String getSTOCKIESTORGID() {
            return sTOCKIESTORGID;
        }

        public void setSTOCKIESTORGID(String sTOCKIESTORGID) {
            this.sTOCKIESTORGID = sTOCKIESTORGID;
        }

        public String getUSERMESSAGE() {
            return uSERMESSAGE;
        }

        public void setUSERMESSAGE(String USERMESSAGE) {
            this.uSERMESSAGE = USERMESSAGE;
        }

        public String getDISTRIBUTOREMPID() {
            return dISTRIBUTOREMPID;
        }

        public void setDISTRIBUTOREMPID(String dISTRIBUTOREMPID) {
            this.dISTRIBUTOREMPID = dISTRIBUTOREMPID;
        }

        public String getMESSAGE() {
            return mESSAGE;
        }

        public void setMESSAGE(String mESSAGE) {
            this.mESSAGE = mESSAGE;
        }

    }

    public class MarginMsg{
        @SerializedName("MARGIN_MSG")
        private String marginEarned;

        public String getMarginEarned() {return marginEarned;}
        public void setMarginEarned(String marginEarned){ this.marginEarned=marginEarned;}
    }
}
