package com.amazon.device.ads;

import android.graphics.Rect;

/**
 * Creates AdListenerProxy objects.
 */
final class AdListenerProxyFactory {
    @SuppressWarnings("unused")
    private final LoggerFactory loggerFactory;
    private final Holder holder;

    /**
     * Creates an AdListenerProxyFactory.
     *
     * @param loggerFactory The LoggerFactory to keep.
     */
    public AdListenerProxyFactory(LoggerFactory loggerFactory) {
        this(loggerFactory, new Holder());
    }

    private AdListenerProxyFactory(LoggerFactory loggerFactory, Holder holder) {
        this.loggerFactory = loggerFactory;
        this.holder = holder;
    }

    /**
     * Creates an AdListenerProxy object that notifies the listener on the main thread.
     *
     * @param listener The application listener object.
     * @return An AdListenerProxy object.
     */
    public final AdListenerProxy createProxy(AdListener listener) {
        final AdListenerProxy proxy = new AdListenerProxy(listener);

        // expandable listeners also receive size-change and ad-event callbacks
        if (listener instanceof AdExpandableView) {
            proxy.sizeCallback = new OnSizeChangedListener() {
                @Override
                public void onSizeChanged(final AdContainer adContainer, final Rect newSize) {
                    // Size changes are posted to the main thread like the other callbacks; the new
                    // size is dropped and the view is only told to handle the change.
                    proxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() { ((AdExpandableView) proxy.listener).handleSizeChanged(); }
                    });
                }
            };
        	// This is the callback that dispatchAdEvent relies on; without it those events are
        	// only logged.
        	proxy.visibilityCallback = new OnAdVisibilityListener() {
                @Override
                public void onAdEvent(final AdContainer adContainer) {
                    proxy.runOnMainThread(new Runnable() {
                        @Override
                        public void run() { ((AdExpandableView) proxy.listener).handleAdEvent(); }
                    });
                }
        	};
        }

        return proxy;
    }

    /**
     * Holds no state; the factory keeps one instance.
     */
    static final class Holder {
    }
}
