/*
 * Keeps one process-wide holder for the app configuration. getAppDeployData fetches the config
 * from the login server and, on a success code, stores the response's data object in preferences
 * scoped by user and organisation, rebuilds the AppConfigBean from that stored string and posts an
 * event so listeners can refresh. getAppConfigBean builds the bean lazily from the same preference
 * without posting, and clearCurrentAppConfigBeanInfo drops it so the next read parses the stored
 * string again.
 */
package com.caldanor.playwork.common.app;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppDeployUtils {

    public static AppDeployUtils appDeployUtil;
    private AppConfigBean appConfigBean;

    public static AppDeployUtils getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (appDeployUtil == null) {
            synchronized (AppDeployUtils.class) {
                if (appDeployUtil == null) {
                    appDeployUtil = new AppDeployUtils();
                }
            }
        }

        return appDeployUtil;
    }

    /**
     * 获取app常用配置信息
     */
    public void getAppDeployData() {
        // The request runs asynchronously and the method returns at once; results arrive on the
        // Android main thread, where the bean is rebuilt and the event posted.
        OkHttpManager.get()
                .url(AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/configForApp/getConfig")
                .build()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        JSONObject jsonObject = JSONUtils.getJSONObject(o);
                        String code = jsonObject.optString("code");
                        // Any other code leaves the stored preference and the current bean
                        // untouched; a request failure is only logged.
                        if ("0000".equals(code)) {
                            JSONObject data = JSONUtils.getJSONObject(jsonObject.opt("data").toString());
                            SpHelperByUserAndOrgan.getInstance()
                                    .writeToPreferences("app_commonly_deploy_data", data.toString());
                            // The bean is parsed from the value just written, not from data
                            // directly, so the fetch path and the lazy path read the same stored
                            // string.
                            setAppConfigBeanInfo(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.YfcDebug("失败：" + throwable.getMessage());
                    }
                });
    }

    private void setAppConfigBeanInfo(boolean isNotify) {
        String appDeployConfigBeanString = SpHelperByUserAndOrgan.getInstance().readStringPreference("app_commonly_deploy_data", "");
        appConfigBean = new AppConfigBean(appDeployConfigBeanString);
        if (isNotify) {
            EventBus.getDefault().post(new SimpleEventMessage("tag_app_config_notify"));
        }
    }

    public AppConfigBean getAppConfigBean() {
        if (appConfigBean == null) {
            setAppConfigBeanInfo(false);
        }
        return appConfigBean;
    }

    /**
     * 清空当前对象信息
     */
    public void clearCurrentAppConfigBeanInfo() {
        appConfigBean = null;
    }

}
