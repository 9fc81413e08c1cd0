/*
 * Gathers separate checks for signs of a rooted device: build tags, the presence of a file,
 * whether a command can be started, shell output, installed packages and a secure setting. Most of
 * them turn an exception into a plain boolean answer. checkRoot runs five of these checks in a
 * fixed order and stops at the first one that reports root. Literal inputs pass through decoding
 * helpers before use. queryProp runs a command in either a plain or a root shell and returns one
 * part of the result.
 */
package com.gallaza.pdcviewer.Utils;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RootDetect {

    /**
     * return true if Build.TAGS contains the checked tag or the check fails
     */
    public boolean checkBuildTags() {

        // Null tags give false. Otherwise result is set to true before the decoded lookup, so an
        // exception from decrypt leaves it true.
        boolean result = false;

        String tags = Build.TAGS;

        if (tags != null) {

            result = true;

            try {

                result = tags.contains(CryptoUtils.decrypt("", null, null));
            }
            catch (Exception e) {}
        }

        return result;
    }

    /**
     * Counts as positive if the decoded command can merely be started; the process is destroyed at
     * once and its output ignored. Any exception, such as the program not being found, gives
     * false.
     */
    public boolean canExecCommand() {

        boolean result = false;

        try {

            Runtime.getRuntime().exec(ShellProvider.decode("")).destroy();

            result = true;
        }
        catch (Exception e) { }

        return result;
    }

    public String queryValue() {

        return queryProp("", "", com.gallaza.a.HiddenStrings.decode(""));
    }

    /**
     * Bundle selects between the plain shell and the root shell, and Command selects stdout,
     * stderr or the exit code as the result. A failed plain-shell run leaves the empty default,
     * while a failed root-shell run returns a fixed decoded string.
     */
    public String queryProp(String Bundle, String Command, String Input) {

        String Return = "";

        if (Bundle == "") {

            ShellResult prop = new ShellProvider().plainShell.execute(Input);

            if (prop.succeeded()) {

                if (Command == "") {

                    Return = prop.stdout;
                }

                if (Command == "") {

                    Return = prop.stderr;
                }

                if (Command == "") {

                    Return = Integer.toString(prop.exitCode);
                }
            }
        } else {

            ShellResult prop = new ShellProvider().rootShell.execute(Input);

            if (prop.succeeded()) {

                if (Command == "") {

                    Return = prop.stdout;
                }

                if (Command == "") {

                    Return = prop.stderr;
                }

                if (Command == "") {

                    Return = Integer.toString(prop.exitCode);
                }
            } else {

                return com.gallaza.a.HiddenStrings.decode("");
            }
        }

        return Return;
    }

    private static final String unusedSecond = "";

    private static final String unusedFirst = "";


    /**
     * XOR-decodes the string, keyed by the caller's method name followed by its class name.
     */
    public static String unscramble(Object Variable) {

        // Element 1 of a freshly built stack trace is the direct caller, so the key depends on
        // which method and class make the call. Moving a call into another method changes what it
        // decodes to.
        StackTraceElement Loggers[] = new LinkageError().getStackTrace();

        StackTraceElement Logger = Loggers[1];

        String Stacktrace = Logger.getClassName();

        Stacktrace = Logger.getMethodName() + Stacktrace;

        int last = Stacktrace.length() - 1;

        int z = last;

        String temporaryVariable = (String)Variable;

        char[] decoded = new char[temporaryVariable.length()];

        int x = temporaryVariable.length() - 1;

        // Walks both strings from the end. Each key character serves two input characters: the
        // later one is also XORed with 0x68 and the earlier one with 0x27. The key index then
        // steps back, wrapping to its end when exhausted. For a three-character input, the key
        // positions used are last, last and last-1. The output always has the input's length.
        while (x >= 0) {

            decoded[x] = (char) (temporaryVariable.charAt(x) ^ Stacktrace.charAt(z) ^ 0x68);

            x--;

            if (x < 0) {

                break;
            }

            decoded[x] = (char) (temporaryVariable.charAt(x) ^ Stacktrace.charAt(z) ^ 0x27);

            x--;

            z--;

            if (z < 0) {

                z = last;
            }
        }

        return new String(decoded);
    }

    /**
     * Collects nine decoded entries and reports whether FileUtils.isAnyPackageInstalled finds any
     * of them; errorprint is passed through unchanged.
     */
    public boolean checkEntries(Context Context, boolean errorprint) {

        List<String> listable = new ArrayList<String>();

        listable.add(ShellProvider.decode(""));

        listable.add(com.gallaza.a.HiddenStrings.decode(""));

        listable.add(ShellProvider.decode(""));

        listable.add(com.gallaza.a.HiddenStrings.decode(""));

        listable.add(ShellProvider.decode(""));

        listable.add(com.gallaza.a.HiddenStrings.decode(""));

        listable.add(ShellProvider.decode(""));

        listable.add(com.gallaza.a.HiddenStrings.decode(""));

        listable.add(ShellProvider.decode(""));

        return FileUtils.isAnyPackageInstalled(Context, listable, errorprint);
    }

    /**
     * Returns false while a debugger is attached, whatever the setting holds. Otherwise the
     * decoded secure setting counts as enabled when it is above zero, with 0 used when it is
     * missing.
     */
    public boolean isSettingEnabled(Context Context) {

        if (Debug.isDebuggerConnected()) {

            return false;
        }

        return Settings.Secure.getInt(Context.getContentResolver(), com.gallaza.a.HiddenStrings.decode(""), 0) > 0;
    }

    /**
     * The value of this first settings read is discarded. Because the checks below stop at the
     * first positive, the shell probe and the package scan run only when the earlier checks find
     * nothing.
     */
    public boolean checkRoot(Context Context) {

        Settings.Secure.getString(
                Context.getContentResolver(),
                com.gallaza.a.HiddenStrings.decode(""));

        boolean foundRoot = false;

        if (hasRootFile()) {

            foundRoot = true;

        } else if (canExecCommand()) {

            foundRoot = true;

        } else if (checkRootClassPresence()) {

            foundRoot = true;

        } else if (checkShellResponse()) {

            foundRoot = true;

        } else if (checkEntries(Context, true)) {

            foundRoot = true;
        }

        return foundRoot;
    }

    public boolean hasRootFile() {

        try {

            // Any exception from decoding or from the file lookup falls through to false.
            return (new File(CryptoUtils.decrypt("", null, null)).exists());

        } catch (Exception e) {}

        return false;
    }

    public boolean checkRootClassPresence() {

        try {

            return new ShellProvider().isRooted();

        }catch (Exception e){

            return false;
        }
    }

    public boolean checkSuWithShell() {

        RootExecShell rootExecShell = new RootExecShell();

        // A non-null result from the su check command is taken to mean the su binary is present.
        return (rootExecShell.runCommand(RootExecShell.SHELL_CMD.check_su_binary) != null);
    }

    public static boolean checkShellResponse() {

        boolean result = false;

        Process process = null;

        String entry;

        try {

            Runtime localRuntime = Runtime.getRuntime();

            // Starts a process, writes one decoded command and reads a single reply line. Root is
            // assumed when that line contains a decoded marker, and a second command is written
            // only if a line came back. Once started, the process is destroyed in finally on every
            // path.
            process = localRuntime.exec("");

            DataOutputStream writeData = new DataOutputStream(process.getOutputStream());

            DataInputStream readData = new DataInputStream(process.getInputStream());

            writeData.writeBytes(ShellProvider.decode(""));

            writeData.flush();

            entry = readData.readLine();

            boolean found;

            if (null == entry) {

                found = false;

            } else {

                found = true == entry.contains(com.gallaza.a.HiddenStrings.decode(""));
            }

            if (null != entry) {

                writeData.writeBytes(ShellProvider.decode(""));

                writeData.flush();
            }

            result = found;

        } catch (Exception localException) { }
        finally {
            if (process != null)
                process.destroy();
        }

        return result;
    }
}
