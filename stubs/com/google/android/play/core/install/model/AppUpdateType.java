// Stand-in for Play Core's com.google.android.play.core.install.model.AppUpdateType.
package com.google.android.play.core.install.model;

public class AppUpdateType {

    public static final int IMMEDIATE = 1;
}
