/*
 * Holds one image URL, fixed by the constructor, for slides, products and grid images.
 */
package com.qualaro.model;

/**
 * Anything shown as an image loaded from a URL.
 */
public class ImageItem {

    private String imageUrl;

    public ImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
