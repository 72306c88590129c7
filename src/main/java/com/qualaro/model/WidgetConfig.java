/*
 * Bundles what a featured widget reads from its JSON entry: the layout type, the header switch and
 * two property objects, all stored as given with no checks or defaults.
 */
package com.qualaro.model;

import org.json.JSONObject;

/**
 * How a featured widget is laid out: 2 is a product grid and 11 a horizontal list.
 */
public class WidgetConfig {

    private int layoutType;
    private boolean headerEnabled;
    private JSONObject headerProperties;
    /**
     * ProductGridView.setConfig reads bgColor and border_enabled from this object; missing keys
     * fall back to white and no border.
     */
    private JSONObject properties;

    public WidgetConfig(int layoutType, boolean headerEnabled, JSONObject headerProperties, JSONObject properties) {
        this.layoutType = layoutType;
        this.headerEnabled = headerEnabled;
        this.headerProperties = headerProperties;
        this.properties = properties;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public JSONObject getHeaderProperties() {
        return headerProperties;
    }

    public JSONObject getProperties() {
        return properties;
    }
}
