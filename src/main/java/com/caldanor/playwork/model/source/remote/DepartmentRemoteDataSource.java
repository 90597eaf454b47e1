/*
 * Fetches a department's users and child items and removes a user from a team, posting forms to
 * the NEW_API_BASE_URI_HOST host. Each response comes back as an Observable of String, and
 * getInstance creates the single instance lazily without locking.
 */
package com.caldanor.playwork.model.source.remote;

import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.http.PostFormBuilder;

import io.reactivex.Observable;

public class DepartmentRemoteDataSource {
    /**
     * The private constructor leaves getInstance as the only way to get an object.
     */
    private DepartmentRemoteDataSource() {
    }

    private static DepartmentRemoteDataSource instance;

    public static DepartmentRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new DepartmentRemoteDataSource();
        }
        return instance;
    }

    public Observable<String> getChildrenUser(String deptID) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/getChildrenUser").addParam("deptID", deptID).build().execute();
    }

    /**
     * Page index and size travel as strings. orgId is added only when StringUtils.isBlank reports
     * orgID as not blank; otherwise the parameter is left out rather than sent empty.
     */
    public Observable<String> getChildrenItem(String orgID, String deptID, String pageIndex, String pageSize) {
        PostFormBuilder request = OkHttpManager.postForm();
        request.url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/dept/getChildrenItem").addParam("deptID", deptID).addParam("pageIndex", pageIndex).addParam("pageSize", pageSize);
        if (!StringUtils.isBlank(orgID)) {
            request.addParam("orgId", orgID);
        }
        return request.build().execute();
    }

    public Observable<String> kickOutTeam(String userID) {
        return OkHttpManager.postForm().url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/organization/kickOutTeam").addParam("userID", userID).build().execute();
    }
}
