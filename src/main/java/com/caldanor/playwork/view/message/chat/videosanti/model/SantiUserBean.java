/*
 * Element type used when parsing the room participant list, whose size is the only thing read.
 */
package com.caldanor.playwork.view.message.chat.videosanti.model;

public class SantiUserBean {
    private String user_id;
    private String user_name;
}
