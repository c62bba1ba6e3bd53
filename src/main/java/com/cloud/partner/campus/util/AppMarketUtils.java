/*
 * Sends a market view intent for the running package and shows a toast when nothing can handle it.
 */
package com.cloud.partner.campus.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cloud.partner.campus.R;

/**
 * Opens this app's page in the device's app market.
 */
public class AppMarketUtils {

    public static void gotoMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK is required when the context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No market app is installed.
            Toast.makeText(context, R.string.text_no_app_market, Toast.LENGTH_SHORT).show();
        }
    }
}
