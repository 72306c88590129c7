/*
 * The image URL of one slider page; a tap on the page hands this object to the listener.
 */
package com.qualaro.model;

/**
 * One slide of the image slider.
 */
public class SliderItem extends ImageItem {

    public SliderItem(String imageUrl) {
        super(imageUrl);
    }
}
