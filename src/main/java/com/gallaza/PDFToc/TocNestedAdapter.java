/*
 * Supplies the inner list shown inside each child row of TocExpandableAdapter: one red group
 * header and five yellow child rows, all plain text views created anew on each call with the
 * owner's activity as context. Counts are fixed and never read the tree; the texts come from
 * decoding helpers in other packages.
 */
package com.gallaza.PDFToc;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

public class TocNestedAdapter extends BaseExpandableListAdapter {
    /**
     * Outer adapter, held for its activity.
     */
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

    public int getChildrenCount(int groupPosition) {
        return 5;
    }

    public int getGroupCount() {
        return 1;
    }

    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup parent) {
        TextView textView = new TextView(this.owner.activity);
        textView.setText(com.gallaza.pdcviewer.v.HiddenStrings.decode((Object) ""));
        // Padding of 48 against the header's 24 indents children under their group.
        textView.setPadding(48, 5, 5, 5);
        textView.setBackgroundColor(Color.YELLOW);
        // Child rows fill the width and height the inner list gives them, using the list-view
        // layout params that AbsListView children take.
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = new TextView(this.owner.activity);
        textView.setText(com.gallaza.pdcviewer.a.a.locklizardp.decode((Object) ""));
        textView.setPadding(24, 7, 7, 7);
        textView.setBackgroundColor(Color.RED);
        return textView;
    }
}
