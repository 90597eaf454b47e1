/*
 * Marker item for an empty assistant response: it holds no data and only reports its view type by
 * handing itself to AssistantTypeFactory.
 */
package com.caldanor.icity.feedback.aiassistant.bean;

import androidx.annotation.Keep;

import com.caldanor.icity.feedback.aiassistant.AssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.Visitable;

@Keep
public class JiNanAIEmptyResponseBean implements Visitable {
    @Override
    public int type(AssistantTypeFactory typeFactory) {
        return typeFactory.type(this);
    }

}
