/*
 * Immutable holder of one run's exit code and output texts. succeeded is true only for exit code
 * 0, so a null code or any nonzero code counts as failure.
 */
package com.gallaza.pdcviewer.Utils;

// Result of one Shell.execute: exit code and the two output streams
public class ShellResult {
    final ShellProvider owner;
    public final Integer exitCode;
    public final String stdout;
    public final String stderr;

    public ShellResult(ShellProvider owner, Integer exitCode, String out, String err) {
        this.owner = owner;
        this.exitCode = exitCode;
        this.stdout = out;
        this.stderr = err;
    }

    // The command ran and exited with 0
    public boolean succeeded() {
        return exitCode != null && exitCode == 0;
    }
}
