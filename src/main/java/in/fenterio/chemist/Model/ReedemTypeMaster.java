/*
 * Describes one redeem type with its explanatory and terms texts, read by Gson from upper-case
 * JSON keys and marked Serializable so it can be carried inside SchemeData through Java
 * serialization.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReedemTypeMaster implements Serializable {
    @SerializedName("GRTM_ID")
    private String grtmID;

    /**
     * With no serialVersionUID declared, Java derives one from the class shape, so adding or
     * changing fields stops older serialized copies from being read back.
     */
    @SerializedName("REEDEM_TYPE")
    private String reedemType;

    @SerializedName("HOW_IT_WORK")
    private String howItWorks;

    @SerializedName("GENERAL_TERMS_AND_CONDITION")
    private String generalTermsnCond;

    @SerializedName("SCHEME_TERMS_AND_CONDITION")
    private String schemeTermsnCond;

    @SerializedName("TABLE_NAME")
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getGrtmID() {
        return grtmID;
    }

    public void setGrtmID(String grtmID) {
        this.grtmID = grtmID;
    }

    public String getReedemType() {
        return reedemType;
    }

    public void setReedemType(String reedemType) {
        this.reedemType = reedemType;
    }

    public String getHowItWorks() {
        return howItWorks;
    }

    public void setHowItWorks(String howItWorks) {
        this.howItWorks = howItWorks;
    }

    public String getGeneralTermsnCond() {
        return generalTermsnCond;
    }

    public void setGeneralTermsnCond(String generalTermsnCond) {
        this.generalTermsnCond = generalTermsnCond;
    }

    public String getSchemeTermsnCond() {
        return schemeTermsnCond;
    }

    public void setSchemeTermsnCond(String schemeTermsnCond) {
        this.schemeTermsnCond = schemeTermsnCond;
    }
}
