/*
 * Pairs a display label with an int, with toString returning the label so that list widgets show
 * the text. It also holds a static decoder whose key comes from whichever method calls it.
 */
package com.gallaza.pdcviewer.Utils;

public class LabeledValue {
    public final String label;
    public final int value;

    @Override
    public String toString() {
        return label;
    }

    public LabeledValue(String label, int value) {
        this.label = label;
        this.value = value;
    }

    // Decodes a string using the calling method and class names as the key
    public static String decode(Object obj) {
        // Index 1 of the stack trace is the caller, so the key is the caller's method name
        // followed by its class name, and the same input decodes differently at different call
        // sites.
        StackTraceElement stackTraceElement = new LinkageError().getStackTrace()[1];
        StringBuffer stringBuffer = new StringBuffer(stackTraceElement.getClassName());
        stringBuffer.insert(0, stackTraceElement.getMethodName());
        int stringBufferLength = stringBuffer.length() - 1;
        int stringBufferIndex = stringBufferLength;
        // A non-String argument throws ClassCastException.
        String string = (String) obj;
        int stringLength = string.length();
        char[] chars = new char[stringLength];

        stringLength--;
        // Characters are handled in pairs from the end of the input. The later character of each
        // pair is XORed with the key character and 37, the earlier one with the same key character
        // and 111. The key index then moves back one, wrapping to the key's end.
        while (stringLength >= 0) {
            int nextIndex = stringLength - 1;
            chars[stringLength] = (char) ((string.charAt(stringLength) ^ stringBuffer.charAt(stringBufferIndex)) ^ 37);
            if (nextIndex < 0) {
                break;
            }
            chars[nextIndex] = (char) ((string.charAt(nextIndex) ^ stringBuffer.charAt(stringBufferIndex)) ^ 111);
            stringLength = nextIndex - 1;
            stringBufferIndex--;
            if (stringBufferIndex < 0) {
                stringBufferIndex = stringBufferLength;
            }
        }
        return new String(chars);
    }
}
