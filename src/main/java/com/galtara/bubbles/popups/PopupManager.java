/*
 * Keeps a lazily created singleton stack of popups. push() moves a popup to the top and shows it,
 * and closeTop, closeAll and dismiss take popups off the stack and hide the ones still shown.
 * Every lookup compares by identity.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.utils.Array;

public final class PopupManager {

    private static PopupManager instance = null;

    private Array<Popup> stack = new Array<Popup>();

    private static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    private PopupManager() {
    }

    public static boolean closeTop() {
        PopupManager manager = getInstance();

        // Pops the top, so the next call reaches the popup below it.
        if (manager.stack.size > 0) {
            Popup topPopup = manager.stack.peek();
            manager.stack.removeValue(topPopup, true);
            // The top entry is popped even when it is not shown, and in that case false is
            // returned.
            if (topPopup.isShown()) {
                topPopup.hide();
                return true;
            }
        }
        return false;
    }

    public static void closeAll() {
        PopupManager manager = getInstance();

        // Each popup is popped before it is hidden, so the loop ends once the stack is empty.
        while (manager.stack.size > 0) {
            Popup topPopup = manager.stack.peek();
            manager.stack.removeValue(topPopup, true);
            if (topPopup.isShown()) {
                topPopup.hide();
            }
        }
    }

    public static void push(Popup popup) {
        PopupManager manager = getInstance();

        // Re-pushing removes the earlier entry, so a popup is listed only once and moves to the
        // top, while show() still runs again.
        if (manager.stack.contains(popup, true)) {
            manager.stack.removeValue(popup, true);
        }

        manager.stack.add(popup);
        popup.show(null);
    }

    public static boolean dismiss(Popup popup) {
        PopupManager manager = getInstance();

        if (manager.stack.size > 0) {
            boolean removed = manager.stack.removeValue(popup, true);

            // Returns true only if the popup was on the stack and shown, so a popup that was
            // already dismissed is not hidden a second time.
            if (removed && popup.isShown()) {
                popup.hide();
                return true;
            }
        }

        return false;
    }
}
