/*
 * Plain holder for one banner: two banner image strings, a scheme image id, a flag, a redirect URL
 * with its own flag, a scheme acceptance value and a linked ProductSchemeData. It has no Gson
 * annotations and is filled through its setters. Every field starts null until set, and the flags
 * are kept as raw strings that nothing here checks.
 */
package in.fenterio.chemist.Model;

public class BannerData {
    private String imageUrlBanner;
    private String imageBigBanner;
    private String schemeImageId;
    private String Flag;
    private String redirectUrl;
    private String redirectFlag;
    private String scheme_acceptance;
    /**
     * Held by reference, so changes to the ProductSchemeData object show through every BannerData
     * that shares it.
     */
    private ProductSchemeData schemeData;

    public String getRedirectFlag() {
        return redirectFlag;
    }

    public void setRedirectFlag(String redirectFlag) {
        this.redirectFlag = redirectFlag;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSchemeImageId() {
        return schemeImageId;
    }

    public void setSchemeImageId(String schemeImageId) {
        this.schemeImageId = schemeImageId;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public ProductSchemeData getSchemeData() {
        return schemeData;
    }

    public void setSchemeData(ProductSchemeData schemeData) {
        this.schemeData = schemeData;
    }

    public String getImageUrlBanner() {
        return imageUrlBanner;
    }

    public void setImageUrlBanner(String imageUrlBanner) {
        this.imageUrlBanner = imageUrlBanner;
    }

    public String getImageBigBanner() {
        return imageBigBanner;
    }

    public void setImageBigBanner(String imageBigBanner) {
        this.imageBigBanner = imageBigBanner;
    }

    public String getScheme_acceptance() {
        return scheme_acceptance;
    }

    public void setScheme_acceptance(String scheme_acceptance) {
        this.scheme_acceptance = scheme_acceptance;
    }
}
