/*
 * Holds one video message's file id, name, size, duration, normal and low-definition URLs and
 * frame size; it is Serializable so it can travel in an Intent or Bundle.
 */
package com.caldanor.icity.ib.model;

import com.caldanor.icity.base.util.JSONUtils;

import java.io.Serializable;

public class VideoMsgInfo implements Serializable {

    public String id;//视频文件id,
    public String name;//视频文件名称,
    public String size;//视频文件大小,
    public String url;//视频文件访问路径, 正常清晰度
    public String time;//视频时长,
    public String simpleUrl;//视频文件访问路径, 低清晰度
    public int videoHeight;
    public int videoWidth;

    public VideoMsgInfo() {
    }

    /**
     * Each key is read from the raw JSON text with a fallback: an empty string for the text fields
     * and 0 for height and width.
     */
    public VideoMsgInfo(String msgStr){
        this.id = JSONUtils.getString(msgStr, "id", "");
        this.name = JSONUtils.getString(msgStr, "name", "");
        this.size = JSONUtils.getString(msgStr, "size", "");
        this.url = JSONUtils.getString(msgStr, "url", "");
        this.time = JSONUtils.getString(msgStr, "time", "");
        this.simpleUrl = JSONUtils.getString(msgStr, "simpleUrl", "");
        this.videoHeight = JSONUtils.getInt(msgStr, "videoHeight", 0);
        this.videoWidth = JSONUtils.getInt(msgStr, "videoWidth", 0);
    }
}
