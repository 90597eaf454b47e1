/*
 * Holds the conversation settings read from one JSON string: six feature switches kept as raw
 * strings and five nested entries parsed into TalkDetailBean with fastjson. The constructor fills
 * every field once, and the setters only overwrite fields afterwards. The getters for nested
 * entries never return null.
 */
package com.caldanor.icity.ib.util.appconfig;

import com.alibaba.fastjson.JSONObject;
import com.caldanor.icity.base.util.JSONUtils;

public class TalkBean {
    //正常通话时是否显示水印
    private String showWatermark = "";
    //语音转文字功能是否开启
    private String speechToText = "";
    //视频通话功能是否开启
    private String videoCall = "";
    //多人会议功能是否开启
    private String meeting = "";
    //上传文件到网盘功能是否开启
    private String transferFileToNetDisk = "";
    //从网盘选取文件功能是否开启
    private String selectFileFromNetDisk = "";
    //智能助理
    private TalkDetailBean intelligentAssistant;
    //我的待办
    private TalkDetailBean myTodo;
    //我的通知
    private TalkDetailBean notice;
    //我的服务号
    private TalkDetailBean serviceNumber;
    //文件传输助手
    private TalkDetailBean fileTransferAssistant;

    /**
     * Every key is fetched from conversationInfo separately with an empty-string default, so one
     * absent key leaves the other fields unaffected; the initializers on the fields are replaced
     * by whatever each lookup returns.
     */
    public TalkBean(String conversationInfo) {
        JSONObject conversations = new JSONObject();
        // fastjson's parseObject returns null for empty text, so a missing entry leaves its field
        // null here; the getters below cover that case.
        intelligentAssistant = JSONObject.parseObject(JSONUtils.getString(conversationInfo,"intelligentAssistant",""),TalkDetailBean.class);
        myTodo = JSONObject.parseObject(JSONUtils.getString(conversationInfo,"myTodo",""),TalkDetailBean.class);
        notice = JSONObject.parseObject(JSONUtils.getString(conversationInfo,"notice",""),TalkDetailBean.class);
        serviceNumber = JSONObject.parseObject(JSONUtils.getString(conversationInfo,"serviceNumber",""),TalkDetailBean.class);
        fileTransferAssistant = JSONObject.parseObject(JSONUtils.getString(conversationInfo,"fileTransferAssistant",""),TalkDetailBean.class);

        // The switches keep the raw text of each key and are not turned into booleans, so callers
        // must compare the string themselves.
        showWatermark = JSONUtils.getString(conversationInfo,"showWatermark","");
        speechToText = JSONUtils.getString(conversationInfo,"speechToText","");
        videoCall = JSONUtils.getString(conversationInfo,"videoCall","");
        meeting = JSONUtils.getString(conversationInfo,"meeting","");
        transferFileToNetDisk = JSONUtils.getString(conversationInfo,"transferFileToNetDisk","");
        selectFileFromNetDisk = JSONUtils.getString(conversationInfo,"selectFileFromNetDisk","");
    }

    /**
     * When the field is null, a new empty TalkDetailBean is built on every call and never stored,
     * so changes made to the returned object are lost; call the setter to keep one.
     */
    public TalkDetailBean getIntelligentAssistant() {
        return intelligentAssistant == null ? new TalkDetailBean() : intelligentAssistant;
    }

    /**
     * Null is accepted here, after which the getter falls back to a fresh empty bean again.
     */
    public void setIntelligentAssistant(TalkDetailBean intelligentAssistant) {
        this.intelligentAssistant = intelligentAssistant;
    }

    /**
     * Same fallback as getIntelligentAssistant: the empty bean is new on each call and not kept in
     * the field.
     */
    public TalkDetailBean getMyTodo() {
        return myTodo == null ? new TalkDetailBean() : myTodo;
    }

    public void setMyTodo(TalkDetailBean myTodo) {
        this.myTodo = myTodo;
    }

    public TalkDetailBean getNotice() {
        return notice == null ? new TalkDetailBean() : notice;
    }

    public void setNotice(TalkDetailBean notice) {
        this.notice = notice;
    }

    public TalkDetailBean getServiceNumber() {
        return serviceNumber == null ? new TalkDetailBean() : serviceNumber;
    }

    public void setServiceNumber(TalkDetailBean serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public TalkDetailBean getFileTransferAssistant() {
        return fileTransferAssistant == null ? new TalkDetailBean() : fileTransferAssistant;
    }

    public void setFileTransferAssistant(TalkDetailBean fileTransferAssistant) {
        this.fileTransferAssistant = fileTransferAssistant;
    }

    /**
     * Returned as stored, without the empty-bean fallback that the nested getters use, so null is
     * possible after setShowWatermark(null).
     */
    public String getShowWatermark() {
        return showWatermark;
    }

    public void setShowWatermark(String showWatermark) {
        this.showWatermark = showWatermark;
    }

    public String getSpeechToText() {
        return speechToText;
    }

    public void setSpeechToText(String speechToText) {
        this.speechToText = speechToText;
    }

    public String getVideoCall() {
        return videoCall;
    }

    public void setVideoCall(String videoCall) {
        this.videoCall = videoCall;
    }

    public String getMeeting() {
        return meeting;
    }

    public void setMeeting(String meeting) {
        this.meeting = meeting;
    }

    public String getTransferFileToNetDisk() {
        return transferFileToNetDisk;
    }

    public void setTransferFileToNetDisk(String transferFileToNetDisk) {
        this.transferFileToNetDisk = transferFileToNetDisk;
    }

    public String getSelectFileFromNetDisk() {
        return selectFileFromNetDisk;
    }

    public void setSelectFileFromNetDisk(String selectFileFromNetDisk) {
        this.selectFileFromNetDisk = selectFileFromNetDisk;
    }
}
