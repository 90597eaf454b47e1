/*
 * Sends password, profile, user search, white list and gray list requests as form posts and
 * returns each response as an Observable of String. Every method except requestCommunication
 * targets NEW_API_BASE_URI_HOST with paths under /app/user/; requestCommunication alone posts to
 * HTTP_SERVER_IP. getInstance is synchronized as a whole, so each call takes the class lock, even
 * after the instance exists. The private constructor leaves getInstance as the only source of the
 * instance.
 */
package com.caldanor.playwork.model.source.remote;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;

import io.reactivex.Observable;

public class UserRemoteDataSource {

    private UserRemoteDataSource() {
    }

    private static UserRemoteDataSource instance;

    public static synchronized UserRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new UserRemoteDataSource();
        }
        return instance;
    }

    /**
     * The four values go out in one post under mobile, verifyCode, token and newPassword.
     */
    public Observable<String> getBackPassword(String mobile, String verifyCode, String token, String newPassword) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/getBackPassword")
                .addParam("mobile", mobile)
                .addParam("verifyCode", verifyCode)
                .addParam("token", token)
                .addParam("newPassword", newPassword)
                .build().execute();
    }

    /**
     * The three strings are sent as oldPassword, newPassword and repeatPassword; this method does
     * not compare pwd with pwdAgain itself.
     */
    public Observable<String> modifyPassword(String oldPwd, String pwd, String pwdAgain) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/modifyPassword")
                .addParam("oldPassword", oldPwd)
                .addParam("newPassword", pwd)
                .addParam("repeatPassword", pwdAgain)
                .build().execute();
    }

    /**
     * uid is sent under the key userID.
     */
    public Observable<String> queryByID(String uid) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/queryByID")
                .addParam("userID", uid)
                .build().execute();
    }

    /**
     * query is sent under search and pageSize under limit; there is no page index, only the limit.
     */
    public Observable<String> searchUser(String orgId, String query, String pageSize) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/searchUser")
                .addParam("orgId", orgId)
                .addParam("search", query)
                .addParam("limit", pageSize)
                .build().execute();
    }

    public Observable<String> searchWhiteList() {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/listWhiteList")
                .build().execute();
    }

    /**
     * The id goes under memberID, the same key addWhiteList uses.
     */
    public Observable<String> deleteWhiteList(String user_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/deleteWhiteList")
                .addParam("memberID", user_id)
                .build().execute();
    }

    public Observable<String> queryWhiteList(String userName) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/blurryQueryWhiteList")
                .addParam("query", userName)
                .build().execute();
    }

    public Observable<String> verifyWhiteList(String user_id, String org_id, String member_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/blurryQueryWhiteList")
                .addParam("user_id", user_id)
                .addParam("org_id", org_id)
                .addParam("member_id", member_id)
                .build().execute();
    }


    /**
     * user_id is sent as apply_user_id and member_id as accept_user_id, so argument order decides
     * which user applies and which is asked.
     */
    public Observable<String> applyGrayList(String user_id, String org_id, String member_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/applyGrayList")
                .addParam("apply_user_id", user_id)
                .addParam("org_id", org_id)
                .addParam("accept_user_id", member_id)
                .build().execute();
    }


    /**
     * agreeGrayList and refuseGrayList send the same key, applyUserID, and differ only in the
     * path.
     */
    public Observable<String> agreeGrayList(String user_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/agreeGrayList")
                .addParam("applyUserID", user_id)
                .build().execute();
    }


    public Observable<String> refuseGrayList(String user_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/refuseGrayList")
                .addParam("applyUserID", user_id)
                .build().execute();
    }

    public Observable<String> addWhiteList(String user_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/addWhiteList")
                .addParam("memberID", user_id)
                .build().execute();
    }


    /**
     * member_id is sent as recipientId and user_id as userId, to the htime/applyGray path on
     * HTTP_SERVER_IP.
     */
    public Observable<String> requestCommunication(String user_id, String member_id) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().HTTP_SERVER_IP + "htime/applyGray")
                .addParam("userId", user_id)
                .addParam("recipientId", member_id)
                .build().execute();
    }


    /**
     * Posts a form with no parameters.
     */
    public Observable<String> requestGetPassiveWhiteList() {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/getPassiveWhiteList")
                .build().execute();
    }

    /**
     * The new name is sent under the key name, and requestModifyUserMail below sends the address
     * under email in the same way.
     */
    public Observable<String> requestModifyUserName(String name) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/modifyName")
                .addParam("name", name)
                .build().execute();
    }

    public Observable<String> requestModifyUserMail(String email) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/user/modifyEmail")
                .addParam("email", email)
                .build().execute();
    }

}
