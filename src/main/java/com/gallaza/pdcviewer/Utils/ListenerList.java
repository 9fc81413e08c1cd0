/*
 * Backed by a plain ArrayList: add allows duplicates, which are then notified twice, and remove
 * takes out the first equal entry. A listener added during notifyListeners waits for the next
 * call.
 */
package com.gallaza.pdcviewer.Utils;

import java.util.ArrayList;
import java.util.List;

// Set of listeners; notifying walks a copy so a listener may remove itself
class ListenerList<T> {
    private final List<T> listeners = new ArrayList<>();

    void addListener(T listener) {
        listeners.add(listener);
    }

    void removeListener(T listener) {
        listeners.remove(listener);
    }

    void notifyListeners(Callback<T> handler) {
        List<T> copy = new ArrayList<>(listeners);
        for (T listener : copy) {
            handler.onResult(listener);
        }
    }
}
