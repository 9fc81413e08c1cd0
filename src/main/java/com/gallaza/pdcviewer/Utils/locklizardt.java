package com.gallaza.pdcviewer.Utils;

public interface locklizardt {
    void gallazaI(boolean flag);
}
