/*
 * Runs one fixed command line as a process and writes a wrapped input string to its stdin. It then
 * waits for the process to exit and collects stdout and stderr into a ShellResult tied to the
 * owning ShellProvider. If the process cannot be started, the result has a null code and null
 * output instead of an exception.
 */
package com.gallaza.pdcviewer.Utils;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public class Shell {

    private String command = "";
    final ShellProvider owner;

    public Shell(ShellProvider shellProvider, String command) {
        owner = shellProvider;
        this.command = command;
    }

    public Process startProcess(String input) {
        Process process;
        try {
            // Any exception from exec or the write, such as an IOException for a missing program,
            // returns null, which execute treats as no process.
            process = Runtime.getRuntime().exec(command);
            DataOutputStream stdin = new DataOutputStream(process.getOutputStream());
            StringBuilder sb = new StringBuilder();
            sb.insert(0, com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""))
                    .append(input).append(LabeledValue.decode(""));
            // writeBytes keeps only the low 8 bits of each char.
            stdin.writeBytes(sb.toString());
            stdin.flush();
            return process;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads only while available() reports buffered bytes and joins lines with a decoded text. It
     * returns null when nothing is available at the start. Errors are logged, and what was read so
     * far is kept.
     */
    private String readStream(InputStream inputStream) {
        DataInputStream in;
        String stringResult = null;
        StringBuffer buffer = null;
        in = new DataInputStream(inputStream);
        try {
            if (in.available() > 0) {
                buffer = new StringBuffer(in.readLine());
                while (in.available() > 0) {
                    buffer.append(com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) "")).append(in.readLine());
                }
            }
            in.close();
        } catch (Exception e2) {
            Log.e(owner.tag, e2.getMessage());
        }
        if (buffer != null)
            stringResult = buffer.toString();
        return stringResult;
    }


    public ShellResult execute(String input) {
        Process process = startProcess(input);
        String stdout = null;
        String stderr = null;
        Integer resultCode = null;
        if (process != null) {
            try {
                // Output is read only after the process has exited. An interrupt leaves the code
                // and both outputs null.
                resultCode = process.waitFor();
                InputStream is = process.getInputStream();
                stdout = readStream(is);
                InputStream serr = process.getErrorStream();
                stderr = readStream(serr);
            } catch (InterruptedException | NullPointerException e) {
            }
            process.destroy();
        }
        return new ShellResult(owner, resultCode, stdout, stderr);
    }
}
