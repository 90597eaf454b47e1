/*
 * Loads, searches and deletes entries of a user white list through the remote user service and
 * reports each outcome to the white-list presenter. Every request is observed on the Android main
 * thread, and a response whose code is "0000" counts as success. For loads and searches, each
 * object in the data array becomes a WhiteUserBean in a new list handed to the presenter. Other
 * codes, parse exceptions and stream errors go to the matching failure callback. The model keeps
 * no list state of its own; the presenter owns whatever is shown.
 */
package com.caldanor.playwork.view.profile.model;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.view.profile.contract.WhiteListContract;
import com.caldanor.playwork.view.profile.presenter.WhiteListPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WhiteListModel implements WhiteListContract.Model {
    public static final int pageSize = 50;
    private WhiteListPresenter presenter;
    private UserRemoteDataSource userRemoteDataSource;

    public WhiteListModel(WhiteListPresenter presenter) {
        this.presenter = presenter;
        userRemoteDataSource = UserRemoteDataSource.getInstance();
    }

    @Override
    public void requestData(int pageIndex) {
        userRemoteDataSource.searchWhiteList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LogUtils.jasonDebug("onResponse: " + s);
                        // Starts empty so that an exception thrown before the server message is
                        // read still reports a message, just an empty one.
                        String errorMessage = "";
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("0000".equals(jsonObject.optString("code"))) {
                                ArrayList<WhiteUserBean> list = new ArrayList<>();
                                // A missing data key yields an empty array, so such a success
                                // reports an empty list rather than failing.
                                JSONArray dataArray = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Each array element must be a JSON object; any other element
                                    // throws here, the catch below turns that into a failure
                                    // callback, and beans already built are dropped.
                                    WhiteUserBean bean = new WhiteUserBean((JSONObject) dataArray.get(i));
                                    list.add(bean);
                                }
                                presenter.setWhiteListSuccess(list);
                            } else {
                                errorMessage = jsonObject.optString("message");
                                presenter.setWhiteListFail(errorMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.setWhiteListFail(errorMessage);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors carry no server text, so a fixed message is reported
                        // instead.
                        presenter.setWhiteListFail("请求失败");
                    }
                });
    }

    @Override
    public void searchData(String name) {
        // Search sends the given name to the query endpoint; unlike loading, none of its failure
        // callbacks carry a message.
        userRemoteDataSource.queryWhiteList(name).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        LogUtils.jasonDebug("onResponse: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0000".equals(jsonObject.optString("code"))) {
                                ArrayList<WhiteUserBean> list = new ArrayList<>();
                                JSONArray dataArray = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                                for (int i = 0; i < dataArray.length(); i++) {
                                    WhiteUserBean bean = new WhiteUserBean((JSONObject) dataArray.get(i));
                                    list.add(bean);
                                }
                                presenter.setSearchSuccess(list);
                            } else {
                                jsonObject.optString("message");
                                presenter.setSearchFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.setSearchFail();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.setSearchFail();
                    }
                });
    }

    @Override
    public void deleteWhiteList(final ArrayList<WhiteUserBean> userBeans) {
        // One independent delete request is sent per bean, in list order, and the responses may
        // come back in any order. With an empty list nothing is sent and the presenter is never
        // called.
        for (int i = 0; i < userBeans.size(); i++) {
            userRemoteDataSource.deleteWhiteList(userBeans.get(i).userId).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        LogUtils.LbcDebug("onResponse: " + response);
                        String errorMessage = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0000".equals(jsonObject.optString("code"))) {

                                // Each successful response reports the full input list. With three
                                // beans, for example, the presenter can receive up to three
                                // success calls, each carrying all three beans.
                                presenter.deleteWhiteListSuccess("success",userBeans);
                            } else {
                                errorMessage = jsonObject.optString("message");
                                // Every error path passes an empty string as the first argument
                                // and only varies the message.
                                presenter.deleteWhiteListError("",errorMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            presenter.deleteWhiteListError("",errorMessage);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        presenter.deleteWhiteListError("","请求异常");
                    }
                });
        }
    }


}
