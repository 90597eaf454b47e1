package com.caldanor.playwork.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;

import com.alibaba.fastjson.JSON;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.fingerprint.FingerprintUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.util.appconfig.GlobalBean;
import com.caldanor.playwork.view.profile.model.GestureAppInfo;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: the gesture and fingerprint settings of the current account, the unlock
 * timing, the organisation's unlock configuration, dialling, copying and the socket error log.
 */
public class CommonUtils {

    public static final String GESTURE_LOGIN_OPEN = "is_gesture_login_open";
    public static final String GESTURE_UNLOCK_OPEN = "is_gesture_unlock_open";
    private static final String GESTURE_PASSWORD = "gesture_password_hash";
    private static final String FINGERPRINT_LOGIN_OPEN = "is_fingerprint_login_open";
    private static final String FINGERPRINT_UNLOCK_OPEN = "is_fingerprint_unlock_open";
    private static final String FRONT_TO_BACKGROUND_TIME = "front2background_timestamp";
    private static final String HAVE_GESTURE_OR_FINGER_TIP = "have_gesture_or_finger_tip";
    /** Used when the organisation sets no unlock time. */
    private static final long DEFAULT_UNLOCK_MINUTES = 5;

    /** The stored account of the current organisation (JSON text with account and password). */
    public static String getCurrentAccount() {
        return LoginUtil.getInstance().getCurrentAccount();
    }

    /** Settings are kept per organisation and account: orgCode + account + name. */
    private static String accountKey(String name) {
        String account = JSONUtils.getString(getCurrentAccount(), "account", "");
        return LoginUtil.getInstance().getOrgCode() + account + name;
    }

    public static byte[] readGesturePassWordHash() {
        return SpHelper.getInstance().readBytesPreferences(accountKey(GESTURE_PASSWORD));
    }

    /** A null hash clears the stored pattern. */
    public static void saveGesturePassWordHash(byte[] hash) {
        SpHelper.getInstance().writeToPreferences(accountKey(GESTURE_PASSWORD), hash == null ? new byte[0] : hash);
    }

    /** type is GESTURE_LOGIN_OPEN or GESTURE_UNLOCK_OPEN. */
    public static void saveLoginOrUnLockGestureCodeOpenState(String type, boolean isOpen) {
        SpHelper.getInstance().writeToPreferences(accountKey(type), isOpen);
    }

    public static boolean isLoginGestureCodeOpen() {
        return SpHelper.getInstance().readBooleanPreferences(accountKey(GESTURE_LOGIN_OPEN), false);
    }

    public static boolean isUnlockGestureCodeOpen() {
        return SpHelper.getInstance().readBooleanPreferences(accountKey(GESTURE_UNLOCK_OPEN), false);
    }

    public static boolean isLoginFingerprintOpen() {
        return SpHelper.getInstance().readBooleanPreferences(accountKey(FINGERPRINT_LOGIN_OPEN), false);
    }

    public static boolean isUnlockFingerprintOpen() {
        return SpHelper.getInstance().readBooleanPreferences(accountKey(FINGERPRINT_UNLOCK_OPEN), false);
    }

    public static void writeLoginFingerprintState(boolean isOpen) {
        SpHelper.getInstance().writeToPreferences(accountKey(FINGERPRINT_LOGIN_OPEN), isOpen);
    }

    public static void writeUnlockFingerprintState(boolean isOpen) {
        SpHelper.getInstance().writeToPreferences(accountKey(FINGERPRINT_UNLOCK_OPEN), isOpen);
    }

    public static void saveHaveGestureOrFingerTip(boolean showTip) {
        SpHelper.getInstance().writeToPreferences(accountKey(HAVE_GESTURE_OR_FINGER_TIP), showTip);
    }

    /** Whether the quick-login tip is still to be shown to this account (until it is declined). */
    public static boolean readHaveGestureOrFingerTip() {
        return SpHelper.getInstance().readBooleanPreferences(accountKey(HAVE_GESTURE_OR_FINGER_TIP), true);
    }

    public static void writeFront2backgroundTimestamp(long timestamp) {
        SpHelper.getInstance().writeToPreferences(FRONT_TO_BACKGROUND_TIME, timestamp);
    }

    public static long readFront2backgroundTimestamp() {
        return SpHelper.getInstance().readLongPreferences(FRONT_TO_BACKGROUND_TIME, 0L);
    }

    /** How long (ms) the app may stay in the background before it asks to unlock again. */
    public static long getUnlockTime() {
        long minutes = DEFAULT_UNLOCK_MINUTES;
        String configured = getGlobalBean().getUnlockSetUnlockTime();
        if (!StringUtils.isBlank(configured)) {
            try {
                minutes = Long.parseLong(configured.trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return minutes * 60 * 1000;
    }

    private static GlobalBean getGlobalBean() {
        GlobalBean bean = AppConfigNewUtils.getInstance().getGlobalBean();
        return bean == null ? new GlobalBean("") : bean;
    }

    /** "1" when the organisation shows the login-and-unlock settings entry. */
    public static String getLoginAndUnlockSetDisplay() {
        String display = getGlobalBean().getUnlockSetDisplay();
        return display == null ? "" : display;
    }

    /** Whether the organisation offers any unlock type. */
    public static boolean isHaveUnlockType() {
        GlobalBean bean = getGlobalBean();
        return "1".equals(bean.getGestureUnlock().getDisplay()) || "1".equals(bean.getFingerUnlock().getDisplay())
                || "1".equals(bean.getFaceUnlock().getDisplay());
    }

    /** The "display" value of the gesture unlock entry: "1" makes setting it up compulsory. */
    public static String getGestureUnlockEquipmentDisplay() {
        return JSONUtils.getString(getGlobalBean().getGestureUnlock().getUnlockEquipment(), "display", "");
    }

    /** "1" shows the gesture login row; shown when the organisation does not configure it. */
    public static String getGestureLoginEquipmentDisplay() {
        return equipmentDisplay(getGlobalBean().getGestureUnlock().getLoginEquipment());
    }

    /** "1" shows the gesture unlock row; shown when the organisation does not configure it. */
    public static String getGestureUnLockEquipmentStateDisplay() {
        return equipmentDisplay(getGlobalBean().getGestureUnlock().getUnlockEquipment());
    }

    private static String equipmentDisplay(String equipment) {
        return StringUtils.isBlank(equipment) ? "1" : JSONUtils.getString(equipment, "display", "");
    }

    /** The web app that sets up the unlock gesture, or null for the app's own screen. */
    public static GestureAppInfo getGestureUnlockEquipmentAppInfo() {
        return parseAppInfo(getGlobalBean().getGestureUnlock().getUnlockEquipment());
    }

    /** The web app that changes the gesture, or null for the app's own screen. */
    public static GestureAppInfo getGestureModifyEquipmentAppInfo() {
        return parseAppInfo(getGlobalBean().getGestureUnlock().getModifyGesture());
    }

    private static GestureAppInfo parseAppInfo(String json) {
        if (StringUtils.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, GestureAppInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the device has fingerprint hardware with a finger enrolled; tells why not if asked. */
    public static boolean isCanFingerprint(Context context, boolean showTip) {
        FingerprintUtil util = new FingerprintUtil(context);
        if (!util.isHardwareEnable()) {
            if (showTip) {
                ToastUtils.show("设备不支持指纹");
            }
            return false;
        }
        if (!util.isRegisteredFingerprint()) {
            if (showTip) {
                ToastUtils.show("请先在系统设置中录入指纹");
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the system fingerprint prompt; the outcome is posted on EventBus as a
     * SimpleEventMessage with the given action and a Boolean (true when the finger matched).
     */
    public static void showBiometricPrompt(Activity activity, String action) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            EventBus.getDefault().post(new SimpleEventMessage(action, false));
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle("指纹验证")
                .setNegativeButton("取消", activity.getMainExecutor(),
                        (dialog, which) -> EventBus.getDefault().post(new SimpleEventMessage(action, false)))
                .build();
        prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                EventBus.getDefault().post(new SimpleEventMessage(action, true));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                EventBus.getDefault().post(new SimpleEventMessage(action, false));
            }
        });
    }

    /** Opens the dialler with the number filled in. */
    public static void callNum(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.show("已复制");
        }
    }

    /** Goes back on the screen in front, as the back key would. */
    public static void back() {
        Activity top = BaseApplication.getTopActivity();
        if (top != null) {
            top.onBackPressed();
        }
    }

    /** Appends one time-stamped line to the socket error log in the log folder. */
    public static void saveSocketErrorLog(String log) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        FileUtils.writeFile(FileUtil.getLogPath() + "socketError.txt", time + " " + log + "\n", true);
    }
}
