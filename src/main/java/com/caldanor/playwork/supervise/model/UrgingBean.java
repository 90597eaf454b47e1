/*
 * Models one entry of a supervision history, built from either an urge record or a feedback
 * record, along with its attached files. The constructor tells the two apart by whether a content
 * key is present, and for each attachment checks whether a matching file already sits in the local
 * download folder. Entries sort by creation time, while equality and hashing go by id, which only
 * setId assigns.
 */
package com.caldanor.playwork.supervise.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.model.common.LoadInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrgingBean implements Serializable, Comparable<UrgingBean> {
    private String name;
    private String step;
    private String id;
    private String statusName;
    private String urgingTo;
    private String content;
    private String percent;
    private long showTime;
    private ArrayList<LoadInfo> fileList = new ArrayList<>();

    public UrgingBean(JSONObject obj) {
        name = obj.optString("sysCreateName");
        step = obj.optString("step");
        statusName = obj.optString("statusName");
        urgingTo = obj.optString("personName");
        // An urge record shows its content, or 无 when that is blank; a feedback record has no
        // content key and shows its progress text instead.
        if (obj.has("content")) {//催办
            content = obj.optString("content", "无");
            content = TextUtils.isEmpty(content) ? "无" : content;
        } else {//反馈记录
            content = obj.optString("progress");
        }
        // Appends a percent sign to the raw speed text, so 80 becomes 80% and a missing speed
        // gives just %.
        percent = String.format("%s%%", obj.optString("speed"));
        // A missing creation time becomes 0, which sorts such entries first under compareTo.
        showTime = obj.optLong("sysCreateTime");
        fileList.clear();
        JSONArray fileArray = obj.optJSONArray("fileArray");
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length(); i++) {
                JSONObject fileObj = fileArray.optJSONObject(i);
                LoadInfo info = new LoadInfo();
                info.setFileId(fileObj.optString("url"));
                info.setFileName(fileObj.optString("name"));
                try {
                    // A size that fails to parse is printed and skipped, leaving the size the
                    // LoadInfo already had.
                    info.setSize(FileUtil.getFileSize(fileObj.optString("size")));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                info.setUrl(fileObj.optString("url"));
                info.setHashCode(fileObj.optString("md5"));
                info.setCurrentDirAbsolutePath("/supervise/");
                // The local name strips every slash and underscore from the url, so url a/b_c.pdf
                // with name x.pdf is looked for as abc.pdf_x.pdf under the download dir plus
                // /supervise/.
                String dirName = info.getUrl().replace("/", "").replace("_", "");
                if (FileUtil.isFileExist(FileUtil.getVolumeFileDownloadDir() + info.getCurrentDirAbsolutePath() + dirName + "_" + info.getFileName())) {
                    // Only an existing local copy sets the status; otherwise it keeps LoadInfo's
                    // default.
                    info.setStatus("success");
                }
                fileList.add(info);
            }
        }
    }

    public String getUrgingTo() {
        return urgingTo;
    }

    public void setUrgingTo(String urgingTo) {
        this.urgingTo = urgingTo;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public ArrayList<LoadInfo> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<LoadInfo> fileList) {
        this.fileList = fileList;
    }

    @Override
    public int compareTo(@NonNull UrgingBean urgingBean) {
        // Ascending by showTime, so sorting puts the oldest entry first.
        return Long.compare(this.showTime, urgingBean.showTime);//正序
    }

    @Override
    public int hashCode() {
        // Falls back to identity hashing when id is empty, in line with equals, which then accepts
        // only the same object.
        return TextUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // With an empty id on this side, equals matches only the same object.
        return this == obj || (obj instanceof UrgingBean && !TextUtils.isEmpty(this.id) && this.id.equals(((UrgingBean) obj).id));
    }
}
