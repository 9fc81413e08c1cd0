/*
 * Search filter for its owner's rows. performFiltering, which android.widget.Filter runs on a
 * worker thread, keeps one unfiltered snapshot in allRows. A non-empty query searches the
 * activity's current folder and sorts the hits with FileEntryComparator. publishResults, run on
 * the UI thread, shows the hits; for an empty or null query it resets the activity's rows and
 * relists the folder. The owner's activity must be a MainActivity, or the casts throw.
 */
package com.gallaza.pdcviewer.Utils;

import android.widget.Filter;

import com.gallaza.pdcviewer.MainActivity;
import com.gallaza.pdcviewer.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ListFilter extends Filter {
    final locklizardva owner;

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        final FilterResults oReturn = new FilterResults();
        // The snapshot is taken only on the first call; later calls reuse it.
        if (owner.allRows == null)
            owner.allRows = new ArrayList<>(owner.shownRows);

        if (charSequence != null && charSequence.length() != 0) {
            File rootDir = ((MainActivity) owner.activity).currentFolder;
            // The query is trimmed, so "  a " searches for "a".
            List filteredList = locklizardva.searchFiles(owner, rootDir, charSequence.toString().trim());
            Collections.sort(filteredList, new FileEntryComparator(this, AppState.newestFirst));
            oReturn.count = filteredList.size();
            oReturn.values = filteredList;
            return oReturn;
        }

        oReturn.count = owner.allRows.size();
        oReturn.values = owner.allRows;
        return oReturn;

    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (charSequence != null) {
            if (charSequence.length() != 0) {
                owner.shownRows = (List) filterResults.values;
                owner.notifyDataSetChanged();
                ((MainActivity) owner.activity).setRows(owner.shownRows);
                return;
            }
        }
        ((MainActivity) owner.activity).setRows(owner.shownRows);
        ((MainActivity) owner.activity).listFolder(((MainActivity) owner.activity).currentFolder, null, false);
    }

    ListFilter(locklizardva owner) {
        super();
        this.owner = owner;
    }
}
