package com.caldanor.icity.base.jsbridge;

/**
 * A page message that no link of the B2N chain handles.
 */
public class MessageNotDealException extends RuntimeException {

    public MessageNotDealException(String message) {
        super(message);
    }
}
