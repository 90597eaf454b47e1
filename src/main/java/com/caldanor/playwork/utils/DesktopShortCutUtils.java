package com.caldanor.playwork.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.caldanor.icity.base.router.Router;
import com.caldanor.playwork.R;
import com.caldanor.playwork.componentservice.busi_square.SquareService;

import java.util.List;

//设置，清除桌面长按快捷方式的工具
public class DesktopShortCutUtils {
    /**
     * TargetApi only silences lint, so callers must check for SDK 25 or higher themselves, because
     * ShortcutManager does not exist below that level.
     */
    @TargetApi(25)
    public static void setDesktopShortCuts(Context context, List<ShortcutInfo>infos){
        //动态添加快捷方式，>7.1
        if (infos==null||infos.size()<=0){
            //清除桌面快捷方式
            clearDesktopShortcuts(context);
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        //最多设置5个
        if (infos!=null&&infos.size()>0) {
            // Keeps at most the first five entries. For example, 7 infos become subList(0,5),
            // which is indices 0 to 4. The result replaces all earlier dynamic shortcuts rather
            // than adding to them.
            shortcutManager.setDynamicShortcuts(infos.size()>5?infos.subList(0,5):infos);//将app的shortcuts动态更新
        }
    }

    @TargetApi(25)
    public static void clearDesktopShortcuts(Context context){
        //清除桌面快捷方式
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // Removes dynamic shortcuts only; shortcuts the user has pinned are not affected by this
        // call.
        shortcutManager.removeAllDynamicShortcuts();
    }
    /**
     * Returns null when SquareService is not registered or the square is not cached locally. The
     * squareId doubles as the shortcut id, so rebuilding for the same square yields the same id.
     */
    @TargetApi(25)
    public static ShortcutInfo getShortCutInfo(Context context,String squareId){
        //squareId对应的广场ID
        if (Router.getInstance().getService(SquareService.class)!=null&&Router.getInstance().getService(SquareService.class).getSquareBeanFromLocal(squareId)!=null){
            //广场存在
            ShortcutInfo shortcutInfo = new ShortcutInfo
                    .Builder(context, squareId)
                    .setShortLabel(context.getString(R.string.app_sign_position))
                    .setLongLabel(context.getString(R.string.app_sign_position))
                    .setIcon(Icon.createWithResource(context,R.drawable.icon_qiandao))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("shortcut://" + squareId)))
                    .build();
            return shortcutInfo;
        }
        return null;
    }

}
