// Stand-in for the tee3 WebRTC renderer types (tee3.webrtc), which no registry serves: the listener a sampled frame would go to.
package tee3.webrtc;

public final class EglRenderer {

    private EglRenderer() {
    }

    public interface FrameListener {
    }
}
