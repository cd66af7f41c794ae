/*
 * Chooses the role and the action before the login or sign-up screen opens, and routes saved
 * sessions past both. After the network check, autoLogIn opens a panel for a stored login or calls
 * loadData. In loadData the first tap on either card records "Customer" or "Delivery" in option
 * and calls change, which relabels the cards and replaces their listeners. The second tap opens
 * LogIn from the customer card or SignUp from the delivery card, passing option as the "option"
 * extra.
 */
package com.zenreria.codecompiler.delivery.Startup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Welcome_Delivery;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.Global_Methods.Network;
import com.zenreria.codecompiler.delivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.delivery.R;

public class Selection extends AppCompatActivity {
    TextView tvSelection, tvCustomer, tvDelivery;
    CardView cvCustomer, cvDelivery;
    /**
     * Stays null until a card is tapped; it is read only by the second-tap listeners that change
     * installs.
     */
    String option;
    boolean doubleBackToExitPressedOnce = false;
    Confirm confirm;
    private SharedPreferenceConfig preferenceConfig;
    ImageView ivCustomer, ivDelivery;
    Animation animation_right, animation_left, animation_up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//disable rotation

        tvSelection = findViewById(R.id.tv_selection);
        cvCustomer = findViewById(R.id.cv_login_customer);
        cvDelivery = findViewById(R.id.cv_login_delivery);
        tvCustomer = findViewById(R.id.tv_selection_customer);
        tvDelivery = findViewById(R.id.tv_selection_delivery);
        ivCustomer = findViewById(R.id.iv_selection_customer);
        ivDelivery = findViewById(R.id.iv_selection_delivery);
        animation_right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_slow);
        animation_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_slow);
        animation_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_t);
        confirm = new Confirm(Selection.this);

        checkNetWork();

    }

    /**
     * Uses the same routing rule as in LogIn: a saved login with a stored "Catagory" opens the
     * purchase panel for "Customer" and the delivery panel for any other value.
     */
    private void autoLogIn() {
        preferenceConfig = new SharedPreferenceConfig(getApplicationContext());

        if (preferenceConfig.readLoginStatus()) {
            if (!getSharedPreferences("Login", Context.MODE_PRIVATE).contains("Catagory")) {
                loadData();
            } else {
                if (getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Catagory", null).equals("Customer")) {
                    startActivity(new Intent(getApplicationContext(), Welcome_Purchase.class));
                    finish();
                } else {
                    startActivity(new Intent(getApplicationContext(), Welcome_Delivery.class));
                    finish();
                }
            }
        } else {
            loadData();
        }
    }

    private void checkNetWork() {
        if (Network.isNetworkAvailable(getApplicationContext())) {
            // Closes any offline dialog left by an earlier failed check before routing.
            confirm.dismiss();
            autoLogIn();
        } else {
            confirm.getTvMessage().setText("No internet connection is found. please connect and tap refresh. \n" +
                    "Tap no if you want to exit now");
            confirm.getBtnYes().setText("Refresh");
            confirm.show();
            confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNetWork();
                }
            });

            confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm.dismiss();
                    finish();
                }
            });
        }
    }

    private void loadData() {
        // setAnimation only attaches the entrance animations to the views; change later replays
        // them explicitly with startAnimation.
        tvSelection.setAnimation(animation_up);
        cvCustomer.setAnimation(animation_right);
        cvDelivery.setAnimation(animation_left);

        cvCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // change runs before option is assigned, which is harmless because the listeners
                // it installs read option only when tapped later.
                change();
                option = "Customer";
            }
        });

        cvDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
                option = "Delivery";
            }
        });

    }

    private void change() {
        cvCustomer.startAnimation(animation_right);
        cvDelivery.startAnimation(animation_left);
        tvSelection.startAnimation(animation_up);
        // After the first tap, the customer card always means log in and the delivery card always
        // means sign up, whichever role was chosen.
        tvSelection.setText("I want to ....");
        tvDelivery.setText("Sign up");
        tvCustomer.setText("Log in");
        ivCustomer.setImageDrawable(getResources().getDrawable(R.drawable.lock));
        ivDelivery.setImageDrawable(getResources().getDrawable(R.drawable.ic_reg));

        cvDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the role-choice listener, so a second tap on this card opens SignUp
                // with the chosen role instead of choosing again.
                startActivity(new Intent(getApplicationContext(), SignUp.class).putExtra("option", option));
                finish();
            }
        });

        cvCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LogIn.class).putExtra("option", option));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second back press within 2000 ms, matching the behaviour in LogIn.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(Selection.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
