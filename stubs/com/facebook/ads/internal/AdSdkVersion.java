// Stand-in for com.facebook.ads.internal.AdSdkVersion, where older Audience Network SDKs kept their version.
package com.facebook.ads.internal;

public class AdSdkVersion {
    public static final String BUILD = "4.22.0";
}
