// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManagerFactory (the
// app store's in-app update check).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
