/*
 * Model for the group album that reads from the local database. getGroupId and getSearchUserId
 * store the Intent extras in fields, and getMessageBeanByType queries the app database with those
 * stored values. Both getters must run before a query, otherwise the query receives null ids.
 */
package com.caldanor.playwork.chat.mvp.model;

import android.content.Context;
import android.content.Intent;

import com.caldanor.playwork.chat.mvp.contract.GroupAlbum;
import com.caldanor.playwork.chat.mvp.presenter.GroupAlbumPresenter;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;

public class ConversationImageModel implements GroupAlbum.Model {

    private String groupId;
    private String searchUserId;
    GroupAlbumPresenter mPresenter;
    private Context context;


    public ConversationImageModel(GroupAlbumPresenter presenter) {
        this.mPresenter = presenter;
        // Reads the context from the presenter once, at construction.
        context = mPresenter.getContext();
    }

    @Override
    public ArrayList<MessageBean> getMessageBeanByType(int messageType, boolean isImageOrVideo) {
        ArrayList<MessageBean> fileArrayList = PlayWorkApplication.getInstance().getDbOperation().queryGroupChatByType(messageType, groupId,searchUserId, isImageOrVideo);
        // A null query result becomes an empty list, so callers never receive null.
        if (fileArrayList==null){
            fileArrayList = new ArrayList<>();
        }
        return fileArrayList;
    }
    @Override
    public String getGroupId(Intent intent) {
        // A null Intent keeps the previously stored id instead of clearing it.
        if (intent!=null)
            groupId = intent.getStringExtra("group_id");
        return groupId;
    }

    @Override
    public String getSearchUserId(Intent intent) {
        if (intent != null){
            searchUserId = intent.getStringExtra("search_user_id");
        }
        return searchUserId;
    }

}
