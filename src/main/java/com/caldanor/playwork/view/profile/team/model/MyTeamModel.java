/*
 * Builds the user's team list from portal data stored in preferences, asks the server whether the
 * current user is a system admin, and sends leave-team and break-team requests. getOrganList works
 * only on stored data and returns at once; the other three methods report through the presenter.
 * isAdminRequest posts through OkHttpClientManager with an OkHttp callback. The leave and break
 * requests go through OrganizationRepository with RxJava, observed on the Android main thread and
 * kept in compositeDisposable.
 */
package com.caldanor.playwork.view.profile.team.model;

import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.profile.team.contract.MyTeamContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class MyTeamModel implements MyTeamContract.Model {

    private OrganizationRepository organizationRepository;
    private CompositeDisposable compositeDisposable;
    MyTeamContract.Presenter presenter;

    public MyTeamModel(MyTeamContract.Presenter presenter) {
        this.presenter = presenter;
        organizationRepository = OrganizationRepository.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Flattens portals into one PortalOrgan per team. Only portals whose enterprise is "internet"
     * or empty are kept. For example, one "internet" portal listing two teams plus one portal with
     * another enterprise yield two entries.
     */
    @Override
    public List<PortalOrgan> getOrganList() {
        List<PortalOrgan> portalOrgans = new ArrayList<>();
        String portalListJson = SpHelper.getInstance().readStringPreference("bind_portal");
        List<Portal> portalList = new ArrayList<>();
        // A blank or missing preference leaves the list empty, so the method returns an empty list
        // rather than null.
        if (!StringUtils.isBlank(portalListJson)) {
            portalList = (List<Portal>) FastJsonUtils.getArray(portalListJson, Portal.class);
        }
        // Skips the loop if getArray returned null.
        if (portalList != null) {
            for (Portal portal : portalList) {
                if (portal.getEnterprise().equals("internet")
                        || portal.getEnterprise().equals("")) {
                    List<Organ> organList = portal.getOrganList();
                    for (Organ organ : organList) {
                        // Every entry stores the portal's whole organ JSON as organListJson, so
                        // entries from the same portal carry the same text.
                        PortalOrgan portalOrgan = new PortalOrgan(portal.getAccount(),
                                portal.getEnterprise(),
                                portal.getRouter(),
                                organ,
                                portal.getOrgan());
                        portalOrgans.add(portalOrgan);
                    }
                }
            }
        }
        return portalOrgans;
    }

    @Override
    public void isAdminRequest() {
        // The id comes from stored login data, so a user must be logged in before this call.
        String id = LoginKVUtil.getInstance().getCurrentUser().id;
        String baseUri = AppConfig.getInstance().BASE_URI_HOST;
        String url = baseUri + "htime/organ/isSysAdmin?userId=" + id;
        OkHttpClientManager.getInstance().newPost(url, new JSONObject(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                presenter.setAdminFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful HTTP status, a code other than "0000" or a parse error also
                // call setAdminFail.
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, which is why only the
                    // unsuccessful branch closes the response explicitly.
                    String json = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            // optInt returns 0 when data is missing or not a number, so only a
                            // value of 1 counts as admin: 1 gives true, and 0 or 2 give false.
                            int isTeamAdmin = jsonObject.optInt("data");
                            boolean is = isTeamAdmin == 1;
                            presenter.setAdminSuccess(is);
                        } else {
                            presenter.setAdminFail();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        presenter.setAdminFail();
                    }
                } else {
                    response.close();
                    presenter.setAdminFail();
                }
            }
        }, null);
    }

    @Override
    public void doLeaveTeamRequest(PortalOrgan portalOrgan) {
        // Only the organ id is sent. The whole PortalOrgan is captured so the success callback can
        // hand back the exact entry that was left.
        compositeDisposable.add(organizationRepository.leaveTeam(portalOrgan.getOrgan().getOrganId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.jasonDebug("s-====" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            presenter.leaveTeamSuccess(portalOrgan);
                        } else {
                            presenter.leaveTeamFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.leaveTeamFail();
                    }
                }));
    }

    /**
     * Sends breakTeam for the team's organ id but reports through the same leaveTeamSuccess and
     * leaveTeamFail callbacks as leaving, so the presenter handles both outcomes alike.
     */
    @Override
    public void doDisBindTeamRequest(PortalOrgan portalOrgan) {
        compositeDisposable.add(organizationRepository.breakTeam(portalOrgan.getOrgan().getOrganId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            presenter.leaveTeamSuccess(portalOrgan);
                        } else {
                            presenter.leaveTeamFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.leaveTeamFail();
                    }
                }));
    }

}
