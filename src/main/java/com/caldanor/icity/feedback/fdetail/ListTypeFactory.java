package com.caldanor.icity.feedback.fdetail;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackGoingBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackOverBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackPhotoDescrBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackSubmitSuccessBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTextDescrBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTitleBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTopicBean;
import com.caldanor.icity.feedback.fdetail.holder.BaseViewHolder;

/**
 * The detail rows: the steps (fb_detail_item_progress; a finished feedback's last step offers to
 * add to it, broadcast as "feedback_detail_action" to FeedbackDetailActivity), the texts
 * (fb_detail_item_text) and the photos (fb_detail_item_photos).
 */
public class ListTypeFactory implements TypeFactory {

    @Override
    public int type(FeedbackTitleBean bean) {
        return R.layout.fb_detail_item_text;
    }

    @Override
    public int type(FeedbackOverBean bean) {
        return R.layout.fb_detail_item_progress;
    }

    @Override
    public int type(FeedbackGoingBean bean) {
        return R.layout.fb_detail_item_progress;
    }

    @Override
    public int type(FeedbackSubmitSuccessBean bean) {
        return R.layout.fb_detail_item_progress;
    }

    @Override
    public int type(FeedbackTopicBean bean) {
        return R.layout.fb_detail_item_text;
    }

    @Override
    public int type(FeedbackTextDescrBean bean) {
        return R.layout.fb_detail_item_text;
    }

    @Override
    public int type(FeedbackPhotoDescrBean bean) {
        return R.layout.fb_detail_item_photos;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View itemView, int viewType) {
        if (viewType == R.layout.fb_detail_item_progress) {
            return new ProgressHolder(itemView);
        } else if (viewType == R.layout.fb_detail_item_photos) {
            return new PhotosHolder(itemView);
        }
        return new TextHolder(itemView);
    }

    static class ProgressHolder extends BaseViewHolder {
        private final TextView status;
        private final TextView date;
        private final TextView content;
        private final TextView append;

        ProgressHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.tv_detail_status);
            date = itemView.findViewById(R.id.tv_detail_date);
            content = itemView.findViewById(R.id.tv_detail_content);
            append = itemView.findViewById(R.id.tv_detail_append);
        }

        @Override
        public void onBindViewHolder(Visitable visitable) {
            append.setVisibility(View.GONE);
            status.setTypeface(null, Typeface.NORMAL);
            if (visitable instanceof FeedbackSubmitSuccessBean) {
                bind(itemView.getContext().getString(R.string.fb_detail_submitted), ((FeedbackSubmitSuccessBean) visitable).getDate(), null);
            } else if (visitable instanceof FeedbackGoingBean) {
                FeedbackGoingBean going = (FeedbackGoingBean) visitable;
                bind(going.getStatus(), going.getDate(), going.getContent());
                if (going.isChangeFlag()) {
                    status.setTypeface(null, Typeface.BOLD);
                }
            } else if (visitable instanceof FeedbackOverBean) {
                FeedbackOverBean over = (FeedbackOverBean) visitable;
                bind(over.getStatus(), over.getDate(), over.getContent());
                status.setTypeface(null, Typeface.BOLD);
                append.setVisibility(View.VISIBLE);
                append.setOnClickListener(v -> LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(
                        new Intent("feedback_detail_action").putExtra("id", over.getId())
                                .putExtra("applyId", over.getApplyId()).putExtra("title", over.getTheme())));
            }
        }

        private void bind(String statusText, String dateText, String contentText) {
            status.setText(statusText);
            date.setText(dateText);
            content.setText(contentText);
            content.setVisibility(contentText == null || contentText.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    static class TextHolder extends BaseViewHolder {
        private final TextView label;
        private final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_detail_label);
            text = itemView.findViewById(R.id.tv_detail_text);
        }

        @Override
        public void onBindViewHolder(Visitable visitable) {
            text.setVisibility(View.VISIBLE);
            if (visitable instanceof FeedbackTitleBean) {
                label.setText(R.string.fb_detail_progress);
                text.setVisibility(View.GONE);
            } else if (visitable instanceof FeedbackTopicBean) {
                label.setText(R.string.fb_detail_topic);
                text.setText(((FeedbackTopicBean) visitable).getTopic());
            } else if (visitable instanceof FeedbackTextDescrBean) {
                FeedbackTextDescrBean descr = (FeedbackTextDescrBean) visitable;
                label.setText(descr.isAdded() ? R.string.fb_detail_added : R.string.fb_detail_description);
                text.setText(descr.getQuestion());
            }
        }
    }

    static class PhotosHolder extends BaseViewHolder {
        private final TextView label;
        private final LinearLayout photos;

        PhotosHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_detail_label);
            photos = itemView.findViewById(R.id.ll_detail_photos);
        }

        @Override
        public void onBindViewHolder(Visitable visitable) {
            FeedbackPhotoDescrBean descr = (FeedbackPhotoDescrBean) visitable;
            label.setText(descr.isAdded() ? R.string.fb_detail_added_photos : R.string.fb_detail_photos);
            photos.removeAllViews();
            int size = DeviceUtil.dpTopx(itemView.getContext(), 72);
            for (String photo : descr.getPhotos()) {
                ImageView image = new ImageView(itemView.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PictureUtils.loadPictureIntoView(itemView.getContext(), photo, image, R.drawable.icity_default);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 8;
                photos.addView(image, params);
            }
        }
    }
}
