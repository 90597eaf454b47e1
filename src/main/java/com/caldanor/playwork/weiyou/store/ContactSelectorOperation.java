/*
 * Declares callbacks that hand lists of users, and for the combined view also groups, to a
 * recipient picker so it can redraw its department, search or full lists.
 */
package com.caldanor.playwork.weiyou.store;

import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.model.message.GroupInfoBean;

import java.util.ArrayList;

/**
 * @description 邮件收件人选择器界面操作接口
 */
public interface ContactSelectorOperation {
    void refreshDepartmentListView(ArrayList<UserInfoBean> dataList);

    void refreshSearchResultListView(ArrayList<UserInfoBean> peopleDataList);


    void refreshAllListView(ArrayList<UserInfoBean> dataList, ArrayList<GroupInfoBean> groupList);
}
