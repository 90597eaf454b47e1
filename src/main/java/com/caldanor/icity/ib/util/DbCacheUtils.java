/*
 * Opens and caches one xUtils SQLite database manager per user and organisation, and moves older
 * schemas up to version 21 through a chain of cumulative upgrade steps. Callers get the manager
 * through getDb, which builds it on first use and keeps it in a static field. closeDb, deleteDb
 * and deleteDbByTableName clear that field, so the next getDb reopens the database from the
 * current login state. tableIsExist backs both the upgrade guards and table deletion, and uses the
 * static manager when it is given none.
 */
package com.caldanor.icity.ib.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.UserInfoBean;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * (使用xutils3进行数据库信息缓冲,可对缓冲的信息进行修改,删除,查询等操作)
 **/
public class DbCacheUtils {
    /**
     * Shared by every method here: null until initDb runs and again after closeDb.
     */
    private static DbManager db;

    /**
     * Replaces the static manager whenever it is called; getDb calls it only while the field is
     * null.
     */
    public static void initDb(Context context) {
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        // Stays empty when no user is logged in, which leaves an empty segment in the path below.
        String userId = "";
        if (userInfoBean != null && userInfoBean.id != null) {
            userId = userInfoBean.id;
        }
        // Appended as-is; Java string concatenation turns a null org id into the text "null" in
        // the path.
        String orgid = LoginKVUtil.getOrgID();
        // Each user and organisation gets its own database directory. Because the manager is
        // cached statically, closeDb must run before the next getDb to switch to another user's or
        // organisation's files.
        // the app's databases folder (/data/data/<package>/databases on a device)
        String dbCachePath = context.getDatabasePath("play_work.db").getParent() + "/" + userId + "/" + orgid + "/db/";
        LogUtils.jasonDebug("dbCachePath===" + dbCachePath);
        // A file stored at a version below 21 is passed to the upgrade listener below with its old
        // version.
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("play_work.db")
                .setDbDir(new File(dbCachePath))
                .setDbVersion(21)
                .setAllowTransaction(true)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    // Runs each time the database is opened, so write-ahead logging is on for
                    // every connection.
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    // The steps are cumulative and run in ascending order: each block runs for
                    // every old version below its bound, so an old version of 6 runs the blocks
                    // from 7 through 21 in turn.
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                        // An exception from any statement is only printed, and it ends every later
                        // step in this run.
                        try {
                            if (oldVersion < 5) {
                                db.execNonQuery("DROP TABLE IF EXISTS MessageBean");
                            }
                            if (oldVersion < 6) {
                                db.execNonQuery("DROP TABLE IF EXISTS UploadInfo");
                            }
                            if (oldVersion < 7) { // 添加 新字段
                                // The listener's own manager is passed because the static field is
                                // assigned only after x.getDb returns. The guard skips tables that
                                // are absent, including tables dropped earlier in the same run;
                                // old version 4 drops MessageBean, so every later MessageBean
                                // column step is skipped.
                                if (tableIsExist(db, "MessageBean")) {
                                    db.execNonQuery("ALTER TABLE MessageBean ADD COLUMN subject TEXT DEFAULT ''");
                                }
                                if (tableIsExist(db, "UnReadMessageBean")) {
                                    db.execNonQuery("ALTER TABLE UnReadMessageBean ADD COLUMN subject TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 8) { // 添加 新字段，免打扰
                                if (tableIsExist(db, "VChatBean")) {
                                    db.execNonQuery("ALTER TABLE VChatBean ADD COLUMN isDND INTEGER DEFAULT 0");
                                }
                            }
                            if (oldVersion < 9) { // 添加 新字段
                                if (tableIsExist(db, "VChatBean")) {
                                    db.execNonQuery("ALTER TABLE VChatBean ADD COLUMN lastMsgSenderId TEXT DEFAULT ''");
                                    db.execNonQuery("ALTER TABLE VChatBean ADD COLUMN lastMsgSender TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 10) { // 添加 新字段
                                if (tableIsExist(db, "UnReadMessageBean")) {
                                    db.execNonQuery("ALTER TABLE UnReadMessageBean ADD COLUMN lastMsgSenderId TEXT DEFAULT ''");
                                    db.execNonQuery("ALTER TABLE UnReadMessageBean ADD COLUMN lastMsgSender TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 11) { // 添加 新字段
                                if (tableIsExist(db, "ChatDrafts")) {
                                    db.execNonQuery("ALTER TABLE ChatDrafts ADD COLUMN referdrafts TEXT DEFAULT ''");
                                    db.execNonQuery("ALTER TABLE ChatDrafts ADD COLUMN toUser TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 12) { // 添加 新字段
                                if (tableIsExist(db, "MessageBean")) {
                                    db.execNonQuery("ALTER TABLE MessageBean ADD COLUMN chatType TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 13) { // 添加 新字段
                                if (tableIsExist(db, "ChatWindowInfoBean")) {
                                    db.execNonQuery("ALTER TABLE ChatWindowInfoBean ADD COLUMN setWhiteList INTEGER DEFAULT 0");
                                    db.execNonQuery("ALTER TABLE ChatWindowInfoBean ADD COLUMN setGrey INTEGER DEFAULT 0");
                                }
                            }
                            if (oldVersion < 14) {// 添加 新字段
                                if (tableIsExist(db, "ChatWindowInfoBean")) {
                                    db.execNonQuery("ALTER TABLE ChatWindowInfoBean ADD COLUMN announcement TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 15) {//添加 新字段
                                if (tableIsExist(db, "MessageBean")) {
                                    db.execNonQuery("ALTER TABLE MessageBean ADD COLUMN isMessageNew INTEGER DEFAULT 0");
                                }
                            }

                            // After this drop, a file below version 16 has no VChatBean table, so
                            // the VChatBean step in the version 21 block is skipped.
                            if (oldVersion < 16) {
                                db.execNonQuery("DROP TABLE IF EXISTS VChatBean");
                            }

                            if (oldVersion < 17) {// 添加 新字段
                                if (tableIsExist(db, "MessageBean")) {
                                    db.execNonQuery("ALTER TABLE MessageBean ADD COLUMN operationType TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 18) {// 删除字段
                                if (tableIsExist(db, "ChatWindowInfoBean")) {
                                    // Its own try block keeps a rejected DROP COLUMN from ending
                                    // the outer try, so steps 19 to 21 still run.
                                    try {
                                        db.execNonQuery("ALTER TABLE ChatWindowInfoBean DROP COLUMN isRequest");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (oldVersion < 19) {// 添加 新字段
                                if (tableIsExist(db, "MessageBean")) {
                                    db.execNonQuery("ALTER TABLE MessageBean ADD COLUMN custom TEXT DEFAULT ''");
                                }
                            }
                            if (oldVersion < 20) {// 添加 新字段
                                if (tableIsExist(db, "UnReadMessageBean")) {
                                    db.execNonQuery("ALTER TABLE UnReadMessageBean ADD COLUMN appId TEXT DEFAULT ''");
                                }
                            }
                            // This bound matches setDbVersion(21); a schema change needs a higher
                            // version there and a new block after this one.
                            if (oldVersion < 21) {// 添加 新字段
                                if (tableIsExist(db, "VChatBean")) {
                                    db.execNonQuery("ALTER TABLE VChatBean ADD COLUMN custom TEXT DEFAULT ''");
                                    db.execNonQuery("ALTER TABLE VChatBean ADD COLUMN type INTEGER DEFAULT -1");
                                }
                                if (tableIsExist(db, "MessageBean")) {
                                    db.execNonQuery("ALTER TABLE MessageBean ADD COLUMN appId TEXT DEFAULT ''");
                                }
                                if (tableIsExist(db, "MessageBean")) {
                                    db.execNonQuery("ALTER TABLE MessageBean ADD COLUMN title TEXT DEFAULT ''");
                                }
                                if (tableIsExist(db, "UnReadMessageBean")) {
                                    db.execNonQuery("ALTER TABLE UnReadMessageBean ADD COLUMN appId TEXT DEFAULT ''");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The open and upgrade listeners run inside this call, before the field is set.
        db = x.getDb(daoConfig);
        LogUtils.sunDebug(daoConfig.getDbVersion() + ":db version ");
    }

    /**
     * True before the first getDb and after any close or delete.
     */
    public static boolean isDbNull() {
        return db == null;
    }

    //判断表格是否存在
    public static boolean tableIsExist(DbManager db, String tableName) {
        // A null name counts as no table.
        if (tableName == null) {
            return false;
        }

        // Uses the given manager first, then the static one, and returns false when both are null.
        SQLiteDatabase sqLiteDatabase = null;
        if (db != null)
            sqLiteDatabase = db.getDatabase();
        else if (DbCacheUtils.db != null) {
            sqLiteDatabase = DbCacheUtils.db.getDatabase();
        } else {
            return false;
        }
        Cursor cursor = null;
        try {
            //查询语句：select count(*) as c from sqlite_master where type ='table' and name ='表名' ;
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{tableName.trim()});
            // For example, with MessageBean present the single row holds 1, so the method returns
            // true.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }

        } catch (Exception e) {
            // A failed query is only printed and falls through to false.
            e.printStackTrace();
        } finally {
            if (cursor != null) {//关闭游标，防止出现“建立者泄漏”错误
                cursor.close();
            }
        }
        return false;
    }

    //获取DbManager
    public static DbManager getDb(Context context) {
        // The application context is passed so the cached manager does not hold the caller's
        // context.
        if (db == null) {
            initDb(context.getApplicationContext());
        }
        return db;
    }

    //获取DbManager
    public static DbManager getDb() {
        // Same as getDb(Context), with the application instance as the context.
        if (db == null) {
            initDb(BaseApplication.getInstance());
        }
        return db;
    }

    //删除db文件
    public static void deleteDb(Context context) {
        try {
            // If db is null or dropDb throws, the exception is printed and closeDb is skipped, so
            // the field keeps its value.
            db.dropDb();
            closeDb();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The finally block closes the manager every time, even when the table is absent or db is
     * null, so the next getDb reopens it. The context argument is not read.
     */
    public static void deleteDbByTableName(Context context, String tableName) {
        try {

            if (db != null) {
                if (tableIsExist(db, tableName)) {
                    // Runs only after tableIsExist has matched the trimmed name.
                    db.execNonQuery("DROP TABLE IF EXISTS " + tableName);
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            closeDb();
        }
    }

    /**
     * 在应用终止时，记得调用下面的方法来关闭db
     */
    public static void closeDb() {
        try {
            if (db != null) {
                // If close throws, the field is not cleared and getDb keeps returning this
                // manager.
                db.close();
                db = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
