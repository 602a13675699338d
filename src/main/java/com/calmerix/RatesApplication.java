package com.calmerix;

import android.app.Application;

import storage.SharedPreferenceUtil;

/**
 * Sets up the app's preferences once, before any screen starts.
 */
public class RatesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
    }
}
