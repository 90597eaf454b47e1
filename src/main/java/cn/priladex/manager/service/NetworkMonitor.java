/*
 * Checks, once per timer tick, whether video frames are arriving for each subscribed camera and
 * screen window in a room, and reports a per-device verdict. Two static maps survive across ticks:
 * mapNum packs each device's last four frame rates into the low bytes of a long, and mapCheck
 * keeps its latest verdict. Each tick drops history for devices no longer subscribed, runs
 * networkCheck per device and passes the list to the callback. stop() releases the timer and
 * clears both maps.
 */
package cn.priladex.manager.service;

import android.util.Log;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.MVideo;
import cn.priladex.avd.NetworkStats;
import cn.priladex.avd.Room;
import cn.priladex.avd.VideoDevice;
import cn.priladex.manager.util.MyTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class NetworkMonitor {
    /**
     * The four-sample average must be above this; at 0, any non-zero average counts as running.
     */
    private static final int FRAME_THRESHOLD = 0;
    /**
     * Seeded with -1L, whose bytes are all 0xFF, meaning a sample slot not yet filled.
     */
    private static HashMap<String, Long> mapNum = new HashMap<>();
    private static HashMap<String, Boolean> mapCheck = new HashMap<>();

    public interface NetworkEventCallback{
        void networkEvent(List<NetworkDeviceBean> list);
    }

    /**
     * 设置每1s进行一次网络检查
     */
    public static boolean setup(Room room, NetworkEventCallback callback) {
        // Returns false without scheduling anything when the meeting is not initialised, the room
        // is missing or not working, or there is no callback.
        if (!MeetingManager.getInstance().isMeetingInit() || room == null || !room.isWorking() || callback == null) {
            return false;
        }
        MyTimer.cyclePostTask(new TimerTask() {
            @Override
            public void run() {
                // Ticks are skipped while the meeting or room is down, but the task keeps firing
                // until stop().
                if (!MeetingManager.getInstance().isMeetingInit() || !room.isWorking()) {
                    return;
                }

                List<VideoDevice> videoDevices = new ArrayList<>();
                List<MVideo.Camera> cameraList = MeetingManager.getInstance().getMVideo().getSubscribedCameras();
                List<MScreen.ScreenWindow> screenWindowList = MeetingManager.getInstance().getScreen().getSubscribedScreens();
                for(MVideo.Camera camera : cameraList){
                    videoDevices.add(camera);
                }

                for(MScreen.ScreenWindow screenWindow : screenWindowList){
                    videoDevices.add(screenWindow);
                }

                List<NetworkDeviceBean> list = new ArrayList<>();
                boolean deleted;
                // Removes frame history for ids that are no longer subscribed; only mapNum is
                // pruned here, and mapCheck entries remain until stop().
                for(Iterator<Map.Entry<String, Long>> it = mapNum.entrySet().iterator(); it.hasNext();){
                    deleted = true;
                    Map.Entry<String, Long> next = it.next();
                    for (VideoDevice videoDevice : videoDevices) {
                        if (videoDevice.getId().equals(next.getKey())) {
                            deleted = false;
                            break;
                        }
                    }
                    if (deleted){
                        it.remove();
                    }
                }
                boolean isRunningOk;
                for (VideoDevice videoDevice : videoDevices) {
                    isRunningOk = true;
                    if(mapCheck.containsKey(videoDevice.getId())) {
                        isRunningOk = mapCheck.get(videoDevice.getId());
                    }
                    isRunningOk = networkCheck(room, videoDevice.getId());
                    list.add(new NetworkDeviceBean(videoDevice.getId(), isRunningOk));
                }

                // The callback is only called when at least one device is subscribed.
                if(list.size() > 0) {
                    callback.networkEvent(list);
                }
            }
        }, 0, 1000);
        return true;
    }

    public static void stop(){
        MyTimer.release();
        mapNum.clear();
        mapCheck.clear();
    }

    private static boolean networkCheck(Room room, String vDeviceId) {
        // With no stats the history is left unchanged, and the last verdict is returned (true if
        // there is none).
        NetworkStats.MediaStats mediaStats = room.getMediaStats(vDeviceId);
        if (mediaStats != null) {
            // Bits per second divided by 1000; only the download value is used, to zero out the
            // frame rate below.
            int uploadBps = mediaStats.getBps_sent() / 1000;
            int downloadBps = mediaStats.getBps_received() / 1000;
            int frameRate = mediaStats.getFrame_rate();
            int width = mediaStats.getFrame_width();
            int height = mediaStats.getFrame_height();

            boolean isRunningOk;
            if(!mapNum.containsKey(vDeviceId)){
                mapNum.put(vDeviceId, -1L);
                mapCheck.put(vDeviceId, true);
            }
            // Frames reported while nothing is received count as 0 fps.
            if (downloadBps == 0 && frameRate > 0) {
                frameRate = 0;
            }
            // 最近 4 次帧率，每次占 8 位
            long num = mapNum.get(vDeviceId);
            // Shifts older samples up one byte and puts the new rate in the low byte. From -1L, a
            // first rate of 25 gives low byte 0x19 with 0xFF above it.
            long history = (num << 8) | frameRate;

            mapNum.put(vDeviceId, history);

            isRunningOk = false;

            // Until four samples have replaced the 0xFF seed bytes, the device is reported as
            // running.
            if (!isInited(history)) {
                isRunningOk = true;
                mapCheck.put(vDeviceId, true);
            } else {
                int m = 0;

                // Averages the four low bytes with integer division: rates 25, 20, 0, 15 give 60/4
                // = 15, which is above 0, so the device is running. Four zeros give 0, so it is
                // not running.
                for (int i = 0; i < 4; i++) {
                    m += (int) ((history >> (i * 8)) & 0xff);
                }
                m /= 4;
                isRunningOk = m > FRAME_THRESHOLD ? true : false;
                mapCheck.put(vDeviceId, isRunningOk);

                Log.w("qqq", "媒体统计：m = " + m + ", frameRate = " + frameRate
                        + ", userName = " + MeetingManager.getInstance().getMUserManager().getOwnerName(vDeviceId));
            }
        }

        // A missing entry, or any value other than FALSE, counts as running.
        return !Boolean.FALSE.equals(mapCheck.get(vDeviceId));
    }

    /**
     * True only when none of the four lowest bytes still holds the 0xFF seed.
     */
    private static boolean isInited(long num) {
        for (int i = 0; i < 4; i++) {
            if ((int) ((num >> (i * 8)) & 0xff) == 0xFF) {
                return false;
            }
        }

        return true;
    }

    /**
     * The per-device result handed to NetworkEventCallback.
     */
    public static class NetworkDeviceBean {
        private String deviceId;
        private boolean isRunningOk;

        public NetworkDeviceBean(String deviceId, boolean isRunningOk) {
            this.deviceId = deviceId;
            this.isRunningOk = isRunningOk;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public boolean isRunningOk() {
            return isRunningOk;
        }

        public void setRunningOk(boolean runningOk) {
            isRunningOk = runningOk;
        }
    }
}
