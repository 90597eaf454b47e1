// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: a media device of a participant.
package cn.priladex.avd;

public abstract class Device {

    public enum DeviceStatus {
        published
    }

    final String id;
    final String ownerId;

    Device(String id, String ownerId) {
        this.id = id;
        this.ownerId = ownerId;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id='" + id + "', owner='" + ownerId + "'}";
    }
}
