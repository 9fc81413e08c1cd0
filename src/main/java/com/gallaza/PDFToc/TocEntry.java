/*
 * Holds one contents entry, a title and a target page, plus a static string decoder keyed on its
 * caller.
 */
package com.gallaza.PDFToc;

public class TocEntry {
    public String title = null;
    public int page = -1;

    // Decodes a string XOR-ed with the calling method's name followed by its class name.
    public static String decode(Object obj) {
        // Frame 1 is the direct caller, so the key depends on which method and class call decode,
        // and the same input gives different output from different callers.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        String str = new StringBuffer(stackTraceElement.getClassName()).insert(0, stackTraceElement.getMethodName()).toString();
        int length = str.length() - 1;
        String str2 = (String) obj;
        int length2 = str2.length();
        char[] cArr = new char[length2];
        int i = length2 - 1;
        int i2 = length;
        // Walks the input from its end, alternating two XOR constants and stepping the key back
        // once per pair, wrapping to the key's end past zero.
        while (i >= 0) {
            cArr[i] = (char) (str.charAt(i2) ^ (str2.charAt(i) ^ '`'));
            i--;
            if (i < 0) {
                break;
            }
            cArr[i] = (char) (str.charAt(i2) ^ (str2.charAt(i) ^ 28));
            i--;
            i2--;
            if (i2 < 0) {
                i2 = length;
            }
        }
        return new String(cArr);
    }
}
