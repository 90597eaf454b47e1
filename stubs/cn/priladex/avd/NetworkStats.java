// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: the traffic of a media stream.
package cn.priladex.avd;

public final class NetworkStats {

    private NetworkStats() {
    }

    /** The figures of one stream; no media flows here, so every figure is zero. */
    public static class MediaStats {
        public int getBps_sent() {
            return 0;
        }

        public int getBps_received() {
            return 0;
        }

        public int getFrame_rate() {
            return 0;
        }

        public int getFrame_width() {
            return 0;
        }

        public int getFrame_height() {
            return 0;
        }
    }
}
