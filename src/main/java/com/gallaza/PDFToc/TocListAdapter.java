/*
 * Adapts a list of TocGroup objects to an expandable list: each group row shows its header title
 * in bold with a go-to button, and each child row shows a child title in italics with the button
 * hidden. Both kinds of row inflate the same layout and reuse convertView, and each stores a
 * TocViewTag carrying the indexes the click listeners use to find the entry again. The context
 * must be the viewer activity, because the listeners cast it to that type. Group rows also switch
 * between two indicator images by expansion state.
 */
package com.gallaza.PDFToc;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallaza.pdcviewer.R;

import java.util.ArrayList;

public class TocListAdapter extends BaseExpandableListAdapter {

    /**
     * Drawable state sets indexed by expansion: index 0 is the empty state and index 1 is
     * state_expanded, so isExpanded picks the matching one.
     */
    private static final int[] EMPTY_STATE = new int[0];
    private static final int[] EXPANDED_STATE = new int[] { android.R.attr.state_expanded };
    private static final int[][] STATE_SETS;

    static
    {
        STATE_SETS = new int[][] {
                EMPTY_STATE,
                EXPANDED_STATE
        };
    }

    public TocListAdapter(Context context, ArrayList<TocGroup> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition).title;
    }

    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // A new tag on every bind, since a reused row may still carry another position's indexes.
        TocViewTag tag = new TocViewTag(this);
        tag.childIndex = childPos;
        tag.groupIndex = groupPos;
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_pdftoc, parent, false);

        ((TextView) convertView.findViewById(R.id.textview_pdf_toc)).setText(groups.get(groupPos).getChildren().get(childPos).title);
        ((TextView) convertView.findViewById(R.id.textview_pdf_toc)).setTypeface(Typeface.DEFAULT, Typeface.ITALIC);

        ImageView gotoButton = convertView.findViewById(R.id.gotobookmark_pdf_toc);

        // Child rows navigate through the whole-row click set below, so the go-to button is
        // hidden.
        if (gotoButton != null)
            gotoButton.setVisibility(View.GONE);

        convertView.findViewById(R.id.textview_pdf_toc).setPadding(5, 0, 0, 0);
        convertView.setTag(tag);
        // The listener reads the tag set just above to find this child when the row is tapped.
        convertView.setOnClickListener(new GroupChildGotoListener(this));
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition).getHeader().title;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TocViewTag tag = new TocViewTag(this);
        tag.groupIndex = groupPosition;

        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_pdftoc, parent, false);

        View indicator = convertView.findViewById(R.id.group_indicator);
        View indicator2 = convertView.findViewById(R.id.group_indicator2);

        if(indicator != null) {
            ImageView indicator_ = (ImageView) indicator;

            if (this.getChildrenCount(groupPosition) == 0)
                indicator_.setVisibility(View.INVISIBLE);

            else {
                indicator_.setVisibility(View.VISIBLE);

                // Expanded groups show the second indicator and hide the first; collapsed groups
                // do the reverse. indicator2 is used without a null check, so a layout holding the
                // first must hold it too.
                if (isExpanded) {
                    indicator.setVisibility(View.INVISIBLE);
                    indicator2.setVisibility(View.VISIBLE);
                    indicator_.getDrawable().setState(TocListAdapter.STATE_SETS[(isExpanded ? 1 : 0)]);

                }  else if (!isExpanded) {
                    indicator.setVisibility(View.VISIBLE);
                    indicator2.setVisibility(View.INVISIBLE);
                    indicator_.getDrawable().setState(TocListAdapter.STATE_SETS[(isExpanded ? 1 : 0)]);    }  }  }

        ((TextView) convertView.findViewById(R.id.textview_pdf_toc)).setText(groups.get(groupPosition).getHeader().title);
        ((TextView) convertView.findViewById(R.id.textview_pdf_toc)).setTypeface(Typeface.DEFAULT_BOLD);
        ImageView gotoButton = convertView.findViewById(R.id.gotobookmark_pdf_toc);
        // Only the go-to button gets the tag and listener, so a tap elsewhere on a group row is
        // left to the list's own expand and collapse handling.
        gotoButton.setTag(tag);
        gotoButton.setOnClickListener(new GroupGotoListener(this));
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    Context context;
    ArrayList<TocGroup> groups;
    private LayoutInflater inflater;
}
