/*
 * Wraps team, department, member, external binding and account verification endpoints, each
 * returning the response body as an Observable of String. The team, department, member and
 * join-request calls, together with the checkMobileExist check, go to NEW_API_BASE_URI_HOST with
 * paths starting /app/. The binding, SMS, public team list, password and mobile-change calls go to
 * BASE_URI_HOST with paths starting htime/. In each case the path is joined to the base string as
 * it stands. Integer arguments become strings before they are added as form fields, and
 * moveUserInfoBeans is the only call that posts JSON instead of a form. getInstance lazily creates
 * one shared instance without locking.
 */
package com.caldanor.playwork.model.source.remote;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizationRemoteDataSource {

    private static OrganizationRemoteDataSource instance;

    public static OrganizationRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new OrganizationRemoteDataSource();
        }
        return instance;
    }

    public Observable<String> doCreateTeam(String teamName) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/organization/createTeam")
                .addParam("teamName", teamName).build().execute();
    }

    /**
     * The method posts to the disbandTeam path, with the id under the key orgID.
     */
    public Observable<String> doBreakTeam(String orgID) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/organization/disbandTeam")
                .addParam("orgID", orgID).build().execute();
    }

    /**
     * Form keys are spelled exactly as sent: invitation_mobile in snake case next to deptID in
     * camel case.
     */
    public Observable<String> doInitiateInvitation(String invitation_mobile, String dept_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/CreateInvitation")
                .addParam("invitation_mobile", invitation_mobile).addParam("deptID", dept_id).build().execute();
    }

    public Observable<String> doJoinTeam(String invitation_code) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/joinTeam")
                .addParam("invitation_code", invitation_code).build().execute();
    }

    /**
     * Here the organization id is sent as org_id, while doBreakTeam uses orgID.
     */
    public Observable<String> doLeaveTeam(String org_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/leaveTeam")
                .addParam("org_id", org_id).build().execute();
    }

    /**
     * This mobile check uses NEW_API_BASE_URI_HOST, while verifyPassword and the mobile-change
     * calls further down use BASE_URI_HOST.
     */
    public Observable<String> doVerifyPhoneNumberExists(String mobile) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/checkMobileExist")
                .addParam("mobile", mobile).build().execute();
    }

    /**
     * type and sort are ints turned into text with String.valueOf, so type 2 and sort 10 are sent
     * as type=2 and sort=10.
     */
    public Observable<String> createDepartment(String parentId, String name, int type, int sort) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/addDepartment")
                .addParam("parent_id", parentId)
                .addParam("name", name)
                .addParam("type", String.valueOf(type))
                .addParam("sort", String.valueOf(sort))
                .build().execute();
    }

    public Observable<String> delDepartment(String dept_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/delDepartment")
                .addParam("dept_id", dept_id)
                .build().execute();
    }

    /**
     * All five fields are sent on every update; none is optional in this method.
     */
    public Observable<String> updateDepartment(String parent_id, String dept_id, String name, int type, int sort) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/updateDepartment")
                .addParam("parent_id", parent_id)
                .addParam("dept_id", dept_id)
                .addParam("name", name)
                .addParam("type", String.valueOf(type))
                .addParam("sort", String.valueOf(sort))
                .build().execute();
    }

    public Observable<String> getTeamOrganJoinUrl() {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/createInviteQrCode")
                .build().execute();
    }

    /**
     * Sends the department id together with a parent id to the changeDeptRel path.
     */
    public Observable<String> moveDepartment(String parent_id, String dept_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/changeDeptRel")
                .addParam("parent_id", parent_id)
                .addParam("dept_id", dept_id)
                .build().execute();
    }

    /**
     * isMaster is passed through unchanged as is_master; no conversion or check of its value
     * happens here.
     */
    public Observable<String> addRelationBetweenUserAndDep(String deptID, String uid, String isMaster, String officeName) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/addEmployeeRel")
                .addParam("dept_id", deptID)
                .addParam("uid", uid)
                .addParam("is_master", isMaster)
                .addParam("office_name", officeName)
                .build().execute();
    }

    public Observable<String> removeRelationBetweenUserAndDep(String dept_id, String uid) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/delEmployeeRel")
                .addParam("dept_id", dept_id)
                .addParam("uid", uid)
                .build().execute();

    }

    /**
     * The uid string goes out unchanged under the key uidList; nothing is split or joined here.
     */
    public Observable<String> removeUserInfoBeans(String uid) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/batchDelUser")
                .addParam("uidList", uid)
                .build().execute();
    }

    /**
     * Builds a JSON body holding target_id as a number and users as an array. A null or
     * non-numeric deptId makes Integer.parseInt throw NumberFormatException before either key is
     * put; the catch prints it, and an empty object is posted.
     */
    public Observable<String> moveUserInfoBeans(String deptId, String userIds) {
        JSONObject params = new JSONObject();
        try {
            // For deptId "12", target_id is the number 12, not the string "12".
            params.put("target_id", Integer.parseInt(deptId));
            JSONArray userList = JSONUtils.getJSONArray(userIds, new JSONArray());
            params.put("users", userList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return OkHttpManager.postJson().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/batchUpdateUserDept")
                .json(params)
                .build().execute();
    }

    public Observable<String> joinApplyList() {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/joinApplyList")
                .build().execute();
    }

    /**
     * status, idList and orgID are passed through unchanged, the last under the key org_id.
     */
    public Observable<String> joinApplyAction(String status, String idList, String orgID) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/joinApplyAction")
                .addParam("status", status)
                .addParam("idList", idList)
                .addParam("org_id", orgID)
                .build().execute();
    }

    public Observable<String> batchClearJoinApply(String status) {

        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/batchClearJoinApply")
                .addParam("status", status)
                .build().execute();
    }

    /**
     * Binds with account and password. The overload below binds with mobile, verification code and
     * token; Java picks between them by argument count, three strings here and four there.
     */
    public Observable<String> bindIntentTeam(String account, String password, String enterprise) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/bind")
                .addParam("account", account)
                .addParam("password", password)
                .addParam("enterprise", enterprise)
                .build().execute();
    }


    public Observable<String> bindIntentTeam(String mobile, String verifyCode, String token, String enterprise) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/bindWithSMS")
                .addParam("mobile", mobile)
                .addParam("verifyCode", verifyCode)
                .addParam("token", token)
                .addParam("enterprise", enterprise)
                .build().execute();
    }

    public Observable<String> getBindInfo(String enterprise) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/getBindInfo")
                .addParam("enterprise", enterprise)
                .build().execute();
    }


    /**
     * codeType is always bind_internet; no other code type can be requested through this method.
     */
    public Observable<String> sendSMS(String mobile) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/sendSMS")
                .addParam("codeType", "bind_internet")
                .addParam("mobile", mobile)
                .build().execute();
    }

    public Observable<String> unbindInternetOrgan(String account, String enterprise) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/unbind")
                .addParam("account", account)
                .addParam("enterprise", enterprise)
                .build().execute();
    }

    /**
     * Posts to the createAndBind path with a token and enterprise, unlike doCreateTeam, which
     * sends only teamName to /app/organization/createTeam.
     */
    public Observable<String> createOutSideTeam(String teamName, String token, String enterprise) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/orgmanager/createAndBind")
                .addParam("teamName", teamName)
                .addParam("token", token)
                .addParam("enterprise", enterprise)
                .build().execute();
    }

    /**
     * The phone number is sent under the key mobile.
     */
    public Observable<String> getAttachTeamList(String phoneNum) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/app/organization/GetPubOrgList")
                .addParam("mobile", phoneNum)
                .build().execute();
    }

    public Observable<String> verifyPassword(String password) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/app/login/verifyPassword")
                .addParam("password", password)
                .build().execute();
    }


    public Observable<String> VerifyOldMobile(String verifyCode, String token) {

        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/app/login/VerifyOldMobile")
                .addParam("verifyCode", verifyCode)
                .addParam("token", token)
                .build().execute();
    }

    /**
     * modifyToken goes out as modify_token, while the other three keys keep camel case.
     */
    public Observable<String> modifyMobile(String verifyCode, String token, String mobile, String modifyToken) {

        return OkHttpManager.postForm().url(AppConfig.getInstance().BASE_URI_HOST + "htime/app/login/modifyMobile")
                .addParam("mobile", mobile)
                .addParam("verifyCode", verifyCode)
                .addParam("token", token)
                .addParam("modify_token", modifyToken)
                .build().execute();
    }


}
