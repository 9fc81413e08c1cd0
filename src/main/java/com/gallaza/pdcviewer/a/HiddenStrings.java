/*
 * decode returns exactly the string it is given, null included.
 */
package com.gallaza.pdcviewer.a;

// Holds the name under which callers ask for a hidden string; it decodes nothing.
public class HiddenStrings {
    public static String decode(String s) {
        return s;
    }
}
