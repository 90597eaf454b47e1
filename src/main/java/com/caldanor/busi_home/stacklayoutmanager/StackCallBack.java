package com.caldanor.busi_home.stacklayoutmanager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A card swiped in one of swipeDirs goes to the end of the list; cards are not dragged.
 */
public class StackCallBack<T> extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {

    private final RecyclerView.Adapter<?> adapter;
    private final List<T> list;

    public StackCallBack(int dragDirs, int swipeDirs, RecyclerView.Adapter<?> adapter, List<T> list) {
        super(dragDirs, swipeDirs);
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            list.add(list.remove(position));
            adapter.notifyDataSetChanged();
        }
    }
}
