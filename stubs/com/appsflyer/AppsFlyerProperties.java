// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerProperties: the install referrer it keeps.
package com.appsflyer;

import android.content.Context;

/** AppsFlyer's stored properties; getReferrer gives the install referrer saved under "referrer", or null. */
public class AppsFlyerProperties {
    private static final AppsFlyerProperties instance = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return instance;
    }

    public String getReferrer(Context context) {
        return context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE).getString("referrer", null);
    }
}
