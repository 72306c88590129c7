/*
 * Starts the account screen on the given activity; ctx only names the package the intent's
 * component is built from.
 */
package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.theproductwolf.AccountActivity;

public class AccountUtils {

    public static void openAccount(Activity activity, Context ctx) {
        activity.startActivity(new Intent(ctx, AccountActivity.class));
    }
}
