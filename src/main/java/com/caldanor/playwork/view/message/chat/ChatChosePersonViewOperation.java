/*
 * Callback contract for a people-picking screen: the presenter reads the current chat window and
 * task from the getters and reports each request's outcome through the remaining methods.
 */
package com.caldanor.playwork.view.message.chat;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.timeline.TaskBean;

import java.util.ArrayList;

/**
 * @desc 包含 添加群成员、新建聊天  选人界面
 */

public interface ChatChosePersonViewOperation {
    ChatWindowInfoBean getWindowInfo();

    TaskBean getTaskBean();

    void onAddMemberRes(boolean result, ArrayList<UserInfoBean> members);

    void onCreateNewChat(ChatWindowInfoBean bean);

    void onSaveContact(boolean result);

    void onSearchRes(ArrayList<UserInfoBean> data);

    void onSearchUser(ArrayList<UserInfoBean> data);

    void setUpMemberList();

    /**
     * recentConversations is a raw list, so its element type is not fixed here.
     */
    void onGetAllRecentContacts(ArrayList<UserInfoBean> contacts, ArrayList recentConversations);
}
