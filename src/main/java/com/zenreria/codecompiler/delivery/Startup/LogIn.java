/*
 * Signs a user in as a customer or a delivery worker against a realtime database and lets them
 * recover a forgotten password by phone OTP. onCreate reads the chosen role from the "option"
 * extra, builds the OTP dialog once and checks the network. autoLogIn then either routes a saved
 * session straight to a panel or calls loadData to wire the form. A login reads the record at
 * option/userId, checks the password and the permission flag, and stores the session in the
 * "Login" preferences. The recovery path runs sentCode, mCallbacks, verifyUser and
 * signInWithPhoneAuthCredential in that order, sharing userId, sentCode and code.
 */
package com.zenreria.codecompiler.delivery.Startup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.goodiebag.pinview.Pinview;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenreria.codecompiler.delivery.Constructor.USER;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Welcome_Delivery;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.Global_Methods.Network;
import com.zenreria.codecompiler.delivery.Global_Methods.Progress;
import com.zenreria.codecompiler.delivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.delivery.R;

import java.util.concurrent.TimeUnit;

public class LogIn extends AppCompatActivity {
    EditText etUserID, etPassword;
    Button btnLogIn, btnForgetLogin;
    TextView tvForget, tvMessage, tvShowPass;
    /**
     * Role name from the launching intent; it is both the top-level database child and the panel
     * switch, where only "Customer" picks the customer panel.
     */
    String option = "";
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;
    DatabaseReference reference_customer;
    /**
     * userId always carries the "+88" prefix; it is set by the login and forget handlers and
     * reused by the sign-in lookup and the saved session.
     */
    String userId, password;
    /**
     * progress is rebuilt on every loadData call, while the OTP dialog below is built only once in
     * onCreate.
     */
    Dialog progress;
    Dialog otp;
    SwipeRefreshLayout swipe;
    Confirm confirm;
    Pinview forget_otp;
    private SharedPreferenceConfig preferenceConfig;
    Progress loading;
    LinearLayout lyOtp, lyShow;
    private FirebaseAuth mAuth;
    /**
     * sentCode is the verification id delivered to onCodeSent, and code is the PIN typed into the
     * Pinview; verifyUser needs both.
     */
    String sentCode, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//disable rotation

        // Without extras, option keeps its empty default, which both the login and the forget
        // handlers reject with a toast.
        if (getIntent().getExtras() != null) {
            option = (String) getIntent().getExtras().get("option");
        }

        mAuth = FirebaseAuth.getInstance();
        swipe = findViewById(R.id.swipe_login);
        confirm = new Confirm(LogIn.this);
        tvForget = findViewById(R.id.tv_forget_password);
        otp = new Dialog(this);
        otp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otp.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so the OTP dialog closes only through btnForgetLogin or the failure
        // paths that call otp.dismiss().
        otp.setCancelable(false);
        otp.setContentView(R.layout.password_forget);
        tvMessage = otp.findViewById(R.id.tv_pass_forget_message);
        forget_otp = otp.findViewById(R.id.forget_otp);
        tvShowPass = otp.findViewById(R.id.tv_forget_password_show);
        btnForgetLogin = otp.findViewById(R.id.btn_forget_login);
        lyOtp = otp.findViewById(R.id.ly_otp);
        lyShow = otp.findViewById(R.id.ly_showPass);
        loading = new Progress(LogIn.this);

        checkNetWork();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns loadData, which makes a new progress dialog and
                // replaces every listener it set before.
                loadData();
            }
        });

    }

    /**
     * On success this goes straight to autoLogIn and does not dismiss the offline dialog; loadData
     * does that. Refresh calls this method again, so the dialog stays up until a network is found.
     */
    private void checkNetWork() {
        if (Network.isNetworkAvailable(getApplicationContext())) {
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

    private void autoLogIn() {
        preferenceConfig = new SharedPreferenceConfig(getApplicationContext());

        // A saved login with a stored "Catagory" skips the form. "Customer" opens the purchase
        // panel, and any other value opens the delivery panel.
        if (preferenceConfig.readLoginStatus()) {
            if (!getSharedPreferences("Login", Context.MODE_PRIVATE).contains("Catagory")) {
                loadData();
            } else {
                // getString cannot return the null default here, because the contains check above
                // already found the key.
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

    private void loadData() {
        // Refreshing is switched on and then off within this same synchronous call, so the
        // indicator is cleared as soon as the views are bound.
        swipe.setRefreshing(true);

        progress = new Dialog(this);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progress.setCancelable(false);
        progress.setContentView(R.layout.progress_lay);

        etUserID = findViewById(R.id.et_userId);
        etPassword = findViewById(R.id.et_password);
        btnLogIn = findViewById(R.id.btn_login);
        //getting ids

        swipe.setRefreshing(false);

        // Closes the offline dialog that checkNetWork may have left open.
        confirm.dismiss();

        btnLogIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                // The reference is built from option before the checks below, so it exists even
                // when option is empty.
                reference_customer = FirebaseDatabase.getInstance().getReference().child(option);
                // Only the length is checked: 11 typed characters give "+88" plus 11, which is 14
                // and passes, while 10 give 13 and are rejected.
                userId = "+88" + etUserID.getText().toString();
                password = etPassword.getText().toString();
                etUserID.setError(null);
                etPassword.setError(null);

                if (option.isEmpty()) {
                    Toast.makeText(LogIn.this, "What are you looking for?", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                } else if (userId.length() < 14) {
                    etUserID.setError("Mobile number is invalid");
                    progress.dismiss();
                } else if (password.isEmpty()) {
                    etPassword.setError("Password is required");
                    progress.dismiss();
                } else {
                    // A single read of option/userId. Its callback decides the outcome and
                    // dismisses progress on every branch.
                    reference_customer.child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                USER user = dataSnapshot.getValue(USER.class);
                                // The typed password is compared as plain text with the stored
                                // value.
                                if (password.equals(user.getPassword())) {
                                    // Only a permission value of exactly "Y" allows the login; any
                                    // other value shows the support dialog instead.
                                    if (user.getPermission().equals("Y")) {
                                        progress.dismiss();
                                        if (option.equals("Customer")) {
                                            customerLoginDone(user);
                                        } else {
                                            deliveryLoginDone(user);
                                        }

                                    } else {
                                        progress.dismiss();
                                        confirm.getTvMessage().setText("You are not allow to use this app right now. Please contact support");
                                        confirm.getBtnYes().setText("Support");
                                        confirm.getBtnNo().setText("Exit");
                                        confirm.show();
                                        progress.dismiss();
                                        confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                confirm.dismiss();
                                                finish();
                                            }
                                        });

                                        confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // ACTION_DIAL only opens the dialer with the number
                                                // filled in; the user still has to place the call.
                                                startActivity(new Intent(Intent.ACTION_DIAL)
                                                        .setData(Uri.parse("tel:+8801000000000")));
                                            }
                                        });

                                    }
                                } else {
                                    etPassword.setError("Password didn't match");
                                    progress.dismiss();
                                }
                            } else {
                                etUserID.setError("User doesn't exists");
                                progress.dismiss();
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            progress.dismiss();
                            Toast.makeText(LogIn.this, "" + databaseError, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        //password forget
        tvForget.setOnLongClickListener(new View.OnLongClickListener() {
            // A long press starts recovery with the same role and length checks as login.
            // Returning false reports the long press as not consumed.
            @Override
            public boolean onLongClick(View v) {
                loading.show();
                reference_customer = FirebaseDatabase.getInstance().getReference().child(option);
                etUserID.setError(null);
                userId = "+88" + etUserID.getText().toString();

                if (option.isEmpty()) {
                    Toast.makeText(LogIn.this, "Select catagory first", Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                } else if (userId.length() < 14) {
                    etUserID.setError("Enter your mobile number");
                    loading.dismiss();
                } else {
                    // The code request runs asynchronously, while the dialog opens at once in OTP
                    // mode. loading stays visible until onCodeSent or onVerificationFailed
                    // dismisses it.
                    sentCode();
                    tvMessage.setText("An OTP was sent to " + userId + ". Please enter the OTP here.");
                    otp.show();
                    lyOtp.setVisibility(View.VISIBLE);
                    lyShow.setVisibility(View.GONE);
                }

                return false;
            }
        });

        //enter code
        forget_otp.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                progress.show();
                code = pinview.getValue();
                verifyUser();
            }
        });
    }

    /**
     * Saves the session for autoLogIn and subscribes to the "delivery" topic. commit writes
     * synchronously, so the values exist before this activity finishes.
     */
    private void deliveryLoginDone(final USER user) {
        startActivity(new Intent(getApplicationContext(), Welcome_Delivery.class));
        Toast.makeText(LogIn.this, "Log in delivery panel is successful", Toast.LENGTH_SHORT).show();
        preferenceConfig.writeLoginStatus(true);
        FirebaseMessaging.getInstance().subscribeToTopic("delivery");

        SharedPreferences.Editor editor = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        editor.putString("UserID", userId);
        editor.putString("Home", user.getAddress());
        editor.putString("Name", user.getName());
        editor.putString("UserToken", user.getDeviceToken());
        // The role saved here is the record's own category, and autoLogIn later compares it with
        // "Customer".
        editor.putString("Catagory", user.getCatagory());
        editor.putString("Password", user.getPassword());
        editor.commit();
        finish();
    }

    /**
     * Does the same as deliveryLoginDone, except that it subscribes to "Customer" and also stores
     * "paymentMethod" as "yes".
     */
    private void customerLoginDone(final USER user) {
        FirebaseMessaging.getInstance().subscribeToTopic("Customer");
        startActivity(new Intent(getApplicationContext(), Welcome_Purchase.class));
        Toast.makeText(LogIn.this, "Log in customer panel is successful", Toast.LENGTH_SHORT).show();
        preferenceConfig.writeLoginStatus(true);

        SharedPreferences.Editor editor = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
        editor.putString("UserID", userId);
        editor.putString("Home", user.getAddress());
        editor.putString("Name", user.getName());
        editor.putString("UserToken", user.getDeviceToken());
        editor.putString("Catagory", user.getCatagory());
        editor.putString("Password", user.getPassword());
        editor.putString("paymentMethod", "yes");
        editor.commit();
        finish();
    }

    /**
     * Needs sentCode from onCodeSent; a PIN entered before the code arrives has no verification id
     * to pair with.
     */
    private void verifyUser() {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(sentCode, code);
        signInWithPhoneAuthCredential(credential);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        loading.dismiss();
                        lyOtp.setVisibility(View.GONE);
                        lyShow.setVisibility(View.VISIBLE);

                        FirebaseDatabase.getInstance().getReference().child(option).child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    progress.dismiss();
                                    USER user = dataSnapshot.getValue(USER.class);
                                    // Recovery shows the stored password itself in the dialog
                                    // rather than resetting it.
                                    tvShowPass.setText(user.getPassword());
                                    btnForgetLogin.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            otp.dismiss();
                                        }
                                    });
                                } else {
                                    // The phone verified but has no record under the chosen role,
                                    // so the dialog closes with a wrong-category message.
                                    progress.dismiss();
                                    otp.dismiss();
                                    Toast.makeText(LogIn.this, "Wrong catagory selected", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                progress.dismiss();
                                otp.dismiss();
                                Toast.makeText(LogIn.this, "Error: " + databaseError, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // A wrong or expired PIN gives FirebaseAuthInvalidCredentialsException;
                        // any other failure gets the generic message.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            progress.dismiss();
                            Toast.makeText(getApplicationContext(), "The code is invalid", Toast.LENGTH_SHORT).show();
                        } else {
                            progress.dismiss();
                            Toast.makeText(this, "Somthing went wrong, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void sentCode() {
        // The 60-second timeout bounds automatic code retrieval, and passing the activity ties the
        // callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                userId,       // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                LogIn.this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks
    }

    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // A failed request closes both the spinner and the OTP dialog, so the user must
            // long-press again to retry.
            loading.dismiss();
            otp.dismiss();
            Toast.makeText(LogIn.this, "Exception: " + e, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeSent(String sent, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(sent, forceResendingToken);
            Toast.makeText(getApplicationContext(), "Check sms for code", Toast.LENGTH_SHORT).show();
            // Stores the verification id that verifyUser pairs with the typed PIN.
            sentCode = sent;
            loading.dismiss();
        }
    };

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first exits; otherwise the press only shows the
        // hint and arms the flag.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(LogIn.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

}
