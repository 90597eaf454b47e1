// Stand-in for the AVD video-meeting engine's SDK (cn.priladex.avd), which no registry serves: what is known of a scheduled room.
package cn.priladex.avd;

public class RoomInfo {

    public enum RoomStatus {
        normal
    }

    private final String roomId;
    private final boolean freeRoom;
    private final String ownerId;

    /** ownerId: the user that holds the room */
    public RoomInfo(String roomId, boolean freeRoom, String ownerId) {
        this.roomId = roomId;
        this.freeRoom = freeRoom;
        this.ownerId = ownerId;
    }

    public String getRoomId() {
        return roomId;
    }
}
