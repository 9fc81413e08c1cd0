package com.gallaza.pdcviewer.Utils;

// Result of one Shell.execute: exit code and the two output streams
public class locklizardg {
    final ShellProvider owner;
    public final Integer locklizardk;
    public final String locklizardl;
    public final String gallazaJ;

    public locklizardg(ShellProvider owner, Integer exitCode, String out, String err) {
        this.owner = owner;
        this.locklizardk = exitCode;
        this.locklizardl = out;
        this.gallazaJ = err;
    }

    // The command ran and exited with 0
    public boolean gallazaI() {
        return locklizardk != null && locklizardk == 0;
    }
}
