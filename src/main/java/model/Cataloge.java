/*
 * One catalogue page, its serial number and image address; Serializable so a list of them can
 * travel as CatalogFullScreenActivity's CatalogList extra.
 */
package model;

import java.io.Serializable;

public class Cataloge implements Serializable {

    private String srNo;
    private String imageUrl;

    public Cataloge(String srNo, String imageUrl) {
        this.srNo = srNo;
        this.imageUrl = imageUrl;
    }

    public String getSrNo() {
        return srNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
