/*
 * Starts a third-party ID card or driving licence scanner from a web page's bridge call and
 * returns the recognised text to that page. execute resolves the host activity, stores the page
 * callback, registers a broadcast receiver once per plugin instance, reads options from the nested
 * "data" JSON and hands a Bundle to the scanner library. The scan result comes back as a broadcast
 * on the action named in the Bundle, and the receiver forwards its "OCRResult" extra to the
 * callback stored last. onPageDestroy unregisters the receiver.
 */
package com.caldanor.icity.web.plugin.ocr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.msd.ocr.idcard.LibraryInitOCR;

/**
 * 识别身份证或驾驶证
 */
public class IdOrDriveCardOcrPlugin extends PluginImpl {

    private Activity activity;

    /**
     * The receiver reads this field when a broadcast arrives, so a later execute call sends later
     * results to the newest callback.
     */
    private CallBackFunction mCallBackFunction;

    /**
     * Null until the first execute, and set back to null on unregister so that the next execute
     * registers a fresh receiver.
     */
    private BroadcastReceiver IdOrDriveCardReceiver;


    @Override
    public void execute(IBridgeWebViewContainer container, String parameters, CallBackFunction callBackFunction, IcityBean bean) {
        if (container instanceof FragmentActivity) {
            activity = (FragmentActivity) container;
        } else if (container instanceof Fragment) {
            activity = ((Fragment) container).requireActivity();

        }
        mCallBackFunction = callBackFunction;
        //register driving Or IdCard receiver
        registerIdOrDriveCardReceiver();
        //获取参数 1:驾驶证 0:身份证(默认)
        String data = JSONUtils.getString(parameters, "data", "");
        // type and isSaveImage are read from the object under "data", not from the top level.
        // Missing keys default to "0", which means ID card mode with no image saving.
        String identType = JSONUtils.getString(data, "type", "0");
        String isSaveImage = JSONUtils.getString(data, "isSaveImage", "0");
        LogUtils.d("lbc", "IdOrDriveCardOcrPlugin:type:" + identType + "   isSaveImage:" + isSaveImage + " data："+parameters);
        // Only the string "1" selects the driving licence or turns saving on, so "true" or "2"
        // give ID card mode without saving. The broadcast action put in this Bundle must match the
        // action added to the receiver's filter, or results never reach the page.
        Bundle bundle = new Bundle();
        //扫描图片是否需要保存到本地
        bundle.putBoolean("saveImage", isSaveImage.equals("1"));
        //是否显示相册选择
        bundle.putBoolean("showSelect", true);
        //是否显示相机拍摄
        bundle.putBoolean("showCamera", true);
        //请求码
        bundle.putInt("requestCode", 1007);
        //识别类型 1:驾驶证 0:身份证(默认)
        bundle.putInt("type", identType.equals("1") ? 1 : 0);
        //广播通知
        bundle.putString("broadcastAction", "com.idCard.result");

        // Nothing is returned here; the result arrives later through the receiver registered
        // above.
        LibraryInitOCR.startScan(activity, bundle);
    }

    private void registerIdOrDriveCardReceiver() {
        if (null == IdOrDriveCardReceiver) {
            IdOrDriveCardReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    switch (action) {
                        case "com.idCard.result":
                            //OCRResult
                            String message = intent.getStringExtra("OCRResult");
                            mCallBackFunction.onCallBack(message);
                            break;
                        default:
                            // Any action other than the scanner's gets a fixed text in place of a
                            // recognition result.
                            mCallBackFunction.onCallBack("no Acticon");
                            break;
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.idCard.result");
            filter.addCategory(activity.getPackageName());
            // RECEIVER_NOT_EXPORTED delivers only broadcasts from this app; the flag is applied
            // where the platform supports it (androidx core 1.6 has no ContextCompat form of it).
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(IdOrDriveCardReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(IdOrDriveCardReceiver, filter);
            }
        } else {
            LogUtils.d("lbc", "IdOrDriveCardOcrPlugin: had registerIdOrDriveCardReceiver");
        }

    }

    private void unRegisterIdOrDriveCardReceiver() {
        if (null != IdOrDriveCardReceiver) {
            // Unregisters from the same activity it was registered on. Clearing the field lets a
            // later execute register again.
            activity.unregisterReceiver(IdOrDriveCardReceiver);
            IdOrDriveCardReceiver = null;
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Stops result delivery once the page is gone.
        unRegisterIdOrDriveCardReceiver();
    }
}
