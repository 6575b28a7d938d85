/*
 * Carries four String values that Gson maps to the keys h_id, v_insert, table_name and UPI_ID, and
 * keeps the object Serializable.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class stk_book implements Serializable {
    @SerializedName("h_id")
    @Expose
    private String hId;

    @SerializedName("v_insert")
    @Expose
    private String vInsert;

    @SerializedName("table_name")
    @Expose
    private String tableName;

    @SerializedName("UPI_ID")
    @Expose
    private String uPI_ID;

    public String getuPI_ID() {
        return uPI_ID;
    }

    public void setuPI_ID(String uPI_ID) {
        this.uPI_ID = uPI_ID;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getHId() {
        return hId;
    }

    public void setHId(String hId) {
        this.hId = hId;
    }

    public String getVInsert() {
        return vInsert;
    }

    public void setVInsert(String vInsert) {
        this.vInsert = vInsert;
    }

}
