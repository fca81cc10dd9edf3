/*
 * Enables ATSDK network debug logging and runs its integration check once when the application
 * process starts.
 */
package com.brabevio.heitong.base;

import android.app.Application;

import com.anythink.core.api.ATSDK;

public class BaseApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();

        ATSDK.setNetworkLogDebug(true);

        ATSDK.integrationChecking(getApplicationContext());
    }
}
