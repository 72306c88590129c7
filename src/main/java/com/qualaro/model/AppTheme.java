/*
 * One static colour string from home.json; the account header falls back to it when its settings
 * carry no loginBgColor.
 */
package com.qualaro.model;

/**
 * App-wide colours, set from the home config when the app starts.
 */
public class AppTheme {

    public static String primaryColor;
}
