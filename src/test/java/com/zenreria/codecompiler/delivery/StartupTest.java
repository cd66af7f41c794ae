/*
 * Robolectric tests for the screens a person passes through before reaching a panel. Each activity
 * is built with an "option" extra naming the role, its fields are filled by id and its buttons
 * clicked. Results are read from the next started activity, EditText errors, toasts, dialogs, the
 * database and the "Login" shared preferences. Phone verification is driven from the log: sentCode
 * takes the code from the latest "PhoneAuthProvider" message and can shift it to make a wrong one.
 * Seeded users are written straight to their role node with "+88" put before the local number.
 */
package com.zenreria.codecompiler.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;
import com.google.firebase.database.DataSnapshot;
import com.zenreria.codecompiler.delivery.Constructor.REFER;
import com.zenreria.codecompiler.delivery.Constructor.USER;
import com.zenreria.codecompiler.delivery.CustomerPanel.Welcome_Purchase;
import com.zenreria.codecompiler.delivery.DeliveryPanel.Welcome_Delivery;
import com.zenreria.codecompiler.delivery.Global_Methods.SharedPreferenceConfig;
import com.zenreria.codecompiler.delivery.Startup.LogIn;
import com.zenreria.codecompiler.delivery.Startup.Selection;
import com.zenreria.codecompiler.delivery.Startup.SignUp;
import com.zenreria.codecompiler.delivery.Startup.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way in: Splash, Selection, SignUp and LogIn. */
public class StartupTest extends AppTest {

    /** The screen the app started last, or null. */
    private String opened() {
        // Gives only the started intent's component class name, so tests compare against
        // Class.getName().
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Sets the active network (null: offline) and returns the one before. */
    private NetworkInfo network(NetworkInfo info) {
        // Robolectric's connectivity shadow replaces the active NetworkInfo. Passing null makes
        // getActiveNetworkInfo return null, and passing the returned value back later restores the
        // earlier network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return before;
    }

    private static String text(Object view, int id) {
        // Takes either a Dialog or an Activity; any other object fails the cast to Activity.
        View v = view instanceof Dialog ? ((Dialog) view).findViewById(id) : ((Activity) view).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int id) {
        CharSequence error = ((EditText) a.findViewById(id)).getError();
        // Returns null when no error is set, so a test can tell "no error" apart from an empty
        // message.
        return error == null ? null : error.toString();
    }

    /** The last code the sign-in service "sent" (a wrong one when shift is not 0). */
    private static String sentCode(int shift) {
        // Takes the newest entry for the tag and throws IndexOutOfBoundsException when there is
        // none. The message's last six characters must be digits. Adding shift modulo 1000000
        // keeps six digits: "123456" with shift 1 gives "123457", and "999999" gives "000000".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String msg = logs.get(logs.size() - 1).msg;
        return String.format("%06d", (Integer.parseInt(msg.substring(msg.length() - 6)) + shift) % 1000000);
    }

    private Selection selection() {
        return Robolectric.buildActivity(Selection.class).setup().get();
    }

    private SignUp signUp(String option, String number) {
        SignUp a = Robolectric.buildActivity(SignUp.class,
                new Intent(app, SignUp.class).putExtra("option", option)).setup().get();
        // The number is typed before the click, so the screen's number checks run on that click.
        type(a, R.id.et_Number, number);
        a.findViewById(R.id.btn_code).performClick();
        idle();
        return a;
    }

    /** Signed up up to the details step: number sent, code from the log entered. */
    private SignUp verified(String option, String number) {
        SignUp a = signUp(option, number);
        ((Pinview) a.findViewById(R.id.pin_otp)).setValue(sentCode(0));
        idle();
        return a;
    }

    private static void details(SignUp a, String name, String pass, String retype, String address, String refer) {
        // All five fields are overwritten on every call, so each retry starts from the values
        // given; an empty refer code is accepted.
        type(a, R.id.et_SignUp_Name, name);
        type(a, R.id.et_signUp_password, pass);
        type(a, R.id.et_signUp_retypePassword, retype);
        type(a, R.id.et_signUp_Address, address);
        type(a, R.id.et_signUp_reffer, refer);
        a.findViewById(R.id.btn_signUp).performClick();
        idle();
    }

    private void user(String role, String number, String password, String permission) {
        // A local number such as 01xxxxxxxxx is stored as +8801xxxxxxxxx, both as the key and as
        // the contact, matching how sign-up and log-in look numbers up.
        db.child(role).child("+88" + number).setValue(
                new USER("RAHIM", password, "+88" + number, "Dhaka", "t", role, permission, 0));
    }

    private LogIn logIn(String option, String number, String password) {
        LogIn a = Robolectric.buildActivity(LogIn.class,
                new Intent(app, LogIn.class).putExtra("option", option)).setup().get();
        // The fields are filled but nothing is clicked, so each test picks a click or a
        // long-click.
        type(a, R.id.et_userId, number);
        type(a, R.id.et_password, password);
        return a;
    }

    private static void click(Activity a) {
        a.findViewById(R.id.btn_login).performClick();
        idle();
    }

    /** Long-click on "forgot password", then the sent code (shift 0) or a wrong one. */
    private static Dialog forgotten(LogIn a, int shift) {
        // The code flow starts on a long click, not a plain click. The code dialog is then taken
        // as the latest dialog shown.
        a.findViewById(R.id.tv_forget_password).performLongClick();
        idle();
        Dialog otp = ShadowDialog.getLatestDialog();
        ((Pinview) otp.findViewById(R.id.forget_otp)).setValue(sentCode(shift));
        idle();
        return otp;
    }

    @Test
    public void splashOpensSelectionAfterItsDelay() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // After 1.9 s nothing has opened. After 2.1 s in all, Selection has opened, so the splash
        // delay lies between those two times.
        wait(1900);
        assertNull(opened());
        wait(200);
        assertEquals(Selection.class.getName(), opened());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfflineOffersRefreshOrExit() {
        network(null);
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Offline, the splash shows a Refresh or Exit dialog instead of opening Selection, and
        // Exit finishes the splash.
        wait(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(text(dialog, R.id.tv_message_detail).startsWith("No internet connection"));
        assertEquals("Refresh", text(dialog, R.id.btn_positive));
        assertEquals("Exit", text(dialog, R.id.btn_negative));
        assertNull(opened());
        dialog.findViewById(R.id.btn_negative).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void selectionRoleThenLogInOrSignUp() {
        Selection a = selection();
        // The first click on a card picks the role and relabels the cards "Log in" and "Sign up".
        // The second click on the customer card is then Log in, with option Customer.
        a.findViewById(R.id.cv_login_customer).performClick();
        a.findViewById(R.id.cv_login_customer).performClick();
        Intent intent = started();
        assertEquals(LogIn.class.getName(), intent.getComponent().getClassName());
        assertEquals("Customer", intent.getStringExtra("option"));

        a = selection();
        a.findViewById(R.id.cv_login_delivery).performClick();
        // Here Delivery is picked first, and the second click on the same card, now Sign up, opens
        // SignUp with option Delivery.
        a.findViewById(R.id.cv_login_delivery).performClick();
        intent = started();
        assertEquals(SignUp.class.getName(), intent.getComponent().getClassName());
        assertEquals("Delivery", intent.getStringExtra("option"));
    }

    @Test
    public void selectionWithSavedLoginOpensThePanelOfItsRole() {
        logIn("Customer", "+8801711111111", "RAHIM", "Dhaka");
        // A saved login makes Selection finish at once and open the panel of the saved role.
        assertTrue(selection().isFinishing());
        assertEquals(Welcome_Purchase.class.getName(), opened());
        logIn("Delivery", "+8801811111111", "KARIM", "Dhaka");
        selection();
        assertEquals(Welcome_Delivery.class.getName(), opened());
    }

    @Test
    public void customerSignUpWithReferralStoresUserAndReferral() {
        SignUp a = verified("Customer", "01711111111");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_info).getVisibility());
        details(a, "Rahim", "pw1", "pw1", "Dhaka", "01722222222");
        // Accepting the terms dialog is what stores the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        USER user = read("Customer/+8801711111111").getValue(USER.class);
        // The name typed as "Rahim" is stored in capitals. A customer gets permission "Y" straight
        // away.
        assertEquals("RAHIM", user.getName());
        assertEquals("Customer", user.getCatagory());
        assertEquals("Y", user.getPermission());
        // The referral is stored under the referrer's number with "+88" added, as one child
        // holding the new user's contact.
        DataSnapshot refers = read("REFER/+8801722222222");
        assertEquals(1, refers.getChildrenCount());
        assertEquals("+8801711111111", refers.getChildren().iterator().next().getValue(REFER.class).getUserContact());

        // The customer panel opens, and the login is saved, only after a delay.
        wait(5000);
        assertEquals(Welcome_Purchase.class.getName(), opened());
        assertTrue(new SharedPreferenceConfig(app).readLoginStatus());
        assertEquals("+8801711111111", app.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UserID", null));
    }

    @Test
    public void deliverySignUpWaitsForPermission() {
        SignUp a = verified("Delivery", "01811111111");
        details(a, "Karim", "pw2", "pw2", "Khulna", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        USER user = read("Delivery/+8801811111111").getValue(USER.class);
        assertEquals("Delivery", user.getCatagory());
        // A delivery account is stored with permission "N", and no customer record is made.
        assertEquals("N", user.getPermission());
        assertFalse(read("Customer").exists());
    }

    @Test
    public void signUpRefusesShortOrKnownNumberAndWrongCode() {
        SignUp a = signUp("Customer", "0171111");
        // A seven-digit number is refused before any code is sent, so nothing is logged under the
        // sign-in tag.
        assertEquals("Enter a valid number like 01xxxxxxxxx", error(a, R.id.et_Number));
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());

        user("Customer", "01711111111", "pw1", "Y");
        a = signUp("Customer", "01711111111");
        assertEquals("User already exists", error(a, R.id.et_Number));
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
        assertFalse(anyDialogShowing());

        a = signUp("Customer", "01722222222");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_verify).getVisibility());
        ((Pinview) a.findViewById(R.id.pin_otp)).setValue(sentCode(1));
        idle();
        assertEquals("The code is invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.layout_info).getVisibility());
        assertFalse(anyDialogShowing());

        // A number the sign-in service refuses closes the progress.
        signUp("Customer", "017222222223333");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: "));
        assertFalse(anyDialogShowing());
    }

    /** The combined sign-up logs in to the panel of the account it made. */
    @Test
    public void combinedSignUpOpensThePanelOfTheAccountItMade() {
        // The "Both" option creates a Customer account and logs in under that role.
        SignUp a = verified("Both", "01911111111");
        details(a, "Rahim", "pw1", "pw1", "Dhaka", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        assertEquals("Customer", read("Customer/+8801911111111").getValue(USER.class).getCatagory());
        wait(5000);
        assertEquals(Welcome_Purchase.class.getName(), opened());
        assertEquals("Customer", app.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Catagory", null));
    }

    @Test
    public void signUpChecksEachDetailBeforeTheTerms() {
        SignUp a = verified("Customer", "01711111111");
        // Each call corrects the field that failed before it, so the checks are seen running in
        // order: name, password, retype, match, address, then a refer code too short to be a
        // number.
        details(a, "", "pw1", "pw1", "Dhaka", "");
        assertEquals("Enter your full name", error(a, R.id.et_SignUp_Name));
        details(a, "Rahim", "", "pw1", "Dhaka", "");
        assertEquals("Enter your desired password", error(a, R.id.et_signUp_password));
        details(a, "Rahim", "pw1", "", "Dhaka", "");
        assertEquals("Retype your password", error(a, R.id.et_signUp_retypePassword));
        details(a, "Rahim", "pw1", "pw2", "Dhaka", "");
        assertEquals("Both password didn't match", ShadowToast.getTextOfLatestToast());
        details(a, "Rahim", "pw1", "pw1", "", "");
        assertEquals("Address is required", error(a, R.id.et_signUp_Address));
        details(a, "Rahim", "pw1", "pw1", "Dhaka", "01722");
        assertEquals("Enter a valid refer code", error(a, R.id.et_signUp_reffer));
        // Neither the terms nor a stuck progress dialog: the person can correct the form.
        assertFalse(anyDialogShowing());
        assertFalse(read("Customer").exists());
    }

    /** Refresh once the network is back closes the dialog and shows the role cards. */
    @Test
    public void selectionRefreshAfterNetworkIsBackShowsTheRoles() {
        // network(null) returns the online state so it can be restored later.
        NetworkInfo online = network(null);
        Selection a = selection();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
        // Refresh while still offline leaves the dialog open; once the network is back, the same
        // click closes it.
        assertTrue(dialog.isShowing());
        network(online);
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        a.findViewById(R.id.cv_login_customer).performClick();
        assertEquals("Log in", text(a, R.id.tv_selection_customer));
        assertEquals("Sign up", text(a, R.id.tv_selection_delivery));
    }

    @Test
    public void rightPasswordOpensThePanelAndSavesTheLogin() {
        user("Customer", "01711111111", "pw1", "Y");
        // A right password opens the panel of its role and saves the contact, role and stored
        // name.
        click(logIn("Customer", "01711111111", "pw1"));
        assertEquals(Welcome_Purchase.class.getName(), opened());
        assertTrue(new SharedPreferenceConfig(app).readLoginStatus());
        SharedPreferences login = app.getSharedPreferences("Login", Context.MODE_PRIVATE);
        assertEquals("+8801711111111", login.getString("UserID", null));
        assertEquals("Customer", login.getString("Catagory", null));
        assertEquals("RAHIM", login.getString("Name", null));

        // Logged out, as Settings does, or LogIn would go straight to the saved panel.
        new SharedPreferenceConfig(app).writeLoginStatus(false);
        user("Delivery", "01811111111", "pw2", "Y");
        click(logIn("Delivery", "01811111111", "pw2"));
        assertEquals(Welcome_Delivery.class.getName(), opened());
        assertEquals("Delivery", login.getString("Catagory", null));
    }

    @Test
    public void wrongPasswordUnknownNumberAndUnpermittedUserAreRefused() {
        user("Customer", "01711111111", "pw1", "Y");
        LogIn a = logIn("Customer", "01711111111", "pw9");
        click(a);
        // A wrong password marks the password field, and an unknown number marks the number field.
        assertEquals("Password didn't match", error(a, R.id.et_password));
        type(a, R.id.et_userId, "01799999999");
        click(a);
        assertEquals("User doesn't exists", error(a, R.id.et_userId));
        assertFalse(anyDialogShowing());

        user("Delivery", "01811111111", "pw2", "N");
        // A delivery user with permission "N" gets a message dialog; no panel opens and no login
        // is saved.
        click(logIn("Delivery", "01811111111", "pw2"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You are not allow to use this app right now. Please contact support",
                text(dialog, R.id.tv_message_detail));
        assertNull(opened());
        assertFalse(new SharedPreferenceConfig(app).readLoginStatus());
    }

    @Test
    public void logInChecksNumberAndPasswordFirst() {
        user("Customer", "01711111111", "pw1", "Y");
        LogIn a = logIn("Customer", "0171111", "pw1");
        click(a);
        assertEquals("Mobile number is invalid", error(a, R.id.et_userId));
        // With an invalid number, forgot-password asks for the number and sends no code.
        a.findViewById(R.id.tv_forget_password).performLongClick();
        idle();
        assertEquals("Enter your mobile number", error(a, R.id.et_userId));
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
        a = logIn("Customer", "01711111111", "");
        click(a);
        assertEquals("Password is required", error(a, R.id.et_password));
        assertNull(opened());
        assertFalse(anyDialogShowing());

        // A number the sign-in service refuses closes the code dialog and the progress.
        logIn("Customer", "017111111112222", "").findViewById(R.id.tv_forget_password).performLongClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: "));
        assertFalse(anyDialogShowing());
    }

    @Test
    public void forgottenPasswordRightCodeShowsTheStoredPassword() {
        user("Customer", "01711111111", "pw1", "Y");
        Dialog otp = forgotten(logIn("Customer", "01711111111", ""), 0);
        // The right code reveals the password stored for that number.
        assertEquals(View.VISIBLE, otp.findViewById(R.id.ly_showPass).getVisibility());
        assertEquals("pw1", text(otp, R.id.tv_forget_password_show));
        // Dismissing with this button leaves no dialog open.
        otp.findViewById(R.id.btn_forget_login).performClick();
        assertFalse(anyDialogShowing());
    }

    @Test
    public void forgottenPasswordWrongCodeIsRefused() {
        user("Customer", "01711111111", "pw1", "Y");
        Dialog otp = forgotten(logIn("Customer", "01711111111", ""), 1);
        // The wrong code leaves the password area hidden and its text empty.
        assertEquals("The code is invalid", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, otp.findViewById(R.id.ly_showPass).getVisibility());
        assertEquals("", text(otp, R.id.tv_forget_password_show));
    }

    /** The right code for a number of the other role closes every dialog. */
    @Test
    public void forgottenPasswordUnderTheWrongRoleSaysSoAndClosesTheProgress() {
        user("Delivery", "01811111111", "pw2", "Y");
        // The number exists only as a Delivery user, so the Customer log-in refuses it once the
        // code is right.
        forgotten(logIn("Customer", "01811111111", ""), 0);
        assertEquals("Wrong catagory selected", ShadowToast.getTextOfLatestToast());
        assertFalse(anyDialogShowing());
    }
}
