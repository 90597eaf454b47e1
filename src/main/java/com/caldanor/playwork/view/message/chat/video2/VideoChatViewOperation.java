package com.caldanor.playwork.view.message.chat.video2;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;

public interface VideoChatViewOperation {

    /**
     * show member list or not
     */
    void showMemberList(ArrayList<UserInfoBean> data);

    /**
     * notifycation adapter refresh data
     */
    void refershMemberList(ArrayList<UserInfoBean> data);

    /**
     * AlterTextview text,and check self manager status
     */
    void changeCommunicationMembers(MessageBean message);

    /**
     * add new member and notifycation new member join
     */
    void addNewMemeber(UserInfoBean newMember);

    /**
     * judge self is called back.answer timeout and call next
     */
    void answerTimeout(String groupId, String caller);

    /**
     * set member mute status
     */
    void isMuted(boolean muted, String userId);

    /**
     * All members mute or open
     */
    void allSilence(boolean isSilent, ArrayList<String> managerIds);

    /**
     * mute self,you mute others.others answer audio chat,refuse audio chat
     */
    void closeMicrophone();

    /**
     * mute self, you mute others.others answer group video ,refuse video
     */
    void closeCamera();

    /**
     * call someone accept,someone start,
     */
    void showVideoChatFragment();

    void onInviteReject(UserInfoBean beRejectUser, String groupId, boolean isSingle);

    void change2Voice();

    void changeMode(int video);

    void createVideoChatRes(boolean isSingle);

    boolean isShowingSelectPage();

    boolean isShowingCallPage();

    /**
     * just only mini video-window
     */
    void closeVideoWindow();

    void showMessage(String message, boolean videoChatClose);

    void finishActivity();

    void giveMeManager(boolean isManager, boolean isSingle);

    void dismissLoading();

    void joinRoomSuccess();

    void joinRoomFail();

    void otherApplyManager(String applyUserId, String groupId);

    void askJoinVideoSuccess(boolean isFlaotOrActivity);
}
