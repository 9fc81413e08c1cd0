/*
 * Five public boolean flags with fixed defaults (the first and fourth on, the rest off), read and
 * written directly by callers.
 */
package com.gallaza.pdcviewer.Utils;

public class Options {
    public boolean option1 = true;
    public boolean option2 = false;
    public boolean option3 = false;
    public boolean option4 = true;
    public boolean option5 = false;
}
