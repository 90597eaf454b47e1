package com.caldanor.icity.feedback.aiassistant;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.feedback.aiassistant.holder.BaseViewHolder;

import java.util.List;

/**
 * The assistant's conversation: each row's view type and holder come from the type factory.
 */
public class FeedbackAssistantAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final AssistantTypeFactory typeFactory;
    private final List<Visitable> visitables;

    public FeedbackAssistantAdapter(AssistantTypeFactory typeFactory, List<Visitable> visitables) {
        this.typeFactory = typeFactory;
        this.visitables = visitables;
    }

    @Override
    public int getItemViewType(int position) {
        return visitables.get(position).type(typeFactory);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBindViewHolder(visitables, position);
    }

    @Override
    public int getItemCount() {
        return visitables.size();
    }
}
