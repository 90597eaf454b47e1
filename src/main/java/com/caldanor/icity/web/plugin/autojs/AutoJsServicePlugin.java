/*
 * Bridges web-page calls to an AutoJs script service, choosing the action by the JSON "type": set
 * up a per-app script directory, run a script file (and upload it), start a cron-timed script
 * through AutoJsService, or cancel that timer. Results go back through the stored
 * CallBackFunction, either straight from listener callbacks or through string events on the
 * default EventBus. For the EventBus path the plugin registers itself before the asynchronous work
 * begins and unregisters on a success or failure event, on a failure branch, or when the page is
 * destroyed. Script paths are built as package file path plus app id plus file name, and a path is
 * refused if its canonical form falls outside that app directory.
 */
package com.caldanor.icity.web.plugin.autojs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;
import com.caldanor.loadfilelib.LoadFileOkHttp;
import com.caldanor.playwork.componentservice.autojs.AutoJsResultListener;
import com.caldanor.playwork.componentservice.autojs.AutoJsServiceProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 对接autojs相关的js插件
 */
public class AutoJsServicePlugin extends PluginImpl {

  /**
   * ARouter fills this in the constructor; it stays null when no service is registered under that
   * route, and execute checks for that before dispatching.
   */
  @Autowired(name = "/service/autojs")
  AutoJsServiceProvider autoJsServiceProvider;

  public AutoJsServicePlugin() {
    ARouter.getInstance().inject(this);
  }

  /**
   * Holds the callback from the latest execute call, and every later result is sent to it, so a
   * newer call takes over the replies still pending from an older one.
   */
  private CallBackFunction callBackFunction;
  /**
   * Used as the Context for permissions, services and the alarm; it stays unset when the container
   * is neither a FragmentActivity nor a Fragment.
   */
  private Activity activity; //bridgewebview的容器页面

  @Override
  public void execute(IBridgeWebViewContainer container, String jsonString, CallBackFunction function, IcityBean icityBean) {
    super.execute(container, jsonString, function, icityBean);
    //取activity
    if (container instanceof FragmentActivity) {
      activity = (FragmentActivity) container;
    } else if (container instanceof Fragment) {
      activity = ((Fragment) container).requireActivity();
    }
    callBackFunction = function;
    // When the provider is missing, the page only gets a toast and never a callback.
    if (autoJsServiceProvider == null) {
      ToastUtils.show("相关功能暂未开放");
      return;
    }
    // type and data both default to "", so a missing or unknown type falls to default and does
    // nothing.
    String type = JSONUtils.getString(jsonString, "type", "");
    String data = JSONUtils.getString(jsonString, "data", "");
    switch (type) {
      case "ccworkAutoJsInit":
        String app_id = String.valueOf(icityBean.getId());//appId
        initAutoJs(app_id);
        break;
      case "ccworkFileExecuteJs":
        String filePath = data;
        // The script listener's onSuccess is empty, so success reaches the page only through the
        // "executeJsSuccess" event handled in onReceiveSimpleEventMessage.
        EventBus.getDefault().register(this);//先注册该EventBus，下边进行文件上传和执行js脚本，都是异步动作，所以这里就先注册上了
        executeJSFile(filePath, function, Integer.toString(icityBean.getId()));//执行js
        break;
      case "ccworkStartTimerTask":
        // When accessibility is off, the user is prompted and the method returns before
        // registering, so the page gets no reply.
        if (!autoJsServiceProvider.isAccessibilityServiceEnabled(activity)) {
          autoJsServiceProvider.showAccessibilitySettingPromptIfDisabled(activity);
          return;
        }
        EventBus.getDefault().register(this);//先注册该EventBus，下边开启定时任务是异步的动作，所以这里就先注册上了
        // Registering must come first because a rejected path posts the failure event
        // synchronously inside startTimerTask.
        startTimerTask(data, icityBean.getId());//data中有cron表达式，js文件名
        break;
      case "ccworkStopTimerTask":
        // Stopping sends no callback to the page.
        stopTimerTask();//停止定时任务
        break;
      default:
        break;
    }
  }

  /**
   * 初始化autojs的目录
   */
  private void initAutoJs(String identifier) {
    // For example, app id 42 gives "<package file path>42/" as the script directory.
    String autoJsDirPath = FileUtil.getPackageFilePath() + identifier + File.separator;//autojs的目录文件路径
    // Uses the application context, so setup does not depend on the activity having been resolved.
    autoJsServiceProvider.autoJsInit(BaseApplication.getInstance(), autoJsDirPath, new AutoJsResultListener() {
      @Override
      public void onSuccess() {
        if (callBackFunction != null) {
          callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", new JSONObject()).toString());
        }
      }

      @Override
      public void onFail(String msg) {
        if (callBackFunction != null) {
          callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, msg, new JSONObject()).toString());
        }
      }
    });
  }

  /**
   * 执行js文件
   *
   * @param jsonString json
   * @param function   cb
   * @param appId      appId
   */
  private void executeJSFile(String jsonString, final CallBackFunction function, String appId) {
    String fileName = JSONUtils.getString(jsonString, "fileName", "");
    String appDirPath = FileUtil.getPackageFilePath() + appId + File.separator;
    final String filePath = appDirPath + fileName;//js文件路径
    // A file name such as "../7/x.js" resolves outside "…/42/" and is refused before any
    // permission request or upload.
    if (!isInsideDir(appDirPath, filePath)) {
      // execute registered the plugin before this call, so each early exit has to unregister it.
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
      if (function != null) {
        function.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
      }
      return;
    }
    PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Permissions.STORAGE, new PermissionRequestCallback() {
      @Override
      public void onPermissionRequestSuccess(List<String> list) {
        File upLoadfile = new File(filePath);
        // The upload runs only when the file exists and its result is not handled (execute(null));
        // the script is invoked afterwards whether or not the file exists.
        if (upLoadfile.exists()) {
          //上传文件
          String url = AppConfig.getInstance().UPLOAD_FILE_URI;
          OkHttpClient okHttpClient = OkHttpManager.getInstance().getHttpClient(url);
          LoadFileOkHttp.setOkHttpClient(okHttpClient);
          // The request carries the organization ID, the socket token and the auth token taken
          // from LoginKVUtil as headers.
          LoadFileOkHttp.postFile(url)
              .uploadFile("file", upLoadfile)
              .setTag(upLoadfile.getName())
              .addHeaders("User-Agent", OkHttpManager.getInstance().getUserAgent())
              .addHeaders("organId", LoginKVUtil.getOrgID())
              .addHeaders("cctoken", LoginKVUtil.getSocketToken())
              .addHeaders("Authorization", LoginKVUtil.getToken())
              .setCallbackToMainThread(true)
              .execute(null);
        }
        autoJsServiceProvider.invokeJsFile(activity, filePath, new AutoJsResultListener() {
          @Override
          public void onSuccess() {
          }

          @Override
          public void onFail(String msg) {
            // Unregisters first so that a later stray event cannot send a second reply for this
            // finished call, then reports the failure message.
            if (EventBus.getDefault().isRegistered(AutoJsServicePlugin.this)) {
              EventBus.getDefault().unregister(AutoJsServicePlugin.this);
            }
            if (function != null) {
              function.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, msg, new JSONObject()).toString());
            }
          }
        });
      }

      @Override
      public void onPermissionRequestFail(List<String> list) {
        // If storage permission is denied, the user sees a toast about the denied permissions and
        // the page gets a failure with an empty message.
        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), list));
        if (EventBus.getDefault().isRegistered(AutoJsServicePlugin.this)) {
          EventBus.getDefault().unregister(AutoJsServicePlugin.this);
        }
        if (function != null) {
          function.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
        }
      }
    }, Permissions.getStorageBeforeRequestContent(activity, 3),
        Permissions.getStorageAfterRequestContent(activity, 3));
  }

  /**
   * 开启定时任务
   *
   * @param jsonString json
   * @param appId      appId
   */
  private void startTimerTask(String jsonString, int appId) {
    String cronExpress = JSONUtils.getString(jsonString, "cronExpress", "");
    String fileName = JSONUtils.getString(jsonString, "fileName", "");
    String appDirPath = FileUtil.getPackageFilePath() + appId + File.separator;
    String filePath = appDirPath + fileName;
    if (!isInsideDir(appDirPath, filePath)) {
      // Posts the same failure event that AutoJsService uses, so the event handler sends the
      // failure callback and unregisters.
      EventBus.getDefault().post("startTimerTaskFail");
      return;
    }
    // Only the cron expression and the path are passed on; the service works out the trigger time
    // and reports back through the events.
    Intent startServiceIntent = new Intent(activity, AutoJsService.class);

    //传递定时器表达式和js文件路径
    startServiceIntent.putExtra("cronExpress", cronExpress);
    startServiceIntent.putExtra("fileAbsolutePath", filePath);

    activity.startService(startServiceIntent);
  }

  private static boolean isInsideDir(String dirPath, String filePath) {
    try {
      // Canonical paths resolve "..", "." and symbolic links before the two paths are compared.
      String base = new File(dirPath).getCanonicalPath();
      String target = new File(filePath).getCanonicalPath();
      // The trailing separator stops a sibling such as "…/420/a.js" from matching "…/42", and it
      // also rejects the directory path itself; an IOException counts as outside.
      return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  private void stopTimerTask() {
    Intent startServiceIntent = new Intent(activity, AutoJsService.class);//服务类
    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);//获取到alarmManager服务

    // Rebuilds the action, package and request code 0 that AutoJsService used, which is enough for
    // AlarmManager to match and cancel the pending alarm.
    Intent rescheduleBroadcastIntent = new Intent();
    rescheduleBroadcastIntent.setAction("EXEC_TIMER_TASK");
    rescheduleBroadcastIntent.setPackage(activity.getPackageName());

    alarmManager.cancel(PendingIntent.getBroadcast(activity, 0, rescheduleBroadcastIntent, 0));

    // The service is stopped after the alarm is cancelled.
    activity.stopService(startServiceIntent);
  }

  /**
   * Receives every String event on the main thread but acts on only three values; both branches
   * unregister, so each call gets one reply.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveSimpleEventMessage(String event) {
    if (!StringUtils.isBlank(event)) {
      if (event.equals("executeJsSuccess") || event.equals("startTimerTaskSuccess")) {
        if (callBackFunction != null) {
          callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", new JSONObject()).toString());
        }
        if (EventBus.getDefault().isRegistered(this)) {
          EventBus.getDefault().unregister(this);
        }
      } else if (event.equals("startTimerTaskFail")) {
        if (callBackFunction != null) {
          callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", new JSONObject()).toString());
        }
        if (EventBus.getDefault().isRegistered(this)) {
          EventBus.getDefault().unregister(this);
        }
      }
    }
  }

  @Override
  public void onPageDestroy() {
    super.onPageDestroy();
    // Unregisters so the bus does not keep sending events to this plugin after its page is gone.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}
