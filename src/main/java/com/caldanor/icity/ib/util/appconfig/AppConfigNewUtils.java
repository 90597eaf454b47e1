/*
 * Fetches app display configuration from the login server one section code at a time and stores
 * each section's data object as a string in the organization-scoped store. It later rebuilds typed
 * beans from those stored strings. getAppConfigNewDataAll issues one request for each of the four
 * codes, and each success callback writes under a key chosen by the code. The getters read those
 * keys back and pass the nested menuDisplayConfig string to a bean constructor, so they reflect
 * the last successful fetch, or the beans' empty defaults if nothing has been stored.
 */
package com.caldanor.icity.ib.util.appconfig;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.SpHelperByOrgan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

public class AppConfigNewUtils {
    private static AppConfigNewUtils appConfigNewUtils;

    public static AppConfigNewUtils getInstance() {
        if (appConfigNewUtils == null) {
            synchronized (AppConfigNewUtils.class) {
                if (appConfigNewUtils == null) {
                    appConfigNewUtils = new AppConfigNewUtils();
                }
            }
        }

        return appConfigNewUtils;
    }

    private void AppConfigNewUtils() {

    }

    /**
     * The four requests are independent and each writes its own key, so the order in which they
     * complete does not matter.
     */
    public void getAppConfigNewDataAll() {
        getAppConfigNewDataFromNet("talk");
        getAppConfigNewDataFromNet("addressBook");
        getAppConfigNewDataFromNet("mine");
        getAppConfigNewDataFromNet("global");
    }

    public void getAppConfigNewDataFromNet(String codeName) {
        // The success and error callbacks run on the Android main thread because of observeOn.
        OkHttpManager.get()
                .url(AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/configForApp/getConfig?code=" + codeName)
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // 成功时按配置类型保存data
                        JSONObject jsonObject = JSONUtils.getJSONObject(s);
                        // Only a response with code "0000" is stored; any other code leaves the
                        // previously saved value in place.
                        if ("0000".equals(jsonObject.optString("code"))) {
                            JSONObject jsonObject1 = JSONUtils.getJSONObject(jsonObject.opt("data").toString());
                            // A code outside these four cases is fetched, but its data is never
                            // saved.
                            switch (codeName) {
                                case "talk"://消息
                                    SpHelperByOrgan.getInstance().writeToPreferences("app_commonly_deploy_data_talk", jsonObject1.toString());
                                    break;
                                case "addressBook"://通讯录
                                    SpHelperByOrgan.getInstance().writeToPreferences("app_commonly_deploy_data_address_book", jsonObject1.toString());
                                    break;
                                case "mine"://我的
                                    SpHelperByOrgan.getInstance().writeToPreferences("app_commonly_deploy_data_mine", jsonObject1.toString());
                                    break;
                                case "global"://全局配置
                                    LogUtils.d("Gesture11", "data::" + jsonObject1.toString());
                                    SpHelperByOrgan.getInstance().writeToPreferences("app_commonly_deploy_data_global", jsonObject1.toString());
                                    break;
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged: nothing is retried and the stored value stays
                        // unchanged.
                        LogUtils.YfcDebug("失败：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Reads the saved talk section and hands its menuDisplayConfig string to TalkBean. With
     * nothing saved, the lookups fall back to "".
     */
    public TalkBean getTalkBean() {
        String save_data = SpHelperByOrgan.getInstance().readStringPreference("app_commonly_deploy_data_talk", "");
        String data = JSONUtils.getString(save_data, "menuDisplayConfig", "");
        return new TalkBean(data);
    }

    public AddressBookBean getAddressBookBean() {
        String save_data = SpHelperByOrgan.getInstance().readStringPreference("app_commonly_deploy_data_address_book", "");
        String data = JSONUtils.getString(save_data, "menuDisplayConfig", "");
        return new AddressBookBean(data);
    }

    public GlobalBean getGlobalBean() {
        String save_data = SpHelperByOrgan.getInstance().readStringPreference("app_commonly_deploy_data_global", "");
        String data = JSONUtils.getString(save_data, "menuDisplayConfig", "");
        return new GlobalBean(data);
    }

    public MineBean getMineBean() {
        String save_data = SpHelperByOrgan.getInstance().readStringPreference("app_commonly_deploy_data_mine", "");
        String data = JSONUtils.getString(save_data, "menuDisplayConfig", "");
        return new MineBean(data);
    }


}
