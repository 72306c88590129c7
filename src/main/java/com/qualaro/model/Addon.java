/*
 * Wraps the JSON settings an addon is built from; getSettings returns the same object the
 * constructor was given.
 */
package com.qualaro.model;

import org.json.JSONObject;

/**
 * An addon of the home screen, such as the header, with the settings it is built from.
 */
public class Addon {

    private JSONObject settings;

    public Addon(JSONObject settings) {
        this.settings = settings;
    }

    public JSONObject getSettings() {
        return settings;
    }
}
