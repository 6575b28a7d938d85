/*
 * Holds one manufacturer row that Gson fills from the MANUFCTR_ID and COMPANY_NAME keys; the
 * setters let code build or change a row without JSON.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One company of the catalogue filter.
 */
public class CompanyData {
    /**
     * Kept as a String, so ids compare by text, not by number: "07" and "7" are different ids.
     */
    @SerializedName("MANUFCTR_ID")
    @Expose
    private String companyId;
    @SerializedName("COMPANY_NAME")
    @Expose
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
