/*
 * Asks the repository for mail lists (all mail, mail for one task or group, or a title search) and
 * sends mark-read requests, handling each reply on the main thread. A list reply whose "code" is
 * "0000" has its "data" JSON array turned into SmallMailBean items and passed to the presenter. No
 * network, another code or a failure passes an empty list instead, always with the caller's
 * requestType and isLoadMore. Every outcome ends in one presenter call, so loading shown by the
 * presenter gets dismissed on every path. A successful mark-read calls showAllSmallMailBeanRead
 * instead.
 */
package com.caldanor.playwork.weiyou.center;

import android.text.TextUtils;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetStateUtil;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.model.message.SmallMailBean;
import com.caldanor.playwork.model.source.WeiYouCenterRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiYouCenterModel implements WeiYouContract.Model {

    /**
     * Receives every result; it also created this model.
     */
    private WeiYouCenterPresenter presenter;

    public WeiYouCenterModel(WeiYouCenterPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 获取我的微邮
     *
     * @param userId
     * @param type
     * @param orgPath
     * @param page
     * @param size
     * @param requestType
     * @param isLoadMore
     */
    @Override
    public void getWeiYouCenterList(String userId, String type, String orgPath, String page, String size,
                                    int requestType, boolean isLoadMore) {
        // With no network, the empty result is reported at once and no request is made; this
        // method uses NetStateUtil, while the two list methods below use NetUtils.
        if (!NetStateUtil.isNetworkAvailable(PlayWorkApplication.getInstance())) {
            presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
        } else {
            // The endpoint name is appended to the configured server base address.
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "getAllMails";
            // Replies are handled on the main thread, so the presenter can update views directly.
            WeiYouCenterRepository.getInstance().getWeiYouCenterList(url, userId, type, orgPath, page, size)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    // A missing field reads as "", so a reply without a code takes the empty-list
                    // branch.
                    String msgCode = JSONUtils.getString(s, "code", "");
                    String itemInfos = JSONUtils.getString(s, "data", "");
                    if (TextUtils.equals("0000", msgCode)) {
                        // If "data" is not a valid JSON array this throws inside the callback, and
                        // RxJava passes the exception on to the error consumer below.
                        JSONArray array = new JSONArray(itemInfos);
                        ArrayList<SmallMailBean> smallMailBeans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            smallMailBeans.add(new SmallMailBean(object));
                        }
                        presenter.showWeiYouCenterList(smallMailBeans, requestType, isLoadMore);
                    } else {
                        // A refused request gives the same empty list as no data, with no toast.
                        presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Logs the failure, shows a toast and still reports an empty list so loading
                    // ends.
                    LogUtils.YfcDebug("请求失败：" + throwable.getMessage());
                    ToastUtils.show("请求失败");
                    presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
                }
            });
        }
    }

    /**
     * 获取我的微邮详情
     *
     * @param userId
     * @param type
     * @param orgPath
     * @param taskId
     * @param page
     * @param size
     * @param lastId
     * @param requestType
     * @param isLoadMore
     */
    @Override
    public void getWeiYouCenterListById(String userId, String type, String orgPath, String taskId, String page,
                                        String size, String lastId,
                                        int requestType, boolean isLoadMore) {
        // Same flow as getWeiYouCenterList, with the task id and lastId added to the request and a
        // different endpoint.
        if (!NetUtils.isNetworkConnected(PlayWorkApplication.getInstance())) {
            presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
        } else {
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "getMailsByGroupId";
            WeiYouCenterRepository.getInstance().getWeiYouCenterListById(url, userId, type,
                    orgPath, taskId, page, size, lastId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    String msgCode = JSONUtils.getString(s, "code", "");
                    String itemInfos = JSONUtils.getString(s, "data", "");
                    // Parsing and reporting match the full-list request.
                    if (TextUtils.equals("0000", msgCode)) {
                        JSONArray array = new JSONArray(itemInfos);
                        ArrayList<SmallMailBean> smallMailBeans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            smallMailBeans.add(new SmallMailBean(object));
                        }
                        presenter.showWeiYouCenterList(smallMailBeans, requestType, isLoadMore);
                    } else {
                        presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network or parse failures log, show a toast and report an empty list.
                    LogUtils.YfcDebug("请求失败：" + throwable.getMessage());
                    ToastUtils.show("请求失败");
                    presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
                }
            });
        }
    }

    /**
     * 搜索我的微邮
     * @param userId
     * @param type
     * @param orgPath
     * @param content
     * @param page
     * @param size
     * @param requestType
     * @param isLoadMore
     */
    @Override
    public void searchWeiYouCenterList(String userId, String type, String orgPath, String content, String page, String size,
                                       int requestType, boolean isLoadMore) {
        // Same flow again, with the search text as content and the title-search endpoint.
        if (!NetUtils.isNetworkConnected(PlayWorkApplication.getInstance())) {
            presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
        } else {
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "searchMailByTitle";
            WeiYouCenterRepository.getInstance().searchWeiYouCenterList(url, userId, type,
                    orgPath, content, page, size).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    String msgCode = JSONUtils.getString(s, "code", "");
                    String itemInfos = JSONUtils.getString(s, "data", "");
                    if (TextUtils.equals("0000", msgCode)) {
                        JSONArray array = new JSONArray(itemInfos);
                        ArrayList<SmallMailBean> smallMailBeans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            smallMailBeans.add(new SmallMailBean(object));
                        }
                        presenter.showWeiYouCenterList(smallMailBeans, requestType, isLoadMore);
                    } else {
                        presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Unlike the other requests, a failed search is only logged, with no toast,
                    // before the empty list is reported.
                    LogUtils.YfcDebug("请求失败：" + throwable.getMessage());
                    presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
                }
            });
        }
    }

    /**
     * Sends a mark-read request for the given task; success makes the presenter report everything
     * as read.
     */
    @Override
    public void sendWeiYouCenterRead(String userId, String type, String orgPath, String taskId, int requestType, boolean isLoadMore) {
        // Has no network check. A refusal or a failure leaves the list as it is and dismisses
        // loading.
        String url = AppConfig.getInstance().HTTP_SERVER_IP + "setMailRead";
        // The same requestType and isLoadMore are passed on only so the empty-list report keeps
        // the caller's context.
        WeiYouCenterRepository.getInstance().sendWeiYouCenterRead(url, userId, type, orgPath, taskId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only code "0000" counts as success.
                String msgCode = JSONUtils.getString(s, "code", "");
                if (TextUtils.equals("0000", msgCode)) {
                    presenter.showAllSmallMailBeanRead();
                } else {
                    // Leaves the list as it is and dismisses loading.
                    presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Logs, shows a toast, then reports an empty list.
                LogUtils.YfcDebug("请求失败：" + throwable.getMessage());
                ToastUtils.show("请求失败");
                presenter.showWeiYouCenterList(new ArrayList<SmallMailBean>(), requestType, isLoadMore);
            }
        });
    }
}
