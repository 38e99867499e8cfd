package com.miremex.library.model;

/**
 * A promotion banner: its name, the page it opens and its image.
 */
public class PromotionModel {

    private String ProName;

    private String ProWebsite;

    private String ProImage;

    public String getProName() {
        return ProName;
    }

    public void setProName(String proName) {
        ProName = proName;
    }

    public String getProWebsite() {
        return ProWebsite;
    }

    public void setProWebsite(String proWebsite) {
        ProWebsite = proWebsite;
    }

    public String getProImage() {
        return ProImage;
    }

    public void setProImage(String proImage) {
        ProImage = proImage;
    }
}
