/*
 * Declares the MVP roles for a group's image album. The Presenter reads the group id and the
 * searched user id from the launching Intent and asks the Model for matching messages. The View
 * receives them through showGroupImages. ConversationImageModel implements the Model by querying
 * the local database.
 */
package com.caldanor.playwork.chat.mvp.contract;

import android.content.Intent;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;
import java.util.List;

public interface GroupAlbum {

    interface View  extends BaseView{
        void initView();

        void showGroupImages(List<MessageBean> messageBeanList);

        void activityFinish();
    }

    interface Model{
        ArrayList<MessageBean> getMessageBeanByType(int messageContentType, boolean isClearList);

        String getGroupId(Intent intent);

        String getSearchUserId(Intent intent);
    }

    interface Presenter{
        void getShowImageUrlList(boolean showAll);

        String getConversationId(Intent intent);

        String getSearchUserId(Intent intent);
    }
}
