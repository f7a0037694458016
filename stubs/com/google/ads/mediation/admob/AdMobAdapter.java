// Stand-in for Google Mobile Ads' AdMobAdapter: the class whose extras (e.g. "npa") go to AdMob itself.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationAdapter;

/**
 * AdMob's own adapter, named only as the key of its request extras.
 */
public final class AdMobAdapter implements MediationAdapter {
}
