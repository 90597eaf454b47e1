/*
 * Fetches the user's personal data as soon as a watched activity is created and hands it to that
 * activity. The constructor registers this object for "onCreate" events with
 * ActivityLifecycleListener and reports the watched class name as its watch name. Each invoked
 * event triggers a POST whose JSON reply is handled on the main thread. A "0000" code reaching a
 * live activity that implements DirectJumpInterface passes on the "data" field, and every path
 * that ends the request unregisters the watcher, so it acts once.
 */
package com.caldanor.icity.ib.uhelper;

import android.app.Activity;

import com.caldanor.icity.base.app.ActivityLifeCircleWatcher;
import com.caldanor.icity.base.app.ActivityLifecycleListener;
import com.caldanor.icity.ib.ICityHttpOperation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直接跳转到当前activity所依赖的必须数据
 */
public class DirectJumpInvolvedEnter implements ActivityLifeCircleWatcher {

    /**
     * Its fully qualified name, from getWatchName, identifies which activity this watcher is for.
     */
    private Class<?> watchedClass;

    /**
     * Registration happens here, so creating an instance is enough to start watching; no separate
     * start call is needed.
     */
    public DirectJumpInvolvedEnter(Class<?> watchedClass) {
        this.watchedClass = watchedClass;
        ActivityLifecycleListener.getInstance().registerLifeCircleWatcher("onCreate",this);
    }

    @Override
    public void onLifeCircleInvoked(Activity activity) {
        // Only a weak reference is handed to the request, so a destroyed activity can be collected
        // while the response is pending; it is checked again on arrival.
        getNecessaryData(new WeakReference<>(activity));
    }

    @Override
    public String getWatchName() {
        return watchedClass.getName();
    }

    /**
     * Sends an empty JSON object with the header flag set, then switches to the main thread so the
     * activity callback runs on the UI thread.
     */
    private void getNecessaryData(final WeakReference<Activity> weakReference) {
        new ICityHttpOperation.ICityRequestBuilder()
                .url(com.caldanor.icity.ib.config.ServerHost.of("http://203.0.113.1:32006/usercenter/user/getPersonalData.V.2.0"))
                .post()
                .params(new JSONObject())
                .isHaveHeader(true)
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String response) {
                        // Guards against handling a response after an earlier failure has disposed
                        // this observer.
                        if (isDisposed())
                            return;
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON counts as failure: the watcher is
                            // unregistered and the observer disposed.
                            onErrorOccur();
                            dispose();
                            return;
                        }
                        String code = jsonObject.optString("code");
                        switch (code) {
                            case "0000":
                                Activity activity = weakReference.get();
                                // If the activity is gone or does not implement
                                // DirectJumpInterface, the data is dropped and handled as a
                                // failure.
                                if (activity != null && activity instanceof DirectJumpInterface) {
                                    String data = jsonObject.optString("data");
                                    ((DirectJumpInterface) activity).onNecessaryDataGet(data);
                                    // Success unregisters without disposing; the later onComplete
                                    // call disposes the observer.
                                    ActivityLifecycleListener.getInstance().unRegisterLifeCircleWatcher("onCreate",DirectJumpInvolvedEnter.this);
                                } else {
                                    onErrorOccur();
                                    dispose();
                                }
                                break;
                            // Any code other than "0000", including a missing code read as an
                            // empty string, is a failure.
                            default:
                                onErrorOccur();
                                dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onErrorOccur();
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        // Reached after a successful onNext as well, so unregistering here runs a
                        // second time in that case.
                        onErrorOccur();
                        dispose();
                    }
                });
    }

    /**
     * 在此回调中处理异常
     */
    private void onErrorOccur() {
        ActivityLifecycleListener.getInstance().unRegisterLifeCircleWatcher("onCreate",DirectJumpInvolvedEnter.this);
    }

}
