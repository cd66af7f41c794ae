/*
 * Runs the launch sequence: onCreate checks connectivity, then either asks the Play update service
 * about a new version or shows a retry/exit dialog. A successful check with no immediate update, a
 * failed check, or a "Later" tap all lead to autoLogIn, which opens Selection after two seconds
 * and closes this screen. The field dialog is used only for the network message, while the update
 * prompt builds its own.
 */
package com.zenreria.codecompiler.delivery.Startup;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.zenreria.codecompiler.delivery.Global_Methods.Confirm;
import com.zenreria.codecompiler.delivery.Global_Methods.Network;
import com.zenreria.codecompiler.delivery.Global_Methods.Static_Methods;
import com.zenreria.codecompiler.delivery.R;

public class Splash extends AppCompatActivity{

    /**
     * Reused each time the network check fails, so its texts and listeners are set again on every
     * retry.
     */
    Confirm confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Has to exist before checkNetWork, because networkAbsentMessage uses this field at once.
        confirm = new Confirm(this);
        checkNetWork();
    }

    private void checkNetWork() {
        if (Network.isNetworkAvailable(getApplicationContext())) {
            checkForUpdate();
        } else {
            networkAbsentMessage();
        }
    }

    /**
     * The prompt appears only when an update is available and the IMMEDIATE type is allowed;
     * otherwise, and when the store can't be asked, navigation goes ahead.
     */
    private void checkForUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // This local dialog shadows the field, so the update prompt and the network
                // message never share listeners.
                Confirm confirm = new Confirm(this);
                confirm.getTvMessage().setText("New version is available on play store. New features won't work until you update.");
                confirm.show();
                confirm.getBtnNo().setText("Later");
                confirm.getBtnYes().setText("Update");
                confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm.dismiss();
                        autoLogIn();
                    }
                });
                confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Update button dismisses without calling autoLogIn, so this screen
                        // stays open and the app does not move on to Selection.
                        Static_Methods.rateapp(Splash.this);
                        confirm.dismiss();
                    }
                });

            } else {
                autoLogIn();
            }
        });
        // If the store query fails, startup carries on as though no update were available.
        appUpdateInfoTask.addOnFailureListener(e -> autoLogIn());
    }

    /**
     * The 2000 ms delay keeps the splash layout visible, and finish() removes it so Back from
     * Selection does not return here.
     */
    final void autoLogIn() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), Selection.class));
                finish();
            }
        }, 2000);

    }

    private void networkAbsentMessage() {
        confirm.getTvMessage().setText("No internet connection is found. please connect and tap refresh. \nTap no if you want to exit now");
        confirm.getBtnYes().setText("Refresh");
        confirm.getBtnNo().setText("Exit");
        confirm.show();
        confirm.getBtnYes().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
                // Waits 500 ms after closing the dialog, then runs the whole check again; if the
                // device is still offline, the same dialog reappears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkNetWork();
                    }
                }, 500);

            }
        });
        confirm.getBtnNo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
                // Closing the only screen here ends the launch without reaching Selection.
                finish();
            }
        });
    }
}
