package com.caldanor.playwork.view.message.chat.forward;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * What the forward screen is about to send. sendType: 0 a link (or shared text), 1 an image,
 * 2 existing messages (by id), 3 a file. The share map holds a link's title, digest, url,
 * sourceName, imageUrl and sourceImageUrl.
 */
public class ForwardManager {
    private static final String[] IMAGE_SUFFIXES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static ForwardManager instance;

    private int sendType = 2;
    private boolean isLink = false;
    private final HashMap<String, String> shareLinkMap = new HashMap<>();

    private ForwardManager() {
    }

    public static synchronized ForwardManager getInstance() {
        if (instance == null) {
            instance = new ForwardManager();
        }
        return instance;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setLink(boolean link) {
        isLink = link;
    }

    public HashMap<String, String> getShareLinkMap() {
        return shareLinkMap;
    }

    /**
     * Whether the file's name ends in a picture suffix, whatever its case.
     */
    public boolean isImageType(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return false;
        }
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (String imageSuffix : IMAGE_SUFFIXES) {
            if (imageSuffix.equals(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forgets the last forward, so the next one starts as a message forward.
     */
    public void clear() {
        sendType = 2;
        isLink = false;
        shareLinkMap.clear();
    }
}
