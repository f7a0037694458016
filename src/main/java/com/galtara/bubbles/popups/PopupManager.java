package com.galtara.bubbles.popups;

import com.badlogic.gdx.utils.a_2;

/**
 * Keeps the order of open popups; the last element is the top.
 */
public final class PopupManager {

    private static PopupManager instance = null;

    private a_2<Popup> stack = new a_2<Popup>();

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
        if (manager.stack.b > 0) {
            Popup topPopup = manager.stack.a();
            manager.stack.c(topPopup, true);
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
        while (manager.stack.b > 0) {
            Popup topPopup = manager.stack.a();
            manager.stack.c(topPopup, true);
            if (topPopup.isShown()) {
                topPopup.hide();
            }
        }
    }

    public static void push(Popup popup) {
        PopupManager manager = getInstance();

        // A popup pushed again is moved to the top instead of being listed twice.
        if (manager.stack.a(popup, true)) {
            manager.stack.c(popup, true);
        }

        manager.stack.a(popup);
        popup.show(null);
    }

    public static boolean dismiss(Popup popup) {
        PopupManager manager = getInstance();

        if (manager.stack.b > 0) {
            // Compares by identity; a popup not in the stack is neither removed nor hidden.
            boolean removed = manager.stack.c(popup, true);

            if (removed && popup.isShown()) {
                popup.hide();
                return true;
            }
        }

        return false;
    }
}
