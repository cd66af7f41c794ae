/*
 * Hides the soft keyboard for the given activity; when nothing has focus, a fresh View stands in
 * so there is still a window token to pass.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyBoard {
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputMethodManager=(InputMethodManager) activity.
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view=activity.getCurrentFocus();
        if (view==null){
            view=new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
}
