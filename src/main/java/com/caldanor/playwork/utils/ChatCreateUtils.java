/*
 * Opens a chat for a list of users. When exactly one user is left, an existing one-to-one chat
 * from MessageStores is reused; in every other case ContactStores creates a new chat and reports
 * the result through the same listener. Instances come only from Builder, which stores the list
 * and the listener as given, so removing the current user changes the caller's list in place.
 */
package com.caldanor.playwork.utils;

import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.stores.message.MessageStores;

import java.util.ArrayList;
import java.util.Iterator;

public class ChatCreateUtils {
    private ArrayList<UserInfoBean> userInfoBeanList;
    private OnChatCreateListener onChatCreateListener;
    private ChatCreateUtils(Builder builder) {
        this.userInfoBeanList = builder.userInfoBeanList;
        this.onChatCreateListener = builder.onChatCreateListener;
    }
    public void create() {
        // The list must have been set on the Builder; an empty list is reported as a failure with
        // an empty chat id.
        if (userInfoBeanList.size() == 0) {
            callbackFail("");
        } else {
            // The current user is removed only when there are two or more members, and only the
            // first match is removed. For example, [me, A] becomes [A], while [me] alone stays so
            // that it finds the chat with oneself.
            if (userInfoBeanList.size() > 1) {
                // 多人时去掉当前用户自己
                Iterator<UserInfoBean> iterator = userInfoBeanList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().id.equals(LoginKVUtil.getInstance().getCurrentUser().id)) {
                        iterator.remove();
                        break;
                    }
                }
            }

            VChatBean chatBean = null;
            // With two or more members left, chatBean stays null, so group chats are not looked up
            // and a new one is created each time.
            if(userInfoBeanList.size() == 1){
                UserInfoBean userInfoBean = userInfoBeanList.get(0);
                if(userInfoBean.id.equals(LoginKVUtil.getInstance().getCurrentUser().id)){
                    chatBean  =  MessageStores.getInstance().isMyselfSingleChatExist();
                } else{
                    chatBean  =  MessageStores.getInstance().isSingleChatExist(userInfoBean.id);
                }
            }

            if(chatBean != null){
                callbackSuccess(chatBean);
            }else {
                ContactStores.getInstance().createNewChat(userInfoBeanList, "" , onChatCreateListener);
            }
        }
    }


    private void callbackSuccess(VChatBean chatBean) {
        if (onChatCreateListener != null) {
            onChatCreateListener.onChatCreateSuccess(chatBean);
        }
    }

    /**
     * Does nothing when no listener was added.
     */
    private void callbackFail(String chatId) {
        if (onChatCreateListener != null) {
            onChatCreateListener.onChatCreateFail(chatId);
        }
    }
    public static class Builder {
        private ArrayList<UserInfoBean> userInfoBeanList;
        private OnChatCreateListener onChatCreateListener;

        public Builder setUserInfoBeanList(ArrayList<UserInfoBean> userInfoBeanList) {
            this.userInfoBeanList = userInfoBeanList;
            return this;
        }

        public Builder addOnChatCreateListener(OnChatCreateListener onChatCreateListener) {
            this.onChatCreateListener = onChatCreateListener;
            return this;
        }

        public ChatCreateUtils build() {
            return new ChatCreateUtils(this);
        }
    }

    public interface OnChatCreateListener {
        void onChatCreateSuccess(VChatBean vChatBean);

        void onChatCreateFail(String chatId);
    }
}
