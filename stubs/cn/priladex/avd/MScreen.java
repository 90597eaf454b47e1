// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the shared screens of a room; the own screen is shared once the user has consented to its capture, and can be subscribed; no frames flow and no other participant shares, as no server carries them.
package cn.priladex.avd;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MScreen {

    static final int ERROR_NO_CONSENT = 1007;

    public enum ScreenResolution {
        SCREEN_720P
    }

    public enum ScreenType {
        SCREEN_FULL
    }

    public interface Listener {
        void onScreenStatusNotify(Device.DeviceStatus status, String deviceId);

        void onScreenDataNotify(int statusCode, String deviceId, String data);

        void onPublishScreenNotify(ScreenWindow screen);

        void onUnpublishScreenNotify(ScreenWindow screen);

        void onSubscribeResult(int result, String deviceId);

        void onUnsubscribeResult(int result, String deviceId);
    }

    public static class ScreenWindow extends VideoDevice {
        ScreenWindow(String id, String ownerId) {
            super(id, ownerId);
        }
    }

    private final Room room;
    private Listener listener;
    Intent consent;
    private ScreenWindow own;
    private boolean subscribed;

    MScreen(Room room) {
        this.room = room;
    }

    public static MScreen getScreen(Room room) {
        return room == null ? null : room.screen;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Shares the own screen, once its capture is consented to. */
    public synchronized int publishedScreens(ScreenResolution resolution, int frameRate, boolean withAudio) {
        if (!room.isWorking()) {
            return MAudio.ERROR_NOT_JOINED;
        }
        if (consent == null) {
            return ERROR_NO_CONSENT;
        }
        if (own != null) {
            return MVideo.ERROR_ALREADY_PUBLISHED;
        }
        final ScreenWindow screen = new ScreenWindow(room.self.getUserId() + "_screen", room.self.getUserId());
        own = screen;
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onPublishScreenNotify(screen);
            }
        });
        return 0;
    }

    public synchronized int unpublishedScreens() {
        if (own == null) {
            return MVideo.ERROR_NO_DEVICE;
        }
        final ScreenWindow screen = own;
        own = null;
        subscribed = false;
        consent = null;
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onUnpublishScreenNotify(screen);
            }
        });
        return 0;
    }

    public synchronized boolean isPublishedScreen(ScreenType type) {
        return own != null;
    }

    public synchronized List<ScreenWindow> getPublishedScreens() {
        List<ScreenWindow> list = new ArrayList<>();
        if (own != null) {
            list.add(own);
        }
        return list;
    }

    public synchronized List<ScreenWindow> getSubscribedScreens() {
        List<ScreenWindow> list = new ArrayList<>();
        if (own != null && subscribed) {
            list.add(own);
        }
        return list;
    }

    public int subscribe(final String deviceId) {
        final int result;
        synchronized (this) {
            result = find(deviceId) != null ? 0 : MVideo.ERROR_NO_DEVICE;
            subscribed |= result == 0;
        }
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onSubscribeResult(result, deviceId);
            }
        });
        return 0;
    }

    public int unsubscribe(final String deviceId) {
        final int result;
        synchronized (this) {
            result = find(deviceId) != null && subscribed ? 0 : MVideo.ERROR_NO_DEVICE;
            if (result == 0) {
                subscribed = false;
            }
        }
        AVDEngine.post(() -> {
            if (listener != null) {
                listener.onUnsubscribeResult(result, deviceId);
            }
        });
        return 0;
    }

    public int attachRender(String deviceId, VideoRenderer renderer) {
        if (renderer == null || find(deviceId) == null) {
            return MVideo.ERROR_NO_DEVICE;
        }
        renderer.setVideoId(deviceId);
        return 0;
    }

    public int detachRender(VideoRenderer renderer) {
        if (renderer == null) {
            return MVideo.ERROR_NO_DEVICE;
        }
        renderer.setVideoId(null);
        return 0;
    }

    synchronized Device find(String deviceId) {
        return own != null && own.getId().equals(deviceId) ? own : null;
    }

    void release() {
        if (own != null) {
            unpublishedScreens();
        }
    }
}
