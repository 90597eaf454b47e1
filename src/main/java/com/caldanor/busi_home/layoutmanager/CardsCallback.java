package com.caldanor.busi_home.layoutmanager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swiping the top card of OverLayCardLayoutManager to either side puts it at the bottom of the
 * stack, and the indicator moves on to the next card.
 */
public class CardsCallback<T> extends ItemTouchHelper.SimpleCallback {

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;
    private final List<T> data;
    private PageIndicatorView indicator;
    private int current;

    public CardsCallback(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, List<T> data) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.data = data;
    }

    public void bindIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || data.isEmpty()) {
            return;
        }
        data.add(0, data.remove(position));
        adapter.notifyDataSetChanged();
        current = (current + 1) % data.size();
        if (indicator != null) {
            indicator.setCurrent(current);
        }
    }
}
