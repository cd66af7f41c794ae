/*
 * Food tab for category "Kabab" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Kabab" tab of Food.
 */
public class Tab2 extends Food_Tab {

    public Tab2() {
        super("Kabab", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
