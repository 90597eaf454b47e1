/*
 * Receives a deep-link URI, routes it by scheme and host, then closes itself. Chat-room links
 * store the URI on the application and open the welcome screen. Other links under the same scheme
 * bring back the current top activity, or relaunch the app if there is none. Widget and shortcut
 * links first close the other activities, then go to the main screen, or to login after a logout
 * when no user is signed in.
 */
package com.caldanor.playwork.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.view.login.LoginActivity;
import com.caldanor.playwork.view.login.WelcomeActivity;

/**
 * Scheme是深链及扩展，为了实现一些定制化的功能和跳转操作
 *
 * 根据不同的scheme和host 处理不同的信息
 */
public class AppSchemeActivity extends BaseActivity {

    @Override
    protected boolean isCustomImmersionBar() { return true; }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing runs once, from onCreate; every path through openScheme ends in finish, so this
        // screen never stays open.
        openScheme();
    }

    private void openScheme() {
        Uri uri = getIntent().getData();
        if(uri == null) {
            finish();
            return;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A URI with no authority, such as "widget:", has a null host and is dropped here.
        if (scheme == null || host == null) {
            finish();
            return;
        }
        switch (scheme) {
            case "htimeplus":
                if (host.equals("chat_room")) {
                    openChatRoom(uri);
                } else {
                    if (BaseApplication.getTopActivity() != null) {
                        // Builds the intent from the top activity's class, so that screen is
                        // brought forward rather than the launcher entry point.
                        Intent intent = new Intent(this, BaseApplication.getTopActivity().getClass());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    } else {
                        // With no top activity, the package's own launch intent starts the app
                        // from its launcher entry.
                        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                    }
                }
                break;
            case "widget":
                PlayWorkApplication.getInstance().closeOtherActivitiesExceptAppSchemeAcitivty();
                handleTimeLineIntent(getIntent());
                break;
            case "shortcut":
                PlayWorkApplication.getInstance().closeOtherActivitiesExceptAppSchemeAcitivty();
                handleShortCutIntent(getIntent());
                break;
        }

        // Unknown schemes fall through to here; after a login redirect, finish runs a second time.
        finish();
    }

    /**
     * 桌面快捷方式
     */
    private void handleShortCutIntent(Intent intent) {
        //如果没登录，需要跳转到登录页面
        if (!LoginKVUtil.hasLogin()) {
            startLoginActivity();
        } else {
            Intent i = new Intent(this, MainActivity.class);
            // Shortcuts forward the URI data to MainActivity, while widgets forward only the
            // action.
            i.setData(intent.getData());
            startActivity(i);
        }
    }


    /**
     * 时间线小部件
     */
    private void handleTimeLineIntent(Intent intent) {
        //如果没登录，需要跳转到登录页面
        if (!LoginKVUtil.hasLogin()) {
            startLoginActivity();
        } else {
            Intent i = new Intent(this, MainActivity.class);
            i.setAction(intent.getAction());
            startActivity(i);
        }
    }

    // 跳转到登录界面
    private void startLoginActivity() {
        // Unsubscribes from messaging before logging out and opening the login screen.
        MqttManager.getInstance().unsubscribeToTopic();
        LoginRemoteDataSource.getInstance().logout();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    //打开会议房间
    private void openChatRoom(Uri uri) {
        // The URI is kept on the application object, not in the Intent sent to the welcome screen.
        PlayWorkApplication.getInstance().setChatSchemeUri(uri);
        startActivity(new Intent(this, WelcomeActivity.class));
    }
}
