/*
 * Hands ad lifecycle events to the wrapped AdListener. Each on* method wraps the matching listener
 * call in a Runnable and passes it through runOnMainThread to the scheduler, which targets the
 * main thread. The container and properties arguments are not forwarded. dispatchAdEvent is the
 * exception: it runs on the caller's thread and goes to visibilityCallback instead of the
 * listener.
 */
package com.amazon.device.ads;

/* Forwards ad events to the listener, running each callback on the main thread. */
class AdListenerProxy {
    private static final String logTag = AdListenerProxy.class.getSimpleName();
    /**
     * The public constructor fills this with the shared scheduler from ThreadUtils.getScheduler().
     * runOnMainThread is the only method that uses it.
     */
    private final ThreadUtils.Scheduler executor;
    final MobileAdsLogger logger;
    final AdListener listener;

    /**
     * This class never reads it. AdListenerProxyFactory sets it only when the listener is an
     * AdExpandableView, so it stays null for plain listeners.
     */
    OnSizeChangedListener sizeCallback;
    /**
     * It stays null unless something assigns it from outside, and dispatchAdEvent checks for that
     * null.
     */
    OnAdVisibilityListener visibilityCallback;

    public AdListenerProxy(final AdListener listener) {
        this(listener, ThreadUtils.getScheduler());
    }

    private AdListenerProxy(final AdListener listener, final ThreadUtils.Scheduler executor) {
        this.listener = listener;
        this.executor = executor;
        this.logger = LoggerFactory.createLogger(logTag);
    }

    public final void onAdOpened(final AdContainer adContainer, final AdProperties adProperties) {
        // The listener's callbacks take no arguments, so adContainer and adProperties are dropped
        // here.
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                listener.onAdOpened();
            }
        });
    }

    public final void onAdFailed(final AdContainer adContainer, final AdError adError) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                listener.onAdFailed(adError);
            }
        });
    }

    public final void onAdClosed(final AdContainer adContainer) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                listener.onAdClosed();
            }
        });
    }

    public final void onAdClicked(final AdContainer adContainer) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {

                listener.onAdClicked();
            }
        });

    }

    public final void onAdLoaded(final AdContainer adContainer) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                listener.onAdLoaded();
            }
        });
    }

    /**
     * This call is not scheduled. The factory-built callback does its own main-thread scheduling.
     * With no callback, the event is only logged at debug level.
     */
    public final void dispatchAdEvent(final AdContainer adContainer) {
            if (visibilityCallback == null) {
                logger.debug("Ad listener called - Ad Expired.", null);
            } else {
                visibilityCallback.onAdEvent(adContainer);
            }

    }

    /**
     * The method is package-visible, so the factory's callbacks can reuse it. That keeps the
     * expandable-view handlers on the same scheduler and main thread as the listener events.
     */
    protected final void runOnMainThread(Runnable r) {
        executor.execute(r, ThreadUtils.ExecutionStyle.SCHEDULE, ThreadUtils.ExecutionThread.MAIN_THREAD);
    }

}
