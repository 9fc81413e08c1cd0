package com.gallaza.pdcviewer.a;

// Holds the name under which callers ask for a hidden string; it decodes nothing.
public class locklizardy {
    public static String decode(String s) {
        return s;
    }
}
