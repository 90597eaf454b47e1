/*
 * Holds two configuration types for the AVD engine. AVDOption carries media settings: camera,
 * microphone, speaker, echo cancellation, stats display, hardware encode and decode, log level,
 * resolution, video codec and video quality. Each constructor fills the fields it does not take
 * with fixed defaults. AVDAuthentication carries the server address and either an app key with a
 * secret key or a token. Its no-argument constructor copies static values from CommonBean.
 */
package cn.priladex.manager.service;

import cn.priladex.avd.VideoOptions;
import cn.priladex.manager.bean.CommonBean;

public class Setting
{

    /**
     * Media settings with many overloaded constructors. Fields that no constructor assigns keep
     * Java defaults: isOpenAEC and isShowNetworkStats start false and videoQuality starts null
     * until their setters are called. isOpenSpeaker is false unless a constructor that takes it is
     * used.
     */
    public static class AVDOption
    {
        private boolean isOpenCamera;
        private boolean isOpenMIC;
        private boolean isOpenSpeaker;
        private boolean isOpenAEC;
        private boolean isShowNetworkStats;
        private boolean isHardwareEncode;
        private boolean isHardwareDecode;
        private CommonBean.LogParams logLevel;
        private CommonBean.Resolution resolution;
        private CommonBean.VideoCodec codecType;
        private VideoOptions.VideoQuality videoQuality;

        /**
         * Defaults: camera and microphone on, hardware encode and decode on, info logging, MIDDLE
         * resolution and the H264 codec. The speaker is left off.
         */
        public AVDOption()
        {
            isOpenCamera = true;
            isOpenMIC = true;
            isHardwareEncode = true;
            isHardwareDecode = true;
            logLevel = CommonBean.LogParams.info;
            this.resolution = CommonBean.Resolution.MIDDLE;
            this.codecType = CommonBean.VideoCodec.H264;
        }

        /**
         * Same defaults as the no-argument constructor, with the given resolution.
         */
        public AVDOption(CommonBean.Resolution resolution)
        {
            this.resolution = resolution;
            isOpenCamera = true;
            isOpenMIC = true;
            isHardwareEncode = true;
            isHardwareDecode = true;
            logLevel = CommonBean.LogParams.info;
            this.codecType = CommonBean.VideoCodec.H264;
        }

        /**
         * Takes the resolution and the codec, and keeps the remaining defaults: camera, microphone
         * and hardware codecs on, info logging.
         */
        public AVDOption(CommonBean.Resolution resolution, CommonBean.VideoCodec codecType)
        {
            this.resolution = resolution;
            this.codecType = codecType;
            isOpenCamera = true;
            isOpenMIC = true;
            isHardwareEncode = true;
            isHardwareDecode = true;
            logLevel = CommonBean.LogParams.info;

        }

        /**
         * Unlike the no-argument constructor, this one defaults the resolution to LOW rather than
         * MIDDLE.
         */
        public AVDOption(boolean isOpenCamera, boolean isOpenMIC)
        {
            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            isHardwareEncode = true;
            isHardwareDecode = true;
            logLevel = CommonBean.LogParams.info;
            this.resolution = CommonBean.Resolution.LOW;
            this.codecType = CommonBean.VideoCodec.H264;
        }

        /**
         * Takes the camera and microphone flags and a resolution, with H264, hardware encode and
         * decode, and info logging.
         */
        public AVDOption(boolean isOpenCamera, boolean isOpenMIC, CommonBean.Resolution resolution)
        {
            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            this.resolution = resolution;
            isHardwareEncode = true;
            isHardwareDecode = true;
            logLevel = CommonBean.LogParams.info;
            this.codecType = CommonBean.VideoCodec.H264;
        }

        /**
         * Takes four positional arguments: camera, microphone, speaker, then resolution.
         */
        public AVDOption(boolean isOpenCamera, boolean isOpenMIC, boolean isOpenSpeaker,
                         CommonBean.Resolution resolution)
        {
            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            this.isOpenSpeaker = isOpenSpeaker;
            this.resolution = resolution;
            isHardwareEncode = true;
            isHardwareDecode = true;
            logLevel = CommonBean.LogParams.info;
            this.codecType = CommonBean.VideoCodec.H264;
        }

        /**
         * The boolean order differs from the previous overload: hardware encode and decode come
         * first, then camera and microphone. A call with four booleans and a resolution lands
         * here, so a swapped order silently changes meaning.
         */
        public AVDOption(boolean isHardwareEncode, boolean isHardwareDecode, boolean isOpenCamera, boolean isOpenMIC,
                         CommonBean.Resolution resolution)
        {
            this.isHardwareEncode = isHardwareEncode;
            this.isHardwareDecode = isHardwareDecode;
            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            this.resolution = resolution;
            this.codecType = CommonBean.VideoCodec.H264;
            logLevel = CommonBean.LogParams.info;
        }

        /**
         * Six-argument form: hardware flags, then camera, microphone and speaker, then resolution.
         */
        public AVDOption(boolean isHardwareEncode, boolean isHardwareDecode,
                         boolean isOpenCamera, boolean isOpenMIC,
                         boolean isOpenSpeaker, CommonBean.Resolution resolution)
        {
            this.isHardwareEncode = isHardwareEncode;
            this.isHardwareDecode = isHardwareDecode;
            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            this.isOpenSpeaker = isOpenSpeaker;
            this.resolution = resolution;
            this.codecType = CommonBean.VideoCodec.H264;
            logLevel = CommonBean.LogParams.info;
        }

        /**
         * Camera and microphone are forced on, and the speaker stays off.
         */
        public AVDOption(boolean isHardwareEncode, boolean isHardwareDecode, CommonBean.LogParams logParams,
                         CommonBean.Resolution resolution, CommonBean.VideoCodec codecType)
        {
            this.isHardwareEncode = isHardwareEncode;
            this.isHardwareDecode = isHardwareDecode;
            this.logLevel = logParams;
            this.resolution = resolution;
            this.codecType = codecType;
            this.isOpenCamera = true;
            this.isOpenMIC = true;
        }

        /**
         * This is the only defaulting constructor that sets logLevel to verbose rather than info.
         */
        public AVDOption(boolean isOpenCamera, boolean isOpenMIC, CommonBean.Resolution resolution,
                         CommonBean.VideoCodec codecType)
        {

            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            this.resolution = resolution;
            this.codecType = codecType;
            this.isHardwareEncode = true;
            this.isHardwareDecode = true;
            logLevel = CommonBean.LogParams.verbose;
        }

        /**
         * Takes every field except the speaker, which stays false, and assigns no defaults. A null
         * argument is stored as null.
         */
        public AVDOption(boolean isOpenCamera, boolean isOpenMIC, boolean isHardwareEncode, boolean isHardwareDecode,
                         CommonBean.LogParams logLevel, CommonBean.Resolution resolution,
                         CommonBean.VideoCodec codecType)
        {
            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            this.isHardwareEncode = isHardwareEncode;
            this.isHardwareDecode = isHardwareDecode;
            this.logLevel = logLevel;
            this.resolution = resolution;
            this.codecType = codecType;
        }

        /**
         * Takes every constructor-settable field with no defaults, so a null enum argument stays
         * null.
         */
        public AVDOption(boolean isOpenCamera, boolean isOpenMIC, boolean isOpenSpeaker, boolean isHardwareEncode,
                         boolean isHardwareDecode, CommonBean.LogParams logLevel, CommonBean.Resolution resolution,
                         CommonBean.VideoCodec codecType)
        {
            this.isOpenCamera = isOpenCamera;
            this.isOpenMIC = isOpenMIC;
            this.isOpenSpeaker = isOpenSpeaker;
            this.isHardwareEncode = isHardwareEncode;
            this.isHardwareDecode = isHardwareDecode;
            this.logLevel = logLevel;
            this.resolution = resolution;
            this.codecType = codecType;
        }


        public boolean isOpenCamera()
        {
            return isOpenCamera;
        }

        public void setOpenCamera(boolean openCamera)
        {
            isOpenCamera = openCamera;
        }

        public boolean isOpenMIC()
        {
            return isOpenMIC;
        }

        public void setOpenMIC(boolean openMIC)
        {
            isOpenMIC = openMIC;
        }

        public boolean isOpenSpeaker()
        {
            return isOpenSpeaker;
        }

        public void setOpenSpeaker(boolean openSpeaker)
        {
            isOpenSpeaker = openSpeaker;
        }

        /**
         * False unless setOpenAEC is called, because no constructor sets it.
         */
        public boolean isOpenAEC()
        {
            return isOpenAEC;
        }

        public void setOpenAEC(boolean openAEC)
        {
            isOpenAEC = openAEC;
        }

        public boolean isShowNetworkStats()
        {
            return isShowNetworkStats;
        }

        public void setShowNetworkStats(boolean showNetworkStats)
        {
            isShowNetworkStats = showNetworkStats;
        }

        public boolean isHardwareEncode()
        {
            return isHardwareEncode;
        }

        public void setHardwareEncode(boolean hardwareEncode)
        {
            isHardwareEncode = hardwareEncode;
        }

        public boolean isHardwareDecode()
        {
            return isHardwareDecode;
        }

        public void setHardwareDecode(boolean hardwareDecode)
        {
            isHardwareDecode = hardwareDecode;
        }

        public CommonBean.LogParams getLogLevel()
        {
            return logLevel;
        }

        public void setLogLevel(CommonBean.LogParams logLevel)
        {
            this.logLevel = logLevel;
        }

        public CommonBean.Resolution getResolution()
        {
            return resolution;
        }

        public void setResolution(CommonBean.Resolution resolution)
        {
            this.resolution = resolution;
        }

        public CommonBean.VideoCodec getCodecType()
        {
            return codecType;
        }

        public void setCodecType(CommonBean.VideoCodec codecType)
        {
            this.codecType = codecType;
        }

        /**
         * Null unless setVideoQuality is called.
         */
        public VideoOptions.VideoQuality getVideoQuality()
        {
            return videoQuality;
        }

        public void setVideoQuality(VideoOptions.VideoQuality videoQuality)
        {
            this.videoQuality = videoQuality;
        }

        @Override
        public String toString()
        {
            return "AVDOption{" +
                    "isOpenCamera=" + isOpenCamera +
                    ", isOpenMIC=" + isOpenMIC +
                    ", isOpenSpeaker=" + isOpenSpeaker +
                    ", isOpenAEC=" + isOpenAEC +
                    ", isShowNetworkStats=" + isShowNetworkStats +
                    ", isHardwareEncode=" + isHardwareEncode +
                    ", isHardwareDecode=" + isHardwareDecode +
                    ", logLevel=" + logLevel +
                    ", resolution=" + resolution +
                    ", codecType=" + codecType +
                    ", videoQuality=" + videoQuality +
                    '}';
        }
    }

    /**
     * Holds the AVD server address and credentials. Its fields are package-private, so code in
     * this package can also read them directly.
     */
    public static class AVDAuthentication
    {
        String avd_server;
        String app_key;
        String secret_key;
        String token;

        /**
         * Copies CommonBean's static server URI, access key and secret key at construction time,
         * so later changes to those statics do not reach this object. The token stays null.
         */
        public AVDAuthentication()
        {
            avd_server = CommonBean.serverURI;
            app_key = CommonBean.accessKey;
            secret_key = CommonBean.secretKey;
        }

        /**
         * Token form: app_key and secret_key stay null.
         */
        public AVDAuthentication(String avd_server, String token)
        {
            this.avd_server = avd_server;
            this.token = token;
        }

        /**
         * Key form: token stays null.
         */
        public AVDAuthentication(String avd_server, String app_key, String secret_key)
        {
            this.avd_server = avd_server;
            this.app_key = app_key;
            this.secret_key = secret_key;
        }

        public String getAvd_server()
        {
            return avd_server;
        }

        public void setAvd_server(String avd_server)
        {
            this.avd_server = avd_server;
        }

        public String getApp_key()
        {
            return app_key;
        }

        public void setApp_key(String app_key)
        {
            this.app_key = app_key;
        }

        public String getSecret_key()
        {
            return secret_key;
        }

        public void setSecret_key(String secret_key)
        {
            this.secret_key = secret_key;
        }

        public String getToken()
        {
            return token;
        }

        public void setToken(String token)
        {
            this.token = token;
        }

        @Override
        public String toString()
        {
            return "AVDAuthentication{" +
                    "avd_server='" + avd_server + '\'' +
                    ", app_key='" + app_key + '\'' +
                    ", secret_key='" + secret_key + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
