/*
 * Medicine tab for category "Personal" in node MEDICINES, loaded by the same Food_Tab code as the
 * Food tabs.
 */
package com.zenreria.codecompiler.delivery.Services.Medicine;

import android.net.Uri;

import com.zenreria.codecompiler.delivery.Services.Food.Food_Tab;

/**
 * The "Personal" tab of Medicine.
 */
public class Med1 extends Food_Tab {

    public Med1() {
        super("Personal", "MEDICINES");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
