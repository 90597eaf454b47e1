package com.caldanor.playwork.livevideo.qiniu.streamplay;

/**
 * The player's control bar; its speed buttons report through OnClickSpeedAdjustListener.
 */
public class MediaController {

    public interface OnClickSpeedAdjustListener {
        void onClickNormal();

        void onClickFaster();

        void onClickSlower();
    }
}
