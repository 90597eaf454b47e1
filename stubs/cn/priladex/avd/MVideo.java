// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the cameras of a room; the own camera publishes when the app holds the camera permission, and a published camera can be subscribed and shown; no frames flow and no other participant publishes, as no server carries them.
package cn.priladex.avd;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import tee3.webrtc.CameraVideoCapturer;

public class MVideo {

    /** the own camera is published already */
    static final int ERROR_ALREADY_PUBLISHED = 1020;
    static final int ERROR_NO_DEVICE = 1006;

    public enum CameraType {
        front,
        back,
        unknow
    }

    public interface Listener {
        void onCameraStatusNotify(Device.DeviceStatus status, String deviceId);

        void onCameraDataNotify(int statusCode, String deviceId, String data);

        void onPublishCameraNotify(Camera camera);

        void onUnpublishCameraNotify(Camera camera);

        void onSubscribeResult(int result, String deviceId);

        void onUnsubscribeResult(int result, String deviceId);

        void onPublishLocalResult(int result, String deviceId);

        void onUnpublishLocalResult(int result, String deviceId);
    }

    public static class Camera extends VideoDevice {
        private final CameraType type;

        Camera(String id, String ownerId, CameraType type) {
            super(id, ownerId);
            this.type = type;
        }

        public CameraType getCameraType() {
            return type;
        }
    }

    private static volatile boolean camera2Api;
    private static volatile boolean texture;
    private static volatile CameraVideoCapturer.CameraEventsHandler cameraEvents;

    private final Room room;
    private final Map<CameraType, Camera> localCameras = new EnumMap<>(CameraType.class);
    private final List<String> subscribed = new ArrayList<>();
    private Listener listener;
    private CameraType current = CameraType.front;
    private volatile boolean published;

    MVideo(Room room) {
        this.room = room;
    }

    public static MVideo getVideo(Room room) {
        return room == null ? null : room.video;
    }

    public static void enableCamera2API(boolean enable) {
        camera2Api = enable;
    }

    public static void enableTexture(boolean enable) {
        texture = enable;
    }

    public static boolean isEnableTexture() {
        return texture;
    }

    /** Frames are turned to the screen's rotation. */
    public static boolean isAutoRotation() {
        return true;
    }

    public static void setCameraEventListener(CameraVideoCapturer.CameraEventsHandler handler) {
        cameraEvents = handler;
    }

    /** The user's consent to capture the screen, which a screen share needs. */
    public void sendScreenIntent(Intent data) {
        room.screen.consent = data;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean ispublishedLocalCamera() {
        return published;
    }

    public CameraType getCurrentCameraType() {
        return current;
    }

    public String getCurrentCameraId() {
        Camera c = getCamera(current);
        return c == null ? "" : c.getId();
    }

    /** The own camera of that type; null before the room is joined. */
    public synchronized Camera getCamera(CameraType type) {
        if (room.self == null || type == null) {
            return null;
        }
        Camera c = localCameras.get(type);
        if (c == null) {
            String owner = room.self.getUserId();
            c = new Camera(owner + "_" + type.name(), owner, type);
            localCameras.put(type, c);
        }
        return c;
    }

    /** A camera of the room by id; null for one not known. */
    public Camera getCamera(String deviceId) {
        for (CameraType type : CameraType.values()) {
            Camera c = getCamera(type);
            if (c != null && c.getId().equals(deviceId)) {
                return c;
            }
        }
        return null;
    }

    public List<Camera> getPublishedCameras() {
        List<Camera> list = new ArrayList<>();
        if (published) {
            list.add(getCamera(current));
        }
        return list;
    }

    public synchronized List<Camera> getSubscribedCameras() {
        List<Camera> list = new ArrayList<>();
        for (String id : subscribed) {
            Camera c = getCamera(id);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }

    public synchronized boolean isCameraSubscribed(String deviceId) {
        return subscribed.contains(deviceId);
    }

    public boolean isSelfDevice(String deviceId) {
        Camera c = getCamera(deviceId);
        return c != null;
    }

    public int publishLocalCamera(final CameraType type) {
        if (!room.isWorking()) {
            return MAudio.ERROR_NOT_JOINED;
        }
        final int result;
        if (published) {
            result = ERROR_ALREADY_PUBLISHED;
        } else if (!permitted()) {
            result = MAudio.ERROR_NO_PERMISSION;
        } else {
            current = type == null || type == CameraType.unknow ? CameraType.front : type;
            published = true;
            room.self.status.videoOn = true;
            result = 0;
        }
        final String id = getCurrentCameraId();
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onPublishLocalResult(result, id);
            }
        });
        return 0;
    }

    public int unpublishLocalCamera() {
        if (!published) {
            return ERROR_NO_DEVICE;
        }
        final String id = getCurrentCameraId();
        unpublish();
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onUnpublishLocalResult(0, id);
            }
        });
        return 0;
    }

    /** Turns the published own camera between front and back. */
    public int switchToLocalCamera() {
        if (!published) {
            return ERROR_NO_DEVICE;
        }
        String before = getCurrentCameraId();
        current = current == CameraType.front ? CameraType.back : CameraType.front;
        synchronized (this) {
            if (subscribed.remove(before)) {
                subscribed.add(getCurrentCameraId());
            }
        }
        return 0;
    }

    public int subscribe(final String deviceId) {
        final int result;
        synchronized (this) {
            if (!isPublished(deviceId)) {
                result = ERROR_NO_DEVICE;
            } else {
                if (!subscribed.contains(deviceId)) {
                    subscribed.add(deviceId);
                }
                result = 0;
            }
        }
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onSubscribeResult(result, deviceId);
            }
        });
        return 0;
    }

    public int subscribeWithVideoQuality(String deviceId, VideoOptions.VideoQuality quality) {
        return subscribe(deviceId);
    }

    public synchronized int changeSubscribedVideoQuality(String deviceId, VideoOptions.VideoQuality quality) {
        return subscribed.contains(deviceId) ? 0 : ERROR_NO_DEVICE;
    }

    public int unsubscribe(final String deviceId) {
        final int result;
        synchronized (this) {
            result = subscribed.remove(deviceId) ? 0 : ERROR_NO_DEVICE;
        }
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onUnsubscribeResult(result, deviceId);
            }
        });
        return 0;
    }

    public int setVideoBitrate(String deviceId, int minBitrate, int maxBitrate) {
        return getCamera(deviceId) == null ? ERROR_NO_DEVICE : 0;
    }

    /** Shows a camera of the room in the renderer's view. */
    public int attachRender(String deviceId, VideoRenderer renderer) {
        if (renderer == null || getCamera(deviceId) == null) {
            return ERROR_NO_DEVICE;
        }
        renderer.setVideoId(deviceId);
        return 0;
    }

    public int detachRender(VideoRenderer renderer) {
        if (renderer == null) {
            return ERROR_NO_DEVICE;
        }
        renderer.setVideoId(null);
        return 0;
    }

    Device find(String deviceId) {
        return getCamera(deviceId);
    }

    void release() {
        if (published) {
            unpublish();
        }
    }

    private void unpublish() {
        synchronized (this) {
            subscribed.remove(getCurrentCameraId());
        }
        published = false;
        if (room.self != null) {
            room.self.status.videoOn = false;
        }
    }

    private boolean isPublished(String deviceId) {
        return published && getCurrentCameraId().equals(deviceId);
    }

    private static boolean permitted() {
        Context context = AVDEngine.instance().context();
        return context != null
                && context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
