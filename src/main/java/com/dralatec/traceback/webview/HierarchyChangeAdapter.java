package com.dralatec.traceback.webview;

import android.view.View;
import android.view.ViewGroup;

/** Passes the children added to and removed from a view group on to a ViewListener. */
final class HierarchyChangeAdapter implements ViewGroup.OnHierarchyChangeListener {
    private final ViewListener listener;

    HierarchyChangeAdapter(ViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        listener.onViewAdded(child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        listener.onViewRemoved(child);
    }

    /** Told of each view that comes and goes. */
    interface ViewListener {
        void onViewAdded(View view);

        void onViewRemoved(View view);
    }
}
