/*
 * Food tab for category "Sweet" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Sweet" tab of Food.
 */
public class Tab8 extends Food_Tab {

    public Tab8() {
        super("Sweet", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
