package com.caldanor.playwork.common.mycamera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.mycamera.cameralibrary.JCameraView;

import java.util.List;

/**
 * Takes a picture (extras IMAGE_SAVE_PATH, IMAGE_NAME; the result's OUT_FILE_PATH) or records a
 * video (EXTRA_VIDEO_SAVE_DIRECTORY_PATH, EXTRA_VIDEO_SAVE_NAME, EXTRA_VIDEO_MAX_DURATION in
 * seconds, EXTRA_VIDEO_QUALITY from 0 to 1, EXTRA_FEATURES; the result's video_path) with the camera.
 */
@Route(path = "/app/MyCameraActivity")
public class MyCameraActivity extends BaseActivity {
    private JCameraView cameraView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_camera);
        cameraView = findViewById(R.id.jcamera_view);
        Intent intent = getIntent();
        int features = intent.getIntExtra("EXTRA_FEATURES", JCameraView.BUTTON_STATE_ONLY_CAPTURE);
        cameraView.setFeatures(features);
        if (intent.hasExtra("EXTRA_VIDEO_SAVE_DIRECTORY_PATH")) {
            String name = intent.getStringExtra("EXTRA_VIDEO_SAVE_NAME");
            cameraView.setSaveVideoPath(intent.getStringExtra("EXTRA_VIDEO_SAVE_DIRECTORY_PATH"),
                    TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".mp4" : name);
            cameraView.setMaxDuration(intent.getIntExtra("EXTRA_VIDEO_MAX_DURATION", 15));
            cameraView.setVideoQuality(intent.getFloatExtra("EXTRA_VIDEO_QUALITY", 0.8f));
        } else {
            String name = intent.getStringExtra("IMAGE_NAME");
            cameraView.setSavePicturePath(intent.getStringExtra("IMAGE_SAVE_PATH"),
                    TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name);
        }
        cameraView.setLeftClickListener(this::finish);
        cameraView.setJCameraListener(new JCameraView.JCameraListener() {
            @Override
            public void captureSuccess(String path) {
                setResult(RESULT_OK, new Intent().putExtra("OUT_FILE_PATH", path));
                finish();
            }

            @Override
            public void recordSuccess(String path) {
                setResult(RESULT_OK, new Intent().putExtra("video_path", path));
                finish();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }
        });
        String[] permissions = features == JCameraView.BUTTON_STATE_ONLY_CAPTURE
                ? new String[]{Manifest.permission.CAMERA}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(this, permissions, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> granted) {
                // a surface made before the grant failed to open the camera
                cameraView.openCamera();
            }

            @Override
            public void onPermissionRequestFail(List<String> denied) {
                ToastUtils.show(R.string.camera_open_fail);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            cameraView.manualDestroy();
        }
    }
}
