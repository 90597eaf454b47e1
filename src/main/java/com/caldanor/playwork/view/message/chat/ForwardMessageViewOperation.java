/*
 * Callback contract for message forwarding: one method each for sending, forwarding, file upload,
 * and receiving timeline-task and contact lists as GroupInfoBean lists.
 */
package com.caldanor.playwork.view.message.chat;

import com.caldanor.playwork.model.message.GroupInfoBean;

import java.util.ArrayList;

public interface ForwardMessageViewOperation {
	void onSend(String type, String message);

	void onForwardMessage(boolean isSeparateMsg, String type);

	void onUploadFile(boolean isfriend, String fileInfo);

	void onGetForwardTimelineTask(ArrayList<GroupInfoBean> timelineTasks);

	void onGetForwardContacts(ArrayList<GroupInfoBean> contacts);
}
