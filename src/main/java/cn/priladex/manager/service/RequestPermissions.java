/*
 * Asks for Android runtime permissions through an RxPermissions instance bound to an activity,
 * with all state held in static fields shared by every Helper. permissionHelper(Activity) builds a
 * fixed list of five permissions once and rebinds RxPermissions when the activity changes.
 * requestAll asks for each one, counts the answers in check() and posts the overall PermissionCode
 * on RxBus once every listed permission has answered. Single requests pass each result to a
 * PermissionRequestCallback and post a separate bus message when storage write is granted.
 * dispose() clears the activity, counters and overall state and disposes the subscriptions.
 */
package cn.priladex.manager.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import cn.priladex.avd.Tlog;
import cn.priladex.manager.bean.RxBusMsgObj;
import cn.priladex.manager.bean.RxBusMsgObj.MsgTag;
import cn.priladex.manager.util.RxBus;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：请求动态申请权限。</p>
 */
public class RequestPermissions {

    private static Activity activity;
    /**
     * Holds only the most recent subscription; every subscription also goes into disposables.
     */
    private static Disposable disposable;
    private static final CompositeDisposable disposables = new CompositeDisposable();
    private static RxPermissions rxPermissions;
    private static Helper helper;
    private static PermissionRequestCallback callback;
    /**
     * Built on the first permissionHelper call and not cleared by dispose(); requestAll and the
     * all-granted check both use it.
     */
    private static List<String> permissionList;
    /**
     * Counts answers in the current requestAll round; check() resets it when it reaches the list
     * size.
     */
    private static int permissionNum;
    /**
     * Becomes GRANTED only after a grant when every listed permission is granted. Once GRANTED,
     * requestAll posts straight away without asking again.
     */
    private static PermissionCode isGranted = PermissionCode.REFUSE;

    private RequestPermissions() {
    }

    /**
     * 授权码。
     * <br/>GRANTED，所有权限都已经同意授权；
     * <br/>NO_LONGER_ASK，有权限已经被禁止再次弹窗授权；
     * <br/>REFUSE，默认即拒绝授权的状态，只要有一权限是拒绝弹窗授权（但不是禁止再次弹窗），则为REFUSE。
     */
    public enum PermissionCode {
        GRANTED, REFUSE, NO_LONGER_ASK
    }

    private static class Builder {
        private final static RequestPermissions INSTANCE = new RequestPermissions();
    }

    public static RequestPermissions getInstance() {
        return Builder.INSTANCE;
    }

    public static Helper permissionHelper(Activity act) {
        if (permissionList == null) {
            permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.CAMERA);
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        // A new RxPermissions is created only for a different activity.
        if (activity != act) {
            activity = act;
            rxPermissions = new RxPermissions(activity);
        }
        // A fresh Helper is returned each time, but it keeps no state of its own; every Helper
        // shares the static fields.
        helper = new Helper();
        return helper;
    }

    public void dispose() {
        activity = null;
        callback = null;
        rxPermissions = null;
        helper = null;
        permissionNum = 0;
        isGranted = PermissionCode.REFUSE;
        // Disposes the latest subscription; the clear() below disposes every subscription that was
        // collected.
        if (disposable != null) {
            disposable.dispose();
        }
        disposables.clear();
        LogHelper.getInstance().appendLog("┣   cn.priladex.manager.service :: RequestPermissions.dispose()").printLog();
    }

    public PermissionCode isGranted() {
        return isGranted;
    }

    /**
     * @param context   上下文
     * @param permissionName    要申请的权限
     * @return 是否已获得权限授权
     */
    public boolean isGranted(Context context, String permissionName) {
        return ContextCompat.checkSelfPermission(context, permissionName)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static class Helper {

        private RxPermissions objCheck() {
            // Rebuilds RxPermissions after dispose() when an activity is still set.
            if (rxPermissions == null && activity != null) {
                rxPermissions = new RxPermissions(activity);
            }
            return rxPermissions;
        }

        @SuppressLint("CheckResult")
        public void request(String permissionName, PermissionRequestCallback callback) {
            disposable = objCheck().requestEach(permissionName)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            // Each individual grant re-checks the whole list, so the overall state
                            // turns GRANTED only on the grant that completes the set.
                            if (permission.granted) {
                                if (isGranted(permissionList)) {
                                    isGranted = PermissionCode.GRANTED;
                                }
                                if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    RxBus.getInstance().post(new RxBusMsgObj(MsgTag.Permission_Write_External_Storage));
                                }
                            }
                            if (callback != null) {
                                callback.onRequestCallback(permission);
                                if (permission.granted) {
                                    Tlog.d("RequestPermissions", permission.name + " ->  granted");
                                    callback.onGranted(permission.name);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    Tlog.d("RequestPermissions", permission.name + " ->  refused");
                                    callback.onRefused(permission.name);
                                } else {
                                    Tlog.d("RequestPermissions", permission.name + " ->  noLongerAsk");
                                    callback.onNoLongerAsk(permission.name);
                                }
                            }
                        }
                    });
            // Added so that dispose() also cancels requests still pending.
            disposables.add(disposable);
        }

        private void check() {
            // Each answer adds one. On the fifth answer the counter resets and the result is
            // posted. NO_LONGER_ASK is posted as REFUSE, because only GRANTED is checked.
            permissionNum++;
            if (permissionNum == permissionList.size()) {
                permissionNum = 0;
                if (isGranted == PermissionCode.GRANTED) {
                    RxBus.getInstance().post(new RxBusMsgObj(MsgTag.Permission, PermissionCode.GRANTED));
                } else {
                    RxBus.getInstance().post(new RxBusMsgObj(MsgTag.Permission, PermissionCode.REFUSE));
                }
            }
        }

        /**
         * 请求/检查所有权限，结果通过 RxBus 发送。
         */
        public void requestAll() {
            // Resets the count so an earlier unfinished round does not shift this one.
            permissionNum = 0;
            LogHelper.getInstance().appendLog("┃\n┃\t┣  cn.priladex.manager.service :: RequestPermissions.init()").printLog();

            if (isGranted == PermissionCode.GRANTED) {
                RxBus.getInstance().post(new RxBusMsgObj(MsgTag.Permission, PermissionCode.GRANTED));
            } else {
                for (String permissionName : permissionList) {
                    request(permissionName, new PermissionRequestCallback() {
                        @Override
                        public void onRequestCallback(Permission permission) {
                        }

                        @Override
                        public void onGranted(String permissionName) {
                            check();
                        }

                        @Override
                        public void onRefused(String permissionName) {
                            // A refusal overwrites the overall state, so an earlier grant in the
                            // round cannot leave it at GRANTED.
                            isGranted = PermissionCode.REFUSE;
                            check();
                        }

                        @Override
                        public void onNoLongerAsk(String permissionName) {
                            // Same as a refusal for counting, but the overall state becomes
                            // NO_LONGER_ASK.
                            isGranted = PermissionCode.NO_LONGER_ASK;
                            check();
                        }
                    });
                }
            }
        }


        /**
         * @param callback 注册观察者，请求权限后的回调，通过 Permission 可获取权限状态。
         * @param permissions 要申请的权限
         */
        @SuppressLint("CheckResult")
        public void request(PermissionRequestCallback callback, String... permissions) {
            // Each permission gets its own subscription and reports to the same callback
            // separately.
            for (String strPermission : permissions) {
                request(strPermission, callback);
            }
        }

        public boolean isGranted(String permission) {
            // Makes sure rxPermissions is bound before it is used.
            objCheck();
            return rxPermissions.isGranted(permission);
        }

        /**
         * True only if every entry is granted; an empty list gives true.
         */
        public boolean isGranted(List<String> permissions) {
            objCheck();
            for (String permission : permissions) {
                if (!rxPermissions.isGranted(permission)) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * 请求权限的结果回调
     */
    public interface PermissionRequestCallback {
        /**
         * Called with the raw Permission for every result, before the matching specific callback.
         */
        void onRequestCallback(Permission permission);

        void onGranted(String permissionName);

        void onRefused(String permissionName);

        void onNoLongerAsk(String permissionName);
    }

    /**
     * 请求权限的结果回调
     */
    public interface PermissionRequestTotalCallback {
        void onRequest(boolean isGranted);
    }

}
