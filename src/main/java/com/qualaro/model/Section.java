/*
 * Pairs a title with its product list. MainActivity looks a section up by its index when reporting
 * taps, so the list order is the reported order.
 */
package com.qualaro.model;

import java.util.List;

/**
 * A titled group of products in a featured widget.
 */
public class Section {

    private String title;
    private List<Product> products;

    public Section(String title, List<Product> products) {
        this.title = title;
        this.products = products;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The list itself, not a copy.
     */
    public List<Product> getProducts() {
        return products;
    }
}
