package com.caldanor.icity.feedback.aiassistant;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantWelcomeBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantAnswerBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantApplicationBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIEmptyResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.ResponseLoadingBean;
import com.caldanor.icity.feedback.aiassistant.bean.UserAskQuestionBean;
import com.caldanor.icity.feedback.aiassistant.bean.UserEvaluateServiceBean;
import com.caldanor.icity.feedback.aiassistant.holder.AIAssistantResponseViewHolder;
import com.caldanor.icity.feedback.aiassistant.holder.BaseViewHolder;
import com.caldanor.icity.feedback.aiassistant.holder.UserEvaluateServiceViewHolder;

import java.util.List;

/**
 * The conversation's view types: the user's questions on the right, the evaluation row, the
 * answers (AIAssistantResponseViewHolder) and the assistant's other lines on the left. A tapped
 * question is broadcast as "ai_assistant_action", a tapped app as "ai_assistant_jump_action", as
 * FeedbackAIAssistantActivity receives them.
 */
public class ListAssistantTypeFactory implements AssistantTypeFactory {

    private static final int TYPE_LEFT = 0;
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_RESPONSE = 2;
    private static final int TYPE_EVALUATE = 3;

    private final Context context;

    public ListAssistantTypeFactory(Context context) {
        this.context = context;
    }

    @Override
    public int type(AIAssistantWelcomeBean bean) {
        return TYPE_LEFT;
    }

    @Override
    public int type(UserAskQuestionBean bean) {
        return TYPE_QUESTION;
    }

    @Override
    public int type(ResponseLoadingBean bean) {
        return TYPE_LEFT;
    }

    @Override
    public int type(AIAssistantResponseBean bean) {
        return TYPE_RESPONSE;
    }

    @Override
    public int type(UserEvaluateServiceBean bean) {
        return TYPE_EVALUATE;
    }

    @Override
    public int type(JiNanAIAssistantResponseBean bean) {
        return TYPE_LEFT;
    }

    @Override
    public int type(JiNanAIAssistantAnswerBean bean) {
        return TYPE_LEFT;
    }

    @Override
    public int type(JiNanAIAssistantApplicationBean bean) {
        return TYPE_LEFT;
    }

    @Override
    public int type(JiNanAIEmptyResponseBean bean) {
        return TYPE_LEFT;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case TYPE_QUESTION:
                return new QuestionViewHolder(inflater.inflate(R.layout.fb_item_ai_assistant_right, parent, false));
            case TYPE_RESPONSE:
                return new AIAssistantResponseViewHolder(inflater.inflate(R.layout.fb_item_ai_assistant_left, parent, false));
            case TYPE_EVALUATE:
                return new UserEvaluateServiceViewHolder(inflater.inflate(R.layout.fb_item_ai_assistant_evaluate, parent, false));
            default:
                return new LeftViewHolder(inflater.inflate(R.layout.fb_item_ai_assistant_left, parent, false));
        }
    }

    static class QuestionViewHolder extends BaseViewHolder {
        private final TextView question;

        QuestionViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.tv_item_ai_assistant_right);
        }

        @Override
        public void onBindViewHolder(List<Visitable> visitables, int position) {
            question.setText(((UserAskQuestionBean) visitables.get(position)).getQuestion());
        }
    }

    /**
     * The assistant's lines other than answers: the greeting, the waiting line, the opening's
     * common questions, an answer about the user's affairs, an app to open, and the empty row
     * closing the conversation.
     */
    class LeftViewHolder extends BaseViewHolder {
        private final LinearLayout lines;

        LeftViewHolder(View itemView) {
            super(itemView);
            lines = itemView.findViewById(R.id.ll_item_ai_assistant_left);
        }

        @Override
        public void onBindViewHolder(List<Visitable> visitables, int position) {
            lines.removeAllViews();
            Visitable row = visitables.get(position);
            lines.setVisibility(row instanceof JiNanAIEmptyResponseBean ? View.GONE : View.VISIBLE);
            if (row instanceof AIAssistantWelcomeBean) {
                addLine(((AIAssistantWelcomeBean) row).getWelcomeString(), null);
            } else if (row instanceof ResponseLoadingBean) {
                addLine(context.getString(R.string.fb_answer_loading), null);
            } else if (row instanceof JiNanAIAssistantAnswerBean) {
                JiNanAIAssistantAnswerBean.AnswerBean answer = ((JiNanAIAssistantAnswerBean) row).getAnswer();
                addLine(answer == null ? context.getString(R.string.fb_no_answer) : answer.getMsg(), null);
            } else if (row instanceof JiNanAIAssistantApplicationBean) {
                JiNanAIAssistantApplicationBean.AnswerBean app = ((JiNanAIAssistantApplicationBean) row).getAnswer();
                if (app != null) {
                    addLine(app.getAppName(), new Intent("ai_assistant_jump_action").putExtra("application", app));
                }
            } else if (row instanceof JiNanAIAssistantResponseBean) {
                List<String> questions = ((JiNanAIAssistantResponseBean) row).getQuestions();
                if (questions != null) {
                    for (String question : questions) {
                        addLine(question, new Intent("ai_assistant_action").putExtra("type", "1").putExtra("question", question));
                    }
                }
            }
        }

        /**
         * A line of text; with a broadcast it is orange and sends the broadcast when tapped.
         */
        private void addLine(String text, Intent broadcast) {
            TextView line = new TextView(context);
            line.setText(text);
            line.setTextColor(ContextCompat.getColor(context, broadcast == null ? R.color.color_333333 : R.color.color_FE952C));
            if (broadcast != null) {
                line.setOnClickListener(v -> LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast));
            }
            lines.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
