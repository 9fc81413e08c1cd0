package com.gallaza.PDFToc;

import android.view.View;

import com.gallaza.pdcviewer.PdcViewAct;

import java.util.ArrayList;

class GroupChildGotoListener implements View.OnClickListener {
    final TocListAdapter adapter;

    @Override
    public void onClick(View v) {
        TocViewTag tag = (TocViewTag) v.getTag();
        int tmpGroup = tag.groupIndex;
        int tmpItem = tag.childIndex;
        TocGroup tmpNode = this.adapter.groups.get(tmpGroup);
        ArrayList<TocEntry> tmpNodeChildren = tmpNode.getChildren();
        TocEntry childNode = tmpNodeChildren.get(tmpItem);
        PdcViewAct viewer = (PdcViewAct) adapter.context;
        viewer.reader.PDFGotoPage(childNode.page);
        viewer.closeContents();
    }

    GroupChildGotoListener(TocListAdapter tOCListAdapter) {
        this.adapter = tOCListAdapter;
    }
}
