package com.gallaza.PDFToc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gallaza.pdcviewer.Utils.locklizardv;

public class TocExpandableAdapter extends BaseExpandableListAdapter {
    TocTree<TocEntry> tree = null;

    Activity activity;

    public class CustExpListview extends ExpandableListView {
        int itemCount;
        int columnIndex;
        int rowIndex;

        public CustExpListview(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(960, Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(600, Integer.MIN_VALUE));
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

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    public long getGroupId(int arg0) {
        return arg0;
    }

    public View getChildView(int arg0, int arg1, boolean arg2, View arg3, ViewGroup arg4) {
        CustExpListview secondLevelELV = new CustExpListview(activity);
        secondLevelELV.setAdapter(new TocNestedAdapter(TocExpandableAdapter.this));
        secondLevelELV.setGroupIndicator(null);
        return secondLevelELV;
    }

    public Object getGroup(int arg0) {
        return arg0;
    }

    public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {
        TextView textView = new TextView(activity);
        textView.setText(locklizardv.gallazaI(""));
        textView.setBackgroundColor(-16776961);
        textView.setPadding(10, 7, 7, 7);
        return textView;
    }

}
