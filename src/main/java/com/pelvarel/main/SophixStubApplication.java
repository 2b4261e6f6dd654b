package com.pelvarel.main;

import android.app.Application;

/**
 * The app's Application: hands itself and its settings to PelvaRelApp, in the order PelvaRelApp
 * asks for, then starts it.
 */
public class SophixStubApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PelvaRelApp.application(this);
        PelvaRelApp.appIp(getString(R.string.app_id));
        PelvaRelApp.appName(getString(R.string.app_name));
        PelvaRelApp.init();
    }
}
