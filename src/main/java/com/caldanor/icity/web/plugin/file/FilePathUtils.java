package com.caldanor.icity.web.plugin.file;

import com.caldanor.icity.ib.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the file actions of a page inside the app's own file folder.
 */
public class FilePathUtils {

    /**
     * True when path, with "." and ".." resolved, lies inside FileUtil.getPackageFilePath(); a name
     * such as "../../x" that climbs out of it is refused.
     */
    public static boolean isSafePath(String path) {
        try {
            String root = new File(FileUtil.getPackageFilePath()).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            return false;
        }
    }
}
