// Stand-in for Firebase's app: it keeps the application context for the instance id.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context applicationContext;

    public static void initializeApp(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Static here and null before initializeApp, while Firebase's own is an instance method.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
