// Stand-in for Google Mobile Ads' AdRequest: no network; the answer to a load is decided here.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.mediation.MediationAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One ad request with its network extras. Every load here fills, except the next one after a
 * test called {@link #failNextLoad()}, which reports no fill.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private static boolean failNext;

    public final Map<Class<? extends MediationAdapter>, Bundle> extras;

    private AdRequest(Map<Class<? extends MediationAdapter>, Bundle> extras) {
        this.extras = extras;
    }

    /**
     * Makes the next load of any ad report no fill.
     */
    public static synchronized void failNextLoad() {
        failNext = true;
    }

    /**
     * Answers a load later on the main thread, as the SDK does: onLoaded, or onFailed with no fill.
     */
    public static void answer(final Runnable onLoaded, final Runnable onFailed) {
        final boolean fail;
        synchronized (AdRequest.class) {
            fail = failNext;
            failNext = false;
        }
        new Handler(Looper.getMainLooper()).post(fail ? onFailed : onLoaded);
    }

    /**
     * Builds a request.
     */
    public static final class Builder {
        private final Map<Class<? extends MediationAdapter>, Bundle> extras = new LinkedHashMap<>();

        public Builder addNetworkExtrasBundle(Class<? extends MediationAdapter> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
