/*
 * Keeps one instance per process that copies SQLite files bundled in the app's assets into a
 * directory on the filesystem, opens them and caches each open handle under its asset name.
 * initManager must run first, or getManager returns null. getDatabase checks the cache, then a
 * SharedPreferences flag plus a file-exists check to decide whether to copy, and then opens the
 * copy. closeDatabase and closeAllDatabase close handles and drop them from the cache so a later
 * getDatabase reopens them, while deleteDatabace removes only the copied file.
 */
package com.caldanor.icity.web.plugin.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class AssetsDatabaseManager {
    /**
     * Set once by the first initManager call; the context passed to any later call is ignored.
     */
    private static AssetsDatabaseManager mInstance = null;
    private static String databasepath = "/data/data/%s/database";


    /**
     * Keyed by the asset-relative name given to getDatabase; a handle stays here until
     * closeDatabase or closeAllDatabase closes it.
     */
    private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private Context context = null;

    /**
     * 初始化AssetsDataBaseManager
     *
     * @param context
     */
    private AssetsDatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * The first call wins, so a later call cannot replace the context.
     */
    public static void initManager(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * Close all the Databases
     */
    public static void closeAllDatabase() {
        if (null != mInstance) {
            for (SQLiteDatabase db : mInstance.databases.values()) {
                if (null != db) {
                    db.close();
                }
            }
            // Clearing after closing keeps getDatabase from handing out closed handles; the next
            // request reopens the file.
            mInstance.databases.clear();
        }
    }

    /**
     * 获取初始化数据库.
     * <p>
     * 注意：<br>
     * 请在调用该方法前,先调用initManager()方法<br>
     *
     * @param dbfile 数据库的文件名，即相对于assets目录的相对路径。 如：属性数据库在assets目录下，文件名为test.db 则database参数应该是
     *               test.db
     * @return 如果数据库文件存在，返回数据库的实例. 否则返回null
     */
    public SQLiteDatabase getDatabase(String dbfile) {
        // A cache hit returns the same handle without checking the file on disk, so deleting the
        // file does not affect an already cached handle.
        if (null != databases.get(dbfile)) {
            return databases.get(dbfile);
        }

        if (null == context) {
            return null;
        }

        String filepath = getDatabaseFilepath();
        String databaseFilename = getDatabaseFile(dbfile);
        File dir = new File(filepath);
        File f = new File(databaseFilename);

        // 数据库文件是否创建了?
        SharedPreferences dbPreferences = context.getSharedPreferences(AssetsDatabaseManager.class.toString(),
                Context.MODE_PRIVATE);
        // The preference file is named after the class, and each asset name is a boolean key set
        // only after a successful copy.
        boolean isFileCreate = dbPreferences.getBoolean(dbfile, false);
        // Copies when the flag was never set or the file is gone. For example, the flag is true
        // but deleteDatabace removed the file, so f.exists() is false and the asset is copied
        // again.
        if (!isFileCreate || !f.exists()) {
            // 创建数据库文件
            if (!dir.exists()) {

                // 创建数据库目录
                if (!dir.mkdirs()) {
                    LogUtils.YfcDebug("Create \"" + filepath + "\" fail!");

                    return null;
                }
            }

            // 复制assets中的db文件到数据库目录下
            if (!copyAssetsToFilesystem(dbfile, databaseFilename)) {
                LogUtils.YfcDebug(String.format("Copy %s to %s fail!", dbfile, databaseFilename));
                // The flag stays unset on failure, so the next call retries the copy.
                return null;
            }
            // 录入系统配置文件
            dbPreferences.edit().putBoolean(dbfile, true).commit();
        }


        // An existing copy with the flag set is opened as is, so changed asset contents are not
        // re-copied while that file remains.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

        if (null != db) {
            databases.put(dbfile, db);
        }

        return db;
    }

    /**
     * Both the directory created above and every database path come from this single location.
     */
    private String getDatabaseFilepath() {
        return FileUtil.getWebDbFilePath();
    }

    private String getDatabaseFile(String database) {
        return getDatabaseFilepath() + "/" + database;
    }

    /**
     * 复制assets中db文件到目标路径
     *
     * @param dbfile assets目录下的db文件名.
     * @param dbPath 目标db文件
     * @return 复制成功时为true，复制失败时为false
     */
    private boolean copyAssetsToFilesystem(String dbfile, String dbPath) {
        // Streams the asset in 1024-byte chunks until read returns 0 or less. On any exception
        // both streams are closed and false is returned. The flag stays unset, so the next attempt
        // reopens the target with FileOutputStream, which truncates it and discards any partial
        // copy.
        LogUtils.YfcDebug("Copy " + dbfile + " to " + dbPath);
        InputStream istream = null;
        OutputStream ostream = null;

        try {
            istream = context.getAssets().open(dbfile);
            ostream = new FileOutputStream(dbPath);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }

            istream.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();

            try {
                if (null != istream) {
                    istream.close();
                }

                if (null != ostream) {
                    ostream.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            return false;
        }

        return true;
    }

    /**
     * 根据数据库名字去关闭数据库
     *
     * @param dbfile 数据库的文件名，即相对于assets目录的数据库相对路径 如：属性数据库在assets目录下，文件名为test.db
     *               则database参数应该是 test.db
     */
    public boolean closeDatabase(String dbfile) {
        // Returns false when nothing is cached under that name; otherwise it closes the handle and
        // removes it so getDatabase will reopen it.
        if (null != databases.get(dbfile)) {
            SQLiteDatabase sq = databases.get(dbfile);
            sq.close();
            databases.remove(dbfile);
            return true;
        }
        return false;
    }

    /**
     * 根据数据库名称删除数据库文件
     *
     * @param dbfile 数据库的文件名，即相对于assets目录的数据库相对路径 如：属性数据库在assets目录下，文件名为test.db
     *               则database参数应该是 test.db
     */
    public void deleteDatabace(String dbfile) {
        // Deletes the file only; the cached handle and the preference flag are left as they are.
        FileUtils.deleteFile(getDatabaseFile(dbfile));
    }
}
