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
        final List<Object> results = new ArrayList<>();
        if (owner.gallazaA == null)
            owner.gallazaA = new ArrayList<>(owner.locklizarde);

        if (charSequence != null && charSequence.length() != 0) {
            File rootDir = ((MainActivity) owner.locklizardg_2).gallazaJ;
            List filteredList = locklizardva.searchFiles(owner, rootDir, charSequence.toString().trim());
            Collections.sort(filteredList, new FileEntryComparator(this, AppState.newestFirst));
            oReturn.count = filteredList.size();
            oReturn.values = filteredList;
            return oReturn;
        }

        oReturn.count = owner.gallazaA.size();
        oReturn.values = owner.gallazaA;
        return oReturn;

    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (charSequence != null) {
            if (charSequence.length() != 0) {
                owner.locklizarde = (List) filterResults.values;
                owner.notifyDataSetChanged();
                ((MainActivity) owner.locklizardg_2).locklizardm(owner.locklizarde);
                return;
            }
        }
        ((MainActivity) owner.locklizardg_2).locklizardm(owner.locklizarde);
        ((MainActivity) owner.locklizardg_2).gallazaI(((MainActivity) owner.locklizardg_2).gallazaJ, null, false);
    }

    ListFilter(locklizardva locklizardvav) {
        super();
        this.owner = locklizardvav;
    }
}
