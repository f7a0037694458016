// Stand-in for Google Mobile Ads' MediationAdapter: the type that keys network extras.
package com.google.android.gms.ads.mediation;

/**
 * A mediation network's adapter; requests carry extras per adapter class.
 */
public interface MediationAdapter {
}
