package com.caldanor.playwork.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The "draw over other apps" permission that the floating call window needs.
 */
public class PermissionUtils {

    public static boolean checkFloatPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Explains why a permission is needed; "go to settings" opens its settings page for a result
     * with requestCode. type "float" is the overlay permission, any other the app's details page.
     */
    public static void showPermissionTipDialog(Activity activity, String tip, String type, int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent = "float".equals(type) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                            : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    activity.startActivityForResult(intent, requestCode);
                })
                .show();
    }
}
