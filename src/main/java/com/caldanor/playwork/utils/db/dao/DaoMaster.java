/*
 * Acts as the greenDAO master for the mail database. It registers six DAO classes, creates and
 * drops their tables, and opens the database through SQLiteOpenHelper at SCHEMA_VERSION. It then
 * hands out DaoSession objects built from the registered configs. DevOpenHelper handles an upgrade
 * by running one ALTER step for each version between the stored version and the current one.
 */
package com.caldanor.playwork.utils.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldanor.icity.base.util.LogUtils;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to SQLiteOpenHelper, so raising it triggers onUpgrade; each new version needs a
     * matching case in DevOpenHelper's loop.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same ifNotExists flag goes to each DAO, so either all six tables tolerate existing
        // ones or none do.
        MailDirectoryDao.createTable(db, ifNotExists);
        MailDetailDao.createTable(db, ifNotExists);
        MailAttachmentDao.createTable(db, ifNotExists);
        MailAccountDao.createTable(db, ifNotExists);
        MailContactsDao.createTable(db, ifNotExists);
        MailTaskDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MailDirectoryDao.dropTable(db, ifExists);
        MailDetailDao.dropTable(db, ifExists);
        MailAttachmentDao.dropTable(db, ifExists);
        MailAccountDao.dropTable(db, ifExists);
        MailContactsDao.dropTable(db, ifExists);
        MailTaskDao.dropTable(db, ifExists);
    }

    /**
     * Leaves onUpgrade to subclasses. onCreate builds every table with ifNotExists false, since it
     * only runs on a fresh database.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtils.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** Upgrades the schema step by step, one version at a time. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each pass applies the step from version i to i+1. Example: from 4 to 7, i takes 4, 5
            // and 6, so version4to5, version5to6 and version6to7 run in order. Values of i with no
            // case do nothing.
            for (int i = oldVersion; i < newVersion; i++) {
                switch (i) {
                    case 3:
                        version3to4(db);
                        break;
                    case 4:
                        version4to5(db);
                        break;
                    case 5:
                        version5to6(db);
                        break;
                    case 6:
                        version6to7(db);
                        break;
                }
            }
        }


        // v3更新到v4
        void version3to4(SQLiteDatabase db){
            db.execSQL("ALTER TABLE MAIL_DETAIL ADD DOWNLOADED INTEGER default 0");
        }

        // v4更新到v5
        void version4to5(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE MAIL_TASK ADD PRIORITY INTEGER DEFAULT 0");
        }

        //v5更新到v6
        void version5to6(SQLiteDatabase db) {
            // Both tables gain DOMAIN with an empty default, so existing rows read "" rather than
            // null.
            db.execSQL("ALTER TABLE MAIL_TASK ADD DOMAIN TEXT DEFAULT ''");
            db.execSQL("ALTER TABLE MAIL_ACCOUNT ADD DOMAIN TEXT DEFAULT ''");
        }
        //v6更新到v7
        void version6to7(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE MAIL_ACCOUNT ADD MAILMODE INTEGER DEFAULT 0");
        }
    }

    /**
     * Registering the classes fills daoConfigMap, which each newSession hands to DaoSession.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MailDirectoryDao.class);
        registerDaoClass(MailDetailDao.class);
        registerDaoClass(MailAttachmentDao.class);
        registerDaoClass(MailAccountDao.class);
        registerDaoClass(MailContactsDao.class);
        registerDaoClass(MailTaskDao.class);
    }

    /**
     * Uses a session-wide identity scope, so within one session each loaded row maps to a single
     * cached object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
