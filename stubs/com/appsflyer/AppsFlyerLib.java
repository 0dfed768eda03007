/* Stand-in for the AppsFlyer SDK, which can't be had here (see README): not the real library. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Writes each event and its parameters to the log instead of sending them. */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void start(Context context) {
        Log.d(TAG, "start " + context.getPackageName());
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public void setCustomerUserId(String id) {
        Log.d(TAG, "setCustomerUserId " + id);
        AppsFlyerProperties.getInstance().set("AppUserId", id);
    }
}
