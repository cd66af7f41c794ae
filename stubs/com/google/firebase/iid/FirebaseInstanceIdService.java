// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService: a plain Service. The token of
// FirebaseInstanceId never changes here, so no refresh is ever announced.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
