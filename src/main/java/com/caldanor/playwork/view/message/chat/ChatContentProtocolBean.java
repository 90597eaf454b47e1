package com.caldanor.playwork.view.message.chat;

/**
 * A link or a phone number found in a message's text: where it starts and ends in the text, and
 * what it opens (the address, or the number).
 */
public class ChatContentProtocolBean {
    private final int start;
    private final int end;
    private final String protocol;

    public ChatContentProtocolBean(int start, int end, String protocol) {
        this.start = start;
        this.end = end;
        this.protocol = protocol;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getProtocol() {
        return protocol;
    }
}
