/*
 * Food tab for category "Cake" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Cake" tab of Food.
 */
public class Tab7 extends Food_Tab {

    public Tab7() {
        super("Cake", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
