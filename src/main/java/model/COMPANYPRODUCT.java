/*
 * One product as ProductActivity builds it from the ProductA answer: id, name, wastage and image
 * address, each kept as the server's string. Wastage is text, so any arithmetic on it needs
 * parsing first.
 */
package model;

public class COMPANYPRODUCT {

    private String productId;
    private String productName;
    private String wastage;
    private String imageUrl;

    public COMPANYPRODUCT(String productId, String productName, String wastage, String imageUrl) {
        this.productId = productId;
        this.productName = productName;
        this.wastage = wastage;
        this.imageUrl = imageUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getWastage() {
        return wastage;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
