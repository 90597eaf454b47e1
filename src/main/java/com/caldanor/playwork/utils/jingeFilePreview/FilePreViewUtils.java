/*
 * Helps open files in three ways. It asks the configured preview server for a preview URL limited
 * to one view and shows that URL in the in-app web page. It classifies a path by suffix into a
 * PreviewFileType. It can also hand a file to an external app through an Intent. Failures reach
 * the user only as toasts, and no method reports an error to its caller.
 */
package com.caldanor.playwork.utils.jingeFilePreview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

/**
 * DESC: 预览文件工具类
 */
public class FilePreViewUtils {
    
    /**
     * Posts path, marker and maxViewCount 1 as a form to SAFE_PREVIEW_SERVER_HOST and handles the
     * reply on the Android main thread, since the toasts and navigation touch the UI. A reply with
     * code 0 and a non-blank url opens the web page route. Any other code, a blank url or a
     * request error shows a toast instead. RxJava passes an exception thrown in the success
     * handler, such as a reply that is not JSON, to the error handler.
     */
    public static void getPreviewFileUrl(String path,String fileType,String marker,
                                         String fileName,final Context context){
        OkHttpManager.postForm().url(AppConfig.getInstance().SAFE_PREVIEW_SERVER_HOST).addParam("path",path)
                .addParam("marker",marker).addParam("maxViewCount","1")
                .build().execute().observeOn(AndroidSchedulers.mainThread()).
                subscribe(json -> {
                    JSONObject responseJson = new JSONObject(json);
                    int code = responseJson.optInt("code");
                    LogUtils.d("lbc","responseJson:;"+responseJson.toString());
                    if(code == 0){
                        String url = JSONUtils.getString(responseJson,"url","");
                        if(!StringUtils.isBlank(url)){
                           IcityBean icityBean = new IcityBean();
                           icityBean.setGotoUrl(url);
                           icityBean.setName(fileName);
                           icityBean.setLevel(2);
                            ARouter.getInstance().build("/web/WebviewActivity").
                                    withParcelable("icityBean", icityBean).navigation();
                       }else{
                           ToastUtils.show(BaseApplication.getInstance().getString(R.string.file_no_preview));
                       }
                    }else{
                        ToastUtils.show(BaseApplication.getInstance().getString(R.string.file_no_preview));
                    }
                },throwable -> {
                    ToastUtils.show(R.string.login_password_request_fail);
                });
    }


    /**
     * DESC: 是否应该打开安全预览网址
     */
    public static boolean isShouldSafeOpen(){
        // True only when a preview host is configured; this is the same value getPreviewFileUrl
        // posts to.
        return !StringUtils.isBlank(AppConfig.getInstance().SAFE_PREVIEW_SERVER_HOST);
    }
    

    /**
     * The suffix reaches nameOfType, so it must match a constant's name exactly, case included;
     * anything else gives NOTYPE.
     */
    public PreviewFileType getPreviewFileType(String path){
        String fileType = FileUtil.getSuffix(path);
        LogUtils.d("lbc","fileType"+fileType);
        return PreviewFileType.nameOfType(fileType);
    }

    /**
     * DESC: 是否是预览支持的文件类型
     */
    public static  boolean isSafePreviewSupportType(PreviewFileType type){
        LogUtils.d("lbc","type:"+type.name);
        // Only NOTYPE has strId 0, so every other constant counts as supported. type must not be
        // null, because type.name is read first.
        return type.strId > 0;
    }


    public static void openFile(Context context,String filePath){
        // A blank path, a path FileUtil builds no intent for, and a device with no app for the
        // intent each end in a toast instead of an exception.
        if(StringUtils.isBlank(filePath)){
            ToastUtils.show(R.string.chat_no_recongize_file_type);
            return;
        }
        Intent intent = FileUtil.getOpenFileIntent(context,filePath);
        if(intent == null) {
            ToastUtils.show(R.string.chat_no_recongize_file_type);
        }
        else {
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.chat_no_find_app_open_file);
            }
        }
    }

}
