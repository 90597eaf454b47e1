package com.caldanor.icity.ib.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.view.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests with a callback. Permissions already held succeed at once; the
 * others are asked for through a hidden fragment of the activity, whose answer goes to the
 * callback. Without an activity to ask from, what is not held fails.
 */
public class PermissionRequestManagerUtils {

    private static final PermissionRequestManagerUtils INSTANCE = new PermissionRequestManagerUtils();
    private static final String FRAGMENT_TAG = "permission_request_fragment";

    public static PermissionRequestManagerUtils getInstance() {
        return INSTANCE;
    }

    private PermissionRequestManagerUtils() {
    }

    public void requestRuntimePermission(Context context, String permission, PermissionRequestCallback callback) {
        requestRuntimePermission(context, new String[]{permission}, callback, null, null);
    }

    public void requestRuntimePermission(Context context, String[] permissions, PermissionRequestCallback callback) {
        requestRuntimePermission(context, permissions, callback, null, null);
    }

    public void requestRuntimePermission(Context context, String permission, PermissionRequestCallback callback,
                                         String beforeContent, String afterContent) {
        requestRuntimePermission(context, new String[]{permission}, callback, beforeContent, afterContent);
    }

    /**
     * beforeContent tells the user why before the system asks, afterContent what to do once
     * refused; either may be null.
     */
    public void requestRuntimePermission(Context context, String[] permissions, PermissionRequestCallback callback,
                                         String beforeContent, String afterContent) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionRequestSuccess(Arrays.asList(permissions));
            return;
        }
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            callback.onPermissionRequestFail(missing);
            return;
        }
        if (!TextUtils.isEmpty(beforeContent)) {
            ToastUtils.show(beforeContent);
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing.toArray(new String[0]);
        fragment.callback = callback;
        fragment.afterContent = afterContent;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    /**
     * A line naming the refused permissions, to show the user.
     */
    public String getPermissionToast(Context context, List<String> permissions) {
        Set<String> names = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                names.add(nameOf(permission));
            }
        }
        return "未获得" + TextUtils.join("、", names) + "权限，请在系统设置中开启";
    }

    private static String nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return "定位";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                return "电话";
            case Manifest.permission.READ_CONTACTS:
                return "通讯录";
            default:
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }

    /**
     * The hidden fragment that asks and hears the answer, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7E1;
        String[] permissions;
        String[] missing;
        PermissionRequestCallback callback;
        String afterContent;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing == null) {
                // recreated by the system without its request
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(names[i]);
                }
            }
            if (names.length == 0) {
                refused.addAll(Arrays.asList(missing));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (refused.isEmpty()) {
                callback.onPermissionRequestSuccess(Arrays.asList(permissions));
            } else {
                if (!TextUtils.isEmpty(afterContent)) {
                    ToastUtils.show(afterContent);
                }
                callback.onPermissionRequestFail(refused);
            }
        }
    }
}
