/*
 * Pairs a header entry with its list of child entries for one group of the contents list, and
 * carries a static decoder that XORs its input against the caller's method name followed by its
 * class name.
 */
package com.gallaza.PDFToc;

import java.util.ArrayList;

public class TocGroup {
    private TocEntry	        header;
    private ArrayList<TocEntry>	children;

    /**
     * Keeps the caller's list itself, so later changes made through that reference show up in
     * getChildren.
     */
    public void setChildren(ArrayList<TocEntry> children) {
        this.children = children;
    }

    public void setHeader(TocEntry tocEntry) {
        this.header = tocEntry;
    }

    public TocEntry getHeader() {
        return this.header;
    }

    public ArrayList<TocEntry> getChildren() {
        return this.children;
    }

    // Decodes a string XOR-ed with the calling method's name followed by its class name.
    public static String decode(Object obj) {
        // Frame 1 of a fresh stack trace is the method that called decode, so the key varies with
        // the caller.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[1];
        StringBuffer stringBuffer = new StringBuffer(stackTraceElement.getMethodName());
        stringBuffer.append(stackTraceElement.getClassName());
        String str = stringBuffer.toString();
        int length = str.length() - 1;
        String str2 = (String) obj;
        int length2 = str2.length();
        char[] cArr = new char[length2];
        int i = length2 - 1;
        int i2 = length;
        // Runs from the last character down; the first of each pair uses one constant, the second
        // the other, and the key index moves back once per pair and wraps to its end.
        while (i >= 0) {
            cArr[i] = (char) (str.charAt(i2) ^ (str2.charAt(i) ^ 's'));
            i--;
            if (i < 0) {
                break;
            }
            cArr[i] = (char) (str.charAt(i2) ^ (str2.charAt(i) ^ 'C'));
            i--;
            i2--;
            if (i2 < 0) {
                i2 = length;
            }
        }
        return new String(cArr);
    }
}
