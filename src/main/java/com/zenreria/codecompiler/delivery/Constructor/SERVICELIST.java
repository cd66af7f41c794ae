/*
 * Pairs a service's display name with its icon drawable; both are set once in the constructor and
 * there are no setters, so an entry keeps them for its whole life.
 */
package com.zenreria.codecompiler.delivery.Constructor;

import android.graphics.drawable.Drawable;

/**
 * A service shown on the customer's home screen.
 */
public class SERVICELIST {
    private String serviceName;
    private Drawable icon;

    public SERVICELIST(String serviceName, Drawable icon) {
        this.serviceName = serviceName;
        this.icon = icon;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
