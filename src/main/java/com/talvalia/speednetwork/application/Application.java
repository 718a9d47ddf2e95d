/*
 * Gets the Firebase Analytics instance as soon as the application process starts.
 */
package com.talvalia.speednetwork.application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
    }
}
