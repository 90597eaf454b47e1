/*
 * A message posted on the RxBus: a MsgTag that subscribers switch on, plus an optional untyped
 * body whose runtime type depends on the tag, such as an Integer result code or a
 * ScheduleRoomBean.
 */
package cn.priladex.manager.bean;

public class RxBusMsgObj {
    private MsgTag msgTag;
    private Object msgBody;

    /**
     * Tag-only form; the body stays null, as for signals like AVDManager_initCallback that carry
     * no data.
     */
    public RxBusMsgObj(MsgTag msgTag) {
        this.msgTag = msgTag;
    }

    public RxBusMsgObj(MsgTag msgTag, Object msgBody) {
        this.msgTag = msgTag;
        this.msgBody = msgBody;
    }

    public MsgTag getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(MsgTag msgTag) {
        this.msgTag = msgTag;
    }

    /**
     * Receivers cast the body to the type the tag implies; a wrong cast throws ClassCastException.
     */
    public Object getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(Object msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * Each name pairs a source component with its event; a subscriber handles only the tags it
     * lists and ignores the rest.
     */
    public enum MsgTag {
        Permission,
        Permission_Write_External_Storage,
        AVDEngine_onInitResult,
        AVDEngine_onScheduleRoomResult,
        AVDEngine_onCallOutGoingDevice,
        AVDEngine_getRoom,
        Room_onJoinResult,
        Room_obtainFailure,
        Room_onLeaveIndication,
        Room_onConnectionStatus,
        Room_onOutgoingInviteStatusNotify,
        AVDManager_initCallback,
        AVDManager_joinRoomComplete,
        Meeting_onPublishCameraNotify,
        Meeting_onPublishLocalCameraNotify,
        Meeting_onUnpublishCameraNotify,
        Meeting_onSubscribeResult,
        Meeting_onUnsubscribeResult,
        Meeting_onPublishLocalResult,
        Meeting_onUnpublishLocalResult,
        Meeting_initComplete,
        Meeting_setupMeeting,
        Meeting_usersIsAllLeaved,
        Meeting_onUserJoinNotify,
        Meeting_onUserLeaveNotify,
        Meeting_onAudioLevelMonitorNotify,
        Meeting_onOpenMicrophone,
        Meeting_onCloseMicrophone,
        Meeting_onAudioLevelMonitor,
        Meeting_onMicrophoneStatusNotify,
        Meeting_onPublishScreenNotify,
        Meeting_onUnpublishScreenNotify,
        Meeting_onSubscribeScreenResult,
        Meeting_onUnsubscribeScreenResult,
    }
}
