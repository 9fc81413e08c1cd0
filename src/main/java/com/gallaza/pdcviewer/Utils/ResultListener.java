/*
 * Callback with two onResult overloads: one takes a string array and a string, the other a boolean
 * and a string.
 */
package com.gallaza.pdcviewer.Utils;

public interface ResultListener {
    void onResult(String[] strings, String string2);
    void onResult(boolean bl, String string);
}
