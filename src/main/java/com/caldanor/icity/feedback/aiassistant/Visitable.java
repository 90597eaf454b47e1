package com.caldanor.icity.feedback.aiassistant;

/**
 * A row of the assistant's conversation: it names its view type through the factory.
 */
public interface Visitable {
    int type(AssistantTypeFactory typeFactory);
}
