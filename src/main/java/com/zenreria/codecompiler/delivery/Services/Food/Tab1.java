/*
 * Food tab for category "Fast food" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Fast food" tab of Food.
 */
public class Tab1 extends Food_Tab {

    public Tab1() {
        super("Fast food", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
