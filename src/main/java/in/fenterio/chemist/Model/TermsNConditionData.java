/*
 * Pairs a title with an array of term lines, filled through setters. The getter returns the stored
 * array itself, so edits to it change this object.
 */
package in.fenterio.chemist.Model;

public class TermsNConditionData {

    private String SchemeTitle;
    private String[] schemeTerms;

    public String getSchemeTitle() {
        return SchemeTitle;
    }

    public void setSchemeTitle(String schemeTitle) {
        SchemeTitle = schemeTitle;
    }

    public String[] getSchemeTerms() {
        return schemeTerms;
    }

    public void setSchemeTerms(String[] schemeTerms) {
        this.schemeTerms = schemeTerms;
    }

}
