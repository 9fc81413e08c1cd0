/*
 * Callback interface whose single method receives one boolean flag.
 */
package com.gallaza.pdcviewer.Utils;

public interface RootCheckListener {
    void gallazaI(boolean flag);
}
