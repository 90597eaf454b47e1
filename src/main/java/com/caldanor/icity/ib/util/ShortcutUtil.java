/*
 * Puts app entries on the launcher home screen and into the app's dynamic shortcut list. Both add
 * methods first ask the launcher's settings content provider whether a shortcut with the same
 * title exists. They then build a launch intent for a fixed main activity, carrying the entry as
 * JSON plus a city code, and show a confirmation dialog. On O and later the request goes through
 * ShortcutManager pinning; otherwise it goes through the legacy install broadcast. The provider
 * URI is found by scanning installed providers and is cached in AUTHORITY. createDynamicShortcut
 * removes the shortcut ids saved by its previous run, publishes the new list and saves the new ids
 * for the next run.
 */
package com.caldanor.icity.ib.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.util.image.BitmapUtil;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.R;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.receiver.ShortcutReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桌面快捷方式
 */

public class ShortcutUtil {
    //动态快捷方式缓存key
    public static final String DYNAMIC_SHORTCUT = "dynamic_shortcut";
    /**
     * Preference key whose value is a JSON array string of the ids set by the last completed
     * createDynamicShortcut; it is read back so those shortcuts can be removed first.
     */
    private static final String SHORTCUT_PRE_IDS = "shortcut_pre_ids";
    private static final String TAG = "ShortcutUtil";

    /**
     * 添加快捷方式 适配Android O
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void addShortcut(FragmentActivity fragmentActivity, IcityBean bean, String appDesc) {
        // A null manager, or a launcher without pin support, falls through to the failure toast.
        ShortcutManager shortcutManager = fragmentActivity.getSystemService(ShortcutManager.class);
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            // The duplicate check matches on the title only, and that same name is also used as
            // the shortcut id below.
            if (isShortCutExist(fragmentActivity, bean.getName())) {
                IcityToast.getInstance().showToastShort(fragmentActivity, "快捷方式已存在");
                return;
            }

            Intent shortcutIntent = new Intent();
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Bundle bundle = new Bundle();
            // The flag is set on the caller's bean before serialising, so the caller's object also
            // keeps "0" afterwards.
            bean.isSupportShortcut = "0";
            bundle.putString("icityBeanJson", bean.toJsonStr());
            bundle.putString("cityCode", appDesc);
            shortcutIntent.putExtras(bundle);
            // The launch target is given as package and class name strings, so the activity must
            // exist under exactly those names.
            shortcutIntent.setClassName("com.caldanor.enter.gsedu", "com.caldanor.icity.icityapp.module.main.view.MainActivity");
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            //处理图标
            Bitmap bitmap = BitmapUtil.decodeBitmapFromBase64(bean.getImgUrl());
            // A missing or undecodable image falls back to the launcher icon.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(fragmentActivity.getResources(), R.drawable.ic_launcher);
            }
            //创建快捷方式
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(fragmentActivity, bean.getName())
                    .setIcon(Icon.createWithBitmap(bitmap))
                    .setShortLabel(bean.getName())
                    .setIntent(shortcutIntent)
                    .build();

            //创建一个广播回调
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(fragmentActivity, 0,
                    new Intent(fragmentActivity, ShortcutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

            //触发添加快捷方式
            shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
            // The dialog appears right after the request is sent, without waiting for the
            // launcher's answer or for the user to confirm the pin.
            new HintTitleDialog.HintTitleDialogBuilder(fragmentActivity)
                    .title(R.string.bicity_shortcut_title3).titleBold()
                    .content(R.string.bicity_shortcut_content3)
                    .textContentColor(R.color.color_666666)
                    .showOneButton(true).button1(R.string.sure, (p) -> {
                        p.dismiss();
                    })
                    .build().show(fragmentActivity.getSupportFragmentManager(), "shortcut");
        } else {
            IcityToast.getInstance().showToastShort(fragmentActivity, fragmentActivity.getString(R.string.bicity_shortcut_failed));
        }
    }

    /**
     * 添加快捷方式，适配Android O以下
     */
    public static void addShortcutBelowAndroidN(FragmentActivity fragmentActivity, IcityBean bean, String appDesc) {
        // Only the support check uses the compat API; the shortcut itself is created by the legacy
        // install broadcast built below.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(fragmentActivity)) {
            if (isShortCutExist(fragmentActivity, bean.getName())) {
                IcityToast.getInstance().showToastShort(fragmentActivity, "快捷方式已存在");
                return;
            }

            Intent shortcutIntent = new Intent(ACTION_ADD_SHORTCUT);
            // A "duplicate" value of false asks the launcher not to add a second shortcut with the
            // same name.
            shortcutIntent.putExtra("duplicate", false);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, bean.getName());
            Intent intent = new Intent(Intent.ACTION_MAIN);
            Bundle bundle = new Bundle();
            bean.isSupportShortcut = "0";
            bundle.putString("icityBeanJson", bean.toJsonStr());
            bundle.putString("cityCode", appDesc);
            intent.putExtras(bundle);
            intent.setClassName("com.caldanor.enter.gsedu", "com.caldanor.icity.icityapp.module.main.view.MainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            Bitmap bitmap = BitmapUtil.decodeBitmapFromBase64(bean.getImgUrl());
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(fragmentActivity.getResources(), R.drawable.ic_launcher);
            }
            // The icon is scaled to 128 by 128 pixels, with filtering, before it is put into the
            // broadcast.
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createScaledBitmap(
                    bitmap,128,128,true));
            fragmentActivity.sendBroadcast(shortcutIntent);

            new HintTitleDialog.HintTitleDialogBuilder(fragmentActivity)
                    .title(R.string.bicity_shortcut_title3).titleBold()
                    .content(R.string.bicity_shortcut_content3)
                    .textContentColor(R.color.color_666666)
                    .showOneButton(true).button1(R.string.sure, (p) -> {
                        p.dismiss();
                    })
                    .build().show(fragmentActivity.getSupportFragmentManager(), "shortcut");

        } else {
            IcityToast.getInstance().showToastShort(fragmentActivity, fragmentActivity.getString(R.string.bicity_shortcut_failed));
        }
    }

    /**
     * Launcher broadcast action that the pre-O path uses to install a home-screen shortcut.
     */
    private static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * Returns true only when the launcher's favorites table has at least one row whose title
     * equals titleName. A null context, an empty title, an empty URI or a failing query all give
     * false, so a launcher whose table cannot be read lets duplicates through.
     */
    private static boolean isShortCutExist(Context activity, String titleName) {
        boolean result = false;
        if (activity == null || TextUtils.isEmpty(titleName)) {
            return false;
        }

        // Resolved only while still empty. getAuthorityFromPermission always returns a non-empty
        // URI, so after the first lookup the cached value is reused.
        if (TextUtils.isEmpty(AUTHORITY)) {
            AUTHORITY = getAuthorityFromPermission(activity);
        }

        ContentResolver cr = activity.getContentResolver();

        if (!TextUtils.isEmpty(AUTHORITY)) {
            try {
                // AUTHORITY holds a full content URI rather than a bare authority, so it is parsed
                // directly as the query target.
                Cursor c = cr.query(Uri.parse(AUTHORITY), new String[]{"title"}, "title=?",
                        new String[]{titleName}, null);
                if (c != null && c.getCount() > 0) {
                    result = true;
                }

                if (c != null && !c.isClosed()) {
                    c.close();
                }
            } catch (Exception e) {
                LogProxy.e("isShortCutExist", e.getMessage());
            }
        }
        return result;
    }

    /**
     * Cached launcher favorites URI; it stays empty until isShortCutExist first needs it.
     */
    private static String AUTHORITY = "";

    private static String getCurrentLauncherPackageName(Context context) {
        // 通过 resolveActivity 找到当前使用的 launcher app
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Asks which activity handles the HOME intent; this is the default launcher when one is
        // set.
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null) {
            // 应该没有类型的 app 会跑到这里来
            return "";
        }
        if (res.activityInfo.packageName.equals("android")) {
            // 有多个桌面程序存在，且未指定默认项；
            return "";
        } else {
            // Only a real launcher package reaches here, and it becomes the prefix of the
            // permission searched in getAuthorityFromPermission.
            return res.activityInfo.packageName;
        }
    }

    private static String getAuthorityFromPermissionDefault(Context context) {
        // Stock launcher read permission, matched against the providers of every installed
        // package.
        return getThirdAuthorityFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
    }

    /**
     * Scans the providers of every installed package in order. It returns the authority of the
     * first provider whose read or write permission equals permission and whose authority contains
     * ".launcher.settings". It returns "" for an empty permission, when nothing matches, or on any
     * exception.
     */
    private static String getThirdAuthorityFromPermission(Context context, String permission) {
        if (TextUtils.isEmpty(permission)) {
            return "";
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packInfos = packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packInfos == null) {
                return "";
            }

            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission) || permission
                                .equals(provider.writePermission)) {
                            if (!TextUtils.isEmpty(provider.authority) && provider.authority
                                    .contains(".launcher.settings")) {
                                return provider.authority;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Tries three sources in order. First it looks for a provider guarded by the stock launcher
     * permission. Next it looks for one guarded by the current launcher's own
     * "<package>.permission.READ_SETTINGS". Last it picks a name from the SDK level. When the
     * launcher package is "", the second search looks for ".permission.READ_SETTINGS".
     */
    private static String getAuthorityFromPermission(Context context) {
        String authority = getAuthorityFromPermissionDefault(context);
        if (authority == null || authority.trim().equals("")) {
            authority = getThirdAuthorityFromPermission(context, getCurrentLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }

        if (TextUtils.isEmpty(authority)) {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion < 8) {
                authority = "com.android.launcher.settings";
            } else if (sdkVersion < 19) {
                authority = "com.android.launcher2.settings";
            } else {
                authority = "com.android.launcher3.settings";
            }
        }
        // Every path reaches here with a non-empty authority, so the returned URI is never empty.
        return "content://" + authority + "/favorites?notify=true";
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public static void createDynamicShortcut(Activity activity, JSONArray array, Bitmap[] bitmaps) throws ClassNotFoundException {
        ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
        //先删除旧的
        String preIds = BaseApplication.getmSpHelper().readStringPreference(SHORTCUT_PRE_IDS);
        // Old shortcuts are removed before the new array is checked. An empty array or an early
        // return below therefore leaves them removed while the old ids stay saved.
        if (!TextUtils.isEmpty(preIds)) {
            try {
                JSONArray jsonArray = new JSONArray(preIds);
                if (jsonArray.length() != 0) {
                    ArrayList<String> ids = new ArrayList<>();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        ids.add((String) jsonArray.get(index));
                    }
                    if (shortcutManager != null) {
                        // Disabling as well as removing also stops pinned copies with these ids
                        // from launching.
                        shortcutManager.disableShortcuts(ids);
                        shortcutManager.removeDynamicShortcuts(ids);
                    }
                }
            } catch (JSONException e) {
                // A malformed saved value is only logged; the new shortcuts are still built.
                LogProxy.e(TAG, "createDynamicShortcut: json array parse failed : " + preIds + ", e = " + e);
            }
        }
        List<ShortcutInfo> infoList = new ArrayList<>();
        JSONArray shortcutIdArray = new JSONArray();
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject shortcutObj = array.optJSONObject(i);
                Class clazz = Class.forName("com.caldanor.icity.icityapp.module.main.view.MainActivity");
                Intent shortcutIntent = new Intent(activity, clazz);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                shortcutIntent.putExtra("category", "dynamic");
                String type = shortcutObj.optString("type");
                String title = shortcutObj.optString("title");
                shortcutIntent.putExtra("title", title);
                // An entry with no type ends the whole method, so later entries are dropped and
                // setDynamicShortcuts is not called for this run.
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                // The type picks the extras. An "A_" prefix marks an app, with appId and the
                // user's city code. "native" keeps its type and adds a code. A "W_" prefix marks a
                // web page, with code, title and URL. Any other type carries only category and
                // title.
                if (type.startsWith("A_")) {
                    shortcutIntent.putExtra("type", "app");
                    shortcutIntent.putExtra("appId", shortcutObj.optString("typeCode"));
                    shortcutIntent.putExtra("cityCode", BaseApplication.getUserInfo().getCityCode());
                } else if (TextUtils.equals(type, "native")) {
                    shortcutIntent.putExtra("type", type);
                    shortcutIntent.putExtra("code", shortcutObj.optString("typeCode"));
                } else if (type.startsWith("W_")) {
                    shortcutIntent.putExtra("type", "web");
                    shortcutIntent.putExtra("code", shortcutObj.optString("typeCode"));
                    shortcutIntent.putExtra("h5Title", shortcutObj.optString("h5Title"));
                    shortcutIntent.putExtra("gotoUrl", shortcutObj.optString("gotoUrl"));
                }
                String id = shortcutObj.optString("id");
                // The id is the entry id joined with its title, so id "12" and title "Pay" give
                // "12Pay". The same string is saved below so the next run can remove it.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(activity, id + title)
                        .setShortLabel(title)
                        .setLongLabel(title)
                        .setIcon(Icon.createWithBitmap(bitmaps[i]))
                        .setIntent(shortcutIntent)
                        .build();
                infoList.add(shortcutInfo);
                shortcutIdArray.put(id + title);
            }
            if (shortcutManager != null) {
                // setDynamicShortcuts replaces the whole dynamic list, so any shortcut not in
                // infoList is dropped.
                shortcutManager.setDynamicShortcuts(infoList);
                // The raw array and the ids are saved only after publishing, and only when the
                // manager exists, so a null manager leaves the old ids saved.
                BaseApplication.getmSpHelper().writeToPreferences(DYNAMIC_SHORTCUT, array.toString());
                BaseApplication.getmSpHelper().writeToPreferences(SHORTCUT_PRE_IDS, shortcutIdArray.toString());
            } else {
                LogProxy.e(TAG, "createDynamicShortcut: ShortcutManager is null !");
            }
        } else {
            LogProxy.i(TAG, "createDynamicShortcut: JSONArray's length is 0 !");
        }

    }
}
