/*
 * Card data with no setters: the three-argument constructor sets the name, the description and a
 * drawable resource id, while the empty constructor leaves the strings null and the image id 0.
 */
package in.fenterio.chemist.BA.models;

/**
 * One static product card of TrymediappAdapter: the image is a drawable resource id.
 */
public class Trymediapp_model {
    private String product_name;
    private String product_desc;
    private int product_image;

    public Trymediapp_model() {
    }

    public Trymediapp_model(String product_name, String product_desc, int product_image) {
        this.product_name = product_name;
        this.product_desc = product_desc;
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public int getProduct_image() {
        return product_image;
    }
}
