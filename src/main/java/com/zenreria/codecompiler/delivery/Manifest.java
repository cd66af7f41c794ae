/*
 * Holds the fully qualified name of the app's C2D_MESSAGE permission as a constant.
 */
package com.zenreria.codecompiler.delivery;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenreria.codecompiler.delivery.permission.C2D_MESSAGE";
    }
}
