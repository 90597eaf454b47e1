// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: a device that gives video: a camera or a shared screen.
package cn.priladex.avd;

public abstract class VideoDevice extends Device {

    VideoDevice(String id, String ownerId) {
        super(id, ownerId);
    }
}
