/*
 * Single callback that delivers a list of MessageBean items as image entries.
 */
package com.caldanor.playwork.view.message.chat;

import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;

public interface MessageBeanInterface {
	public void refreshImageList(ArrayList<MessageBean> imageUrls);
}
