package com.dralatec.traceback.webview;

import android.view.View;

final class ViewTracker$1 implements ViewTracker2.ViewListener {
    private ViewTracker$7 listener;

    ViewTracker$1(ViewTracker$7 layoutListener) {
        this.listener = layoutListener;
    }

    @Override // com.dralatec.traceback.webview.ViewTracker2.ViewListener
    public final void onViewAdded(View view) {
        view.addOnLayoutChangeListener(this.listener);
    }

    @Override // com.dralatec.traceback.webview.ViewTracker2.ViewListener
    public final void onViewRemoved(View view) {
        view.removeOnLayoutChangeListener(this.listener);
    }
}
