/*
 * Handles a tap on a group's go-to button: the button's tag gives the group index, and the viewer
 * jumps to that group's header page and then closes the contents.
 */
package com.gallaza.PDFToc;

import android.view.View;

import com.gallaza.pdcviewer.PdcViewAct;

class GroupGotoListener implements View.OnClickListener {
    final TocListAdapter adapter;

    public void onClick(View v) {
        TocViewTag tag = (TocViewTag) v.getTag();
        TocGroup treeNode = this.adapter.groups.get(tag.groupIndex);
        PdcViewAct viewer = (PdcViewAct) adapter.context;
        viewer.reader.PDFGotoPage(treeNode.getHeader().page);
        viewer.closeContents();
    }

    GroupGotoListener(TocListAdapter tOCListAdapter) {
        this.adapter = tOCListAdapter;
    }
}
