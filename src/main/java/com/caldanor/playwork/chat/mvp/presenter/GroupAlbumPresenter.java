/*
 * Feeds the group album screen. The conversation and user ids are read from the Intent through
 * ConversationImageModel, and image messages are loaded from the same model and passed to the
 * view.
 */
package com.caldanor.playwork.chat.mvp.presenter;

import android.content.Intent;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.chat.mvp.contract.GroupAlbum;
import com.caldanor.playwork.chat.mvp.model.ConversationImageModel;
import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;

public class GroupAlbumPresenter extends BasePresenter<GroupAlbum.View> implements GroupAlbum.Presenter {
    /**
     * Built with a reference to this presenter in the constructor.
     */
    ConversationImageModel conversationImageModel;

    public GroupAlbumPresenter() {
        conversationImageModel = new ConversationImageModel(this);
    }

    @Override
    public String getConversationId(Intent intent) {
        return conversationImageModel.getGroupId(intent);
    }

    @Override
    public String getSearchUserId(Intent intent) {
        return conversationImageModel.getSearchUserId(intent);
    }

    /**
     * isShowMore is passed to the model unchanged, and the returned list goes straight to
     * showGroupImages.
     */
    @Override
    public void getShowImageUrlList(boolean isShowMore) {
        // 539: image message type
        ArrayList<MessageBean> messageBeanList = this.conversationImageModel.getMessageBeanByType(539, isShowMore);
        mView.showGroupImages(messageBeanList);
    }
}
