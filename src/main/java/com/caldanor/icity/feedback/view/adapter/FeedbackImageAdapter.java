package com.caldanor.icity.feedback.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.feedback.R;

import java.util.List;

/**
 * The photos of a feedback form, each with a delete mark while editable, and after them an add
 * cell while there are fewer than MAX.
 */
public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.ImageViewHolder> {

    private static final int MAX = 4;
    private final Context context;
    private final List<String> photos;
    private final boolean editable;
    private OnClickListener onClickListener;

    public FeedbackImageAdapter(Context context, List<String> photos, boolean editable) {
        this.context = context;
        this.photos = photos;
        this.editable = editable;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private boolean hasAddCell() {
        return editable && photos.size() < MAX;
    }

    @Override
    public int getItemCount() {
        return photos.size() + (hasAddCell() ? 1 : 0);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.fb_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        if (position == photos.size()) {
            holder.image.setImageResource(R.drawable.fb_add_photo);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.onAddClick();
                }
            });
            return;
        }
        String path = photos.get(position);
        PictureUtils.loadPictureIntoView(context, path, holder.image, R.drawable.icity_default);
        holder.image.setOnClickListener(null);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onDeleteClick(path);
            }
        });
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_feedback_image);
            delete = itemView.findViewById(R.id.iv_feedback_image_delete);
        }
    }

    public interface OnClickListener {
        void onAddClick();

        void onDeleteClick(String path);
    }
}
