package com.caldanor.icity.feedback.fdetail;

import android.view.View;

import com.caldanor.icity.feedback.fdetail.bean.FeedbackGoingBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackOverBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackPhotoDescrBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackSubmitSuccessBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTextDescrBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTitleBean;
import com.caldanor.icity.feedback.fdetail.bean.FeedbackTopicBean;
import com.caldanor.icity.feedback.fdetail.holder.BaseViewHolder;

/**
 * The layout of each kind of detail row (the view type), and the holder of an inflated layout.
 */
public interface TypeFactory {
    int type(FeedbackTitleBean bean);

    int type(FeedbackOverBean bean);

    int type(FeedbackGoingBean bean);

    int type(FeedbackSubmitSuccessBean bean);

    int type(FeedbackTopicBean bean);

    int type(FeedbackTextDescrBean bean);

    int type(FeedbackPhotoDescrBean bean);

    BaseViewHolder onCreateViewHolder(View itemView, int viewType);
}
