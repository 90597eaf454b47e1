/*
 * Loads, searches and deletes whitelist users through the remote user data source and reports each
 * result to the contact presenter. Each method subscribes to one request and moves the response
 * onto the Android main thread with observeOn, so the presenter may touch views directly. The
 * response is then parsed as JSON, and a "code" of "0000" counts as success. List responses become
 * WhiteUserBean lists passed to updateWhiteListView, and any other code forwards the server's
 * "message" to requestError. The presenter given to the constructor is kept for the model's whole
 * life and is the only place results go.
 */
package com.caldanor.playwork.contact.model;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.contract.ContactContract;
import com.caldanor.playwork.contact.presenter.ContactPresenter;
import com.caldanor.playwork.model.source.remote.UserRemoteDataSource;
import com.caldanor.playwork.view.profile.model.WhiteUserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactModel implements ContactContract.ContactModel {
    /**
     * Receives every parsed list, delete confirmation and error text; it is set once in the
     * constructor and never replaced.
     */
    private ContactPresenter mContactPresenter;
    private UserRemoteDataSource userRemoteDataSource;

    public ContactModel(ContactPresenter contactPresenter) {
        userRemoteDataSource = UserRemoteDataSource.getInstance();
        mContactPresenter = contactPresenter;
    }

    /**
     * 被动白名单
     */
    @Override
    public void getPassiveWhiteList() {
        // Requests the passive whitelist and, on a "0000" code, hands the parsed users to
        // updateWhiteListView.
        userRemoteDataSource.requestGetPassiveWhiteList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the exact string "0000" counts as success; any other code,
                            // including a missing one, sends the server's message text to
                            // requestError.
                            if ("0000".equals(jsonObject.optString("code"))) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                ArrayList<WhiteUserBean> data = new ArrayList<>();
                                // The users are read from the top-level "data" array, with an
                                // empty array passed as the fallback for when that key is absent.
                                JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is cast to JSONObject; a non-object element
                                    // throws, and the catch below only prints the trace, so the
                                    // presenter then hears nothing from this call.
                                    data.add(new WhiteUserBean((JSONObject) jsonArray.get(i)));
                                }
                                mContactPresenter.updateWhiteListView(data);
                            } else {
                                message = jsonObject.optString("message");
                                mContactPresenter.requestError("", message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void requestGetIAgreeWhiteList() {
        userRemoteDataSource.searchWhiteList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0000".equals(jsonObject.optString("code"))) {
                                ArrayList<WhiteUserBean> data = new ArrayList<>();
                                JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    data.add(new WhiteUserBean((JSONObject) jsonArray.get(i)));
                                }
                                mContactPresenter.updateWhiteListView(data);
                            } else {
                                String message = jsonObject.optString("message");
                                mContactPresenter.requestError("", message);
                            }
                        } catch (Exception e) {
                            // A response that is not JSON, or has a non-object element, is only
                            // logged; the presenter gets no callback for it.
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mContactPresenter.requestError("",
                                BaseApplication.getInstance().getString(R.string.net_connected_error));
                    }
                });
    }

    /**
     * 删除我同意的白名单
     */
    @Override
    public void requestDelIAgreeWhiteList(final ArrayList<WhiteUserBean> data) {
        // Joins the selected user ids with commas and no trailing separator; for example, ids u1,
        // u2 and u3 give "u1,u2,u3".
        String users = "";
        // An empty list sends no request and triggers no presenter callback at all.
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                users = users + data.get(i).userId;
                if (i < data.size() - 1) {
                    users += ",";
                }
            }

            LogUtils.LbcDebug("users::" + users);
            userRemoteDataSource.deleteWhiteList(users)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            LogUtils.LbcDebug("onResponse: " + response);
                            String message = "";
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("0000".equals(jsonObject.optString("code"))) {
                                    // On success the presenter gets back the very list that was
                                    // sent, not data read from the response.
                                    mContactPresenter.delWhiteListSuccess("", data);
                                } else {
                                    message = jsonObject.optString("message");
                                    mContactPresenter.requestError("", message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // message is still empty when the response cannot be parsed, so
                                // that case reports an empty error text.
                                mContactPresenter.requestError("", message);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Transport failures use the localized network-error string rather
                            // than a server message.
                            mContactPresenter.requestError("", BaseApplication.getInstance().getString(R.string.net_connected_error));
                        }
                    });
        }
    }

    /**
     * Sends the query text as given; the matches go to the same updateWhiteListView used by the
     * full list loads, so they replace whatever list the presenter shows.
     */
    @Override
    public void requestSearchWhiteUserList(String query) {
        userRemoteDataSource.queryWhiteList(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        LogUtils.jasonDebug("onResponse: " + response);
                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("0000".equals(jsonObject.optString("code"))) {
                                ArrayList<WhiteUserBean> data = new ArrayList<>();
                                JSONArray jsonArray = JSONUtils.getJSONArray(jsonObject, "data", new JSONArray());
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    data.add(new WhiteUserBean((JSONObject) jsonArray.get(i)));
                                }
                                mContactPresenter.updateWhiteListView(data);
                            } else {
                                message = jsonObject.optString("message");
                                mContactPresenter.requestError("", message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unlike the two list loads above, a parse failure here still reaches
                            // the presenter, with an empty message.
                            mContactPresenter.requestError("", message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mContactPresenter.requestError("", BaseApplication.getInstance().getString(R.string.net_connected_error));
                    }
                });
    }
}
