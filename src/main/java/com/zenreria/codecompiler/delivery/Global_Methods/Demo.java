/*
 * Shows a non-cancelable instruction dialog as soon as it is constructed, displaying the given
 * message with an agree checkbox and a button. Tapping the button always closes the dialog. If the
 * box is checked, it also writes "no" under the caller's key in the "Login" shared preferences, so
 * the caller can check that key before showing the instructions again. The getters and setters
 * expose the dialog and its views.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenreria.codecompiler.delivery.R;

public class Demo {
    Dialog demo;
    /**
     * This field is not set by the constructor; it changes only through setText and does not
     * affect the displayed message.
     */
    String text;
    TextView tvMessage,btnyes;
    CheckBox cbAgree;
    public Demo(final Context context, String message, final String key) {
        demo = new Dialog(context);
        demo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        demo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        demo.setCancelable(false);
        demo.setContentView(R.layout.demo_instruction);

        tvMessage =(TextView) demo.findViewById(R.id.tv_demo_instruction_main);
        cbAgree=(CheckBox) demo.findViewById(R.id.cb_demo_instruction_check);
        btnyes=(TextView)demo.findViewById(R.id.btn_demo_agree);
        tvMessage.setText(message);
        // The dialog appears during construction, so callers do not call a show method;
        // setCancelable(false) means only the button or dismiss closes it.
        demo.show();

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cbAgree.isChecked()){
                    // apply writes to disk asynchronously, and the dialog is dismissed without
                    // waiting for the write.
                    context.getSharedPreferences("Login",Context.MODE_PRIVATE).edit().putString(key,"no").apply();
                    demo.dismiss();

                }
                else {
                    // Without the box checked, nothing is stored, so the preference keeps whatever
                    // value it had before.
                    demo.dismiss();
                }

            }
        });

    }
    public void dismiss(){
        demo.dismiss();
    }

    public Dialog getDemo() {
        return demo;
    }

    public void setDemo(Dialog demo) {
        this.demo = demo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextView getTvMessage() {
        return tvMessage;
    }

    public void setTvMessage(TextView tvMessage) {
        this.tvMessage = tvMessage;
    }

    public TextView getBtnyes() {
        return btnyes;
    }

    public void setBtnyes(TextView btnyes) {
        this.btnyes = btnyes;
    }

    public CheckBox getCbAgree() {
        return cbAgree;
    }

    public void setCbAgree(CheckBox cbAgree) {
        this.cbAgree = cbAgree;
    }
}
