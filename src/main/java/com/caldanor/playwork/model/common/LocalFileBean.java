package com.caldanor.playwork.model.common;

import java.io.Serializable;

/**
 * A file picked from the device: its name, full path and size in bytes.
 */
public class LocalFileBean implements Serializable {

    public String name;
    public String currentPath;
    public long size;
}
