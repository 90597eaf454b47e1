/*
 * Helpers shared by the floating window and the call screen, kept in a double-checked singleton.
 * They detect whether the local user is publishing a screen share, find the video view bound to a
 * given user, and hold the current call CountDownTimer, which SantiVideoManager.quitRoom clears.
 */
package com.caldanor.playwork.view.message.chat.videosanti;

import android.os.CountDownTimer;

import cn.priladex.avd.MScreen;
import cn.priladex.avd.User;
import cn.priladex.manager.service.MeetingManager;
import cn.priladex.manager.view.T3VideoView;

import java.util.List;

public class SantiVideoUtils {
    private static volatile SantiVideoUtils defaultInstance;

    public static SantiVideoUtils getInstance() {
        if (defaultInstance == null){
            synchronized (SantiVideoUtils.class){
                if (defaultInstance == null){
                    defaultInstance = new SantiVideoUtils();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * 自己是否正在分享屏幕
     */
    public boolean isSelfShareScreen() {
        // Without a screen module, no share can be active, so the result is false.
        MScreen screen = MeetingManager.getInstance().getScreen();
        if (screen == null) {
            return false;
        }
        List<MScreen.ScreenWindow> screenWindows = screen.getPublishedScreens();
        boolean isSelfShareScreen = false;
        try {
            for (MScreen.ScreenWindow screenWindow : screenWindows) {
                // A window counts as the user's own when its id contains the self user id as a
                // substring; any exception during the scan is logged, and the flag keeps whatever
                // value it had reached.
                if (screenWindow.getId().contains(MeetingManager.getInstance().getMUserManager().getSelfUser().getUserId())) {
                    isSelfShareScreen = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSelfShareScreen;
    }

    /**
     * The timer is only stored here; quitRoom sets it to null without cancelling it.
     */
    private CountDownTimer countDownTimer = null;

    public T3VideoView getT3VideoView(User user) {
        List<T3VideoView> videoViewList = MeetingManager.getInstance().getVideoViewList();

        for (T3VideoView videoView : videoViewList) {
            // Returns the first view whose params carry the user's id, or null when none match.
            if (videoView.getVideoParams().getUserId().equals(user.getUserId())) {
                return videoView;
            }
        }

        return null;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }
}
