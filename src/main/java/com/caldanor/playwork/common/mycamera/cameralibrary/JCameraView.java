package com.caldanor.playwork.common.mycamera.cameralibrary;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caldanor.playwork.R;
import com.caldanor.playwork.common.mycamera.cameralibrary.listener.ClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera: its preview, and a button that takes a picture (a tap) or records a video (a long
 * press, or a tap in record-only mode; a second tap stops it), a switch between the back and the
 * front camera, and a back button. Features: BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER,
 * BUTTON_STATE_BOTH. A video is recorded at the camera's high profile with its bit rate scaled by
 * the quality asked (0 to 1, setVideoQuality). A call screen shows only the front camera's preview
 * (setVideoPreviewOnly).
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    /**
     * Where the picture or the video went.
     */
    public interface JCameraListener {
        void captureSuccess(String path);

        void recordSuccess(String path);

        void onError(String message);
    }

    private final SurfaceView surfaceView;
    private final TextView captureButton;
    private final View switchButton;
    private final View backButton;
    private SurfaceHolder holder;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder recorder;
    private String recordPath;
    private int features = BUTTON_STATE_BOTH;
    private int maxDurationSeconds = 15;
    private float videoQuality = 0.8f;
    private String saveDirectory;
    private String pictureName = "picture.jpg";
    private String videoName = "video.mp4";
    private JCameraListener listener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_view_jcamera, this, true);
        surfaceView = findViewById(R.id.sv_camera_preview);
        captureButton = findViewById(R.id.tv_camera_capture);
        switchButton = findViewById(R.id.iv_camera_switch);
        backButton = findViewById(R.id.iv_camera_back);
        surfaceView.getHolder().addCallback(this);
        captureButton.setOnClickListener(v -> onCaptureTap());
        captureButton.setOnLongClickListener(v -> {
            if (features != BUTTON_STATE_ONLY_CAPTURE && recorder == null) {
                startRecord();
            }
            return true;
        });
        switchButton.setOnClickListener(v -> switchCamera());
        backButton.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
    }

    public void setFeatures(int features) {
        this.features = features;
        captureButton.setText(features == BUTTON_STATE_ONLY_RECORDER ? R.string.camera_record : R.string.camera_capture);
    }

    public void setMaxDuration(int seconds) {
        maxDurationSeconds = seconds;
    }

    public void setVideoQuality(float quality) {
        videoQuality = quality;
    }

    public void setSaveVideoPath(String directory, String name) {
        saveDirectory = directory;
        videoName = name;
    }

    public void setSavePicturePath(String directory, String name) {
        saveDirectory = directory;
        pictureName = name;
    }

    public void setJCameraListener(JCameraListener listener) {
        this.listener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void hideSwitchCameraBtn() {
        switchButton.setVisibility(GONE);
    }

    /**
     * Only the front camera's preview, without the buttons (a call shows the user himself).
     */
    public void setVideoPreviewOnly() {
        captureButton.setVisibility(GONE);
        backButton.setVisibility(GONE);
        switchButton.setVisibility(GONE);
        if (cameraId != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            if (camera != null) {
                closeCamera();
                openCamera();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        manualDestroy();
        holder = null;
    }

    public void openCamera() {
        if (camera != null || holder == null) {
            return;
        }
        try {
            camera = Camera.open(cameraId < Camera.getNumberOfCameras() ? cameraId : 0);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            camera = null;
            if (listener != null) {
                listener.onError(getContext().getString(R.string.camera_open_fail));
            }
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void switchCamera() {
        if (recorder != null) {
            return;
        }
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        closeCamera();
        openCamera();
    }

    /**
     * Stops a recording and lets the camera go (the screen closes, or a call takes it).
     */
    public void manualDestroy() {
        stopRecord(false);
        closeCamera();
    }

    private void onCaptureTap() {
        if (recorder != null) {
            stopRecord(true);
        } else if (features == BUTTON_STATE_ONLY_RECORDER) {
            startRecord();
        } else {
            takePicture();
        }
    }

    /**
     * Keeps the JPEG the camera gives into the picture file.
     */
    private void takePicture() {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, (data, shot) -> {
                File file = outFile(pictureName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (data != null) {
                        out.write(data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    shot.startPreview();
                    if (listener != null) {
                        listener.onError(getContext().getString(R.string.camera_save_fail));
                    }
                    return;
                }
                if (listener != null) {
                    listener.captureSuccess(file.getPath());
                }
            });
        } catch (RuntimeException e) {
            // a picture is still being taken, or the camera fails
            e.printStackTrace();
            if (listener != null) {
                listener.onError(getContext().getString(R.string.camera_save_fail));
            }
        }
    }

    private File outFile(String name) {
        File dir = saveDirectory == null ? getContext().getCacheDir() : new File(saveDirectory);
        dir.mkdirs();
        return new File(dir, name);
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        recordPath = outFile(videoName).getPath();
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            CamcorderProfile profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
            profile.videoBitRate = Math.round(profile.videoBitRate * videoQuality);
            recorder.setProfile(profile);
            recorder.setOutputFile(recordPath);
            recorder.setMaxDuration(maxDurationSeconds * 1000);
            recorder.setPreviewDisplay(holder == null ? null : holder.getSurface());
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecord(true);
                }
            });
            recorder.prepare();
            recorder.start();
            captureButton.setText(R.string.camera_stop);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            if (listener != null) {
                listener.onError(getContext().getString(R.string.camera_record_fail));
            }
        }
    }

    private void stopRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // no video data came before the stop: the file holds no video
            if (keep && listener != null) {
                listener.onError(getContext().getString(R.string.camera_record_fail));
            }
            keep = false;
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
        captureButton.setText(features == BUTTON_STATE_ONLY_RECORDER ? R.string.camera_record : R.string.camera_capture);
        if (keep && listener != null) {
            listener.recordSuccess(recordPath);
        }
    }
}
