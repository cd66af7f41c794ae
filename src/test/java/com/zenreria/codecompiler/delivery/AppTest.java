package com.zenreria.codecompiler.delivery;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.delivery.Global_Methods.SharedPreferenceConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared setup of the app's tests: an empty database, the looper, the login that LogIn writes,
 * and reading back the database and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected DatabaseReference db;

    @Before
    public void emptyDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database lives as long as the process: the listeners of earlier tests' screens go
        // with their screens.
        listeners().clear();
        db = FirebaseDatabase.getInstance().getReference();
        db.removeValue();
        idle();
    }

    /** The database's persistent listeners. */
    protected static List<?> listeners() throws Exception {
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (List<?>) listeners.get(FirebaseDatabase.getInstance());
    }

    protected static boolean anyDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run on for this long, so that delayed posts run too. */
    protected static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The state LogIn leaves behind, with every instruction already seen. */
    protected void logIn(String catagory, String userId, String name, String home) {
        new SharedPreferenceConfig(app).writeLoginStatus(true);
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("UserID", userId).putString("Name", name).putString("Home", home)
                .putString("Catagory", catagory).putString("Password", "secret")
                .putString("homeInstruction", "no").putString("foodSelect", "no")
                .putString("foodSelectRes", "no").putString("foodAdd", "no")
                .putString("foodCart", "no").putString("selectLocation", "no")
                .putString("mapSelect", "no").putInt("count", 10).commit();
    }

    /** The data at a path, read through the database's own API. */
    protected DataSnapshot read(String path) {
        final DataSnapshot[] result = new DataSnapshot[1];
        db.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return result[0];
    }

    /** The activity that the given one started, or null. */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The texts a person sees on the view and its children. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
