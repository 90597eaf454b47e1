package com.caldanor.playwork.lib_media_picker.imagepicker.bean;

import java.io.Serializable;

/**
 * One picture or video the picker returns: its file, name, size in bytes, MIME type and, for a
 * video, its length in milliseconds.
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;
    public long size;
    public String mimeType;
    public long duration;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
