/*
 * Food tab for category "Desert" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Desert" tab of Food.
 */
public class Tab6 extends Food_Tab {

    public Tab6() {
        super("Desert", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
