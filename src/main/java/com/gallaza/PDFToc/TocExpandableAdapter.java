/*
 * Builds a two-level expandable list whose child rows are themselves expandable lists driven by
 * TocNestedAdapter. The group count is fixed at five, and every group's child count is the number
 * of the tree's top-level children, so tree, which starts null, must be assigned before the list
 * asks for counts or that call throws. Group views are new blue text views, and each child view is
 * a new nested list; convertView is never reused.
 */
package com.gallaza.PDFToc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gallaza.pdcviewer.Utils.locklizardv;

public class TocExpandableAdapter extends BaseExpandableListAdapter {
    TocTree<TocEntry> tree = null;

    Activity activity;

    /**
     * Inner list that measures with its own AT_MOST limits of 960 wide and 600 high in place of
     * the specs the parent offers, so its size is capped there.
     */
    public class CustExpListview extends ExpandableListView {
        int itemCount;
        int columnIndex;
        int rowIndex;

        public CustExpListview(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        }
    }

    public TocExpandableAdapter(Activity act) {
        activity = act;
    }

    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    public boolean hasStableIds() {
        return true;
    }

    public int getChildrenCount(int i) {
        return tree.children.size();
    }

    public int getGroupCount() {
        return 5;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new nested list and adapter are built on every call, both tied to this outer adapter.
        CustExpListview secondLevelELV = new CustExpListview(activity);
        secondLevelELV.setAdapter(new TocNestedAdapter(TocExpandableAdapter.this));
        secondLevelELV.setGroupIndicator(null);
        return secondLevelELV;
    }

    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = new TextView(activity);
        textView.setText(locklizardv.gallazaI(""));
        textView.setBackgroundColor(Color.BLUE);
        textView.setPadding(10, 7, 7, 7);
        return textView;
    }

}
