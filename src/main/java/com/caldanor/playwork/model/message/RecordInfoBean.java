/*
 * Holds one voice message: its duration, server ids and download URL, read from JSON, and the
 * local path where the audio file is kept for each IM user. toJson writes the fields back out,
 * with the local path under the key "path" and any speech-to-text result.
 */
package com.caldanor.playwork.model.message;

import com.caldanor.icity.ib.util.FileUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音消息信息
 */

public class RecordInfoBean {
    public int duration;
    public String recordFilePath;
    public String docId;
    public String fileName;
    //服务器下载地址
    public String downloadUrl;
    public String voiceContent;
    public boolean isVoiceTranSuccess = false;

    public RecordInfoBean() {
    }

    public RecordInfoBean(String imUserId, JSONObject recordInfoJson) {
        duration = recordInfoJson.optInt("duration");
        fileName = recordInfoJson.optString("name");
        docId = recordInfoJson.optString("docId");
        downloadUrl = recordInfoJson.optString("downloadUrl");
        // The local path is the record directory, then imUserId, a separator and the bare file
        // name, so a name of "x/a.amr" ends in "a.amr".
        recordFilePath = FileUtil.getRecordFilePath() + imUserId + File.separator + getLocalFileName(fileName);
    }

    /**
     * Returns only the last path element of name, so any directory parts are dropped; "." and ".."
     * give an empty string.
     */
    private static String getLocalFileName(String name) {
        String baseName = new File(name).getName();
        if (".".equals(baseName) || "..".equals(baseName)) {
            return "";
        }
        return baseName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isRecordFileExits() {
        return FileUtil.isFileExist(recordFilePath);
    }

    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("duration", duration);
            jsonObject.put("docId", docId);
            jsonObject.put("path", recordFilePath);
            jsonObject.put("name", fileName);
            jsonObject.put("downloadUrl", downloadUrl);
            // Android's JSONObject removes a key whose value is null, so voiceContent is left out
            // until it has been set.
            jsonObject.put("voiceContent", voiceContent);
            jsonObject.put("isVoiceTranSuccess", isVoiceTranSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
