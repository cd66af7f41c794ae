/*
 * Wraps a reusable confirmation dialog that has no title bar and a transparent background, so only
 * the layout's own shape shows. The constructor inflates dialog_layout and caches its message,
 * title, icon and yes/no views. Callers fetch those views through the getters to set text and
 * click listeners, then call show and later dismiss.
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.codecompiler.delivery.R;

public class Confirm {
    Dialog confirm;
    TextView tvMessage, tvTitle,btnYes, btnNo;
    ImageView imageView;

    public Confirm(Context context) {
        confirm = new Dialog(context);
        confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close the dialog, so a caller's button listener
        // must call dismiss.
        confirm.setCancelable(false);
        confirm.setContentView(R.layout.dialog_layout);
        // These IDs must exist in dialog_layout; if one is missing, findViewById returns null and
        // the matching getter returns null.
        tvMessage = (TextView) confirm.findViewById(R.id.tv_message_detail);
        tvTitle = (TextView) confirm.findViewById(R.id.tv_dialog_error_title);
        btnYes = (TextView) confirm.findViewById(R.id.btn_positive);
        btnNo = (TextView) confirm.findViewById(R.id.btn_negative);
        imageView = (ImageView) confirm.findViewById(R.id.iv_dialog_error_icon);

    }

    public void show() {
        confirm.show();
    }

    public void dismiss() {
        confirm.dismiss();
    }

    public Dialog getConfirm() {
        return confirm;
    }

    /**
     * Replacing the dialog does not refresh the cached views, which still belong to the dialog
     * built in the constructor.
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

    public TextView getBtnNo() {
        return btnNo;
    }

    public void setBtnNo(TextView btnNo) {
        this.btnNo = btnNo;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
