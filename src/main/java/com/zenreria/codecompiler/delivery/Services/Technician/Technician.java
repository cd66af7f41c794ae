/*
 * Activity that shows the technician layout with a title and plays slide animations when it opens
 * and when the user goes back.
 */
package com.zenreria.codecompiler.delivery.Services.Technician;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenreria.codecompiler.delivery.R;

public class Technician extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician);
        overridePendingTransition(R.anim.push_left,R.anim.push_left_t);
        setTitle("Find a technician");

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the closing activity slides right, mirroring the
        // opening animation.
        overridePendingTransition(R.anim.push_right,R.anim.push_right_t);
    }
}
