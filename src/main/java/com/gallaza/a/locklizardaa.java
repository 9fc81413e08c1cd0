package com.gallaza.a;

// Holds the name under which callers ask for a hidden string; it decodes nothing.
public class locklizardaa {
    public static String gallazaI_2(String s) {
        return s;
    }
}
