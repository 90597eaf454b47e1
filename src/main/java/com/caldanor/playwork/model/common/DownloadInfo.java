/*
 * Stores one download record in the xUtils database table DownloadInfo, adding a last-update time
 * column to what LoadInfo holds. It also carries two runtime-only handles, the request's
 * cancelable and a progress callback. Both handles are transient and have no @Column annotation,
 * so they are not serialized or stored and read back as null.
 */
package com.caldanor.playwork.model.common;

import com.caldanor.playwork.cloudDriver.download.BusinessProgressCallback;

import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DownloadInfo")
public class DownloadInfo extends LoadInfo implements Serializable {

    /**
     * Starts at 0 rather than null, so a new record has a value before any setter is called.
     */
    @Column(name = "lastUpdateTime") private Long lastUpdateTime = 0l;

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    transient Callback.Cancelable cancelable;

    public Callback.Cancelable getCancelable() {
        return cancelable;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    private transient BusinessProgressCallback businessProgressCallback;

    public BusinessProgressCallback getBusinessProgressCallback() {
        return businessProgressCallback;
    }

    public void setBusinessProgressCallback(BusinessProgressCallback businessProgressCallback) {
        this.businessProgressCallback = businessProgressCallback;
    }
}
