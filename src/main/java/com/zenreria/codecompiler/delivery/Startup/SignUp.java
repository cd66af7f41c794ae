/*
 * Runs a staged phone-number sign-up. The user enters a number, which is checked against the
 * Customer or Delivery database node chosen by the "option" extra. Firebase phone auth then sends
 * an OTP, the code typed into the Pinview is verified, and a details form is filled in. Each stage
 * is a panel made visible on its own, and the progress bar moves through 25, 50, 75 and 100.
 * Values such as mobile, sentCode, code and catagory live in fields shared by the asynchronous
 * listeners, so each stage relies on the earlier ones having stored them. Once the terms dialog is
 * accepted, a USER record is written under the number, plus an optional REFER entry. After a five
 * second delay the login data is saved to preferences and the matching welcome screen opens.
 */
package com.zenreria.codecompiler.delivery.Startup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.goodiebag.pinview.Pinview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenreria.codecompiler.delivery.Constructor.REFER;
import com.zenreria.codecompiler.delivery.Constructor.USER;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Welcome_Delivery;
import com.zenreria.codecompiler.delivery.Global_Methods.Network;
import com.zenreria.codecompiler.delivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.delivery.R;

import java.util.concurrent.TimeUnit;

/**
 * Activity that drives the whole sign-up. Its state is kept in fields rather than locals because
 * several anonymous listeners read and update it after onCreate has returned.
 */
public class SignUp extends AppCompatActivity {

    /**
     * selection holds the role passed in the intent, sentCode the verification ID delivered by
     * onCodeSent, and code the PIN typed by the user; verifyUser needs both of the last two.
     */
    String selection, option, userToken = "", code, sentCode;
    String mobile, name, password, retypePass, userAddress, refer, key;
    /**
     * permission starts as "Y" and is changed to "N" only on the paths that write a Delivery
     * record, so Customer records are written with "Y".
     */
    String catagory, permission = "Y";
    /**
     * Armed by the first back press and cleared by a timer two seconds later; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;

    LinearLayout lySelect, lyMobile, lyInfo;
    LinearLayout lyVerify, lyRefer;
    Button btnCode, btnSelect, btnSignUp;
    CardView cvCustomer, cvDelivery;

    RadioGroup rgSelect;
    RadioButton rbCustomer, rbDelivery, rbBoth;
    EditText etNumber, etName, etPassword, etRetypePass, etAddress, etRefer;
    TextView tvNumber, tvOtpMessage;
    ProgressBar progressBar;
    Pinview pin_otp;

    Terms terms;

    Dialog progress;

    /**
     * paid is never changed in this class, so every USER record written here carries 0.
     */
    int paid = 0, order = 0;

    private FirebaseAuth mAuth;
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    DatabaseReference reference_customer, reference_delivery, reference_both;
    private SharedPreferenceConfig preferenceConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The launching intent is expected to carry an "option" extra of exactly "Customer",
        // "Delivery" or "Both"; every later branch compares against these literal strings.
        selection = (String) getIntent().getExtras().get("option");
        preferenceConfig = new SharedPreferenceConfig(getApplicationContext());


        //Checking netwrok connection
        if (!Network.isNetworkAvailable(getApplicationContext())) {
            // The connectivity check only raises a dialog. Setup below still runs, because nothing
            // returns early here.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignUp.this);
            alertDialogBuilder.setMessage("Turn on internet and refresh");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    // Reusing the current intent keeps the "option" extra when the activity is
                    // relaunched.
                    final Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });
            alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    finish();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        //Progress dialog inititation
        progress = new Dialog(this);
        // Untitled, transparent, non-cancelable overlay. It is shown before each asynchronous step
        // and dismissed by whichever callback ends that step.
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progress.setCancelable(false);
        progress.setContentView(R.layout.progress_lay);

        //terms
        terms = new Terms(SignUp.this);
        // The terms text is set once here; the dialog itself is only shown from createUser.
        terms.getTvMessage().setText("" +
                "১। নির্দিষ্টি ক্যাটাগরি থেকে আপনার পছন্দের পণ্যটি অর্ডার করুন।\n" +
                "২। অর্ডার সম্পন্ন হওয়ার পর তা গ্রহণ করতে ৩০ মিনিট অবধি সময় প্রয়োজন হতে পারে; অনুগ্রহ করে অপেক্ষা করুন।\n" +
                "৩। যে কোন সমস্যার কারণে কর্তৃপক্ষ যে কোন সময় অর্ডার বাতিল করতে পারে।\n" +
                "৪। অর্ডার সম্পন্ন হওয়ার পর সেটি গ্রহণ করার পূর্বে আপনি চাইলে আপনার অর্ডার বাতিল করতে পারবেন। সে জন্য আপনার অর্ডারটি ডান দিকে সোয়াপ করুন এবং নির্দেশনা অনুসরণ করুন।\n" +
                "৫। অর্ডার সম্পন্ন হওয়ার পর সেটি গ্রহণ করা হয়ে গেলে আপনার অর্ডার বাতিল করার কোন সুযোগ নেই। সুতরাং নিশ্চিত হয়েই অর্ডার করুন।\n" +
                "৬। অর্ডার করার পর পণ্য নিতে অস্বীকার করার কোন সুযোগ নেই। এমন পরিস্থিতিতে কর্তৃপক্ষ আইনানুগ ব্যবস্থা গ্রহণ করার অধিকার রাখে।\n" +
                "৭। আপনার অর্ডারকৃত পণ্যে কোন ত্রূটি দেখা দিলে “অনটাইম” হেল্প নম্বরে অভিযোগ করুন।\n" +
                "\n" +
                "আমি এই মর্মে ঘোষণা করছি যে, “অনটাইম-হোম ডেলিভারি সার্ভিস” এর সকল নিয়ম কানুন মেনে সার্ভিসটি ব্যবহার করবো। আমার অর্ডার করা পণ্য গ্রহণ করে মূল্য পরিশোধে আমি বাধ্য থাকব। এর অন্যথায় “অনটাইম-হোম ডেলিভারি সার্ভিস” কর্তৃপক্ষ আমার বিরুদ্ধে আইনানুগ যে কোন ব্যবস্থা গ্রহণের অধিকার রাখে। \n");

        //Initiation
        progressBar = findViewById(R.id.signup_progress);
        lySelect = findViewById(R.id.ly_select);
        lyMobile = findViewById(R.id.ly_mobile);
        lyInfo = findViewById(R.id.layout_info);
        lyVerify = findViewById(R.id.layout_verify);
        btnSignUp = findViewById(R.id.btn_signUp);
        btnSelect = findViewById(R.id.btn_next);
        btnCode = findViewById(R.id.btn_code);
        rgSelect = findViewById(R.id.rg_select);
        rbCustomer = findViewById(R.id.rb_customer);
        rbDelivery = findViewById(R.id.rb_delivery);
        rbBoth = findViewById(R.id.rb_both);
        etNumber = findViewById(R.id.et_Number);
        pin_otp = findViewById(R.id.pin_otp);
        etName = findViewById(R.id.et_SignUp_Name);
        etPassword = findViewById(R.id.et_signUp_password);
        etRetypePass = findViewById(R.id.et_signUp_retypePassword);
        etAddress = findViewById(R.id.et_signUp_Address);
        etRefer = findViewById(R.id.et_signUp_reffer);
        tvNumber = findViewById(R.id.tv_signUp_number);
        lyRefer = findViewById(R.id.ly_refer);
        tvOtpMessage = findViewById(R.id.tv_signUp_otp_message);

        // User records are keyed by the full prefixed phone number as a child of these nodes.
        mAuth = FirebaseAuth.getInstance();
        reference_customer = FirebaseDatabase.getInstance().getReference().child("Customer");
        reference_delivery= FirebaseDatabase.getInstance().getReference().child("Delivery");
        reference_both = FirebaseDatabase.getInstance().getReference().child("Both");

        // Both branches open on the number panel at 25%. Roles other than Customer also hide the
        // referral input, so refer stays empty for them.
        if (selection.equals("Customer")) {
            progress.dismiss();
            progressBar.setProgress(25);
            lyMobile.setVisibility(View.VISIBLE);
            lyVerify.setVisibility(View.GONE);
            lyInfo.setVisibility(View.GONE);
        } else {
            etRefer.setVisibility(View.GONE);
            lyRefer.setVisibility(View.GONE);
            progress.dismiss();
            progressBar.setProgress(25);
            lyMobile.setVisibility(View.VISIBLE);
            lyVerify.setVisibility(View.GONE);
            lyInfo.setVisibility(View.GONE);
        }

        // These callbacks receive the result of sendCode. onVerificationCompleted has an empty
        // body, so the flow moves forward only through onCodeSent and a manually entered PIN.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // On failure the number panel stays visible, so the user can correct the number
                // and press the button again.
                Toast.makeText(SignUp.this, "Exception: "+ e, Toast.LENGTH_SHORT).show();
                progress.dismiss();
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                Toast.makeText(getApplicationContext(), "Check sms for code", Toast.LENGTH_SHORT).show();
                // s is the verification ID; verifyUser later combines it with the typed PIN to
                // build the credential.
                sentCode = s;

                progressBar.setProgress(50);
                lySelect.setVisibility(View.GONE);
                lyMobile.setVisibility(View.GONE);
                lyVerify.setVisibility(View.VISIBLE);
                lyInfo.setVisibility(View.GONE);

                // mobile already holds the "+88"-prefixed number built in the button handler.
                tvOtpMessage.setText("An OTP was sent to " + mobile + ". Please enter the OTP here.");

                progress.dismiss();
            }
        };

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Progress is shown first. Each branch below either dismisses it directly or calls
                // sendCode, whose callbacks dismiss it.
                progress.show();
                etNumber.setError(null);

                // A local number such as 01712345678 (11 digits) becomes "+8801712345678", which
                // is 14 characters. Anything shorter is rejected below; longer input is not
                // checked here.
                mobile = "+88" + etNumber.getText().toString();

                if(mobile.length()<14) {
                    etNumber.setError("Enter a valid number like 01xxxxxxxxx");
                    progress.dismiss();
                } else {

                    if(selection.equals("Customer")){
                        // Reads the whole Customer node once, then tests for a child keyed by the
                        // number to detect a duplicate.
                        reference_customer.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if(dataSnapshot.child(mobile).exists()) {
                                    etNumber.setError("User already exists");
                                    progress.dismiss();
                                } else {
                                    sendCode();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                Toast.makeText(SignUp.this, ""+databaseError, Toast.LENGTH_SHORT).show();
                                progress.dismiss();
                            }
                        });
                    } else if(selection.equals("Delivery")){
                        reference_delivery.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if(dataSnapshot.child(mobile).exists()) {
                                    etNumber.setError("User already exists");
                                    progress.dismiss();
                                } else {
                                    sendCode();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                Toast.makeText(SignUp.this, ""+databaseError, Toast.LENGTH_SHORT).show();
                                progress.dismiss();
                            }
                        });
                    } else if(selection.equals("Both")){
                        // For "Both", a number absent from Customer gets a code straight away. A
                        // number already in Customer gets one only if it is absent from Delivery,
                        // so only numbers present in both nodes are rejected. createUser makes the
                        // matching choice of which record to write.
                        reference_customer.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if(dataSnapshot.child(mobile).exists()) {
                                    reference_delivery.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            if(dataSnapshot.child(mobile).exists()) {
                                                etNumber.setError("User already exists");
                                                progress.dismiss();
                                            } else {
                                                sendCode();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            Toast.makeText(SignUp.this, ""+databaseError, Toast.LENGTH_SHORT).show();
                                            progress.dismiss();
                                        }
                                    });
                                } else {
                                    sendCode();
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                                Toast.makeText(SignUp.this, ""+databaseError, Toast.LENGTH_SHORT).show();
                                progress.dismiss();
                            }
                        });
                    }
                }
            }

        });


        // Each time the Pinview reports input, its current value is taken. An empty value only
        // shows a hint; otherwise verification starts.
        pin_otp.setPinViewEventListener((pinview, fromUser) -> {

            code = pinview.getValue();

            if(code.isEmpty()) {
                Toast.makeText(SignUp.this, "Enter OTP here", Toast.LENGTH_SHORT).show();
            } else {
                // The sign-in completes asynchronously on the main thread, so showing progress
                // right after starting it still happens before the completion callback dismisses
                // it.
                verifyUser();
                progress.show();
            }
        });

        // Fields are validated in a fixed order. The first failure sets an error, dismisses
        // progress and stops, so only one problem is reported per click.
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progress.show();

                etNumber.setError(null);
                etPassword.setError(null);
                etRetypePass.setError(null);
                etAddress.setError(null);

                // The name is stored upper-cased in the USER record and in preferences.
                name = etName.getText().toString().toUpperCase();
                password = etPassword.getText().toString();
                retypePass = etRetypePass.getText().toString();
                userAddress = etAddress.getText().toString();
                refer = etRefer.getText().toString();

                if(name.isEmpty()) {
                    etName.setError("Enter your full name");
                    progress.dismiss();
                } else if(password.isEmpty()) {
                    etPassword.setError("Enter your desired password");
                    progress.dismiss();
                } else if(retypePass.isEmpty()) {
                    etRetypePass.setError("Retype your password");
                    progress.dismiss();
                } else if(!(password.equals(retypePass))) {
                    Toast.makeText(SignUp.this, "Both password didn't match", Toast.LENGTH_SHORT).show();
                    progress.dismiss();
                } else if(userAddress.isEmpty()) {
                    etAddress.setError("Address is required");
                    progress.dismiss();
                } else if(!(refer.isEmpty())) {
                    refer = "+88" + refer;
                    if (refer.length() < 14) {
                        etRefer.setError("Enter a valid refer code");
                        progress.dismiss();
                    } else {
                        createUser();
                    }
                } else {
                    createUser();
                }
            }
        });
    }

    /**
     * Shows the terms dialog and defers every database write until its Yes button is pressed. Each
     * call creates a fresh push key and replaces the Yes listener, so only the latest listener
     * stays attached.
     */
    private void createUser() {
        progress.dismiss();
        terms.show();

        // push() yields a new unique key under the root. It is used only to name this sign-up's
        // REFER entry.
        key = FirebaseDatabase.getInstance().getReference().push().getKey();

        terms.getBtnYes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userToken = FirebaseInstanceId.getInstance().getToken();

                progress.show();

                if (selection.equals("Customer")) {

                    catagory = "Customer";
                    USER user = new USER(name, password, mobile, userAddress, userToken, catagory, permission, paid);
                    // The write is not awaited; login is called straight away and relies on its
                    // five second delay before leaving the screen.
                    reference_customer.child(mobile).setValue(user);

                    if (refer.isEmpty()) {
                        login();
                        terms.dismiss();
                    } else {
                        REFER code = new REFER(name, mobile, key);
                        // The referral is recorded as REFER/<referrer's prefixed number>/<key>,
                        // holding the new user's name and number.
                        FirebaseDatabase.getInstance().getReference().child("REFER").child(refer).child(key).setValue(code);
                        login();
                        terms.dismiss();
                    }


                } else if (selection.equals("Delivery")) {

                    catagory = "Delivery";
                    // Delivery records are always written with permission "N".
                    permission = "N";
                    USER user = new USER(name, password, mobile, userAddress, userToken, catagory, permission, paid);
                    reference_delivery.child(mobile).setValue(user);
                    login();
                    terms.dismiss();

                } else {
                    // For "Both", the Customer node is read again when terms are accepted. If the
                    // number already has a Customer record, a Delivery record with permission "N"
                    // is added. Otherwise a Customer record is written, with an optional REFER
                    // entry.
                    reference_customer.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if(dataSnapshot.child(mobile).exists()) {

                                catagory = "Delivery";
                                permission = "N";
                                USER user = new USER(name, password, mobile, userAddress, userToken, catagory, permission, paid);
                                reference_delivery.child(mobile).setValue(user);
                                // The topic is subscribed here and again in the matching login
                                // method; topic names are case-sensitive, so "delivery" and
                                // "Customer" must keep these spellings.
                                FirebaseMessaging.getInstance().subscribeToTopic("delivery");
                                login();
                                terms.dismiss();

                            } else {

                                catagory = "Customer";
                                USER user = new USER(name, password, mobile, userAddress, userToken, catagory, permission, paid);
                                reference_customer.child(mobile).setValue(user);
                                FirebaseMessaging.getInstance().subscribeToTopic("Customer");

                                if (refer.isEmpty()) {
                                    login();
                                    terms.dismiss();
                                } else {
                                    REFER code = new REFER(name, mobile, key);
                                    FirebaseDatabase.getInstance().getReference().child("REFER").child(refer).child(key).setValue(code);
                                    login();
                                    terms.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Toast.makeText(SignUp.this, ""+databaseError, Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                        }
                    });
                }

                // The bar jumps to 100 as soon as the writes are dispatched, even while the "Both"
                // branch is still waiting on its database read.
                progressBar.setProgress(100);

            }
        });

    }

    /**
     * Chooses the welcome screen from catagory, which createUser sets just before each call. Only
     * "Customer" and "Delivery" are handled; any other value does nothing.
     */
    private void login() {

    progress.dismiss();
        if (catagory.equals("Customer")) {
            progress.show();
            // The no-argument Handler posts to the main looper here, so the delayed login runs on
            // the UI thread five seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginCustomerFirsttime();
                }
            }, 5000);
        } else if (catagory.equals("Delivery")) {
            progress.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginDeliveryFirsttime();
                }
            }, 5000);
        }

    }

    /**
     * Opens the delivery home screen, marks the user as logged in, and saves the session fields
     * into the "Login" preferences.
     */
    private void loginDeliveryFirsttime() {
        progress.dismiss();
        Intent intent = new Intent(SignUp.this, Welcome_Delivery.class);
        startActivity(intent);

        Toast.makeText(SignUp.this, "Sign up successful", Toast.LENGTH_SHORT).show();

        // The login flag goes through SharedPreferenceConfig, separately from the "Login"
        // preferences written below.
        preferenceConfig.writeLoginStatus(true);

        FirebaseMessaging.getInstance().subscribeToTopic("delivery");
        SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();
        editor.putString("UserID", mobile);
        editor.putString("Home", userAddress);
        editor.putString("Name", name);
        editor.putString("UserToken", userToken);
        editor.putString("Catagory", catagory);
        editor.putString("Password", password);
        // commit() writes synchronously, so the values are stored before finish() removes this
        // screen.
        editor.commit();

        // finish() takes the sign-up screen out of the back stack, so back from the welcome screen
        // does not return here.
        finish();
    }

    /**
     * Customer counterpart of loginDeliveryFirsttime. It writes the same "Login" keys plus
     * "paymentMethod" set to "yes", and subscribes to the "Customer" topic.
     */
    private void loginCustomerFirsttime() {
        progress.dismiss();
        FirebaseMessaging.getInstance().subscribeToTopic("Customer");
        Intent intent = new Intent(SignUp.this, Welcome_Purchase.class);
        startActivity(intent);

        Toast.makeText(SignUp.this, "Sign up successful", Toast.LENGTH_SHORT).show();

        preferenceConfig.writeLoginStatus(true);

        SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();
        editor.putString("UserID", mobile);
        editor.putString("Home", userAddress);
        editor.putString("Name", name);
        editor.putString("UserToken", userToken);
        editor.putString("Catagory", catagory);
        editor.putString("Password", password);
        editor.putString("paymentMethod", "yes");
        editor.commit();

        finish();
    }

    /**
     * sentCode is set only in onCodeSent, and the PIN panel becomes visible only there, so a code
     * is always sent before this runs.
     */
    private void verifyUser() {
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(sentCode, code);
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * On success the details panel opens at 75%. On failure the PIN panel stays visible, and the
     * message distinguishes an invalid code from any other error so the user can retype.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            progress.dismiss();
                            progressBar.setProgress(75);

                            lySelect.setVisibility(View.GONE);
                            lyMobile.setVisibility(View.GONE);
                            lyVerify.setVisibility(View.GONE);
                            lyInfo.setVisibility(View.VISIBLE);
                        } else {
                            // Sign in failed, display a message and update the UI
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                progress.dismiss();
                                Toast.makeText(getApplicationContext(), "The code is invalid", Toast.LENGTH_SHORT).show();
                            } else {
                                progress.dismiss();
                                Toast.makeText(SignUp.this, "Somthing went wrong, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void sendCode() {
        // Requests an SMS code with a 60 second timeout. The outcome arrives through mCallbacks,
        // which dismiss the progress dialog shown by the button handler.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(mobile, 60, TimeUnit.SECONDS, SignUp.this, mCallbacks);
    }

    /**
     * Leaving loses all sign-up progress, so exiting takes two presses. The first press only warns
     * and arms the flag; a second press within two seconds performs the normal back action.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;

        Toast.makeText(SignUp.this, "You have to start from the beginning if you quit now. Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
