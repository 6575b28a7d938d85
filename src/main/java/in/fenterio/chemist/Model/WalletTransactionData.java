/*
 * Holds one transaction's id, date and redeemed details as plain strings from the ID, DATE and
 * REDEEMED_DETAILS keys; the date is kept as raw text, not parsed.
 */
package in.fenterio.chemist.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One wallet redeem transaction.
 */
public class WalletTransactionData {
    @SerializedName("ID")
    @Expose
    private String id;
    @SerializedName("DATE")
    @Expose
    private String date;
    @SerializedName("REDEEMED_DETAILS")
    @Expose
    private String redeemedDetails;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getRedeemedDetails() {
        return redeemedDetails;
    }
}
