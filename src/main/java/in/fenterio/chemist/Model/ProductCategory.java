/*
 * Holds an ID and NAME pair mapped by Gson and read only through getters; either one is null when
 * its key is absent.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a brand / category filter list.
 */
public class ProductCategory {
    @SerializedName("ID")
    @Expose
    private String id;
    @SerializedName("NAME")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
