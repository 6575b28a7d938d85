/*
 * Plain holder of one id, one display name and a selection flag, all set and read through getters
 * and setters rather than by Gson.
 */
package in.fenterio.chemist.Model;

/**
 * One selectable company (or product) entry of a spinner list.
 */
public class spinner_model {
    private String companyid;
    private String companyname;
    /**
     * Starts false, so a new entry is unselected until setSelected(true) is called.
     */
    private boolean selected;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
