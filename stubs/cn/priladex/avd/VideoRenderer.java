// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: binds a video to a view; no frame arrives, as no media flows, so the view keeps its placeholder.
package cn.priladex.avd;

import tee3.webrtc.EglRenderer;
import tee3.webrtc.RendererCommon;
import tee3.webrtc.TextureViewRenderer;

public class VideoRenderer {

    public interface FirstFrameCallback {
        void onFirstFrameArrived(VideoRenderer render);
    }

    /** the view the video is drawn into */
    public final TextureViewRenderer viewRenderer;
    private String videoId;
    private RendererCommon.ScalingType scalingType;
    private boolean autoRotation;
    private FirstFrameCallback firstFrameCallback;
    private float offsetX;
    private float offsetY;

    public VideoRenderer(TextureViewRenderer view) {
        this.viewRenderer = view;
    }

    /** The id of the camera or screen shown; null when none is attached. */
    public String getVideoId() {
        return videoId;
    }

    void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public void setFirstFrameCallback(FirstFrameCallback callback) {
        firstFrameCallback = callback;
    }

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void fillBlack() {
        if (viewRenderer != null) {
            viewRenderer.setBackgroundColor(0xFF000000);
        }
    }

    /** No frame is drawn, so there is none to sample. */
    public boolean frameSampleCapture(EglRenderer.FrameListener listener) {
        return false;
    }

    public void dispose() {
        videoId = null;
        firstFrameCallback = null;
    }
}
