/*
 * Translates call and meeting messages between an integer code in videoMessageType and a pair of
 * strings, chatType for the category and videoType for the sub-type. The int constructor picks
 * both strings from a code, and the string constructor works back from the strings to a code. The
 * two directions are not mirror images: some codes are reached from one side only, and several
 * codes share a string pair. The two predicates at the end then sort the resolved code into
 * invites and messages shown to the user.
 */
package com.caldanor.playwork.model.message;

import com.caldanor.icity.base.util.LogUtils;

import org.json.JSONArray;

public class VideoChatInfoBean {

    /**
     * Integer codes held in videoMessageType; the two constructors map most of them to or from a
     * chatType and videoType pair.
     */
    public static final int TURN_OFF_MIC = 96;

    public static final int TURN_OFF_CAMERA = 97;

    /**
     * Top-level category string; videoType refines it and is set to an empty string, not null,
     * when the category alone identifies the message.
     */
    public String chatType;
    public String videoType;

    public static final int VIDEO_STATE_REJECT = 112;
    public static final int VIDEO_STATE_CANCEL_CALLING = 113;
    public static final int VIDEO_STATE_DURATION = 114;
    public static final int VIDEO_STATE_NO_RESPONSE = 115;
    public static final int VIDEO_STATE_ALREADY_HANDLE = 116;


    /**
     * Codes 129 to 137 are only produced by the string constructor; passing one to the int
     * constructor matches no case and leaves chatType and videoType null.
     */
    public static final int MUTED_MESSAGE = 129;
    public static final int UNMUTED_MESSAGE = 130;
    public static final int MANAGER_APPLY = 131;
    public static final int MANAGER_APPLY_REJECT = 132;
    public static final int MANAGER_PASS = 133;
    public static final int TIMEOUT_MESSAGE = 134;
    public static final int AUTO_HANGUP = 135;
    public static final int HANGUP_CALL = 136;
    public static final int MANAGER_HANGUP = 137;
    public static final int TO_BE_VIDEO = 138;
    public static final int TO_BE_AUDIO = 139;
    public static final int TO_BE_OBSERVER = 140;
    public static final int RAISE_HANDS = 141;
    public static final int CHANGE_TO_AUDIO = 142;
    /**
     * Maps to the same strings as INVITE_MESSAGE, so a bean rebuilt from those strings gets 145,
     * not 144; the local code exists only on a bean made from the int code.
     */
    public static final int INVITE_MESSAGE_LOCAL = 144;
    public static final int INVITE_MESSAGE = 145;
    public static final int CALL_MESSAGE = 146;
    public static final int INTERRUPTED_CALL_MESSAGE = 147;
    public static final int REMOVE_ME_MESSAGE = 148;
    public static final int SOMEONE_QUIT_MESSAGE = 149;
    public static final int SOMEONE_ADD_MESSAGE = 150;
    public static final int END_MEETING_MESSAGE = 151;
    public static final int REMOVE_OTHER_MESSAGE = 152;
    /**
     * ADD_MEMBER_MESSAGE and AUTO_CLOSE_VIDEO have no case in the int constructor, so beans built
     * from them carry null strings.
     */
    public static final int ADD_MEMBER_MESSAGE = 153;
    public static final int REJECT_VIDEO_INVITE = 154;
    public static final int HANDLED_VIDEO_INVITE = 155;
    public static final int AUTO_CLOSE_VIDEO = 156;

    public static final String CHAT_TYPE_VIDEO ="video";
    public static final String CHAT_TYPE_VIDEO_STATE ="chatVideoState";
    /**
     * Same value as VIDEO_TYPE_HANG_UP, so INTERRUPTED_CALL_MESSAGE puts "hangupCall" in both
     * fields.
     */
    public static final String CHAT_TYPE_HANG_UP ="hangupCall";
    public static final String CHAT_TYPE_ADD_MEMBER ="addMember";
    public static final String CHAT_TYPE_CLOSE_VIDEO ="closeVideo";
    public static final String CHAT_TYPE_QUIT_VIDEO ="quiteVideo";
    public static final String CHAT_TYPE_JOIN_VIDEO ="joinVideo";
    public static final String CHAT_TYPE_REJECT_VIDEO ="rejectVideo";
    public static final String CHAT_TYPE_HANDLED_CALL ="handledCall";
    /**
     * Same value as VIDEO_TYPE_KICK_OTHER; REMOVE_OTHER_MESSAGE fills both fields with it.
     */
    public static final String CHAT_TYPE_KICK_OTHER = "kickOther";

    public static final String VIDEO_TYPE_ASK ="videoAsk";
    public static final String VIDEO_TYPE_CALL ="videoCall";

    public static final String VIDEO_TYPE_CANCEL_CALLING ="chatVideoCancelCalling";
    public static final String VIDEO_TYPE_REJECT ="chatVideoReject";
    public static final String VIDEO_TYPE_DURATION ="chatVideoDuration";
    public static final String VIDEO_TYPE_NO_RESPONSE ="chatVideoNoResponse";
    public static final String VIDEO_TYPE_ALREADY_HANDLE ="chatVideoAlreadyHandle";
    public static final String VIDEO_TYPE_TURNOFF_MIC ="turnOffMic";
    public static final String VIDEO_TYPE_TURNOFF_CAMERA ="turnOffCamera";

    public static final String VIDEO_TYPE_AUTO_HANGUP ="video_autoHangup";
    public static final String VIDEO_TYPE_HANG_UP ="hangupCall";
    public static final String VIDEO_TYPE_KICK_OUT ="kickOut";
    public static final String VIDEO_TYPE_AUTO_CLOSE ="autoClose";

    /**
     * Distinct from VIDEO_TYPE_HANG_UP: this sub-type under the "video" category resolves to
     * HANGUP_CALL, while "hangupCall" under its own category resolves to INTERRUPTED_CALL_MESSAGE.
     */
    public static final String VIDEO_TYPE_HANGUP_CALL ="hangup_call";
    public static final String VIDEO_TYPE_TO_BE_VIDEO ="upgrade0";
    public static final String VIDEO_TYPE_TO_BE_AUDIO ="upgrade1";
    public static final String VIDEO_TYPE_TO_BE_OBSERVER ="downgrade";
    public static final String VIDEO_TYPE_MANAGER_HANGUP ="managerHangup";
    public static final String VIDEO_TYPE_RAISE_HANDS ="raiseHands";
    public static final String VIDEO_TYPE_CHANGE_TO_AUDIO ="video_changeAudioModel";
    public static final String VIDEO_TYPE_KICK_OTHER = "kickOther";

    public static final String VIDEO_TYPE_UNMUTED ="video_unmuted";
    public static final String VIDEO_TYPE_MUTED ="video_muted";
    public static final String VIDEO_TYPE_MANAGER_APPLY ="video_managerApply";
    public static final String VIDEO_TYPE_MANAGER_APPLY_REJECT ="video_managerApplyReject";
    public static final String VIDEO_TYPE_MANAGER ="video_manager";
    public static final String VIDEO_TYPE_TIMEOUT ="video_timeout";

    /**
     * Starts empty; neither constructor assigns it.
     */
    public String timeoutUid = "";

    /**
     * Stays 0 when the string constructor meets an unmatched sub-type, and 0 equals none of the
     * codes, so both predicates then return false.
     */
    public int videoMessageType;

    public String taskId;
    public String mailId;
    public String title;
    public long createTime;

    public boolean isVideo = false;

    public boolean isSingle = false;

    public boolean isMeeting = false;

    public JSONArray toArray;

    /**
     * Stores the code and flags, then picks the string pair; for example CALL_MESSAGE (146) gives
     * "video" and "videoCall". Codes with no case leave both strings null.
     */
    public VideoChatInfoBean(int messageType, boolean isVideo, boolean isSingle, boolean isMeeting) {
        videoMessageType = messageType;
        this.isVideo = isVideo;
        this.isMeeting = isMeeting;
        this.isSingle = isSingle;
        switch (messageType){
            case REJECT_VIDEO_INVITE:
                chatType = CHAT_TYPE_REJECT_VIDEO;
                // The string constructor maps "rejectVideo" back to REJECT_VIDEO_INVITE without
                // reading the sub-type, so the empty value is enough.
                videoType = "";
                break;
            case HANDLED_VIDEO_INVITE:
                chatType = CHAT_TYPE_HANDLED_CALL;
                videoType = CHAT_TYPE_HANDLED_CALL;
                break;
            case INVITE_MESSAGE:
            case INVITE_MESSAGE_LOCAL:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_ASK;
                break;
            case CALL_MESSAGE:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_CALL;
                break;
            case REMOVE_ME_MESSAGE:
                chatType = CHAT_TYPE_CLOSE_VIDEO;
                videoType = VIDEO_TYPE_KICK_OUT;
                break;
            // The "videoCall" sub-type is ignored on the way back, because "quiteVideo" always
            // resolves to SOMEONE_QUIT_MESSAGE.
            case SOMEONE_QUIT_MESSAGE:
                chatType = CHAT_TYPE_QUIT_VIDEO;
                videoType = VIDEO_TYPE_CALL;
                break;
            case SOMEONE_ADD_MESSAGE:
                chatType = CHAT_TYPE_JOIN_VIDEO;
                videoType = "";
                break;
            // An empty sub-type under "closeVideo" falls to the final else in the string
            // constructor and comes back as END_MEETING_MESSAGE, while "kickOut" comes back as
            // REMOVE_ME_MESSAGE.
            case END_MEETING_MESSAGE:
                chatType = CHAT_TYPE_CLOSE_VIDEO;
                videoType = "";
                break;
            case REMOVE_OTHER_MESSAGE:
                chatType = CHAT_TYPE_KICK_OTHER;
                videoType = CHAT_TYPE_KICK_OTHER;
                break;
            case INTERRUPTED_CALL_MESSAGE:
                chatType = CHAT_TYPE_HANG_UP;
                videoType = CHAT_TYPE_HANG_UP;
                break;
            case TO_BE_VIDEO:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_TO_BE_VIDEO;
                break;
            case TO_BE_AUDIO:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_TO_BE_AUDIO;
                break;
            case TO_BE_OBSERVER:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_TO_BE_OBSERVER;
                break;
            case RAISE_HANDS:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_RAISE_HANDS;
                break;
            case CHANGE_TO_AUDIO:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_CHANGE_TO_AUDIO;
                break;
            case VIDEO_STATE_CANCEL_CALLING:
                chatType = CHAT_TYPE_VIDEO_STATE;
                videoType = VIDEO_TYPE_CANCEL_CALLING;
                break;
            case VIDEO_STATE_NO_RESPONSE:
                chatType = CHAT_TYPE_VIDEO_STATE;
                videoType = VIDEO_TYPE_NO_RESPONSE;
                break;
            case VIDEO_STATE_ALREADY_HANDLE:
                chatType = CHAT_TYPE_VIDEO_STATE;
                videoType = VIDEO_TYPE_ALREADY_HANDLE;
                break;
            case VIDEO_STATE_REJECT:
                chatType = CHAT_TYPE_VIDEO_STATE;
                videoType = VIDEO_TYPE_REJECT;
                break;
            case VIDEO_STATE_DURATION:
                chatType = CHAT_TYPE_VIDEO_STATE;
                videoType = VIDEO_TYPE_DURATION;
                break;
            case TURN_OFF_MIC:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_TURNOFF_MIC;
                break;
            case TURN_OFF_CAMERA:
                chatType = CHAT_TYPE_VIDEO;
                videoType = VIDEO_TYPE_TURNOFF_CAMERA;
                break;
        }
    }


    /**
     * Takes the strings as given and derives the code from them. A null messageType makes the
     * string switch throw NullPointerException, and a null chatmeetingType throws in the state,
     * video and hang-up branches, which call equals on it.
     */
    public VideoChatInfoBean(String messageType, String chatmeetingType, boolean isVideo, boolean isSingle, boolean isMeeting) {
        this.chatType = messageType;
        this.videoType = chatmeetingType;
        this.isSingle = isSingle;
        this.isVideo = isVideo;
        this.isMeeting = isMeeting;
        LogUtils.i("VideoChatBean","VideoChatInfoBean: "+chatType+"========="+videoType);
        // Any category not listed, including "addMember", resolves to ADD_MEMBER_MESSAGE through
        // the default case.
        switch (messageType) {
            case CHAT_TYPE_VIDEO_STATE:
                // If no sub-type matches here, videoMessageType keeps its default of 0.
                if (chatmeetingType.equals(VIDEO_TYPE_REJECT)) {
                    videoMessageType = VIDEO_STATE_REJECT;
                } else if (chatmeetingType.equals(VIDEO_TYPE_NO_RESPONSE)) {
                    videoMessageType = VIDEO_STATE_NO_RESPONSE;
                } else if (chatmeetingType.equals(VIDEO_TYPE_CANCEL_CALLING)) {
                    videoMessageType = VIDEO_STATE_CANCEL_CALLING;
                } else if (chatmeetingType.equals(VIDEO_TYPE_DURATION)) {
                    videoMessageType = VIDEO_STATE_DURATION;
                } else if (chatmeetingType.equals(VIDEO_TYPE_ALREADY_HANDLE)) {
                    videoMessageType = VIDEO_STATE_ALREADY_HANDLE;
                }
                break;
            case CHAT_TYPE_VIDEO:
                // Example: ("video", "upgrade1") runs down this chain to TO_BE_AUDIO, 139.
                // Sub-types such as "video_muted" exist only in this direction.
                if (chatmeetingType.equals(VIDEO_TYPE_ASK) ) {

                    videoMessageType = INVITE_MESSAGE;

                }else if (chatmeetingType.equals(VIDEO_TYPE_CALL) ) {

                    videoMessageType = CALL_MESSAGE;

                } else if (chatmeetingType.equals(VIDEO_TYPE_MUTED)) {
                    videoMessageType = MUTED_MESSAGE;
                } else if (chatmeetingType.equals(VIDEO_TYPE_UNMUTED)) {
                    videoMessageType = UNMUTED_MESSAGE;
                } else if (chatmeetingType.equals(VIDEO_TYPE_MANAGER_APPLY)) {
                    videoMessageType = MANAGER_APPLY;
                } else if (chatmeetingType.equals(VIDEO_TYPE_MANAGER_APPLY_REJECT)) {
                    videoMessageType = MANAGER_APPLY_REJECT;
                } else if (chatmeetingType.equals(VIDEO_TYPE_MANAGER)) {
                    videoMessageType = MANAGER_PASS;
                } else if (chatmeetingType.equals(VIDEO_TYPE_TIMEOUT)) {
                    videoMessageType = TIMEOUT_MESSAGE;
                } else if (chatmeetingType.equals(VIDEO_TYPE_AUTO_HANGUP)) {
                    videoMessageType = AUTO_HANGUP;
                } else if (chatmeetingType.equals(VIDEO_TYPE_HANGUP_CALL)) {
                    videoMessageType = HANGUP_CALL;
                }else if (chatmeetingType.equals(VIDEO_TYPE_TO_BE_VIDEO)) {
                    videoMessageType = TO_BE_VIDEO;
                }else if (chatmeetingType.equals(VIDEO_TYPE_TO_BE_AUDIO)) {
                    videoMessageType = TO_BE_AUDIO;
                }else if (chatmeetingType.equals(VIDEO_TYPE_TO_BE_OBSERVER)) {
                    videoMessageType = TO_BE_OBSERVER;
                }else if (chatmeetingType.equals(VIDEO_TYPE_MANAGER_HANGUP)) {
                    videoMessageType = MANAGER_HANGUP;
                }else if (chatmeetingType.equals(VIDEO_TYPE_RAISE_HANDS)) {
                    videoMessageType = RAISE_HANDS;
                }else if (chatmeetingType.equals(VIDEO_TYPE_CHANGE_TO_AUDIO)) {
                    videoMessageType = CHANGE_TO_AUDIO;
                }else if (chatmeetingType.equals(VIDEO_TYPE_TURNOFF_MIC)) {
                    videoMessageType = TURN_OFF_MIC;
                }else if (chatmeetingType.equals(VIDEO_TYPE_TURNOFF_CAMERA)) {
                    videoMessageType = TURN_OFF_CAMERA;
                }
                break;
            case CHAT_TYPE_HANG_UP:
                if (chatmeetingType.equals(VIDEO_TYPE_HANG_UP)) {
                    videoMessageType = INTERRUPTED_CALL_MESSAGE;
                }
                break;
            case CHAT_TYPE_CLOSE_VIDEO:
                // The constant is the receiver, so a null sub-type is accepted; anything other
                // than "kickOut" or "autoClose", including "" or null, becomes
                // END_MEETING_MESSAGE.
                if(VIDEO_TYPE_KICK_OUT.equals(chatmeetingType)) {
                    videoMessageType = REMOVE_ME_MESSAGE;
                }else if(VIDEO_TYPE_AUTO_CLOSE.equals(chatmeetingType)){
                    videoMessageType = AUTO_CLOSE_VIDEO;
                }else {
                    videoMessageType = END_MEETING_MESSAGE;
                }
                break;
            case CHAT_TYPE_QUIT_VIDEO:
                videoMessageType = SOMEONE_QUIT_MESSAGE;
                break;
            case CHAT_TYPE_JOIN_VIDEO:
                videoMessageType = SOMEONE_ADD_MESSAGE;
                break;
            case CHAT_TYPE_REJECT_VIDEO:
                videoMessageType = REJECT_VIDEO_INVITE;
                break;
            case CHAT_TYPE_HANDLED_CALL:
                videoMessageType = HANDLED_VIDEO_INVITE;
                break;
            case CHAT_TYPE_KICK_OTHER:
                // Logs the category, the sub-type and the result of the match before it is
                // applied.
                LogUtils.i("VideoChatBean","VideoChatInfoBean: "+chatType+"========"+chatmeetingType+CHAT_TYPE_KICK_OTHER.equals(chatmeetingType));
                // A kickOther category with any other sub-type leaves the code at 0.
                if(CHAT_TYPE_KICK_OTHER.equals(chatmeetingType)) {
                    videoMessageType = REMOVE_OTHER_MESSAGE;
                }
                break;
            case CHAT_TYPE_ADD_MEMBER:
                videoMessageType = ADD_MEMBER_MESSAGE;
                break;
            default:
                videoMessageType = ADD_MEMBER_MESSAGE;
                break;
        }
    }

    /**
     * True for both invite codes, so a bean made locally with 144 and one rebuilt from strings
     * with 145 are treated alike.
     */
    public boolean isInviteMessage() {
        return videoMessageType == INVITE_MESSAGE || videoMessageType == INVITE_MESSAGE_LOCAL;
    }

    /**
     * Eight codes qualify. INVITE_MESSAGE_LOCAL is not among them, so a local invite is not shown
     * even though isInviteMessage accepts it, and the video-state and toggle codes always return
     * false.
     */
    public boolean isMessageNeedShow(){
        return videoMessageType == INTERRUPTED_CALL_MESSAGE ||
                videoMessageType == REMOVE_OTHER_MESSAGE ||
                videoMessageType == SOMEONE_QUIT_MESSAGE ||
                videoMessageType == SOMEONE_ADD_MESSAGE ||
                videoMessageType == REMOVE_ME_MESSAGE ||
                videoMessageType == ADD_MEMBER_MESSAGE ||
                videoMessageType == INVITE_MESSAGE ||
                videoMessageType == END_MEETING_MESSAGE;
    }

    @Override
    public String toString() {
        // Leaves out the three flags, timeoutUid and toArray.
        return "VideoChatInfoBean{" +
                "chatType='" + chatType + '\'' +
                ", videoType='" + videoType + '\'' +
                ", videoMessageType=" + videoMessageType +
                ", taskId='" + taskId + '\'' +
                ", mailId='" + mailId + '\'' +
                ", title='" + title + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
