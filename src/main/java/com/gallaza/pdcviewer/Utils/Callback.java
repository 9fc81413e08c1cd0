package com.gallaza.pdcviewer.Utils;

// Generic single-value callback
public interface Callback<L> {
    void onResult(L item);
}
