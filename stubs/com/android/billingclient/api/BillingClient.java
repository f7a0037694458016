// Stand-in for Google Play Billing's BillingClient: there is no store here, so a purchase answers unpaid.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Starts purchases and answers them on the main thread. With no store every purchase answers
 * BILLING_UNAVAILABLE, unless a test set the next answer with {@link #answerNext(int)}.
 */
public final class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_ALREADY_OWNED = 7;

    /**
     * Hears how a purchase ended.
     */
    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, String sku);
    }

    private static Integer nextAnswer;

    /**
     * Makes the next purchase end with this response code.
     */
    public static synchronized void answerNext(int responseCode) {
        nextAnswer = responseCode;
    }

    public void launchBillingFlow(final String sku, final PurchasesUpdatedListener listener) {
        final int code;
        synchronized (BillingClient.class) {
            code = nextAnswer != null ? nextAnswer : BILLING_UNAVAILABLE;
            nextAnswer = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(code, sku));
    }
}
