/*
 * Launches an external meeting app from a web page bridge call. The hosting activity is resolved
 * from the container, and the request's data.type and data.code are read. A token is built from
 * the current user's name and uid, and these are combined into a custom-scheme deep link. If the
 * target package is not installed, the download page opens in a browser and the method stops;
 * otherwise an ACTION_VIEW intent fires for the link.
 */
package com.caldanor.icity.web.plugin.supermeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.TokenUtils;
import com.caldanor.icity.web.plugin.PluginImpl;

public class SuperMeetPlugin extends PluginImpl {
    private CallBackFunction mCallBackFunction;
    private Activity activity;
    private static final String superMeetDownloadPath = "https://www.pgyer.com/ccmeeting";

    @Override
    public void execute(IBridgeWebViewContainer fragment, String pageTitle, CallBackFunction callBack, IcityBean icityBean) {
        // The container is either an activity itself or a fragment; for a fragment,
        // requireActivity fetches the host, which must be attached at this point.
        if (fragment instanceof FragmentActivity) {
            activity = (FragmentActivity) fragment;
        } else if (fragment instanceof Fragment) {
            activity = ((Fragment) fragment).requireActivity();
        }
        mCallBackFunction = callBack;
        // pageTitle holds the request JSON, and data is read as a nested JSON string; a missing
        // code falls back to "0" and a missing type to 0.
        String data = JSONUtils.getString(pageTitle, "data", "");
        String code = JSONUtils.getString(data, "code", "0");
        int action = JSONUtils.getInt(data, "type", 0);
        String token = "";
        String name = LoginKVUtil.getInstance().getCurrentUser().name;
        String uid = LoginKVUtil.getInstance().getCurrentUser().uid;
        // Below API 26 the token stays empty, so the link ends in "?code=" with no value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            token = TokenUtils.makeToken(name, uid, "TOKEN_SECRET_PLACEHOLDER");
        }
        String schme = "";
        // Type 0 opens a fixed path, and type 1 uses code as the path, e.g. code "room42" gives
        // ".../room42?code=<token>". Any other type leaves schme empty.
        switch (action) {
            case 0:
                schme = "supervmeet://meeting.example:9443/ccworks" + "?code=" + token;
                break;
            case 1:
                // the code value is used as the path of the meeting app link
                schme = "supervmeet://meeting.example:9443/" + code + "?code=" + token;
                break;
        }
        // The install check runs before the link is checked, so a missing app leads to the
        // download page even when no link was built.
        if (!checkAppInstalled(activity, "org.superv.ccmeeting")) {
            // open the download page when the meeting app is missing
            Uri uri = Uri.parse(superMeetDownloadPath);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
            ToastUtils.show("指定应用未安装，请先安装。");
            return;
        }
        // An empty link, from an unknown type, only logs and launches nothing.
        if (!StringUtils.isBlank(schme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schme));
            activity.startActivity(intent);
        } else {
            LogUtils.d("supermeet", "schme==null");
        }

    }

    /**
     * Returns true only when the package manager knows pkgName. An unknown package throws
     * NameNotFoundException, which is caught and leaves packageInfo null, and a null or empty name
     * returns false at once.
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
    }
}
