package com.caldanor.icity.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.caldanor.icity.base.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks whose answer comes back to the activity's
 * onRequestPermissionsResult.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True when the permission is held; otherwise asks for it under the request code and returns
     * false.
     */
    public static boolean getPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * True when all the permissions are held; otherwise asks for those not held under the request
     * code and returns false.
     */
    public static boolean getPermission(Activity activity, int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * True when every result is granted; otherwise a toast asks the user to allow the named
     * permission in the settings.
     */
    public static boolean checkPermissionResultPass(Context context, int[] grantResults, String permissionName) {
        boolean pass = grantResults != null && grantResults.length > 0;
        if (pass) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    pass = false;
                    break;
                }
            }
        }
        if (!pass) {
            ToastUtils.show("请在设置中开启" + permissionName + "权限");
        }
        return pass;
    }
}
