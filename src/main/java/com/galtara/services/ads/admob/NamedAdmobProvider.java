/*
 * An AdMob provider whose getName returns its ad unit id instead of "admob". Listener callbacks
 * inherited from AdmobAdsProvider still pass the literal "admob".
 */
package com.galtara.services.ads.admob;

import android.widget.RelativeLayout;

import com.bubbles.main.GameActivity;

public final class NamedAdmobProvider extends AdmobAdsProvider {
    private String adUnitId;

    public NamedAdmobProvider(String adUnitId, GameActivity activity, RelativeLayout layout) {
        super(activity, layout);
        this.adUnitId = adUnitId;
    }

    @Override
    public String getName() {
        return adUnitId;
    }
}
