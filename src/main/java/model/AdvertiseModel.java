/*
 * Holds one advertisement's image address, as K.getAdvertiseA builds it.
 */
package model;

public class AdvertiseModel {

    private String imageUrl;

    public AdvertiseModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
