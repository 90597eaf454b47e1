/*
 * Lazily created singleton that builds the two raw HTTP requests for the main tabs and returns
 * each response body as an RxJava Observable<String>.
 */
package com.caldanor.playwork.maintab.http;

import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;

import io.reactivex.Observable;

import java.io.File;

public class MainTabDataSource  {

    private static MainTabDataSource mainTabDataSource;

    /**
     * Double-checked locking on the class object creates the instance on the first call.
     */
    public static MainTabDataSource getInstance() {
        if (mainTabDataSource == null) {
            synchronized (MainTabDataSource.class) {
                if (mainTabDataSource == null) {
                    mainTabDataSource = new MainTabDataSource();
                }
            }
        }
        return mainTabDataSource;
    }

    public Observable<String> getMainTabList() {
        // Plain GET for the tab configuration, built on the login server base address.
        return OkHttpManager.get().url(AppConfig.getInstance().WP_BASE_LOGIN_SERVER + "htimeapp/configForApp/configs").build().execute();
    }

    public Observable<String> uploadSocketLog(String uid, File file) {
        // Multipart upload of one file plus a userId form parameter, sent to a different base
        // address than the tab request.
        return OkHttpManager.postFile().url(AppConfig.getInstance().HTTP_SERVER_IP + "feedback/uploadFiles").addFile(file).addParams("userId", uid).build().execute();
    }
}
