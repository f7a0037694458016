// Stand-in for Facebook Audience Network's com.facebook.ads.AdView: a banner view whose ad shows in a
// WebView child; loading reports on the main looper to the listener.
package com.facebook.ads;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.DisplayAdController;

public class AdView extends RelativeLayout implements Ad {
    private final DisplayAdController adController;
    private AdListener adListener;

    public AdView(Context context, String placementId) {
        super(context);
        adController = new DisplayAdController(placementId);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public String getPlacementId() {
        return adController.getPlacementId();
    }

    @Override
    public void loadAd() {
        if (getChildCount() == 0) {
            addView(new WebView(getContext()));
        }
        adController.load(this, () -> adListener);
    }
}
