/*
 * Holds one process-wide contact-selection state: the chosen users, the members who may not be
 * chosen, the chosen forward targets and one excluded group entry. Screens get the shared instance
 * from getDefault, then add and remove entries. Adding skips duplicates and stops at a fixed cap
 * with a toast. Lookups scan the chosen targets by user or by group id, and the clean methods
 * empty the lists between selections.
 */
package com.caldanor.playwork.contact.util;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.SelectGroupBean;

import java.util.ArrayList;

public class ContactCheckManager {

    /**
     * Written under the class lock and read without it; volatile lets the unlocked null check in
     * getDefault see a fully built instance.
     */
    static volatile ContactCheckManager defaultInstance;

    private ArrayList<UserInfoBean> userList = new ArrayList<>();

    ArrayList<UserInfoBean> excludeMemberList = new ArrayList<>();
    ArrayList< SelectGroupBean> groupSelectList = new ArrayList<>();
    SelectGroupBean excludeGroupBean;

    public static ContactCheckManager getDefault() {
        if (defaultInstance == null) {
            synchronized (ContactCheckManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new ContactCheckManager();
                }
            }
        }
        return defaultInstance;
    }
    /**
     * Empties the chosen users, excluded members and chosen targets but leaves excludeGroupBean as
     * it was; null lists are skipped, not recreated.
     */
    public void cleanData() {
        if(userList!= null) {
            userList.clear();
        }
        if(excludeMemberList!= null) {
            excludeMemberList.clear();
        }
        if(groupSelectList!=null){
            groupSelectList.clear();
        }
    }
    public void cleanCheckedGroupList() {
        if (groupSelectList != null) {
            groupSelectList.clear();
        }
    }
    public void cleanCheckedUserData() {
        if(userList!= null) {
            userList.clear();
        }
    }

    public void addUser(UserInfoBean userInfoBean) {
        if(userList!= null) {
            if (!userList.contains(userInfoBean)) {
                // Both checks use the equals of UserInfoBean, so a user who is already chosen or
                // is in the excluded list is silently ignored.
                if(!excludeMemberList.contains(userInfoBean)){
                    // at most 100 members can be selected
                    if(userList.size()>= 100){
                        // Reached when 100 users are already held: the 101st distinct user only
                        // shows the limit toast, and the list stays at 100.
                        ToastUtils.show(BaseApplication.getInstance().getString(R.string.contact_add_member_limit, 100));
                    }else{
                        userList.add(userInfoBean);
                    }
                }
            }
        }
    }
    public void delUser(UserInfoBean userInfoBean) {
        if(userList!= null) {
            if (userList.contains(userInfoBean)) {
                userList.remove(userInfoBean);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's edits change the shared selection; a list
     * set to null earlier is replaced here by a new empty one.
     */
    public ArrayList<UserInfoBean> getUserList() {
        if(userList == null){
            userList = new ArrayList<>();
        }
        return userList;
    }

    /**
     * Stores the caller's list itself; passing null makes addUser and delUser do nothing until
     * getUserList recreates it.
     */
    public void setUserList(ArrayList<UserInfoBean> userList) {
        this.userList = userList;
    }

    public ArrayList<UserInfoBean> getExcludeMemberList() {
        if(excludeMemberList == null){
            excludeMemberList = new ArrayList<>();
        }
        return excludeMemberList;
    }

    public void setExcludeMemberList(ArrayList<UserInfoBean> excludeMemberList) {
        this.excludeMemberList = excludeMemberList;
    }

    public ArrayList<SelectGroupBean> getGroupSelectList() {
        if(groupSelectList == null){
            groupSelectList = new ArrayList<>();
        }
        return groupSelectList;
    }

    public void setGroupSelectList(ArrayList<SelectGroupBean> groupSelectList) {
        this.groupSelectList = groupSelectList;
    }

    public SelectGroupBean getExcludeGroupBean() {
        return excludeGroupBean;
    }

    public void setExcludeGroupBean(SelectGroupBean excludeGroupBean) {
        this.excludeGroupBean = excludeGroupBean;
    }

    public void addSelectGroup(SelectGroupBean groupBean) {
        if(groupSelectList!= null) {
            if (!groupSelectList.contains(groupBean)) {
                // at most 9 forward targets can be selected
                if(groupSelectList.size()>= 9){
                    // With 9 targets held, a tenth distinct target only triggers this toast; a
                    // target already in the list returns earlier with no toast.
                    ToastUtils.show(R.string.chat_forward_max_select_tip);
                }else{
                    groupSelectList.add(groupBean);
                }
            }
        }
    }
    public void delSelectGroup(SelectGroupBean groupBean) {
        if(groupSelectList!= null) {
            if (groupSelectList.contains(groupBean)) {
                groupSelectList.remove(groupBean);
            }
        }
    }

    /**
     * Returns the first chosen target whose userInfoBean equals the given user, skipping entries
     * with no user, or null when none matches.
     */
    public SelectGroupBean getSelectGroupByUserInfo(UserInfoBean userInfoBean){
        for(SelectGroupBean selectGroupBean:groupSelectList){
            if(selectGroupBean.userInfoBean!=null&&selectGroupBean.userInfoBean.equals(userInfoBean)){
                return selectGroupBean;
            }
        }
        return null;
    }

    public SelectGroupBean getSelectGroupByGroupId (String groupId){
        for(SelectGroupBean selectGroupBean:groupSelectList){
            // A blank groupId never matches, so a blank id always returns null after the whole
            // scan.
            if(!StringUtils.isBlank(groupId)&&groupId.equals(selectGroupBean.groupId)){
                return selectGroupBean;
            }
        }
        return null;
    }
}
