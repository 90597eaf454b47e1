package com.caldanor.icity.square.view.expandablegridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Groups one under the other, each a header from the adapter and, while the group is expanded,
 * its children in rows of NUM_COLUMNS. A clickable header expands or collapses its group.
 */
public class ExpandableGridView extends LinearLayout {

    private static final int NUM_COLUMNS = 4;

    private ExpandableGridAdapter adapter;
    private OnGridItemClickListener onGridItemClickListener;
    private boolean groupClickable = true;
    private boolean expandAll;
    private final SparseBooleanArray expanded = new SparseBooleanArray();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public ExpandableGridView(Context context) {
        this(context, null);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setExpandableGridAdapter(ExpandableGridAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    public void setGroupClickable(boolean groupClickable) {
        this.groupClickable = groupClickable;
        build();
    }

    /**
     * Expands (true) or collapses every group.
     */
    public void expandAll(boolean expand) {
        expandAll = expand;
        expanded.clear();
        build();
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.onGridItemClickListener = listener;
    }

    private boolean isExpanded(int group) {
        return expanded.get(group, expandAll);
    }

    private void build() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int group = 0; group < adapter.getGridGroupCount(); group++) {
            final int groupPosition = group;
            boolean isExpand = isExpanded(group);
            View groupView = adapter.getGridGroupView(group, isExpand, null, this);
            if (groupClickable) {
                groupView.setOnClickListener(v -> {
                    expanded.put(groupPosition, !isExpanded(groupPosition));
                    build();
                });
            }
            addView(groupView);
            if (!isExpand) {
                continue;
            }
            LinearLayout row = null;
            int childCount = adapter.getGridChildCount(group);
            for (int child = 0; child < childCount; child++) {
                if (child % NUM_COLUMNS == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    row.setWeightSum(NUM_COLUMNS);
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                final int childPosition = child;
                View childView = adapter.getGridChildView(group, child, null, row);
                childView.setOnClickListener(v -> {
                    if (onGridItemClickListener != null && adapter.isChildSelectable(groupPosition, childPosition)) {
                        onGridItemClickListener.onGridItemClick(v, groupPosition, childPosition);
                    }
                });
                row.addView(childView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }
}
