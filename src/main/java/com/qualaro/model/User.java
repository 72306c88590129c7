/*
 * Keeps the signed-in user in one static field read by the account header and AccountActivity.
 * Null means signed out, which both screens show as the login prompt; tests reset it to null after
 * each case.
 */
package com.qualaro.model;

/**
 * The signed-in user. Signing in is a service this app does not hold, so the current user stays
 * null until something signs in through setCurrentUser.
 */
public class User {

    private static User currentUser;

    public String name;
    public String profilePicUrl;

    public User(String name, String profilePicUrl) {
        this.name = name;
        this.profilePicUrl = profilePicUrl;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        currentUser = user;
    }
}
