/*
 * Holds shared constants for the video SDK: resolution presets as JSON strings, codec names,
 * access settings and log option names.
 */
package cn.priladex.manager.bean;

public class CommonBean {
    /**
     * 视频分辨率
     */
    public enum Resolution {
        /**
         * Each value is a JSON object with width, height and maxFPS; only HIGH (1920x1080) lowers
         * maxFPS to 25.
         */
        MINI("{\"width\":480,\"height\":360,\"maxFPS\":30}"),
        LOW("{\"width\":640,\"height\":480,\"maxFPS\":30}"),
        MIDDLE("{\"width\":1280,\"height\":720,\"maxFPS\":30}"),
        HIGH("{\"width\":1920,\"height\":1080,\"maxFPS\":25}");

        Resolution(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so setValue changes the value that every
         * user of that constant sees.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 视频编解码类型
     */
    public enum VideoCodec {
        VP8("vp8"), VP9("vp9"), H264("h264"), H265("h265");

        VideoCodec(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 资源获取参数
     */
    public static String accessKey = "demo_access";
    /**
     * Like accessKey above, these fields are public, static and non-final, so any code may
     * reassign them at run time.
     */
    public static String secretKey = "demo_secret";
    public static String serverURI = com.caldanor.icity.ib.config.ServerHost.of("https://avd-server.example");

    /**
     * 日志参数
     */
    public enum LogParams {
        verbose, info, warning, error, debug, stats, realtstamp,
        // 追加模式
        append;
    }
}
