/*
 * Keeps one shared instance that holds ad data waiting per page key, and links that data to views
 * weakly. Scroll listeners re-register a layout listener on each visible child after every scroll.
 * On layout, a child receives whatever data its page has pending. findViews walks the window's
 * view tree on its own, depth first.
 */
package com.dralatec.traceback.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.json.JSONObject;

/** Finds views of a type in an activity, and attaches a page's pending ad data to the views that lists scroll in. */
final class ViewTracker {
    private static final ViewTracker instance = new ViewTracker();
    /**
     * Keyed by page key, and read at layout time by both scroll listeners.
     */
    final HashMap<String, JSONObject> pendingObjects = new HashMap<>();
    /**
     * Weak keys let a view that was dropped be collected along with its entry.
     */
    final WeakHashMap<View, JSONObject> attached = new WeakHashMap<>();

    static ViewTracker getInstance() {
        return instance;
    }

    // The views of the type in the activity's window, filtered by id and tag when these are given
    static ArrayList findViews(Activity activity, Class type, int viewId, String viewTag, boolean firstOnly, boolean shownOnly) {
        ArrayList found = new ArrayList();
        // Starting at the decor view covers every view in the window.
        collect(activity.getWindow().getDecorView(), type, viewId, viewTag, firstOnly, shownOnly, found);
        return found;
    }

    private static void collect(View view, Class type, int viewId, String viewTag, boolean firstOnly, boolean shownOnly, ArrayList found) {
        // A viewId of 0 matches any id, and an empty or null tag matches any tag.
        if (type.isInstance(view) && (viewId == 0 || view.getId() == viewId)
                && (TextUtils.isEmpty(viewTag) || viewTag.equals(view.getTag())) && (!shownOnly || view.isShown())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // With firstOnly, the walk stops after the first match, skipping the remaining
            // siblings at every level above it.
            for (int i = 0; i < group.getChildCount() && !(firstOnly && !found.isEmpty()); i++) {
                collect(group.getChildAt(i), type, viewId, viewTag, firstOnly, shownOnly, found);
            }
        }
    }

    static void attachToView(JSONObject data, View view) {
        // Null data leaves any earlier attachment in place. Otherwise the new data replaces what
        // the view had.
        if (data != null) {
            instance.attached.put(view, data);
        }
    }

    /** Watches a list's scrolling: each child laid out gets the page's pending data. */
    static final class AbsListScrollListener implements AbsListView.OnScrollListener {
        private final String pageKey;
        /**
         * One listener per scroll listener, so watchChildren can find and remove the same instance
         * before adding it again.
         */
        private final View.OnLayoutChangeListener layoutListener = new AbsListChildLayoutListener(this);

        AbsListScrollListener(String pageKey) {
            this.pageKey = pageKey;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            watchChildren(view, layoutListener);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        void onViewAttached(View view) {
            // An unknown page key gives null, so nothing is attached.
            attachToView(instance.pendingObjects.get(pageKey), view);
        }
    }

    /** Watches a recycler's (or any view group's) scrolling: each child laid out gets the page's pending data. */
    static final class RecyclerScrollListener implements View.OnScrollChangeListener {
        private final String pageKey;
        private final View.OnLayoutChangeListener layoutListener = new RecyclerChildLayoutListener(this);

        RecyclerScrollListener(String pageKey) {
            this.pageKey = pageKey;
        }

        @Override
        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The scrolled view is cast to ViewGroup, so a non-group view would throw here.
            watchChildren((ViewGroup) view, layoutListener);
        }

        void onViewAttached(View view) {
            attachToView(instance.pendingObjects.get(pageKey), view);
        }
    }

    private static void watchChildren(ViewGroup group, View.OnLayoutChangeListener listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Removing before adding keeps at most one registration per child, even though scroll
            // callbacks fire many times over the same children.
            group.getChildAt(i).removeOnLayoutChangeListener(listener);
            group.getChildAt(i).addOnLayoutChangeListener(listener);
        }
    }
}
