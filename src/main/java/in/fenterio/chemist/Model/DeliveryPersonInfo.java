/*
 * Holds one delivery person as Gson reads it: id, name, mobile number and a table name, each
 * mapped from its upper-case JSON key and kept as a raw string.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.SerializedName;

public class DeliveryPersonInfo {

    @SerializedName("TABLE_NAME")
    private String tableName;
    /**
     * Read from the "DPERSON_ID" key. The Java name differs from the key, so renaming this field
     * leaves parsing unchanged as long as the annotation stays.
     */
    @SerializedName("DPERSON_ID")
    private String delveryPersonId;
    @SerializedName("NAME")
    private String deliveryPersonName;
    @SerializedName("MOBILE")
    private String MobileNo;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getDelveryPersonId() {
        return delveryPersonId;
    }

    public void setDelveryPersonId(String delveryPersonId) {
        this.delveryPersonId = delveryPersonId;
    }

    public String getDeliveryPersonName() {
        return deliveryPersonName;
    }

    public void setDeliveryPersonName(String deliveryPersonName) {
        this.deliveryPersonName = deliveryPersonName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }
}
