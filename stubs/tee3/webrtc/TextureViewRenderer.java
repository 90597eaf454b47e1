// Stand-in for the tee3 WebRTC renderer types (tee3.webrtc), which no registry serves: the view a video is drawn into; nothing is drawn here, as no media flows.
package tee3.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TextureViewRenderer extends View {

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
