/*
 * Per-row tag recording the group and child indexes of a contents row, along with the adapter that
 * built it.
 */
package com.gallaza.PDFToc;

import android.widget.ImageView;

public class TocViewTag {
    protected int childIndex;
    final TocListAdapter adapter;
    protected ImageView indicator;
    protected int groupIndex;

    protected TocViewTag(TocListAdapter tOCListAdapter) {
        this.adapter = tOCListAdapter;
    }
}
