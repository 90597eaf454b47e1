/*
 * Declares the MVP roles for a conversation's file list. The View shows files, the empty state and
 * the sort and filter pop-ups. The Presenter reads the conversation id from an Intent, loads files
 * by sort order and starts downloads. The Model queries messages by type and order and downloads
 * files. The implementations decide the call order.
 */
package com.caldanor.playwork.chat.mvp.contract;

import android.content.Intent;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.model.message.MessageBean;

import java.util.ArrayList;

public interface ConversationFileContract {
    interface View extends BaseView {
        void initView();
        void updateFilesList(ArrayList<MessageBean> beans);

        void showEmptyContentView(boolean isShow);

        void upDataFileState();

        void showSortOperationPop();

        void showFileFilterPop();
    }

    interface Presenter {
        void getFilesByOrder(int order);

        void getConversationId(Intent intent);

        void checkFileIsExist();

        /**
         * The flag tells the implementation whether the refresh comes after a download has
         * finished.
         */
        void updateFileListView(boolean fromDownloadComplete);

        void downLoadFile(MessageBean messageBean);

        void showFileFilterPop();

        void showFileOrderPop();
    }

    interface Model {
        void downLoadFile(MessageBean messageBean);

        ArrayList<MessageBean> getMessageBeanByType(int order, boolean desc);

        String getGroupId(Intent intent);
    }
}
