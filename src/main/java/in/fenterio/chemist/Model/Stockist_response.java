/*
 * Maps a two-level JSON reply: the top list holds one entry per counterparty with its name and org
 * id, and each entry holds its own list of pending orders. Every class is Serializable, so the
 * whole tree can be written by Java serialization, for instance into a Bundle. Only getters exist,
 * so the data is read-only once Gson has filled it.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Pending-order list: getbasicstockistInfo rows (one per counterparty) holding
 * getpendingstockistInfo rows.
 */
public class Stockist_response implements Serializable {
    /**
     * Null when the reply has no stockistPendingOrderFromChm key; Gson fills a List field with an
     * ArrayList, which keeps the object serializable.
     */
    @SerializedName("stockistPendingOrderFromChm")
    @Expose
    private List<getbasicstockistInfo> lstbasicstockistInfo;

    public List<getbasicstockistInfo> getLstbasicstockistInfo() {
        return lstbasicstockistInfo;
    }

    public static class getbasicstockistInfo implements Serializable {
        @SerializedName("NAME")
        @Expose
        private String nAME;
        @SerializedName("ORG_ID")
        @Expose
        private String oRG_ID;
        /**
         * The pending orders of this entry; each element repeats ORG_ID, so the counterparty id is
         * present at both levels.
         */
        @SerializedName("org_pending_order")
        @Expose
        private List<getpendingstockistInfo> lstpendingarray;

        public String getNAME() {
            return nAME;
        }

        public String getORG_ID() {
            return oRG_ID;
        }

        public List<getpendingstockistInfo> getLstpendingarray() {
            return lstpendingarray;
        }
    }

    /**
     * Must implement Serializable too: serializing the outer object walks these elements and fails
     * with NotSerializableException otherwise.
     */
    public static class getpendingstockistInfo implements Serializable {
        @SerializedName("ORDER_ID")
        @Expose
        private String oRDER_ID;
        @SerializedName("ORDER_DATE")
        @Expose
        private String oRDER_DATE;
        @SerializedName("ORDER_TYPE")
        @Expose
        private String oRDER_TYPE;
        @SerializedName("ORG_ID")
        @Expose
        private String oRG_ID;
        @SerializedName("SALES_INVOICE_NO")
        @Expose
        private String sALES_INVOICE_NO;
        @SerializedName("SHOP_NAME")
        @Expose
        private String sHOPNAME;
        @SerializedName("BA_SESSION_ID")
        @Expose
        private String bA_SESSION_ID;
        /**
         * Kept as the raw string the server sends; no value is checked or converted here.
         */
        @SerializedName("FORWARDED_FLAG")
        @Expose
        private String fORWARDED_FLAG;

        public String getORDER_ID() {
            return oRDER_ID;
        }

        public String getORDER_DATE() {
            return oRDER_DATE;
        }

        public String getORDER_TYPE() {
            return oRDER_TYPE;
        }

        public String getORG_ID() {
            return oRG_ID;
        }

        public String getSALES_INVOICE_NO() {
            return sALES_INVOICE_NO;
        }

        public String getsHOPNAME() {
            return sHOPNAME;
        }

        public String getBA_SESSION_ID() {
            return bA_SESSION_ID;
        }

        public String getFORWARDED_FLAG() {
            return fORWARDED_FLAG;
        }
    }
}
