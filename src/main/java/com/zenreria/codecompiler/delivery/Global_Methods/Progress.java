/*
 * Wraps a title-less dialog with a transparent background that shows the progress_lay layout.
 * Callers pair show() with dismiss().
 */
package com.zenreria.codecompiler.delivery.Global_Methods;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.zenreria.codecompiler.delivery.R;

public class Progress {
    Dialog progress;
    ProgressBar error_progress;
    Context context;
    public Progress(Context context){
        progress= new Dialog(context);
        progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cannot cancel this dialog, so dismiss() has to be called to close it.
        progress.setCancelable(false);
        progress.setContentView(R.layout.progress_lay);
    }
    public void show(){
        progress.show();
    }
    public void dismiss(){
        progress.dismiss();
    }

}
