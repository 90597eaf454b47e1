// Stand-in for the tee3 WebRTC renderer types (tee3.webrtc), which no registry serves: how a video fills its view.
package tee3.webrtc;

public final class RendererCommon {

    private RendererCommon() {
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
}
