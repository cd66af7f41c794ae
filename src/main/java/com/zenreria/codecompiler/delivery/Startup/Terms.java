/*
 * Wraps a full-screen, non-cancelable Dialog built from the terms layout, with a scrollable
 * message view and a positive button. Callers set the text through getTvMessage, attach listeners
 * through getBtnYes, and then call show.
 */
package com.zenreria.codecompiler.delivery.Startup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.zenreria.codecompiler.delivery.R;

public class Terms {

    Dialog confirm;
    /**
     * btnNo is never looked up in the constructor, so getters exist only for the message and the
     * positive button.
     */
    TextView tvMessage,btnYes,btnNo;

    public Terms(Context context) {
        this.confirm = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the terms layout draw its own backdrop over the
        // full-screen theme.
        confirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The Back key and outside taps cannot close it, so it closes only through dismiss().
        confirm.setCancelable(false);
        confirm.setContentView(R.layout.terms);
        tvMessage = confirm.findViewById(R.id.tv_message_detail);
        btnYes = confirm.findViewById(R.id.btn_positive);

        // Lets long terms text scroll inside the TextView instead of being cut off.
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
    }

    public void show(){
        confirm.show();
    }

    public void dismiss(){
        confirm.dismiss();
    }

    public Dialog getConfirm() {
        return confirm;
    }

    /**
     * Replacing the Dialog does not refresh tvMessage or btnYes, which still point to views in the
     * first dialog.
     */
    public void setConfirm(Dialog confirm) {
        this.confirm = confirm;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public void setTvMessage(TextView tvMessage) {
        this.tvMessage = tvMessage;
    }

    public TextView getBtnYes() {
        return btnYes;
    }

    public void setBtnYes(TextView btnYes) {
        this.btnYes = btnYes;
    }
}
