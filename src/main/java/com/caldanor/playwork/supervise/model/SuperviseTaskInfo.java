/*
 * Turns a supervision task's JSON into a model and works out the viewing user's role from the
 * people lists it parsed. The JSON constructor reads task fields from the top object and item
 * fields from its superviseItem child, falling back to empty strings, empty arrays or set defaults
 * when keys are missing. Department names are flattened into display strings, while the person and
 * department arrays become lists of UserInfoBean with only id and name filled. taskId and
 * curUserRole are never read from JSON and must be set through their setters.
 */
package com.caldanor.playwork.supervise.model;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.model.UserInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperviseTaskInfo  implements Serializable {

    /**
     * Set only through setTaskId; both constructors leave it null.
     */
    private String taskId;//当前页面任务id
    private String curUserRole;//当前用户角色


    private String id;
    private String name;//任务名称
    private String target;//目标
    private String speed;//完成进度;
    private String startTime;
    private String endTime;
    private String itemId;//对应事项的 事项id;
    private String itemNumber;//对应事项的 事项编号;
    private String itemName;//对应事项的 事项名称;
    /**
     * The transient lists are skipped by Java serialization, and because field initializers do not
     * rerun then, they come back null in a deserialized copy, while the joined name strings
     * survive.
     */
    private transient List<UserInfoBean> itemLeaderList = new ArrayList<>();
    private transient List<UserInfoBean> itemSponsorList = new ArrayList<>();
    private transient List<UserInfoBean> itemUrgeSponsorList = new ArrayList<>();

    private transient List<UserInfoBean> itemOrganizerList = new ArrayList<>();
    private transient List<UserInfoBean> contactPersonList = new ArrayList<>();
    private transient List<UserInfoBean> coContactPersonList = new ArrayList<>();

    private String itemOrganizerName="";
    private String itemCoOrganizerName="";
    private transient List<UserInfoBean> itemCoOrganizerList = new ArrayList<>();
    private String itemStatus;//事项状态;
    private String itemSpeed;//事项完成进度;

    /**
     * Leaves every parsed string null except the two joined names, which start empty, and leaves
     * all the lists empty.
     */
    public SuperviseTaskInfo() {
    }

    public SuperviseTaskInfo(JSONObject obj) {
        id = JSONUtils.getString(obj, "id", "");
        name = JSONUtils.getString(obj, "name", "");
        target = JSONUtils.getString(obj, "target", "");
        speed = JSONUtils.getString(obj, "speed", "");
        startTime = JSONUtils.getString(obj, "startTime", "");
        endTime = JSONUtils.getString(obj, "endTime", "");

        // A missing superviseItem gives an empty object, so the item id, number and name become
        // empty strings and the item arrays read from it stay empty.
        JSONObject itemObj = JSONUtils.getJSONObject(obj, "superviseItem", new JSONObject());
        itemId = JSONUtils.getString(itemObj, "id", "");
        itemNumber = JSONUtils.getString(itemObj, "number", "");
        itemName = JSONUtils.getString(itemObj, "name", "");
        //承办部门
        JSONArray organizerArray = JSONUtils.getJSONArray(obj, "organizerArray", new JSONArray());
        // One department gives its bare name; two or more each get a trailing semicolon, so A and
        // B give A;B; and an empty array leaves the empty string.
        for (int i = 0; i < organizerArray.length(); i++) {
            if(organizerArray.length() ==1){//承办部门只有1个
                itemOrganizerName = organizerArray.optJSONObject(i).optString("name");
            } else {//承办部门非1个
                itemOrganizerName += organizerArray.optJSONObject(i).optString("name") + ";";
            }
        }

        //配合部门
        JSONArray coOrganizerArray = JSONUtils.getJSONArray(obj, "coOrganizerArray", new JSONArray());
        // Joined by the same rule as the organizer names: a single entry has no semicolon, several
        // each end with one.
        for (int i = 0; i < coOrganizerArray.length(); i++) {

            if(coOrganizerArray.length() ==1){//配合部门只有1个
                itemCoOrganizerName = coOrganizerArray.optJSONObject(i).optString("name");
            } else {//配合部门非1个
                itemCoOrganizerName += coOrganizerArray.optJSONObject(i).optString("name") + ";";
            }
        }

        //事项领导
        JSONArray leaderArray = JSONUtils.getJSONArray(itemObj, "leaderArray", new JSONArray());
        // Leaders, item sponsors and urge sponsors come from the superviseItem child, unlike the
        // department and contact arrays, which are read from the top object.
        for (int i = 0; i < leaderArray.length(); i++) {
            JSONObject tmpObj = JSONUtils.getJSONObject(leaderArray, i, new JSONObject());
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.id = JSONUtils.getString(tmpObj, "id", "");
            userInfo.name = JSONUtils.getString(tmpObj, "name", "");
            itemLeaderList.add(userInfo);
        }

        //事项责任人
        JSONArray itemSponsorArray = JSONUtils.getJSONArray(itemObj, "sponsorArray", new JSONArray());
        for (int i = 0; i < itemSponsorArray.length(); i++) {
            JSONObject tmpObj = JSONUtils.getJSONObject(itemSponsorArray, i, new JSONObject());
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.id = JSONUtils.getString(tmpObj, "id", "");
            userInfo.name = JSONUtils.getString(tmpObj, "name", "");
            itemSponsorList.add(userInfo);
        }

        //事项承办人
        JSONArray itemUrgeSponsorArray = JSONUtils.getJSONArray(itemObj, "urgeSponsorArray", new JSONArray());
        for (int i = 0; i < itemUrgeSponsorArray.length(); i++) {
            JSONObject tmpObj = JSONUtils.getJSONObject(itemUrgeSponsorArray, i, new JSONObject());
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.id = JSONUtils.getString(tmpObj, "id", "");
            userInfo.name = JSONUtils.getString(tmpObj, "name", "");
            itemUrgeSponsorList.add(userInfo);
        }

        //牵头部门
        JSONArray sponsorArray = JSONUtils.getJSONArray(obj, "sponsorArray", new JSONArray());
        // Entries of the top-level sponsorArray fill itemOrganizerList, the list getRoleCode
        // checks for code 3; the organizerArray names joined above feed only itemOrganizerName.
        for (int i = 0; i < sponsorArray.length(); i++) {
            JSONObject tmpObj = JSONUtils.getJSONObject(sponsorArray, i, new JSONObject());
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.id = JSONUtils.getString(tmpObj, "id", "");
            userInfo.name = JSONUtils.getString(tmpObj, "name", "");
            itemOrganizerList.add(userInfo);
        }

        //配合部门
        JSONArray coSponsorArray = JSONUtils.getJSONArray(obj, "coSponsorArray", new JSONArray());
        // coSponsorArray fills itemCoOrganizerList, which getRoleCode checks for code 4, separate
        // from the coOrganizerArray names joined earlier.
        for (int i = 0; i < coSponsorArray.length(); i++) {
            JSONObject tmpObj = JSONUtils.getJSONObject(coSponsorArray, i, new JSONObject());
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.id = JSONUtils.getString(tmpObj, "id", "");
            userInfo.name = JSONUtils.getString(tmpObj, "name", "");
            itemCoOrganizerList.add(userInfo);
        }
        //联络人
        JSONArray contactPersonArray = JSONUtils.getJSONArray(obj, "contactPersonArray", new JSONArray());
        // The two contact lists are never checked by getRoleCode, so a user found only here gets
        // code 5.
        for (int i = 0; i < contactPersonArray.length(); i++) {
            JSONObject tmpObj = JSONUtils.getJSONObject(contactPersonArray, i, new JSONObject());
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.id = JSONUtils.getString(tmpObj, "id", "");
            userInfo.name = JSONUtils.getString(tmpObj, "name", "");
            contactPersonList.add(userInfo);
        }

        //配合部门联络人
        JSONArray coContactPersonArray = JSONUtils.getJSONArray(obj, "coContactPersonArray", new JSONArray());
        for (int i = 0; i < coContactPersonArray.length(); i++) {
            JSONObject tmpObj = JSONUtils.getJSONObject(coContactPersonArray, i, new JSONObject());
            UserInfoBean userInfo = new UserInfoBean();
            userInfo.id = JSONUtils.getString(tmpObj, "id", "");
            userInfo.name = JSONUtils.getString(tmpObj, "name", "");
            coContactPersonList.add(userInfo);
        }
        // When the item omits them, status defaults to 1 and speed to 0.
        itemStatus = JSONUtils.getString(itemObj, "status", "1");
        itemSpeed = JSONUtils.getString(itemObj, "speed", "0");
    }


    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCurUserRole() {
        return curUserRole;
    }

    /**
     * Stored as given; getRoleCode neither reads nor sets it.
     */
    public void setCurUserRole(String curUserRole) {
        this.curUserRole = curUserRole;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTarget() {
        return target;
    }

    public String getSpeed() {
        return speed;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemNumber() { return itemNumber; }

    public String getItemOrganizerName() {
        return itemOrganizerName;
    }

    /**
     * The list getters return the stored lists themselves, so a caller that adds or removes
     * entries changes what getRoleCode sees.
     */
    public List<UserInfoBean> getItemOrganizerList() {
        return itemOrganizerList;
    }

    public String getItemCoOrganizerName() {
        return itemCoOrganizerName;
    }
    public List<UserInfoBean> getItemCoOrganizerList() {
        return itemCoOrganizerList;
    }
    public List<UserInfoBean> getContactPersonList() {
        return contactPersonList;
    }

    public List<UserInfoBean> getCoContactPersonList() {
        return coContactPersonList;
    }

    public List<UserInfoBean> getItemLeaderList() {
        return itemLeaderList;
    }

    public List<UserInfoBean> getItemSponsorList() {
        return itemSponsorList;
    }

    public List<UserInfoBean> getItemUrgeSponsorList() {
        return itemUrgeSponsorList;
    }


    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemStatus() {
        return itemStatus;
    }

    public String getItemSpeed() {
        return itemSpeed;
    }

    /**
     * Checks the lists in a fixed order and returns the first match, so a user who is both leader
     * and sponsor gets 0, and one in none of the five lists gets 5. Matching uses List.contains,
     * so the result depends on how UserInfoBean defines equals.
     */
    public String getRoleCode(UserInfoBean userInfo) {
        if(itemLeaderList.contains(userInfo)){
            return "0";//督办领导
        } else if (itemSponsorList.contains(userInfo)) {
            return "1";//责任人;
        }else if (itemUrgeSponsorList.contains(userInfo)) {
            return "2";//承办人;
        }else if (itemOrganizerList.contains(userInfo)) {
            return "3";//牵头部门;
        }else if (itemCoOrganizerList.contains(userInfo)) {
            return "4";//配合部门;
        }  else {
            return "5";//其他角色;
        }
    }

}
