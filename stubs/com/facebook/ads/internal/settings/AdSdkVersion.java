// Stand-in for Facebook Audience Network's com.facebook.ads.internal.settings.AdSdkVersion: the SDK's version.
package com.facebook.ads.internal.settings;

public class AdSdkVersion {
    public static final String BUILD = "4.28.1";
}
