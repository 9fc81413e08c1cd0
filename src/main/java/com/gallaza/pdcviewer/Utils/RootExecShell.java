/*
 * runCommand starts the command's fixed argument array directly, without a shell, and collects
 * standard output line by line until the process closes it. Only commands listed in SHELL_CMD can
 * run. check_su_binary asks which for su, so its output is one path line when su is found and no
 * lines otherwise.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

// Runs one of a few fixed shell commands and returns its output lines
public class RootExecShell {

    public enum SHELL_CMD {
        // Asks the shell where an "su" binary is
        check_su_binary(new String[] { "/system/xbin/which", "su" });

        final String[] command;

        SHELL_CMD(String[] command) {
            this.command = command;
        }
    }

    // The lines the command printed, or null when it could not be started
    public ArrayList<String> runCommand(SHELL_CMD shellCmd) {
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess;
        try {
            localProcess = Runtime.getRuntime().exec(shellCmd.command);
        } catch (Exception e) {
            return null;
        }
        // Standard error is not read, and the exit code is not waited for. A read error keeps the
        // lines gathered so far.
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                fullResponse.add(line);
            }
            in.close();
        } catch (Exception e) {
        }
        return fullResponse;
    }

    // Holds the name under which callers ask for a hidden string; it decodes nothing.
    public static String decode(String s) {
        return s;
    }
}
