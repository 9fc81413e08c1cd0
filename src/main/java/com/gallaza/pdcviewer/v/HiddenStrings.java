/*
 * Casts the object it is given to String and returns it.
 */
package com.gallaza.pdcviewer.v;

// Holds the name under which callers ask for a hidden string; it decodes nothing.
public class HiddenStrings {
    public static String decode(Object s) {
        return (String) s;
    }
}
