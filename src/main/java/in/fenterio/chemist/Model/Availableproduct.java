/*
 * Describes one product as Gson reads it from a product listing: id, name, image, quantity, redeem
 * value, composition, price fields, a total count and scheme details, each mapped by its
 * @SerializedName key. Alongside the parsed data it carries two values the app can change
 * afterwards: a checked flag and a product quantity string. Every number stays a string, so any
 * arithmetic must parse it and allow for null or non-numeric text.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Availableproduct implements Serializable {

    @SerializedName("PRODUCT_ID")
    @Expose
    private String pRODUCTID;
    @SerializedName("PROD_NAME")
    @Expose
    private String pRODNAME;
    @SerializedName("IMAGES")
    @Expose
    private String iMAGES;
    @SerializedName("QUANTITY")
    @Expose
    private String qUANTITY;
    @SerializedName("REDEEM_VALUE")
    @Expose
    private String rEDEEMVALUE;
    @SerializedName("PROD_COMPOSITION")
    @Expose
    private String PROD_COMPOSITION;
    @SerializedName("PTS")
    @Expose
    private String PTS;
    @SerializedName("MSP")
    @Expose
    private String MSP;
    @SerializedName("TOTALCOUNT")
    @Expose
    private String TOTALCOUNT;
    /**
     * SCHEME, SCHEME_DESCRIPTION and SCHEME_EXPIRY have getters only. They are set just by
     * deserialization and stay null when their keys are absent.
     */
    @SerializedName("SCHEME")
    @Expose
    private String SCHEME;
    @SerializedName("SCHEME_DESCRIPTION")
    @Expose
    private String SCHEME_DESCRIPTION;
    @SerializedName("SCHEME_EXPIRY")
    @Expose
    private String SCHEME_EXPIRY;
    /**
     * False when the key is missing; setIs_checked changes it after parsing.
     */
    @SerializedName("IS_CHECKED")
    @Expose
    private boolean IS_CHECKED;

    public String getPRODUCTID() {
        return pRODUCTID;
    }

    public void setPRODUCTID(String pRODUCTID) {
        this.pRODUCTID = pRODUCTID;
    }

    public String getPRODNAME() {
        return pRODNAME;
    }

    public void setPRODNAME(String pRODNAME) {
        this.pRODNAME = pRODNAME;
    }

    public String getIMAGES() {
        return iMAGES;
    }

    public void setIMAGES(String iMAGES) {
        this.iMAGES = iMAGES;
    }

    public String getQUANTITY() {
        return qUANTITY;
    }

    public void setQUANTITY(String qUANTITY) {
        this.qUANTITY = qUANTITY;
    }

    public String getREDEEMVALUE() {
        return rEDEEMVALUE;
    }

    public void setREDEEMVALUE(String rEDEEMVALUE) {
        this.rEDEEMVALUE = rEDEEMVALUE;
    }

    /**
     * Has no annotation, so Gson maps it under the key "product_quantity". When that key is absent
     * the field keeps "", because Gson builds this class through its no-arg constructor, which
     * runs this initializer.
     */
    private String product_quantity = "";

    public String getPROD_COMPOSITION() {
        return PROD_COMPOSITION;
    }

    public void setPROD_COMPOSITION(String PROD_COMPOSITION) {
        this.PROD_COMPOSITION = PROD_COMPOSITION;
    }

    public String getPTS() {
        return PTS;
    }

    public void setPTS(String PTS) {
        this.PTS = PTS;
    }

    public String getMSP() {
        return MSP;
    }

    public void setMSP(String MSP) {
        this.MSP = MSP;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public void setProduct_quantity(String product_quantity) {
        this.product_quantity = product_quantity;
    }

    public String getTOTALCOUNT() {
        return TOTALCOUNT;
    }

    public void setTOTALCOUNT(String TOTALCOUNT) {
        this.TOTALCOUNT = TOTALCOUNT;
    }

    public String getSCHEME() {
        return SCHEME;
    }

    public String getSCHEME_DESCRIPTION() {
        return SCHEME_DESCRIPTION;
    }

    public String getSCHEME_EXPIRY() {
        return SCHEME_EXPIRY;
    }

    public boolean isIs_checked() {
        return IS_CHECKED;
    }

    public void setIs_checked(boolean IS_CHECKED) {
        this.IS_CHECKED = IS_CHECKED;
    }

}
