package com.caldanor.icity.base.util.wps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.caldanor.icity.base.util.FileUtils;

import java.io.File;

/**
 * Editing documents in the WPS Office app: is it installed, get it from the market, open a file
 * in it (edit or read-only) so that it tells the app when the file was saved
 * (broadcast cn.wps.moffice.broadcast.AfterSaved).
 */
public final class WpsOperateUtils {

    private static final String[] WPS_PACKAGES = {"cn.wps.moffice_eng", "cn.kingsoft.moffice_eng",
            "com.kingsoft.moffice_pro", "com.kingsoft.moffice_pro_hw"};

    private WpsOperateUtils() {
    }

    public static boolean isWpsAppAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installWpsFromMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WPS_PACKAGES[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + WPS_PACKAGES[0]))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Opens the file in the installed WPS app; openMode is "EditMode" or "ReadOnly". False when no
     * WPS app is installed.
     */
    public static boolean openFile(Context context, String path, String openMode) {
        for (String wps : WPS_PACKAGES) {
            if (isWpsAppAvilible(context, wps)) {
                Bundle extras = new Bundle();
                extras.putString("OpenMode", openMode);
                extras.putBoolean("SendSaveBroad", true);
                extras.putBoolean("SendCloseBroad", true);
                extras.putString("ThirdPackage", context.getPackageName());
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setPackage(wps)
                        .setDataAndType(uri, FileUtils.getMimeType(new File(path)))
                        .putExtras(extras)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
