// Stand-in for Firebase's instance id service: when started it makes a token, as there is no
// push server here, and hands it to onTokenRefresh().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseApp.initializeApp(this);
        // Every start makes a new token, while Firebase calls onTokenRefresh only when the token
        // changes.
        FirebaseInstanceId.preferences(this).edit().putString("token", UUID.randomUUID().toString()).apply();
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
