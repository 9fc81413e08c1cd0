package com.gallaza.pdcviewer.Utils;

import java.util.ArrayList;
import java.util.List;

// Set of listeners; notifying walks a copy so a listener may remove itself
class locklizardf<T> {
    private final List<T> listeners = new ArrayList<>();

    void gallazaI(T listener) {
        listeners.add(listener);
    }

    void locklizardm(T listener) {
        listeners.remove(listener);
    }

    void gallazaI(Callback<T> handler) {
        List<T> copy = new ArrayList<>(listeners);
        for (T listener : copy) {
            handler.onResult(listener);
        }
    }
}
