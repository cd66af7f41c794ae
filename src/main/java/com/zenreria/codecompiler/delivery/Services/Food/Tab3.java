/*
 * Food tab for category "Breakfast" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Breakfast" tab of Food.
 */
public class Tab3 extends Food_Tab {

    public Tab3() {
        super("Breakfast", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
