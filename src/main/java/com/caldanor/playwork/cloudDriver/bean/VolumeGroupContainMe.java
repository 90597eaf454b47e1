package com.caldanor.playwork.cloudDriver.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The drive groups the current user belongs to, kept by id (VolumeGroupContainMeCacheUtils).
 */
@Table(name = "VolumeGroupContainMe")
public class VolumeGroupContainMe {
    @Column(name = "id", isId = true)
    private String id = "";

    public VolumeGroupContainMe() {
    }
}
