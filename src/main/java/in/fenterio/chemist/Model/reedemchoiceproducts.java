/*
 * Gson model binding three strings to the "table_name", "h_id" and "v_insert" keys. With a getter
 * and setter on each field, it can be filled by hand and serialized, or parsed from JSON. Any key
 * missing from the JSON leaves its field null.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class reedemchoiceproducts {


    @SerializedName("table_name")
    @Expose
    private String tableName;
    @SerializedName("h_id")
    @Expose
    private String hId;
    @SerializedName("v_insert")
    @Expose
    private String vInsert;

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
