package com.caldanor.playwork.lib_media_picker.imagepicker.bean;

/**
 * What the picker shows: pictures or videos of the media store.
 */
public class MediaType {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
}
