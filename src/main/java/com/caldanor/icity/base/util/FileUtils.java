package com.caldanor.icity.base.util;

import android.media.MediaMetadataRetriever;
import android.webkit.MimeTypeMap;

import com.caldanor.icity.base.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the web container: the temporary folder for camera pictures, reading and
 * writing text files, sizes, types and durations.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * The app's files root (external files folder, else internal), ending with a separator.
     */
    public static String getSDCardRoot() {
        File root = BaseApplication.getInstance().getExternalFilesDir(null);
        if (root == null) {
            root = BaseApplication.getInstance().getFilesDir();
        }
        return root.getAbsolutePath() + File.separator;
    }

    /**
     * Folder for pictures taken for a web page, ending with a separator.
     */
    public static String getTempPath() {
        String path = getSDCardRoot() + "temp" + File.separator;
        new File(path).mkdirs();
        return path;
    }

    /**
     * The file a camera picture of that name is written to, in the temporary folder.
     */
    public static File getCameraImg(String name) {
        return new File(getTempPath() + name);
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separatorChar);
        return index < 0 ? path : path.substring(index + 1);
    }

    public static long getFileSize(String path) {
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file.length() : 0;
    }

    /**
     * The MIME type from the file's extension, "*&#47;*" when it is unknown.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return mime == null ? "*/*" : mime;
    }

    /**
     * Length of an audio or video file in milliseconds, 0 when it cannot be read.
     */
    public static long getFileDurationTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            LogProxy.w(TAG, "getFileDurationTime: " + e.getMessage());
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Writes text to a file, creating its folders, appended or replacing; false on failure.
     */
    public static boolean writeFile(String path, String content, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (Exception e) {
            LogProxy.w(TAG, "writeFile " + path, e);
            return false;
        }
    }

    /**
     * The file's text in the charset; empty when it cannot be read.
     */
    public static StringBuilder readFile(String path, String charsetName) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(charsetName)));
        } catch (Exception e) {
            LogProxy.w(TAG, "readFile " + path, e);
        }
        return builder;
    }

    /**
     * Names of the files in a folder; with includeFolders the sub-folders too.
     */
    public static List<String> getFileNamesInFolder(String path, boolean includeFolders) {
        List<String> names = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() || includeFolders) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }
}
