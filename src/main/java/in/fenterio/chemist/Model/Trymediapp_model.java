/*
 * Carries one product's display data, filled through the constructor rather than from annotated
 * JSON. The upper-case fields default to empty strings rather than null, so the ones the
 * constructor leaves alone still return "".
 */
package in.fenterio.chemist.Model;

import java.io.Serializable;

public class Trymediapp_model implements Serializable {
    private String product_name;
    private String pack;
    private String product_image;
    String PTS="";
    String MSP="";
    String PTR="";
    String CATEGORY="";
    String SCHEME="";
    String PROD_COMPOSITION="";
    String PRODUCT_NAME="";
    String PRODUCT_DESCRIPTION="";

    /**
     * Argument order matters: product_desc goes into PROD_COMPOSITION and product_category into
     * CATEGORY, while PTS, SCHEME, PRODUCT_NAME and PRODUCT_DESCRIPTION keep "". For example, new
     * Trymediapp_model("A","B","C","10 ml","5","6","u") makes getPROD_COMPOSITION() return "B" and
     * getCATEGORY() return "C".
     */
    public Trymediapp_model(String product_name, String product_desc, String product_category,String pack,String PTR,String MSP, String imageurl)
    {
        this.product_name=product_name;
        this.pack =pack;
        this.CATEGORY=product_category;
        this.PROD_COMPOSITION=product_desc;
        this.PTR=PTR;
        this.MSP=MSP;
        this.product_image=imageurl;
    }
    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getpack() {
        return pack;
    }

    /**
     * Despite its parameter name, this writes pack; getpack/setpack and getPack/setPack below
     * share that one field.
     */
    public void setpack(String product_desc) {
        this.pack= product_desc;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }


    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getPTS() {
        return PTS;
    }

    public void setPTS(String PTS) {
        this.PTS = PTS;
    }

    public String getMSP() {
        return MSP;
    }

    public void setMSP(String MSP) {
        this.MSP = MSP;
    }

    public String getPTR() {
        return PTR;
    }

    public void setPTR(String PTR) {
        this.PTR = PTR;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public void setCATEGORY(String CATEGORY) {
        this.CATEGORY = CATEGORY;
    }

    public String getPROD_COMPOSITION() {
        return PROD_COMPOSITION;
    }

    public void setPROD_COMPOSITION(String PROD_COMPOSITION) {
        this.PROD_COMPOSITION = PROD_COMPOSITION;
    }
}
