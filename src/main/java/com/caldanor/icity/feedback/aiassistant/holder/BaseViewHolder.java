package com.caldanor.icity.feedback.aiassistant.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.feedback.aiassistant.Visitable;

import java.util.List;

/**
 * A conversation row's holder: binds the row at a position of the conversation.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(List<Visitable> visitables, int position);
}
