/*
 * Declares the contract between the view, model and presenter of a paged list of small mail items,
 * as three nested package-private interfaces. The presenter's methods take list, by-id and search
 * requests plus the results to display, the model's methods take the matching fetch requests, and
 * the view receives finished lists or an "all read" notice. No implementation is shown here, so
 * the methods only fix the parameters each side passes.
 */
package com.caldanor.playwork.weiyou.center;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.model.message.SmallMailBean;

import java.util.ArrayList;

public class WeiYouContract {

    interface View extends BaseView {
        /**
         * Receives a ready list together with its page number and the history flag given with the
         * request.
         */
        void showSmallMailBeanList(ArrayList<SmallMailBean> smallMailBeanList, int page, boolean isHistory);
        void showAllSmallMailBeanRead();
    }

    interface Model {
        /**
         * Unlike the presenter's methods of the same name, the model variants take taskId and
         * groupId explicitly.
         */
        void getWeiYouCenterList(String taskId, String groupId, String loadType, String mailId, String tag_id, int pageSize, boolean isHistory);
        void getWeiYouCenterListById(String taskId, String groupId, String loadType, String mailId, String tag_id, String state, String keyword, int pageSize, boolean isHistory);
        /**
         * Search takes the keyword first, and unlike the other two model fetches it takes
         * sendUserId and no loadType or mailId.
         */
        void searchWeiYouCenterList(String keyword, String taskId, String groupId, String state, String sendUserId, String tag_id, int pageSize, boolean isHistory);
        @Deprecated
        void sendWeiYouCenterRead(String mailId, String taskId, String chatId, String toUserId, int readStatus, boolean refreshList);
    }

    interface Presenter {
        void getWeiYouCenterList(String loadType, String mailId, String tagId, String state, String keyword, int pageSize, boolean isHistory);
        void getWeiYouCenterListById(String taskId, String loadType, String mailId, String tagId, String state, String keyword, String sendUserId, int pageSize, boolean isHistory);
        void searchWeiYouCenterList(String loadType, String mailId, String tagId, String state, String keyword, String sendUserId, int pageSize, boolean isHistory);

        void showAllSmallMailBeanRead();
        /**
         * Takes a refresh flag, while the view's list method takes a history flag in the same
         * position.
         */
        void showWeiYouCenterList( ArrayList<SmallMailBean> smallMailBeans, int page, boolean isRefresh);
        @Deprecated
        void sendWeiYouCenterRead(String mailId, String taskId, String chatId, String toUserId, int readStatus, boolean refreshList);

    }

}
