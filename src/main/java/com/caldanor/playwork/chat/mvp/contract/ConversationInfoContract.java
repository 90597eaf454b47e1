/*
 * Declares the MVP roles for a conversation's info screen: pinning, the big-screen white list,
 * dissolving or quitting a group, adding or removing members, clearing chat records and
 * do-not-disturb. Many Presenter requests come with matching success and fail methods, such as
 * requestSetChatSetTop with setChatSetTopSuccess and setChatSetTopFail. ConversationInfoModel
 * calls these when its network replies arrive, and the Presenter then updates the View. The
 * Intent-based getters read values from the launching screen's extras.
 */
package com.caldanor.playwork.chat.mvp.contract;

import android.content.Intent;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.timeline.TaskBean;

import java.util.ArrayList;
import java.util.List;

public interface ConversationInfoContract {
    interface View extends BaseView {

        void initView();

        void updateUiConversation();

        void showGroupMembersHead(List<UserInfoBean> memberInfos);

        void activityFinish(Intent intent);

        void changeTitle(String title);

        void deleteGroupSuccess();

        void createGroupSuccess();

        void quitGroupSuccess();

        void setChatSetTopSuccess(VChatBean vChatBean);

        void updateMoreMembers(boolean isShow);

        void changeConversationTitle(int currentChatType);

        //显示大屏开关按钮
        void showWhiteListView(boolean isShow);

        //更新大屏数据
        void updateWhiteListImage(ChatWindowInfoBean chatWindowBean);

        void showDNDState(boolean isDND);
    }

    interface Presenter {

        TaskBean getTaskInfo(Intent intent);

        VChatBean getVChatBean(Intent intent);

        ChatWindowInfoBean getConversationInfo(Intent intent);

        void removeWhiteList();

        //解散群聊
        void delChannel();

        //退出群聊
        void quitGroupChannel();

        void updateSearchMoreState();

        List<String> getConversationSingleChatUIMembersUid();

        void addConversationMembers(ArrayList<String> members, String createOrAddUserChat);

        int getTop(Intent intent);

        void requestSetChatSetTop(VChatBean vChatBean);

        int getConversationRealMemberSize();

        /**
         * ConversationInfoModel.setChatSetTop calls this when the reply has a true "type" field
         * and passes back the same VChatBean it sent.
         */
        void setChatSetTopSuccess(VChatBean vChatBean);

        /**
         * The message is the server's "message" field, or an empty string on transport failure or
         * a non-2xx reply.
         */
        void setChatSetTopFail(VChatBean vChatBean, String msg);

        void removeWhiteListSuccess();

        void removeWhiteListFail(String message);

        void delConversationMembers(ArrayList<String> member, String quitUserChat);

        void requestShowWhiteListBtn();

        /**
         * Receives the boolean "data" field of the showWhiteSwitch reply, which is false when the
         * field is absent.
         */
        void showWhiteListBtnSuccess(Boolean isWhiteList);

        void showWhiteListBtnError(String msg);

        void requestDeleteChatRecord(String groupId);

        /**
         * ConversationInfoModel.deleteAllRecordByGroup passes true only when "type" is true and
         * "code" is "0000". Errors pass false with an empty message.
         */
        void setDeleteChatRecordResult(boolean success, String msg);

        List<String> getConversationUIMembersUid();

        void setMuteNotification(boolean isDND, String msg);

        void requestSetWhiteList();

        void setWhiteListSuccess();

        void setWhiteListFail(String msg);

        boolean isContainAddIcon(Intent intent);
    }

    interface Model {

        ChatWindowInfoBean getChatWindowInfoBean(Intent intent);

        /**
         * The argument is sent as otherId, together with the current user's id.
         */
        void requestShowWhiteList(String currentUserId);

        void setChatSetTop(VChatBean vChatBean);

        void deleteAllRecordByGroup(String groupId);

    }
}
