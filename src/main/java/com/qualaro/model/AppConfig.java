/*
 * One static flag, set by MainActivity from home.json before the header is built.
 */
package com.qualaro.model;

/**
 * App-wide switches, set from the home config when the app starts.
 */
public class AppConfig {

    public static boolean showAccountHeader;
}
