package com.gallaza.PDFToc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public class TocNestedAdapter extends BaseExpandableListAdapter {
    final TocExpandableAdapter owner;

    public TocNestedAdapter(TocExpandableAdapter owner) {
        this.owner = owner;
    }

    public boolean hasStableIds() {
        return true;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    public int getChildrenCount(int arg0) {
        return 5;
    }

    public int getGroupCount() {
        return 1;
    }

    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLInchildrenested, View view,
                             ViewGroup arg4) {
        TextView textView = new TextView(this.owner.activity);
        textView.setText(com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""));
        textView.setPadding(48, 5, 5, 5);
        textView.setBackgroundColor(-256);
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public Object getGroup(int arg0) {
        return arg0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = new TextView(this.owner.activity);
        textView.setText(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));
        textView.setPadding(24, 7, 7, 7);
        textView.setBackgroundColor(-65536);
        return textView;
    }
}
