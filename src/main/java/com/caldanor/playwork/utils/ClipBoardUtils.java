package com.caldanor.playwork.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.caldanor.icity.base.view.toast.ToastUtils;

/**
 * Puts text on the clipboard and says so.
 */
public class ClipBoardUtils {

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtils.show("已复制到剪贴板");
    }
}
