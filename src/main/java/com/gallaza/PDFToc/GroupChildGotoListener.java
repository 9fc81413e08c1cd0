/*
 * Handles a tap on a child row of the contents list: the row's tag gives group and child indexes,
 * which locate the entry whose page the viewer opens before it closes the contents.
 */
package com.gallaza.PDFToc;

import android.view.View;

import com.gallaza.pdcviewer.PdcViewAct;


class GroupChildGotoListener implements View.OnClickListener {
    final TocListAdapter adapter;

    @Override
    public void onClick(View v) {
        TocViewTag tag = (TocViewTag) v.getTag();
        TocEntry childNode = this.adapter.groups.get(tag.groupIndex).getChildren().get(tag.childIndex);
        PdcViewAct viewer = (PdcViewAct) adapter.context;
        viewer.reader.PDFGotoPage(childNode.page);
        viewer.closeContents();
    }

    GroupChildGotoListener(TocListAdapter tOCListAdapter) {
        this.adapter = tOCListAdapter;
    }
}
