/*
 * Holds a scheme entry built through setters. productId and productScheme have getters, while
 * name, description and validity can only be written, so readers get just the id and the scheme
 * value.
 */
package in.fenterio.chemist.Model;

/**
 * One scheme banner: its image url and the product it opens.
 */
public class ProductSchemeData {
    private String productId;
    private String productScheme;
    private String productName;
    private String productDescription;
    /**
     * Validity is kept as unparsed text, so any date check must parse it first.
     */
    private String productValidity;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductScheme() {
        return productScheme;
    }

    public void setProductScheme(String productScheme) {
        this.productScheme = productScheme;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductValidity(String productValidity) {
        this.productValidity = productValidity;
    }
}
