// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the options of a subscribed video.
package cn.priladex.avd;

public final class VideoOptions {

    private VideoOptions() {
    }

    public enum VideoQuality {
        quality_normal
    }
}
