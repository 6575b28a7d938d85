package in.fenterio.chemist.Activity;

/**
 * One entry of a navigation drawer list: its icon and its title.
 */
public class ObjectDrawerItem {

    public int icon;
    public String name;

    public ObjectDrawerItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
