/*
 * Checks and requests runtime permissions on behalf of a WebView container that is itself an
 * Activity or a Fragment. The permission request goes through the matching Android component, so
 * the result returns to that component. A container that is neither gets false and no request is
 * made.
 */
package com.caldanor.icity.base.jsbridge;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.caldanor.icity.base.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据IBridgeWebViewContainer是Activity还是Fragment申请权限
 */
public class WebViewPermissionUtils {


    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean getPermission(IBridgeWebViewContainer webViewContainer, int requestCode, String... permissions) {
        if (webViewContainer instanceof Activity) {
            return PermissionUtils.getPermission((Activity) webViewContainer, requestCode, permissions);
        } else if (webViewContainer instanceof Fragment) {
            return getPermissionsFromFragment((Fragment) webViewContainer, requestCode, permissions);
        } else if (webViewContainer instanceof Fragment) {
            return getPermissionsFromFragmentV4((Fragment) webViewContainer, requestCode, permissions);
        }
        return false;
    }

    /**
     * Requests only the permissions still missing. For CAMERA and RECORD_AUDIO with CAMERA already
     * granted, only RECORD_AUDIO is requested and false is returned. requireContext throws if the
     * fragment is not attached.
     */
    private static boolean getPermissionsFromFragmentV4(Fragment fragment, int requestCode, String... permissions) {
        List<String> applyList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(permission);
            }
        }
        if (applyList.size() > 0) {
            String[] toApplyList = applyList.toArray(new String[applyList.size()]);
            fragment.requestPermissions(toApplyList, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean getPermissionsFromFragment(Fragment fragment, int requestCode, String... permissions) {
        List<String> applyList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                applyList.add(permission);
            }
        }
        if (applyList.size() > 0) {
            String[] toApplyList = applyList.toArray(new String[applyList.size()]);
            fragment.requestPermissions(toApplyList, requestCode);
            return false;
        } else {
            return true;
        }
    }


}
