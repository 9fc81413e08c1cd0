/*
 * Orders file-list rows, each a string map. With byDate it compares the modification times of the
 * files whose paths the rows hold; otherwise it compares names ignoring case. ListFilter creates
 * one with AppState.newestFirst to sort search hits.
 */
package com.gallaza.pdcviewer.Utils;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;

class FileEntryComparator implements Comparator<HashMap<String, String>> {
    final ListFilter filter;
    final boolean byDate;

    @Override
    public int compare(HashMap<String, String> row1, HashMap<String, String> row2) {
        int order = 1;
        if (byDate) {
            File file1 = new File(row1.get(locklizardv.gallazaI("")));
            File file2 = new File(row2.get(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) "")));
            // The newer row sorts first. Example: row1 was modified at 100 and row2 at 200, so
            // diff is 100 and the result is 1, placing row2 before row1. lastModified gives 0 for
            // missing files, so they sort last.
            long diff = file2.lastModified() - file1.lastModified();
            if (diff > 0)
                order = 1;
            else if (diff == 0)
                order = 0;
            else
                order = -1;
        } else {
            order = row1.get(locklizardv.gallazaI(""))
                    .compareToIgnoreCase(row2.get(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) "")));
        }
        return order;
    }

    FileEntryComparator(ListFilter filter, boolean byDate) {
        this.filter = filter;
        this.byDate = byDate;
    }
}
