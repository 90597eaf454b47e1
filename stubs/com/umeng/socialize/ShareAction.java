// Stand-in for Umeng U-Share's ShareAction (com.umeng.socialize), which no registry serves: no other app is reached here; a share reports start, then success when the platform's app is installed and the media has content, else the error; open shows the added buttons in a popup board.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMWeb web;
    private UMShareListener listener;
    private ShareBoardlistener boardListener;
    private final List<SnsPlatform> buttons = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** The last media given is shared. */
    public ShareAction withMedia(UMImage image) {
        this.image = image;
        this.web = null;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        this.image = null;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /** A button of the board; a shown word naming a known platform stands for that platform. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SHARE_MEDIA known = null;
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
            if (media.toSnsPlatform().mShowWord.equals(showWord)) {
                known = media;
            }
        }
        buttons.add(new SnsPlatform(showWord, keyword, known));
        return this;
    }

    /** The listener hears the outcome on the main thread, after share returns. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        final Throwable fault = fault();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) {
                return;
            }
            l.onStart(target);
            if (fault == null) {
                l.onResult(target);
            } else {
                l.onError(target, fault);
            }
        });
    }

    private Throwable fault() {
        if (platform == null) {
            return new IllegalArgumentException("no platform to share to");
        }
        if (image == null && web == null) {
            return new IllegalArgumentException("nothing to share");
        }
        if ((image != null && !image.isValid()) || (web != null && !web.isValid())) {
            return new IllegalArgumentException("the media to share is empty");
        }
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            return new IllegalStateException(UMShareAPI.appPackage(platform) + " is not installed");
        }
        return null;
    }

    /** Shows the board; a click goes to the board listener, or shares to the button's platform. */
    public void open(ShareBoardConfig config) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        final PopupWindow board = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (final SnsPlatform button : buttons) {
            TextView view = new TextView(activity);
            view.setText(button.mShowWord);
            view.setTextColor(Color.BLACK);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> {
                if (boardListener != null) {
                    boardListener.onclick(button, button.mPlatform);
                } else if (button.mPlatform != null) {
                    setPlatform(button.mPlatform).share();
                }
                board.dismiss();
            });
            list.addView(view);
        }
        if (config != null && config.getOnDismissListener() != null) {
            board.setOnDismissListener(config.getOnDismissListener());
        }
        board.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
