/*
 * Holds one company record read from JSON, with Gson filling each field from the upper-case key
 * named in its @SerializedName; a key absent from the payload leaves that field null. The setters
 * only assign, so the getters return whatever was last set or parsed.
 */
package in.fenterio.chemist.BA.models;

import com.google.gson.annotations.SerializedName;

/**
 * Class Name   : CompanyDetails
 * Description  : Accessor method for - company details.
 */

public class CompanyDetails {

    @SerializedName("MANUFCTR_ID")
    private String manufctr_id;
    @SerializedName("COMPANY_NAME")
    private String company_name;

    @SerializedName("TABLE_NAME")
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getManufctr_id() {
        return manufctr_id;
    }

    public void setManufctr_id(String manufctr_id) {
        this.manufctr_id = manufctr_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
