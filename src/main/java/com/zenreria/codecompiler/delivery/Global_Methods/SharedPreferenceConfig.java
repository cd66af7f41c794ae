/*
 * Stores and reads one boolean login flag in a private preferences file.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceConfig {
    private SharedPreferences sharedPreference;
    private Context context;

    public SharedPreferenceConfig(Context context){
        this.context=context;
        sharedPreference=context.getSharedPreferences("com.zenreria.codecompiler.delivery",Context.MODE_PRIVATE);
    }

    public void writeLoginStatus(boolean status){
        SharedPreferences.Editor editor=sharedPreference.edit();
        editor.putBoolean("com.zenreria.codecompiler.delivery_login",status);
        // commit() writes synchronously before it returns.
        editor.commit();
    }

    public boolean readLoginStatus(){
        boolean status=false;
        // Reads false until writeLoginStatus has run at least once.
        status=sharedPreference.getBoolean("com.zenreria.codecompiler.delivery_login",false);
        return status;
    }
}
