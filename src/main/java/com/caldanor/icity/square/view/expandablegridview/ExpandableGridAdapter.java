package com.caldanor.icity.square.view.expandablegridview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The data of an ExpandableGridView: groups, each with a grid of children, and their views.
 * notifyDataSetChanged makes the view build itself again.
 */
public abstract class ExpandableGridAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getGridGroupCount();

    public abstract int getGridChildCount(int gridGroupPosition);

    public abstract Object getGridGroupData(int gridGroupPosition);

    public abstract Object getGridChildData(int gridGroupPosition, int gridInnerPosition);

    public abstract View getGridGroupView(int gridGroupPosition, boolean isExpand, View convertView, ViewGroup parent);

    public abstract View getGridChildView(int gridGroupPosition, int gridInnerPosition, View convertView, ViewGroup parent);

    public abstract boolean isChildSelectable(int gridGroupPosition, int gridInnerPosition);

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
