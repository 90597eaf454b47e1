/*
 * Model side of the main-tab MVP. getMainTabs shows the locally built tabs at once, then requests
 * the remote configuration. When the response code is "0000" and the updateTime differs from the
 * cached deploy data, it stores the new data and shows a freshly built list.
 * uploadSocketConnectLog sends socketError.txt from the log folder and deletes it after a "0000"
 * reply. Both deliver responses on the Android main thread, and every failure is only logged.
 */
package com.caldanor.playwork.maintab.model;

import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.maintab.GetAppMainTabResult;
import com.caldanor.playwork.maintab.contract.MainTabContract;
import com.caldanor.playwork.maintab.http.MainTabRepository;
import com.caldanor.playwork.maintab.presenter.MainTabPresenter;
import com.caldanor.playwork.utils.AppTabUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONObject;

public class MainTabModel implements MainTabContract.Model {
    public String TAG = "MainTabModel";
    /**
     * The model calls back into this presenter's showMainTabs with each list it produces.
     */
    private MainTabPresenter presenter;

    public MainTabModel(MainTabPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void uploadSocketConnectLog() {
        String SocketFilePath = FileUtil.getLogPath() + "socketError.txt";

        // The upload is attempted only when the log file path exists; otherwise the method just
        // logs and returns.
        if (FileUtil.isDirExist(SocketFilePath)) {
            File file = new File(SocketFilePath);
            // Sends the current user's id field, not uid, as the userId parameter.
            MainTabRepository.getInstance().uploadSocketErrorLog(LoginKVUtil.getInstance().getCurrentUser().id, file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            try {
                                JSONObject jsonObject = JSONUtils.getJSONObject(s);
                                LogUtils.d(TAG, "uploadSocketConnectLog Response：： " + jsonObject.toString()
                                );
                                // The file is deleted only after a "0000" reply, so a failed or
                                // rejected upload leaves the log in place for the next call.
                                if ("0000".equals(jsonObject.optString("code"))) {
                                    //删除日志文件
                                    FileUtils.deleteFile(file);
                                    LogUtils.d(TAG, " uploadSocketConnectLog success deleteFile  ");
                                } else {
                                    LogUtils.d(TAG, " uploadSocketConnectLog Error ");

                                }
                            } catch (Exception e) {
                                // A malformed response is swallowed here, and the log file is
                                // kept.
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.d(TAG, " uploadSocketConnectLog:" + throwable.getMessage());

                        }
                    });
        } else {
            LogUtils.d(TAG, " uploadSocketConnectLog: no socket Error Log");

        }
    }

    @Override
    public void getMainTabs() {
        //无网络本地内容
        presenter.showMainTabs(AppTabUtils.getMainTabResultList());
        MainTabRepository.getInstance().getMainTabList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) {
                        try {
                            JSONObject jsonObject = JSONUtils.getJSONObject(o);
                            if ("0000".equals(jsonObject.optString("code"))) {
                                // Reads the cached deploy data before any write; the default "" is
                                // used when nothing has been stored yet.
                                GetAppMainTabResult mainTabResult = new GetAppMainTabResult(MainTabHelper.getInstance().readStringPreferences("app_main_tab_deploy_data", ""));
                                String deployData = JSONUtils.getString(jsonObject, "data", "");
                                // The test is inequality, not "newer": for example, cached 100 and
                                // received 120 update the cache, cached 120 and received 100 also
                                // update it, and 120 against 120 leaves everything as is. The
                                // write happens before the second getMainTabResultList call.
                                if (resolvingData(deployData).getUpdateTime() != mainTabResult.getUpdateTime()) {
                                    MainTabHelper.getInstance().writeToPreferences("app_main_tab_deploy_data", deployData);
                                    presenter.showMainTabs(AppTabUtils.getMainTabResultList());
                                } else {
                                    LogUtils.YfcDebug("updateTime不变不返回，保持原状态");
                                }
                            } else {
                                LogUtils.YfcDebug("接口请求失败不返回，保持默认状态");
                            }
                        } catch (Exception e) {
                            // Parse errors are swallowed, so the list from the first showMainTabs
                            // stays on screen.
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network errors are only logged, so the locally built tabs remain.
                        LogUtils.YfcDebug("异常：" + throwable.getMessage());
                    }
                });
    }

    /**
     * Wraps the new deploy string in a GetAppMainTabResult so its updateTime can be compared.
     */
    private GetAppMainTabResult resolvingData(String deployData) {
        return new GetAppMainTabResult(deployData);
    }
}
