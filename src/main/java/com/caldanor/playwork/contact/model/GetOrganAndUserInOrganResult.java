/*
 * Turns a JSON array of department-tree children into one list holding a ContactOrgan for each
 * "dept" entry and a UserInfoBean for each "user" entry, kept in array order. Entries of any other
 * type are dropped. The two-argument constructor also stamps each user with the id and name of a
 * parent department object when one is given. Callers read the mixed list through getList and must
 * check each item's class.
 */
package com.caldanor.playwork.contact.model;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.model.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *当前部门下的子部门和员工数据
 */
public class GetOrganAndUserInOrganResult {
    /**
     * Raw list mixing ContactOrgan and UserInfoBean items; getList returns this same instance, so
     * changes made by a caller show up here.
     */
    private List list = new ArrayList();

    public GetOrganAndUserInOrganResult(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // An empty object is passed as the fallback for a missing element; an object with no
            // "type" matches neither branch and is skipped.
            JSONObject jsonObject = JSONUtils.getJSONObject(array, i, new JSONObject());

            String type = JSONUtils.getString(jsonObject, "type", "");
            if (type.equals("dept")) {//如果是部门
                ContactOrgan organ = new ContactOrgan(jsonObject);
                list.add(organ);
                continue;

            }
            if (type.equals("user")) {//如果是员工
                UserInfoBean userInfoBean = new UserInfoBean();
                // User ids are lower-cased, so "AB12" becomes "ab12"; name, avatar and uid are
                // kept exactly as received.
                userInfoBean.id = JSONUtils.getString(jsonObject, "id", "").toLowerCase();
                userInfoBean.name = JSONUtils.getString(jsonObject, "name", "");
                userInfoBean.avatar = JSONUtils.getString(jsonObject, "avatar", "");
                userInfoBean.uid = JSONUtils.getString(jsonObject, "uid", "");
                list.add(userInfoBean);
            }
        }
    }
    /**
     * Same parsing, plus parent department data: jsonObject is read as a ContactOrgan, and its id
     * and name are copied onto every user. A null jsonObject leaves those fields unset, and
     * department entries never get them.
     */
    public GetOrganAndUserInOrganResult(JSONArray array, JSONObject jsonObject) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = JSONUtils.getJSONObject(array, i, new JSONObject());

            String type = JSONUtils.getString(json, "type", "");
            if (type.equals("dept")) {//如果是部门
                ContactOrgan organ = new ContactOrgan(json);
                list.add(organ);
                continue;

            }
            if (type.equals("user")) {//如果是员工
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.id = JSONUtils.getString(json, "id", "").toLowerCase();
                userInfoBean.name = JSONUtils.getString(json, "name", "");
                userInfoBean.avatar = JSONUtils.getString(json, "avatar", "");
                userInfoBean.uid = JSONUtils.getString(json, "uid", "");
                if (jsonObject != null) {
                ContactOrgan contactOrgan = new ContactOrgan(jsonObject);
                userInfoBean.subDepartmentId = contactOrgan.getId();
                userInfoBean.subDepartment = contactOrgan.getOrganName();
                }
                list.add(userInfoBean);
            }
        }
    }

    public List getList() {
        return list;
    }
}
