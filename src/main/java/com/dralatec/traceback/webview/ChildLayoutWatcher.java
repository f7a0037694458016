/*
 * Adds the shared PendingDataLayoutListener to each child a HierarchyChangeAdapter reports as
 * added, and removes it from each removed child, so removed children stop reporting layouts to it.
 */
package com.dralatec.traceback.webview;

import android.view.View;

final class ChildLayoutWatcher implements HierarchyChangeAdapter.ViewListener {
    private PendingDataLayoutListener listener;

    ChildLayoutWatcher(PendingDataLayoutListener layoutListener) {
        this.listener = layoutListener;
    }

    @Override // com.dralatec.traceback.webview.HierarchyChangeAdapter.ViewListener
    public final void onViewAdded(View view) {
        view.addOnLayoutChangeListener(this.listener);
    }

    @Override // com.dralatec.traceback.webview.HierarchyChangeAdapter.ViewListener
    public final void onViewRemoved(View view) {
        view.removeOnLayoutChangeListener(this.listener);
    }
}
