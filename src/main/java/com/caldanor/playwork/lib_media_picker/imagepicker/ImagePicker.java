package com.caldanor.playwork.lib_media_picker.imagepicker;

import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;

import java.util.ArrayList;

/**
 * How the next ImageGridActivity picks: pictures or videos, one or several (up to the limit), with
 * a camera cell, cropped to the focus size, with the "original" choice. The picker answers with
 * RESULT_CODE_ITEMS and the picked ImageItems under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private int showMediaType = MediaType.IMAGE;
    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = false;
    private boolean showCamera = false;
    private boolean supportOrigin = false;
    private int focusWidth = 800;
    private int focusHeight = 800;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public int getShowMediaType() {
        return showMediaType;
    }

    public void setShowMediaType(int showMediaType) {
        this.showMediaType = showMediaType;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSupportOrigin() {
        return supportOrigin;
    }

    public void setSupportOrigin(boolean supportOrigin) {
        this.supportOrigin = supportOrigin;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /**
     * The items picked so far in the open picker.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }
}
