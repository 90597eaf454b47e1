/*
 * Turns the device torch on or off for a bridge request once camera permission is granted,
 * replying success or fail through the callback. execute resolves the activity and stores the
 * callback in fields that turnLightOn and turnLightOff later read, so those public methods rely on
 * a prior execute call. Below API 23 the torch is driven by an opened Camera kept in a field with
 * torch flash mode and preview running, and turning off releases it. From API 23
 * CameraManager.setTorchMode on camera id "0" is used and no object is held. The static
 * turnLightOff(Camera) separately switches flash off on a caller-owned camera without releasing
 * it.
 */
package com.caldanor.icity.web.plugin.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.caldanor.icity.base.jsbridge.CallBackFunction;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.web.plugin.PluginImpl;
import com.caldanor.icity.web.plugin.PluginResultUtils;

import java.util.List;

/**
 * 手电筒插件
 */
public class FlashService extends PluginImpl {
    /**
     * Set only on the pre-API-23 path between turning on and turning off; null otherwise.
     */
    private Camera camera;
    private Activity activity;
    /**
     * Replaced on every execute call, so replies go to the latest request's callback.
     */
    private CallBackFunction callBackFunction;

    @Override
    public void execute(IBridgeWebViewContainer container, String data, CallBackFunction callBackFunction, IcityBean icity) {
        super.execute(container, data, callBackFunction, icity);
        if (container instanceof FragmentActivity) {
            activity = (FragmentActivity) container;
        } else if (container instanceof Fragment) {
            activity = ((Fragment) container).requireActivity();
        }
        this.callBackFunction = callBackFunction;
        String inputData = JSONUtils.getString(data, "data", "");
        // A missing action defaults to "on"; any other value, including "off", "ON" or an empty
        // string, turns the light off.
        String action = JSONUtils.getString(inputData, "action", "on");

        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(activity, Manifest.permission.CAMERA, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                if (action.equals("on")) {
                    turnLightOn();
                } else {
                    turnLightOff();
                }
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                // Denial shows a toast only; no callback reply is sent.
                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(activity, permissions));
            }
        });

    }

    public void turnLightOn() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Turn on the light using deprecated API
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // On this API the torch flash mode takes effect with the preview running.
                camera.startPreview();
            } else {
                // Turn on the light using CameraManager for Marshmallow and above
                CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
                String cameraId = "0";
                cameraManager.setTorchMode(cameraId, true);
            }
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
        }
    }

    public void turnLightOff() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Turn off the light using deprecated API
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } else {
                // Turn off the light using CameraManager for Marshmallow and above
                CameraManager cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
                String cameraId = "0";
                cameraManager.setTorchMode(cameraId, false);
            }
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_SUCCESS, "", "").toString());
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(PluginResultUtils.getPluginResult(PluginResultUtils.STATUS_FAIL, "", "").toString());
        }
    }

    /**
     * Returns silently when there is no camera, no parameters or no flash support, and never stops
     * the preview or releases the camera.
     */
    public static void turnLightOff(Camera mCamera) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters == null) {
            return;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null) {
            return;
        }
        String flashMode = parameters.getFlashMode();
        // Writes parameters only when flash is not already off and the device lists OFF among its
        // supported modes.
        if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            // Turn off the flash
            if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        }
    }
}
