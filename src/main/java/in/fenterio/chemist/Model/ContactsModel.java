/*
 * Pairs a contact's name and phone, both fixed at construction, with a selection flag that starts
 * false and changes only through setIsselected.
 */
package in.fenterio.chemist.Model;

/**
 * One phone-book contact offered for an invite.
 */
public class ContactsModel {
    private String name;
    private String phone;
    /**
     * Defaults to false until setIsselected sets it.
     */
    private boolean isselected;

    public ContactsModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
