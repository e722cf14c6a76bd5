// Stand-in for Firebase's instance id: the token is kept on the device, and is null until
// FirebaseInstanceIdService has made one.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
    }

    /**
     * Unlike Firebase, a null token here starts no token request.
     */
    public String getToken() {
        return preferences(FirebaseApp.getApplicationContext()).getString("token", null);
    }
}
