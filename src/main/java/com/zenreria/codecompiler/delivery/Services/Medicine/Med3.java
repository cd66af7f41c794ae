package com.zenreria.codecompiler.delivery.Services.Medicine;

import android.net.Uri;

/**
 * Holds only the listener that Medicine implements.
 */
public class Med3 {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
