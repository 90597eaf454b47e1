// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp), which no registry serves: a RecyclerView adapter that lays its sections' headers, items and footers one after another.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    private static final int KINDS = 3;

    private final List<StatelessSection> sections = new ArrayList<>();

    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    /** The view type holds the section's index and the kind of row. */
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (StatelessSection section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                return index * KINDS + kindAt(section, position);
            }
            position -= total;
            index++;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / KINDS);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % KINDS) {
            case HEADER:
                return section.getHeaderViewHolder(inflate(inflater, section.parameters.headerResourceId, parent));
            case FOOTER:
                return section.getFooterViewHolder(inflate(inflater, section.parameters.footerResourceId, parent));
            default:
                return section.getItemViewHolder(inflate(inflater, section.parameters.itemResourceId, parent));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < total) {
                switch (kindAt(section, position)) {
                    case HEADER:
                        section.onBindHeaderViewHolder(holder);
                        break;
                    case FOOTER:
                        section.onBindFooterViewHolder(holder);
                        break;
                    default:
                        section.onBindItemViewHolder(holder, position - (section.hasHeader() ? 1 : 0));
                        break;
                }
                return;
            }
            position -= total;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    private static int kindAt(StatelessSection section, int positionInSection) {
        if (section.hasHeader() && positionInSection == 0) {
            return HEADER;
        }
        if (section.hasFooter() && positionInSection == section.getSectionItemsTotal() - 1) {
            return FOOTER;
        }
        return ITEM;
    }

    private static View inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }
}
