/*
 * Holds a list of manufacturers as Gson reads it: status and error strings plus a "user_info"
 * array. Each entry carries a manufacturer id, a company name and a status. Each entry also has a
 * selected flag with no @SerializedName key, which is false unless set.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompanyNames implements Serializable
{

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Null until Gson finds "user_info" or setUserInfo(List) is called.
     */
    @SerializedName("user_info")
    @Expose
    private List<UserInfo> userInfo = null;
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

    public List<UserInfo> getUserInfo() {
        return userInfo;
    }

    /**
     * Despite its name, this overload leaves userInfo untouched. It builds a new UserInfo bound to
     * this instance, sets only the id and name, and returns it. STATUS stays null and selected
     * stays false, and the caller must add the entry to a list itself.
     */
    public UserInfo setUserInfo(String manuid,String name) {
        UserInfo companyName=new UserInfo();
        companyName.mANUFCTRID=manuid;
        companyName.cOMPANYNAME=name;
        return companyName;
    }

    public void setUserInfo(List<UserInfo> userInfo) {
        this.userInfo = userInfo;
    }

    public class UserInfo implements Serializable, ManufactureInfo
    {

        @SerializedName("MANUFCTR_ID")
        @Expose
        private String mANUFCTRID;
        @SerializedName("COMPANY_NAME")
        @Expose
        private String cOMPANYNAME;

        @SerializedName("STATUS")
        @Expose
        private String STATUS;

        public String getMANUFCTRID() {
            return mANUFCTRID;
        }

        public void setMANUFCTRID(String mANUFCTRID) {
            this.mANUFCTRID = mANUFCTRID;
        }

        public String getCOMPANYNAME() {
            return cOMPANYNAME;
        }

        public void setCOMPANYNAME(String cOMPANYNAME) {
            this.cOMPANYNAME = cOMPANYNAME;
        }
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }
    }

}
