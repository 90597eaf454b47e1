package com.caldanor.icity.ib.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogProxy;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The app's folders (all under the app's external files folder, each path ending with a
 * separator) and file helpers.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Told whether saveImgToSDCard wrote the image.
     */
    public interface OnFileSaveListener {
        void onFileSaveSuccess(String filePath);

        void onFileSaveFail();
    }

    private FileUtil() {
    }

    /**
     * Root of the app's files: the external files folder, else the internal one.
     */
    public static String getSDCardRoot() {
        Context context = BaseApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator;
    }

    private static String dir(String name) {
        String path = getSDCardRoot() + name + File.separator;
        creatDir(path);
        return path;
    }

    public static String getPackageFilePath() {
        return dir("package");
    }

    public static String getImageFilePath() {
        return dir("image");
    }

    public static String getAvatarFilePath() {
        return dir("avatar");
    }

    public static String getCacheFilePath() {
        return dir("cache");
    }

    public static String getCacheCameraFilePath() {
        return dir("cache" + File.separator + "camera");
    }

    public static String getFileCachePath() {
        return dir("fileCache");
    }

    public static String getFileDownloadSDPath() {
        return dir("download");
    }

    public static String getDownloadPath() {
        return dir("apk");
    }

    public static String getVolumeFileDownloadDir() {
        return dir("volume");
    }

    public static String getLogPath() {
        return dir("log");
    }

    public static String getNotesFilePath() {
        return dir("notes");
    }

    public static String getRecordFilePath() {
        return dir("record");
    }

    public static String getStartPageCachePath() {
        return dir("startPage");
    }

    public static String getWebDbFilePath() {
        return dir("webdb");
    }

    /**
     * Makes the folder (with its parents) when it is missing, and returns it.
     */
    public static File creatDir(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** Whether something stands at the path (its one caller asks it of the socket error log file). */
    public static boolean isDirExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * A size given as text, as getFileSizeStr writes it ("23B", "1.5KB", ...) or as a byte count;
     * 0 when it is neither.
     */
    public static long getFileSize(String size) {
        try {
            String text = size.trim().toUpperCase(Locale.ROOT);
            String[] units = {"GB", "MB", "KB", "B"};
            for (int i = 0; i < units.length; i++) {
                if (text.endsWith(units[i])) {
                    double number = Double.parseDouble(text.substring(0, text.length() - units[i].length()));
                    return Math.round(number * Math.pow(1024, units.length - 1 - i));
                }
            }
            return Long.parseLong(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Total size of the files in a folder and its sub-folders.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * A size in B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String getFileSizeStr(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * The name without its extension.
     */
    public static String getFileNameNoEx(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The extension in lower case without the dot, "" when there is none.
     */
    public static String getSuffix(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static int getFileIconResIdByFileName(String fileName) {
        switch (getSuffix(fileName)) {
            case "doc":
            case "docx":
                return R.drawable.baselib_file_type_word;
            case "xls":
            case "xlsx":
                return R.drawable.baselib_file_type_excel;
            case "ppt":
            case "pptx":
                return R.drawable.baselib_file_type_ppt;
            case "pdf":
                return R.drawable.baselib_file_type_pdf;
            case "txt":
                return R.drawable.baselib_file_type_txt;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.baselib_file_type_zip;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                return R.drawable.baselib_file_type_img;
            case "mp4":
            case "avi":
            case "mov":
            case "3gp":
                return R.drawable.baselib_file_type_video;
            case "mp3":
            case "amr":
            case "wav":
            case "aac":
                return R.drawable.baselib_file_type_audio;
            default:
                return R.drawable.baselib_file_type_unkown;
        }
    }

    /**
     * A content Uri of the app's file provider for a file of the app.
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }

    /**
     * An intent that opens the file in an app for its type, with read permission granted.
     */
    public static Intent getOpenFileIntent(Context context, String filePath) {
        File file = new File(filePath);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getSuffix(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUriForFile(context, file), mime == null ? "*/*" : mime);
        return intent;
    }

    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        return saveBitmap(bitmap, new File(filePath));
    }

    /**
     * Writes the bitmap as PNG, or JPEG when the name ends with .jpg or .jpeg.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        String suffix = getSuffix(file.getName());
        Bitmap.CompressFormat format = "jpg".equals(suffix) || "jpeg".equals(suffix)
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            LogProxy.w(TAG, "saveBitmap", e);
            return false;
        }
    }

    public static void saveImgToSDCard(Context context, Bitmap bitmap, String fileName, boolean isShowToast, boolean isSave) {
        saveImgToSDCard(context, bitmap, fileName, isShowToast, isSave, null);
    }

    /**
     * With isSave the image goes into the image folder and the gallery, and with isShowToast a
     * toast tells the outcome; without isSave it is written to the cache folder only (for sharing).
     */
    public static void saveImgToSDCard(Context context, Bitmap bitmap, String fileName, boolean isShowToast,
                                       boolean isSave, OnFileSaveListener listener) {
        String path = (isSave ? getImageFilePath() : getCacheFilePath()) + fileName;
        boolean saved = saveBitmap(bitmap, path);
        if (saved && isSave) {
            refreshMedia(context, path);
        }
        if (isShowToast && isSave) {
            ToastUtils.show(saved ? "图片已保存至" + path : "图片保存失败");
        }
        if (listener != null) {
            if (saved) {
                listener.onFileSaveSuccess(path);
            } else {
                listener.onFileSaveFail();
            }
        }
    }

    /**
     * Copies a picture or video file into the image folder (isSave; else the cache folder) under
     * fileName, as the Bitmap form does.
     */
    public static void saveImgToSDCard(Context context, String srcPath, String fileName, boolean isShowToast, boolean isSave) {
        String path = (isSave ? getImageFilePath() : getCacheFilePath()) + fileName;
        boolean saved;
        try {
            if (!new File(srcPath).getCanonicalPath().equals(new File(path).getCanonicalPath())) {
                try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(path)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            saved = true;
        } catch (Exception e) {
            LogProxy.w(TAG, "saveImgToSDCard", e);
            saved = false;
        }
        if (saved && isSave) {
            refreshMedia(context, path);
        }
        if (isShowToast && isSave) {
            ToastUtils.show(saved ? "图片已保存至" + path : "图片保存失败");
        }
    }

    /**
     * Has the media scanner add the file to the gallery.
     */
    public static void refreshMedia(Context context, String filePath) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }
}
