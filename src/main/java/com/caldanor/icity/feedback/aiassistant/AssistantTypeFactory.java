package com.caldanor.icity.feedback.aiassistant;

import android.view.ViewGroup;

import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantWelcomeBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantAnswerBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantApplicationBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIEmptyResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.ResponseLoadingBean;
import com.caldanor.icity.feedback.aiassistant.bean.UserAskQuestionBean;
import com.caldanor.icity.feedback.aiassistant.bean.UserEvaluateServiceBean;
import com.caldanor.icity.feedback.aiassistant.holder.BaseViewHolder;

/**
 * The view type of each kind of conversation row, and the holder of each view type.
 */
public interface AssistantTypeFactory {
    int type(AIAssistantWelcomeBean bean);

    int type(UserAskQuestionBean bean);

    int type(ResponseLoadingBean bean);

    int type(AIAssistantResponseBean bean);

    int type(UserEvaluateServiceBean bean);

    int type(JiNanAIAssistantResponseBean bean);

    int type(JiNanAIAssistantAnswerBean bean);

    int type(JiNanAIAssistantApplicationBean bean);

    int type(JiNanAIEmptyResponseBean bean);

    BaseViewHolder createViewHolder(ViewGroup parent, int type);
}
