package com.caldanor.playwork.model.common;

import com.caldanor.playwork.widget.progressbar.CircleProgressBar;

import org.xutils.db.annotation.Column;

import java.util.Objects;

/**
 * One file transfer, stored by xUtils (DownloadInfo and UploadInfo tables). The file id is the
 * key; type is the business ("volume", ...), loadType the direction, status one of "normal",
 * "loading", "pause", "success" and "fail". Two records are the same transfer when their file id
 * is, so a row read afresh from the table matches the one the managers hold in memory.
 */
public class LoadInfo {

    @Column(name = "fileId", isId = true, autoGen = false)
    private String fileId;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "status")
    private String status = "normal";
    @Column(name = "type")
    private String type;
    @Column(name = "loadType")
    private String loadType;
    @Column(name = "localPath")
    private String localPath;
    @Column(name = "url")
    private String url;
    @Column(name = "size")
    private long size;
    @Column(name = "completed")
    private long completed;
    @Column(name = "fileUiType")
    private String fileUiType;
    @Column(name = "hashCode")
    private String hashCode;
    @Column(name = "lastRecordTime")
    private long lastRecordTime;
    @Column(name = "currentDirAbsolutePath")
    private String currentDirAbsolutePath = "";
    @Column(name = "userId")
    private String userId;
    @Column(name = "orgId")
    private String orgId;

    /** The look of the transfer's progress ring for a status. */
    public CircleProgressBar.Status transfer2ProgressStatus(String status) {
        if ("loading".equals(status)) {
            return CircleProgressBar.Status.Loading;
        } else if ("success".equals(status)) {
            return CircleProgressBar.Status.Success;
        } else if ("fail".equals(status)) {
            return CircleProgressBar.Status.Fail;
        }
        return CircleProgressBar.Status.Pause;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLoadType() {
        return loadType;
    }

    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getCompleted() {
        return completed;
    }

    public void setCompleted(long completed) {
        this.completed = completed;
    }

    public String getFileUiType() {
        return fileUiType;
    }

    public void setFileUiType(String fileUiType) {
        this.fileUiType = fileUiType;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public String getCurrentDirAbsolutePath() {
        return currentDirAbsolutePath;
    }

    public void setCurrentDirAbsolutePath(String currentDirAbsolutePath) {
        this.currentDirAbsolutePath = currentDirAbsolutePath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(fileId, ((LoadInfo) o).fileId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(fileId);
    }
}
