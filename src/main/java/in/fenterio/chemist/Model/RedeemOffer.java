/*
 * Holds one redeem offer as strings that Gson reads from upper-case JSON keys, plus a selection
 * flag with no JSON key annotation. Numeric-looking values such as points and minimum points stay
 * strings, so callers parse them before any comparison or arithmetic. The with-methods edit this
 * instance and return it for chaining.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemOffer {
    @SerializedName("RDM_ID")
    @Expose
    private String rdmId;
    @SerializedName("REEDEM_AVALIABLITY")
    @Expose
    private String REEDEM_AVALIABLITY;
    @SerializedName("POINTS")
    @Expose
    private String points;
    @SerializedName("MINIMUM_REDEEM_POINTS")
    @Expose
    private String MINIMUM_REDEEM_POINTS;
    @SerializedName("REEDEM_VALUES")
    @Expose
    private String reedem_values;
    @SerializedName("DESCRIPTION")
    @Expose
    private String description;
    @SerializedName("START_DATE")
    @Expose
    private String startDate;
    @SerializedName("END_DATE")
    @Expose
    private String endDate;
    private Boolean isSelected;

    public String getProduct_redeem_flag() {
        return product_redeem_flag;
    }

    public void setProduct_redeem_flag(String product_redeem_flag) {
        this.product_redeem_flag = product_redeem_flag;
    }

    /**
     * Declared after its accessors, but field position has no effect on Gson mapping or on Java
     * field access.
     */
    @SerializedName("PRODUCT_REEDEM_FLAG")
    @Expose
    private String product_redeem_flag;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getRDMID() {
        return rdmId;
    }

    public void setRDMID(String rdmId) {
        this.rdmId = rdmId;
    }

    /**
     * Mutates and returns this, so chained calls build up one shared instance rather than copies.
     */
    public RedeemOffer withRDMID(String rdmId) {
        this.rdmId = rdmId;
        return this;
    }

    public String getREEDEM_AVALIABLITY() {
        return REEDEM_AVALIABLITY;
    }

    public void setREEDEM_AVALIABLITY(String REEDEM_AVALIABLITY) {
        this.REEDEM_AVALIABLITY = REEDEM_AVALIABLITY;
    }


    public String getPOINTS() {
        return points;
    }

    public void setPOINTS(String points) {
        this.points = points;
    }

    /**
     * Returns the raw string; a value such as "100" must be parsed to a number before it can be
     * compared or added.
     */
    public String getMINIMUM_REDEEM_POINTS() {
        return MINIMUM_REDEEM_POINTS;
    }

    public void setMINIMUM_REDEEM_POINTS(String MINIMUM_REDEEM_POINTS) {
        this.MINIMUM_REDEEM_POINTS = MINIMUM_REDEEM_POINTS;
    }

    public String getReedem_values() {
        return reedem_values;
    }

    public void setReedem_values(String reedem_values) {
        this.reedem_values = reedem_values;
    }

    public RedeemOffer withPOINTS(String points) {
        this.points = points;
        return this;
    }

    public String getDESCRIPTION() {
        return description;
    }

    public void setDESCRIPTION(String description) {
        this.description = description;
    }

    public RedeemOffer withDESCRIPTION(String description) {
        this.description = description;
        return this;
    }

    public String getSTARTDATE() {
        return startDate;
    }

    public void setSTARTDATE(String startDate) {
        this.startDate = startDate;
    }

    public RedeemOffer withSTARTDATE(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getENDDATE() {
        return endDate;
    }

    public void setENDDATE(String endDate) {
        this.endDate = endDate;
    }

    public RedeemOffer withENDDATE(String endDate) {
        this.endDate = endDate;
        return this;
    }

}
