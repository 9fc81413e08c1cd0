/*
 * Process-wide mutable state kept in public static fields, read and written directly by the
 * activities with no synchronization. This covers the open document, session, settings and several
 * flags.
 */
package com.gallaza.pdcviewer;

public class AppState {
    public static final String EMPTY = "";
    public static com.gallaza.pdcviewer.a.PdcDocument document = null;
    public static boolean debugMode = false;
    public static String currentFile = null;
    public static long lastTime = 0;
    public static com.gallaza.pdcviewer.a.a.locklizardp session = null;
    /**
     * Created when the class loads, so settings is non-null before any code assigns it.
     */
    public static com.gallaza.pdcviewer.Utils.Options settings = new com.gallaza.pdcviewer.Utils.Options();
    public static boolean loaded = false;
    public static boolean newestFirst = false;

}
