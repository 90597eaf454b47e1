package com.caldanor.icity.square.view.expandablegridview;

import android.view.View;

/**
 * A tap on a child of ExpandableGridView: the child's view, its group and its place in the group.
 */
public interface OnGridItemClickListener {
    void onGridItemClick(View view, int groupPosition, int childPosition);
}
