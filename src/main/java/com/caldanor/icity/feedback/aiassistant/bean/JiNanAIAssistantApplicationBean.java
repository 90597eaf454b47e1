/*
 * Data model for an "application" answer from the assistant, holding an answer with an app name
 * and a jump path, a type string and a list of label entries shaped like the JSON sample below.
 * type() passes this object back to AssistantTypeFactory so the factory's overload for this class
 * picks the list view type. AnswerBean can travel through a Parcel, and it writes and reads its
 * two strings in the same order.
 */
package com.caldanor.icity.feedback.aiassistant.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

import java.util.List;

@Keep
public class JiNanAIAssistantApplicationBean implements Visitable {
    /*
    * {
    * "type": "application",
    * "answer": {
    *               "appName": "xx应用名称",
    *               "gotoUrl": "/h5/xxx/xx/xxx/xxx/..."
    *           },
    * "labels":[
    *               {
    *                   "index": 1,
    *                   "name": "问答前缀信息"
    *               }
    *           ]
    * }
    *  */
    private AnswerBean answer;
    /**
     * Raw type string from the response, such as "application" in the sample JSON; view type
     * selection goes through type(), not this field.
     */
    private String type;
    private List<JiNanAIAssistantResponseBean.Label> labels;

    /**
     * Double dispatch: the static type of this is JiNanAIAssistantApplicationBean, so the
     * factory's matching overload is chosen at compile time.
     */
    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    @Keep
    public static class AnswerBean implements Parcelable {
        private String appName;
        private String gotoUrl;

        public AnswerBean() {
        }

        /**
         * Reads appName then gotoUrl, the order writeToParcel writes them; changing either side
         * alone would swap or corrupt the fields.
         */
        protected AnswerBean(Parcel in) {
            appName = in.readString();
            gotoUrl = in.readString();
        }

        /**
         * Parcel machinery uses CREATOR to rebuild AnswerBean instances, so it must stay public
         * static final under this name.
         */
        public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
            @Override
            public AnswerBean createFromParcel(Parcel in) {
                return new AnswerBean(in);
            }

            @Override
            public AnswerBean[] newArray(int size) {
                return new AnswerBean[size];
            }
        };

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appName);
            dest.writeString(gotoUrl);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<JiNanAIAssistantResponseBean.Label> getLabels() {
        return labels;
    }

    public void setLabels(List<JiNanAIAssistantResponseBean.Label> labels) {
        this.labels = labels;
    }
    /**
     * Public flag with no accessor methods; it starts false.
     */
    public boolean show;
}
