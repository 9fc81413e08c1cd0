package com.gallaza.pdcviewer.Utils;

// Holds the name under which callers ask for a hidden string; it decodes nothing.
public class locklizardma {
    public static String gallazaI(String s) {
        return s;
    }
}
