/*
 * Feeds a RecyclerView from a list of Visitable items through a type factory. Each item reports
 * its view type through the factory, and that type is inflated directly as a layout resource. The
 * factory then wraps the view in the matching holder.
 */
package com.caldanor.icity.feedback.fdetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.feedback.fdetail.holder.BaseViewHolder;

import java.util.List;

public class FeedbackDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<Visitable> visitables;
    private TypeFactory mTypeFactory;

    public FeedbackDetailAdapter(TypeFactory typeFactory, List<Visitable> visitables) {

        mTypeFactory = typeFactory;
        // The caller's list is kept as is, so later changes to it need an adapter notify call
        // before they appear.
        this.visitables = visitables;
    }

    @Override
    public int getItemViewType(int position) {
        return visitables.get(position).type(mTypeFactory);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mTypeFactory.onCreateViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBindViewHolder(visitables.get(position));
    }

    @Override
    public int getItemCount() {
        return visitables.size();
    }

}
