/*
 * Holds one redeem-history entry as six strings that Gson fills from upper-case JSON keys and that
 * Android can pass between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order. CREATOR is how the platform rebuilds
 * instances. Getters, setters and with-methods all act on the same mutable fields.
 */
package in.fenterio.chemist.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedeemList implements Parcelable {

    @SerializedName("STATUS")
    @Expose
    private String status;
    @SerializedName("PTS_ID")
    @Expose
    private String ptsId;
    @SerializedName("DATE")
    @Expose
    private String date;
    @SerializedName("DETAIL")
    @Expose
    private String detail;
    @SerializedName("POINT_STATUS")
    @Expose
    private String pointStatus;
    @SerializedName("REEDEM_HISTORY_ID")
    @Expose
    private String reedem_id;

    public String getReedem_id() {
        return reedem_id;
    }

    public void setReedem_id(String reedem_id) {
        this.reedem_id = reedem_id;
    }

    /**
     * Takes the six values in the order the parcel methods use; nothing is checked, so nulls are
     * stored as given.
     */
    public RedeemList(String str_status, String str_ptsid, String str_date, String str_detail, String str_point_status, String reedem_id) {
        this.status = str_status;
        this.ptsId = str_ptsid;
        this.date = str_date;
        this.detail = str_detail;
        this.pointStatus = str_point_status;
        this.reedem_id = reedem_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order status, ptsId, date, detail, pointStatus, reedem_id must match the
        // Parcel constructor; adding or moving a field here without the same change there shifts
        // every later value into the wrong field.
        dest.writeString(status);
        dest.writeString(ptsId);
        dest.writeString(date);
        dest.writeString(detail);
        dest.writeString(pointStatus);
        dest.writeString(reedem_id);
    }

    /**
     * Reads strings back in exactly the order writeToParcel wrote them; writeString and readString
     * carry nulls through, so a null field stays null after the round trip.
     */
    private RedeemList(Parcel in) {
        status = in.readString();
        ptsId = in.readString();
        date = in.readString();
        detail = in.readString();
        pointStatus = in.readString();
        reedem_id = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel objects and arrays
     * of this type.
     */
    public static final Parcelable.Creator<RedeemList> CREATOR = new Parcelable.Creator<RedeemList>() {
        @Override
        public RedeemList createFromParcel(final Parcel source) {
            return new RedeemList(source);
        }

        @Override
        public RedeemList[] newArray(final int size) {
            return new RedeemList[size];
        }
    };
    public String getSTATUS() {
        return status;
    }

    public void setSTATUS(String status) {
        this.status = status;
    }

    /**
     * Changes this object in place and returns it rather than a copy, so chained calls all edit
     * the same instance.
     */
    public RedeemList withSTATUS(String status) {
        this.status = status;
        return this;
    }

    public String getPTSID() {
        return ptsId;
    }

    public void setPTSID(String ptsId) {
        this.ptsId = ptsId;
    }

    public RedeemList withPTSID(String ptsId) {
        this.ptsId = ptsId;
        return this;
    }

    public String getDATE() {
        return date;
    }

    public void setDATE(String date) {
        this.date = date;
    }

    public RedeemList withDATE(String date) {
        this.date = date;
        return this;
    }

    public String getDETAIL() {
        return detail;
    }

    public void setDETAIL(String detail) {
        this.detail = detail;
    }

    public RedeemList withDETAIL(String detail) {
        this.detail = detail;
        return this;
    }

    public String getPOINTSTATUS() {
        return pointStatus;
    }

    public void setPOINTSTATUS(String pointStatus) {
        this.pointStatus = pointStatus;
    }

    public RedeemList withPOINTSTATUS(String pointStatus) {
        this.pointStatus = pointStatus;
        return this;
    }
}
