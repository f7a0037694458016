// Stand-in for Facebook Audience Network's com.facebook.ads.AudienceNetworkActivity: the activity its
// full-screen ads and in-app browser run in, with the kinds of screen it shows.
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
    public enum Type {
        BROWSER, REWARDED_VIDEO
    }
}
