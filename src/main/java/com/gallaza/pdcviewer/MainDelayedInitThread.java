/*
 * Background thread that, unless the activity's locklizardf flag is set, stores a new session in
 * AppState and lists the current folder.
 */
package com.gallaza.pdcviewer;

/*
   Runs the startup load after a short delay
*/
class MainDelayedInitThread extends Thread {
    final MainActivity activity;

    MainDelayedInitThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Waits 300 ms first; any exception, including an interrupt, ends the thread without a
            // message.
            sleep(300);
            if(!activity.locklizardf) {
                AppState.session = new com.gallaza.pdcviewer.a.a.locklizardp(activity);
                activity.listFolder(activity.currentFolder, null, false);
            }
        }
        catch(Exception ignored)
        {}
    }
}
