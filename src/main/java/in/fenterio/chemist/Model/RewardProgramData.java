/*
 * Plain holder for a reward program's details, points, gift card value and terms text plus a
 * selection flag; it has no JSON annotations and is filled through its setters.
 */
package in.fenterio.chemist.Model;

public class RewardProgramData {

    private String ProgramDetails;
    /**
     * Points and card value are kept as strings, so parse them before any arithmetic.
     */
    private String PointsToRedeem;
    private String GiftCardValue;
    private String TermsNConditionDetails;
    /**
     * Boxed and null until setSelected runs, so treat null as unset; unboxing it directly in a
     * condition throws NullPointerException.
     */
    private Boolean isSelected;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getProgramDetails() {
        return ProgramDetails;
    }

    public void setProgramDetails(String programDetails) {
        ProgramDetails = programDetails;
    }

    public String getPointsToRedeem() {
        return PointsToRedeem;
    }

    public void setPointsToRedeem(String pointsToRedeem) {
        PointsToRedeem = pointsToRedeem;
    }

    public String getGiftCardValue() {
        return GiftCardValue;
    }

    public void setGiftCardValue(String giftCardValue) {
        GiftCardValue = giftCardValue;
    }

    public String getTermsNConditionDetails() {
        return TermsNConditionDetails;
    }

    public void setTermsNConditionDetails(String termsNConditionDetails) {
        TermsNConditionDetails = termsNConditionDetails;
    }
}
