package com.gallaza.a;

import android.content.Context;

// Downloader for file: URLs; the loader reads the file itself
public class locklizardf implements locklizarda {

    @Override
    public void gallazaI(Context context, String url, String filename, locklizardb loader, Runnable completion) {
        locklizardg.gallazaI(new UriCacheTask(this, loader, url, completion));
    }

    @Override
    public boolean gallazaI(String url) {
        return url.startsWith("file:/");
    }

    @Override
    public boolean gallazaI() {
        return false;
    }
}
