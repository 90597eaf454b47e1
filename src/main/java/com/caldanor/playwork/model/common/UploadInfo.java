/*
 * Stores one upload record in the xUtils table UploadInfo, adding a creation time string, a target
 * disk id and a target folder id to LoadInfo's fields. The progress callback is transient and has
 * no @Column annotation, so it is neither serialized nor stored and reads back as null.
 */
package com.caldanor.playwork.model.common;

import com.caldanor.playwork.cloudDriver.download.BusinessProgressCallback;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "UploadInfo")
public class UploadInfo extends LoadInfo implements Serializable {

    @Column(name = "createTime")
    private String createTime;

    /**
     * The primitive disk and folder ids default to 0 when never set.
     */
    @Column(name = "diskId")
    private int diskId;//在哪个云盘上传文件

    @Column(name = "folderId")
    private long folderId;//上传到那个文件夹下

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDiskId() {
        return diskId;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    private transient BusinessProgressCallback businessProgressCallback;

    public BusinessProgressCallback getBusinessProgressCallback() {
        return businessProgressCallback;
    }

    public void setBusinessProgressCallback(BusinessProgressCallback businessProgressCallback) {
        this.businessProgressCallback = businessProgressCallback;
    }
}
