package cn.priladex.manager.bean;

/**
 * The engine's answer to scheduling a room, as one RxBus payload: the result code and the tips,
 * which hold the scheduled room's id.
 */
public class ScheduleRoomBean {
    private int result;
    private String roomId;

    public ScheduleRoomBean(int result, String roomId) {
        this.result = result;
        this.roomId = roomId;
    }

    public int getResult() {
        return result;
    }

    public String getRoomId() {
        return roomId;
    }
}
