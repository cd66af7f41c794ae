/*
 * Reports whether the active network is mobile or Wi-Fi, and also offers a keyboard-hiding helper.
 * Both methods are static and work only from the arguments passed in.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Network {
    Context context;
    public Network(Context context){
        this.context=context;
    }
    public static boolean isNetworkAvailable(final Context context) {
        int[] networkTypes = {ConnectivityManager.TYPE_MOBILE,
                ConnectivityManager.TYPE_WIFI};
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Each pass reads the same active network and compares its type, so the answer is true
            // only when the active network is one of these two types. When there is no active
            // network, or the active network is of another type, the result is false.
            for (int networkType : networkTypes) {
                NetworkInfo networkInfo =
                        connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null &&
                        networkInfo.getType() == networkType) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputMethodManager=(InputMethodManager) activity.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view=activity.getCurrentFocus();
        // A new View lends a window token when nothing has focus.
        if (view==null){
            view=new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
}
