package com.galtara.services;

import com.android.billingclient.api.BillingClient;

/**
 * In-app purchases: a purchase ends in the callback's onSuccess, onCancel or onError with the
 * store's response code.
 */
public abstract class PurchaseService {
    public static PurchaseService instance;

    /**
     * What can be bought; sku and key name the same store item and the pref that marks it bought.
     */
    public enum PurchaseItems {
        FREE_ADS("free_ads");

        public final String sku;
        public final String key;

        PurchaseItems(String sku) {
            this.sku = sku;
            this.key = sku;
        }
    }

    /**
     * How a purchase ended.
     */
    public interface PurchaseCallback {
        void onSuccess();

        void onError(PurchaseError error);

        void onCancel();
    }

    /**
     * A failed purchase with the store's response code (7 = already owned).
     */
    public static final class PurchaseError {
        public final int code;

        public PurchaseError(int code) {
            this.code = code;
        }
    }

    public abstract void purchase(PurchaseItems item, PurchaseCallback callback);

    /**
     * Purchases through Google Play billing.
     */
    public static final class Impl extends PurchaseService {
        private final BillingClient billing = new BillingClient();

        @Override
        public void purchase(PurchaseItems item, final PurchaseCallback callback) {
            billing.launchBillingFlow(item.sku, (code, sku) -> {
                if (code == BillingClient.OK) {
                    callback.onSuccess();
                } else if (code == BillingClient.USER_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(new PurchaseError(code));
                }
            });
        }
    }
}
