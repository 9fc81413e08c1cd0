package com.gallaza.pdcviewer.Utils;

public class ShellProvider {
    final String tag = getClass().getName();
    public Shell plainShell = new Shell(this, "");
    public Shell rootShell = new Shell(this, "");

    /**
     * The root probe runs once and its success is cached in rooted; passing true forces a new run.
     */
    public boolean isRooted(boolean canForceReset) {
        if (rooted == null || canForceReset) {
            ShellResult result = rootShell.execute("");
            StringBuilder stringBuffer = new StringBuilder();
            if (result.stdout != null) {
                stringBuffer.append(result.stdout).append(com.gallaza.PDFToc.TocGroup.decode(""));
            }
            if (result.stderr != null) {
                stringBuffer.append(result.stderr);
            }
            rooted = result.succeeded();
        }
        return rooted;
    }

    public boolean isRooted() {
        return (isRooted(false));
    }

    public Shell getShell() {
        // The choice follows the cached check, so it runs the probe only when nothing is cached
        // yet.
        return (isRooted()) ? rootShell : plainShell;
    }

    private Boolean rooted;

    /**
     * The result depends on the caller: the key is the calling frame's class name plus its method
     * name. Characters are processed from the end in pairs, each XORed with a key character and
     * one of two constants; the key index steps back once per pair and wraps to the end.
     */
    public static String decode(Object de) {
        StringBuffer mb = new StringBuffer();
        StackTraceElement ste = new LinkageError().getStackTrace()[1];
        mb.append(ste.getClassName()).append(ste.getMethodName());
        int keyIndex = mb.length() - 1;
        String varArg = (String)de;
        char[] toReturn = new char[varArg.length()];
        for (int varCounter = toReturn.length - 1; varCounter >= 0; varCounter--) {
            toReturn[varCounter] = (char) (varArg.charAt(varCounter--) ^ mb.charAt(keyIndex) ^ 0x5a);
            if (varCounter < 0)
                break;
            toReturn[varCounter] = (char) (varArg.charAt(varCounter) ^ mb.charAt(keyIndex--) ^ 0x0e);
            if (keyIndex < 0)
                keyIndex = mb.length() - 1;
        }
        return new String(toReturn);
    }
}
