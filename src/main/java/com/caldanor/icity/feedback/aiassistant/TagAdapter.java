package com.caldanor.icity.feedback.aiassistant;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag strip above the input: the labels of the latest answer; a tap goes to the listener.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    private List<JiNanAIAssistantResponseBean.Label> mTags = new ArrayList<>();
    private TagClickListener mTagClickListener;

    /**
     * A null list empties the strip.
     */
    public void setmTags(List<JiNanAIAssistantResponseBean.Label> tags) {
        mTags = tags == null ? new ArrayList<>() : tags;
        notifyDataSetChanged();
    }

    public void setmTagClickListener(TagClickListener tagClickListener) {
        mTagClickListener = tagClickListener;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tag = new TextView(parent.getContext());
        int padding = DeviceUtil.dpTopx(parent.getContext(), 8);
        tag.setPadding(padding, padding / 2, padding, padding / 2);
        tag.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_FE952C));
        tag.setBackgroundResource(R.drawable.fb_bg_tag);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, padding / 2, 0, padding / 2);
        tag.setLayoutParams(params);
        return new TagViewHolder(tag);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        JiNanAIAssistantResponseBean.Label tag = mTags.get(position);
        holder.text.setText(tag.getLabel());
        holder.text.setOnClickListener(v -> {
            if (mTagClickListener != null) {
                mTagClickListener.onTagClick(tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TagViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    public interface TagClickListener {
        void onTagClick(JiNanAIAssistantResponseBean.Label tag);
    }
}
