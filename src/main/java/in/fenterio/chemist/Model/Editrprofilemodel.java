/*
 * Models a JSON response that carries a status string, an error string and a nested profile, with
 * Gson filling each field from the key named in its @SerializedName. The nested profile holds
 * shop, owner and contact strings plus a list of manufacturer entries. Both nested types implement
 * Parcelable so they can pass through an Android Parcel. Each one's parcel constructor must read
 * fields in the same order its writeToParcel wrote them, and the profile rebuilds its list through
 * the entry type's CREATOR.
 */
package in.fenterio.chemist.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Editrprofilemodel {

    @Expose
    @SerializedName("PROFILE")
    private PROFILE pROFILE;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("error")
    private String error;

    public PROFILE getPROFILE() {
        return pROFILE;
    }

    public void setPROFILE(PROFILE pROFILE) {
        this.pROFILE = pROFILE;
    }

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

    /**
     * Parcelable profile whose only declared constructor reads from a Parcel; being protected, it
     * cannot be called with new from outside the package or subclasses.
     */
    public static class PROFILE implements Parcelable {

        /**
         * Android reads this static CREATOR field when unparceling; newArray returns an array of
         * the requested size with every slot null.
         */
        public static final Creator<PROFILE> CREATOR = new Creator<PROFILE>() {
            @Override
            public PROFILE createFromParcel(Parcel in) {
                return new PROFILE(in);
            }

            @Override
            public PROFILE[] newArray(int size) {
                return new PROFILE[size];
            }
        };
        @Expose
        @SerializedName("SHOP_NAME")
        private String sHOPNAME;
        @Expose
        @SerializedName("OWNER_NAME")
        private String oWNERNAME;
        @Expose
        @SerializedName("PASSWORD")
        private String pASSWORD;
        @Expose
        @SerializedName("MOBILE")
        private String mOBILE;
        @Expose
        @SerializedName("EMAIL")
        private String eMAIL;
        /**
         * Starts as null, so when the JSON has no MANUFACTURE key the getter returns null rather
         * than an empty list.
         */
        @Expose
        @SerializedName("MANUFACTURE")
        private List<MANUFACTURE> mANUFACTURE = null;
        @Expose
        @SerializedName("PIN_AREAS")
        private String PIN_AREAS;

        /**
         * Reads in exactly the order writeToParcel writes: shop, owner, email, mobile, password,
         * pin areas, then the list. All but the last are plain strings, so swapping two reads
         * would put values into the wrong fields without any error.
         */
        protected PROFILE(Parcel in) {
            sHOPNAME = in.readString();
            oWNERNAME = in.readString();
            eMAIL = in.readString();
            mOBILE = in.readString();
            pASSWORD = in.readString();
            PIN_AREAS = in.readString();
            // createTypedArrayList returns null when writeTypedList was given null, so a null list
            // is still null after the round trip.
            mANUFACTURE = in.createTypedArrayList(MANUFACTURE.CREATOR);
        }

        public String getSHOPNAME() {
            return sHOPNAME;
        }

        public void setSHOPNAME(String sHOPNAME) {
            this.sHOPNAME = sHOPNAME;
        }

        public String getOWNERNAME() {
            return oWNERNAME;
        }

        public void setOWNERNAME(String oWNERNAME) {
            this.oWNERNAME = oWNERNAME;
        }

        public String getEMAIL() {
            return eMAIL;
        }

        public void setEMAIL(String eMAIL) {
            this.eMAIL = eMAIL;
        }

        public String getPIN_AREAS() {
            return PIN_AREAS;
        }

        public void setPIN_AREAS(String PIN_AREAS) {
            this.PIN_AREAS = PIN_AREAS;
        }

        public String getMOBILE() {
            return mOBILE;
        }

        public void setMOBILE(String mOBILE) {
            this.mOBILE = mOBILE;
        }

        public String getPASSWORD() {
            return pASSWORD;
        }

        public void setPASSWORD(String pASSWORD) {
            this.pASSWORD = pASSWORD;
        }

        public List<MANUFACTURE> getMANUFACTURE() {
            return mANUFACTURE;
        }

        public void setMANUFACTURE(List<MANUFACTURE> mANUFACTURE) {
            this.mANUFACTURE = mANUFACTURE;
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as read in PROFILE(Parcel)
            dest.writeString(sHOPNAME);
            dest.writeString(oWNERNAME);
            dest.writeString(eMAIL);
            dest.writeString(mOBILE);
            dest.writeString(pASSWORD);
            dest.writeString(PIN_AREAS);
            // Writes the entry count followed by each entry through MANUFACTURE.writeToParcel; a
            // null list is written as a count of -1.
            dest.writeTypedList(mANUFACTURE);
        }
    }

    /**
     * Parcelable manufacturer entry holding four strings read from JSON, plus a selected flag that
     * exists only in memory.
     */
    public static class MANUFACTURE implements Parcelable {
        public final static Parcelable.Creator<MANUFACTURE> CREATOR = new Creator<MANUFACTURE>() {
            @Override
            public MANUFACTURE createFromParcel(Parcel in) {
                return new MANUFACTURE(in);
            }

            @Override
            public MANUFACTURE[] newArray(int size) {
                return (new MANUFACTURE[size]);
            }
        };
        @Expose
        @SerializedName("STOCKIEST_ID")
        private String sTOCKIESTID;
        /**
         * MANUFACTR_ID and MANUFCTR_ID are two distinct keys, each bound to its own field.
         */
        @Expose
        @SerializedName("MANUFACTR_ID")
        private String mANUFACTRID;
        @Expose
        @SerializedName("COMPANY_NAME")
        private String cOMPANYNAME;
        @Expose
        @SerializedName("MANUFCTR_ID")
        private String mANUFCTRID;
        private boolean selected;

        /**
         * Order must match writeToParcel below: stockist id, MANUFACTR_ID, company name, then
         * MANUFCTR_ID.
         */
        protected MANUFACTURE(Parcel in) {
            sTOCKIESTID = in.readString();
            mANUFACTRID = in.readString();
            cOMPANYNAME = in.readString();
            mANUFCTRID = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sTOCKIESTID);
            dest.writeString(mANUFACTRID);
            dest.writeString(cOMPANYNAME);
            dest.writeString(mANUFCTRID);
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getSTOCKIESTID() {
            return sTOCKIESTID;
        }

        public void setSTOCKIESTID(String sTOCKIESTID) {
            this.sTOCKIESTID = sTOCKIESTID;
        }

        public String getMANUFACTRID() {
            return mANUFACTRID;
        }

        public void setMANUFACTRID(String mANUFACTRID) {
            this.mANUFACTRID = mANUFACTRID;
        }

        public String getCOMPANYNAME() {
            return cOMPANYNAME;
        }

        public void setCOMPANYNAME(String cOMPANYNAME) {
            this.cOMPANYNAME = cOMPANYNAME;
        }

        public String getMANUFCTRID() {
            return mANUFCTRID;
        }

        public void setMANUFCTRID(String mANUFCTRID) {
            this.mANUFCTRID = mANUFCTRID;
        }

    }
}
