package com.caldanor.icity.feedback.fdetail.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.feedback.fdetail.Visitable;

/**
 * A detail row's holder.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(Visitable visitable);
}
