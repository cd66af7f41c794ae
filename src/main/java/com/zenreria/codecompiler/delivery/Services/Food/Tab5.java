/*
 * Food tab for category "Package" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Package" tab of Food.
 */
public class Tab5 extends Food_Tab {

    public Tab5() {
        super("Package", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
