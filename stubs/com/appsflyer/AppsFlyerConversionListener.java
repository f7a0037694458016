// Stand-in for the AppsFlyer SDK's com.appsflyer.AppsFlyerConversionListener (no member of it is called).
package com.appsflyer;

/** Told of install conversion data. */
public interface AppsFlyerConversionListener {
}
