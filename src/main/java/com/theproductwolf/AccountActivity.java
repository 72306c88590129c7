/*
 * Shows the current user's name, or the login prompt string when User.getCurrentUser is null, as
 * the screen's only view.
 */
package com.theproductwolf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qualaro.model.User;

/**
 * The account screen: the signed-in user's name, or the login prompt when nobody is signed in.
 */
public class AccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Reads the static current user, so whoever signed in last before this screen was created
        // is the one shown.
        text.setText(User.getCurrentUser() == null ? getString(R.string.header_login_text) : User.getCurrentUser().name);
        setContentView(text);
    }
}
