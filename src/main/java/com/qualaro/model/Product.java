/*
 * A product whose html, once set, makes ProductGridView draw a text cell instead of the image and
 * report taps on it as html-cell taps.
 */
package com.qualaro.model;

/**
 * A product shown by its image, or an html cell when html is set.
 */
public class Product extends ImageItem {

    private String html;

    public Product() {
        super(null);
    }

    public Product(String imageUrl) {
        super(imageUrl);
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
