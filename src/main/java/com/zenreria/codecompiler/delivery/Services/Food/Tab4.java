/*
 * Food tab for category "Lucnh/Dinner" in node FOODITEM; Food_Tab does all the loading.
 */
package com.zenreria.codecompiler.delivery.Services.Food;

import android.net.Uri;

/**
 * The "Lucnh/Dinner" tab of Food.
 */
public class Tab4 extends Food_Tab {

    public Tab4() {
        super("Lucnh/Dinner", "FOODITEM");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
