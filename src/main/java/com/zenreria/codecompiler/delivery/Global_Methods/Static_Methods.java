package com.zenreria.codecompiler.delivery.Global_Methods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Static helpers shared by screens.
 */
public class Static_Methods {

    /**
     * Opens this app's page in the store.
     */
    public static void rateapp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
