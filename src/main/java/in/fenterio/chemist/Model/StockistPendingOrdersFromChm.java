/*
 * Holds one entry of a Gson-read reply about pending orders: header strings for table name, org
 * id, name, shop name and flag, plus two lists. The list under "org_pending_order" is reached
 * through a getter and setter, while the one under "stockistPendingOrderFromChm" is a public field
 * used directly. Both lists stay null when their key is absent. The class is Serializable, so Java
 * serialization also needs the list element types to be serializable.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockistPendingOrdersFromChm implements Serializable {
    @SerializedName("TABLE_NAME")
    @Expose
    private String tABLENAME;
    @SerializedName("ORG_ID")
    @Expose
    private String oRGID;
    @SerializedName("NAME")
    @Expose
    private String nAME;
    @SerializedName("SHOP_NAME")
    @Expose
    private String sHOPNAME;
    @SerializedName("FLAG")
    @Expose
    private String fLAG;

    @SerializedName("org_pending_order")
    @Expose
    private List<OrgPendingOrder> orgPendingOrder = null;


    @SerializedName("stockistPendingOrderFromChm")
    public List<Stockist_response.getbasicstockistInfo> lststockist_array =null;

    public String getTABLENAME() {
        return tABLENAME;
    }

    public void setTABLENAME(String tABLENAME) {
        this.tABLENAME = tABLENAME;
    }

    public String getORGID() {
        return oRGID;
    }

    public void setORGID(String oRGID) {
        this.oRGID = oRGID;
    }

    public String getNAME() {
        return nAME;
    }

    public void setNAME(String nAME) {
        this.nAME = nAME;
    }

    public String getSHOPNAME() {
        return sHOPNAME;
    }

    public void setSHOPNAME(String sHOPNAME) {
        this.sHOPNAME = sHOPNAME;
    }

    public String getFLAG() {
        return fLAG;
    }

    public void setFLAG(String fLAG) {
        this.fLAG = fLAG;
    }

    public List<OrgPendingOrder> getOrgPendingOrder() {
        return orgPendingOrder;
    }

    public void setOrgPendingOrder(List<OrgPendingOrder> orgPendingOrder) {
        this.orgPendingOrder = orgPendingOrder;
    }

}
