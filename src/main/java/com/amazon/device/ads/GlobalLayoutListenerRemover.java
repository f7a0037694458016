package com.amazon.device.ads;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

final class GlobalLayoutListenerRemover {

	private final BuildVersionInfo versionInfo;

	public GlobalLayoutListenerRemover() {
		this(new BuildVersionInfo());
	}

	private GlobalLayoutListenerRemover(BuildVersionInfo buildVersionInfo) {
		this.versionInfo = buildVersionInfo;
	}

    /**
     * Remove a {@link ViewTreeObserver.OnGlobalLayoutListener} from a {@link android.view.ViewTreeObserver}, handling
     * API level differences in the method used to remove.
     *
     * @param observer The {@link android.view.ViewTreeObserver} to remove it from
     * @param listener The {@link android.view.ViewTreeObserver.OnGlobalLayoutListener} to remove
     * @return <code>true</code> if the {@link android.view.ViewTreeObserver} is alive and the
     * listener was removed.
     */
	@SuppressLint("NewApi")
    public final boolean removeGlobalLayoutListener(final ViewTreeObserver observer, final ViewTreeObserver.OnGlobalLayoutListener listener) {

		boolean didRemoveSuccessfully = false;
		// Calling a remove method on an observer that is no longer alive throws
		// IllegalStateException, so a dead observer is skipped and false is returned.
		if (observer.isAlive()) {

			// API level 16 added removeOnGlobalLayoutListener. Older levels only have the
			// deprecated removeGlobalOnLayoutListener, so the level check selects the method that
			// exists.
			if (VersionUtils.isAtLeastApiLevel(versionInfo, Build.VERSION_CODES.JELLY_BEAN)) {
				observer.removeOnGlobalLayoutListener(listener);
			} else {
				observer.removeGlobalOnLayoutListener(listener);
			}

			// True means the observer was alive and a remove call was made, not that the listener
			// had been registered.
			didRemoveSuccessfully = true;
		}

		return didRemoveSuccessfully;
	}
}
