/*
 * Callback that receives a list of strings from the list notifier runnables.
 */
package com.gallaza.pdcviewer.LocalUploadServer;

import java.util.List;

public interface ListCallback
{
    void onList(final List<String> items);
}
