/*
 * Owns the app's single SQLite file: it defines the table and column names that callers share,
 * builds the full current schema when the file is first created, and migrates older files one
 * version at a time. A new install goes only through onCreate, while an existing file at a lower
 * version goes through onUpgrade. Both paths must therefore end with the same set of tables. The
 * version number passed to the superclass decides which path Android takes.
 */
package com.caldanor.icity.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDbHelper extends SQLiteOpenHelper {

    private static final String TAG = "BaseDbHelper";

    public static final String DB_NAME = "icity.db";

    /**
     * Table names; every one of these except TABLE_APP_HISTORY_V4_0_0 is created by onCreate.
     */
    public static final String TABLE_NEWS = "table_news";
    public static final String TABLE_ISREAD_NEWS = "table_isread_news";
    public static final String TABLE_SEARCH_HISTORY = "table_search_history";
    public static final String TABLE_APP_HISTORY = "table_app_history";
    public static final String TABLE_APK_DOWNLOAD_INFO = "table_apk_download_info";
    //弃用了
    public static final String TABLE_APP_HISTORY_V4_0_0 = "table_app_history_v4_0_0";
    public static final String CORE_DATA_CACHE = "core_data_cache";
    public static final String TABLE_WEATHER_CACHE = "table_weather_cache";
    public static final String TABLE_ROTATION_NEWS_CACHE = "table_rotation_news_cache";
    /**
     * Although it sits with the table names, this is a column: the text payload column of the
     * weather cache and rotation-news cache tables.
     */
    public static final String HOME_CACHE = "cache";

    /**
     * Column names; several are reused across tables, e.g. CREATE_TIME appears in news, search
     * history and app history.
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String SOURCE = "source";
    public static final String IMAGE_URL = "imgUrl";
    public static final String IS_TOP = "isTop";
    public static final String CREATE_TIME = "createTime";

    //search_history
    public static final String USER_ID = "userId";
    public static final String ORGAN_ID = "organId";
    public static final String SEARCH_CONTENT = "searchContent";

    //更新时间
    public static final String UPDATETIME = "updateTime";

    public static final String CITY_CODE = "cityCode";

    public static final String READ_TIME = "readTime";

    /**
     * Key/value column pair used by CORE_DATA_CACHE and by the tables BaseDbOperate.createTable
     * creates.
     */
    public static final String CACHE_KEY = "cacheKey";
    public static final String VALUE = "value";

    //应用历史数据
    public static final String CUSTID = "custid";
    public static final String APPID = "appid";
    //弃用了
    public static final String APP_INFO = "app_info";

    //apk下载信息数据
    public static final String APK_URL = "url";
    public static final String APK_FILE_PATH = "filePath";
    /**
     * The stored column name is just "size", and it is declared INTEGER in the download table.
     */
    public static final String APK_FILE_SIZE = "size";
    public static final String APK_FILE_DOWNLOAD_LOCATION = "downloadLocation";

    /**
     * 新闻的PV
     */
    public static final String PAGE_VIEW = "pageNew";


    /**
     * 注意，每次修改表结构都会改版本号。
     */
    public BaseDbHelper(Context context) {
        // Schema version 10. Raising it makes Android call onUpgrade with the old number, so each
        // bump needs a matching step there and the same change in onCreate.
        super(context, DB_NAME, null, 10);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table gets an autoincrement _id as its row key; the ID column is a separate,
        // ordinary column alongside it.
        db.execSQL("CREATE TABLE " + TABLE_NEWS + " ( _id integer primary key autoincrement , " + CITY_CODE + " TEXT , " +
                TYPE + " TEXT , " +
                ID + " INTEGER , " +
                PAGE_VIEW + " INTEGER , " +
                IS_TOP + " INTEGER , " +
                TITLE + " TEXT , " +
                CREATE_TIME + " INTEGER , " +
                SOURCE + " TEXT , " +
                IMAGE_URL + " TEXT " +
                ") ");
        // Read-state table, holding an item id together with the time it was read.
        db.execSQL("CREATE TABLE " + TABLE_ISREAD_NEWS + " ( _id integer primary key autoincrement , " + ID + " INTEGER " + " , " +
                READ_TIME + " INTEGER )");
        db.execSQL("CREATE TABLE " + TABLE_SEARCH_HISTORY + " ( _id integer primary key autoincrement , " + CREATE_TIME + " INTEGER ," +
                USER_ID + " TEXT , " +
                ORGAN_ID + " TEXT , " +
                TYPE + " TEXT , " +
                SEARCH_CONTENT + " TEXT )");
        // Built here with updateTime already present; older files reach the same shape through
        // version1to2 followed by version2to3.
        db.execSQL("CREATE TABLE " + CORE_DATA_CACHE + " ( _id integer primary key autoincrement , " + CACHE_KEY + " TEXT , " + VALUE + " TEXT , " +
                UPDATETIME + " TEXT )");
        // Same definition that version3to4 and version8to9 create, so fresh and migrated files
        // match.
        db.execSQL("CREATE TABLE " + TABLE_APP_HISTORY + " ( _id integer primary key autoincrement , " + CREATE_TIME + " INTEGER ," +
                CITY_CODE + " TEXT , " +
                CUSTID + " TEXT , " +
                APPID + " INTEGER " +
                ")");

        db.execSQL("CREATE TABLE " + TABLE_WEATHER_CACHE + " ( _id integer primary key autoincrement , " +
                CITY_CODE + " TEXT , " +
                HOME_CACHE + " TEXT )");

        db.execSQL("CREATE TABLE " + TABLE_ROTATION_NEWS_CACHE + " ( _id integer primary key autoincrement , " +
                CITY_CODE + " TEXT , " +
                HOME_CACHE + " TEXT )");

        // Same definition as version6to7. The ID column is TEXT here, while the news table stores
        // it as INTEGER.
        db.execSQL("CREATE TABLE " + TABLE_APK_DOWNLOAD_INFO +
                "( _id integer primary key autoincrement ," +
                ID + " TEXT ," + APK_URL + " TEXT ," + APK_FILE_PATH + " TEXT ," +
                APK_FILE_SIZE + " INTEGER ," + APK_FILE_DOWNLOAD_LOCATION + " INTEGER )");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one migration step per version gap, where step j turns version j into j+1. For
        // oldVersion 3 and newVersion 5, j=3 runs version3to4 and j=4 runs version4to5, then the
        // loop stops because 5 is not below 5.
        for (int j = oldVersion; newVersion > j; j++) {
            switch (j) {
                case 1:
                    version1to2(db);
                    break;
                case 2:
                    version2to3(db);
                    break;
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
                case 7:
                    version7to8(db);
                case 8:
                    version8to9(db);
                case 9:
                    version9to10(db);
            }
        }
    }

    /**
     * 1  -->  2
     *
     * @param db SQLiteDatabase
     */
    private void version1to2(SQLiteDatabase db) {
        // Creates the cache table without updateTime, which the next step adds. IF NOT EXISTS
        // makes this step a no-op when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + CORE_DATA_CACHE + " ( _id integer primary key autoincrement , " + CACHE_KEY + " TEXT , " + VALUE + " TEXT )");
    }

    /**
     * 2  -->  3
     *
     * @param db SQLiteDatabase
     */
    private void version2to3(SQLiteDatabase db) {
        // ADD COLUMN leaves every existing row with a NULL updateTime.
        db.execSQL("ALTER TABLE " + CORE_DATA_CACHE + " ADD COLUMN " + UPDATETIME + " TEXT ");
    }

    /**
     * 3  -->  4
     *
     * @param db SQLiteDatabase
     */
    private void version3to4(SQLiteDatabase db) {
        // Plain CREATE TABLE: SQLite rejects it if the table already exists, so this step relies
        // on the file really being at version 3.
        db.execSQL("CREATE TABLE " + TABLE_APP_HISTORY + " ( _id integer primary key autoincrement , " + CREATE_TIME + " INTEGER ," +
                CITY_CODE + " TEXT , " +
                CUSTID + " TEXT , " +
                APPID + " INTEGER " +
                ")");
    }

    /**
     * 4  -->  5
     *
     * @param db SQLiteDatabase
     */
    private void version4to5(SQLiteDatabase db) {
        // Both cache tables share one shape: a city code plus a text payload.
        db.execSQL("CREATE TABLE " + TABLE_WEATHER_CACHE + " ( _id integer primary key autoincrement , " +
                CITY_CODE + " TEXT , " +
                HOME_CACHE + " TEXT )");
        db.execSQL("CREATE TABLE " + TABLE_ROTATION_NEWS_CACHE + " ( _id integer primary key autoincrement , " +
                CITY_CODE + " TEXT , " +
                HOME_CACHE + " TEXT )");
    }

    /**
     * 5  -->  6
     *
     * @param db SQLiteDatabase
     */
    private void version5to6(SQLiteDatabase db) {
        // Creates the app history variant that version7to8 later drops; here custid is INTEGER and
        // an app_info text payload replaces appid.
        db.execSQL("CREATE TABLE " + TABLE_APP_HISTORY_V4_0_0 + " ( _id integer primary key autoincrement , " + CREATE_TIME + " INTEGER ," +
                CITY_CODE + " TEXT , " +
                CUSTID + " INTEGER , " +
                APP_INFO + " TEXT " +
                ")");
    }

    /**
     * 6 -->  7
     *
     * @param db SQLiteDatabase
     */
    private void version6to7(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_APK_DOWNLOAD_INFO +
                "( _id integer primary key autoincrement ," +
                ID + " TEXT ," + APK_URL + " TEXT ," + APK_FILE_PATH + " TEXT ," +
                APK_FILE_SIZE + " INTEGER ," + APK_FILE_DOWNLOAD_LOCATION + " INTEGER )");
    }

    /**
     * 7 -->  8
     * 删除不再使用的应用历史表
     *
     * @param db SQLiteDatabase
     */
    private void version7to8(SQLiteDatabase db) {
        // No IF EXISTS, so this step needs the table that version5to6 created to be present.
        db.execSQL("DROP TABLE " + TABLE_APP_HISTORY_V4_0_0);
    }

    /**
     * 8 -->  9
     * 历史表改版
     *
     * @param db SQLiteDatabase
     */
    private void version8to9(SQLiteDatabase db) {
        // Drop-and-recreate discards every existing app history row; IF EXISTS lets the drop
        // succeed even when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_HISTORY);
        db.execSQL("CREATE TABLE " + TABLE_APP_HISTORY + " ( _id integer primary key autoincrement , " + CREATE_TIME + " INTEGER ," +
                CITY_CODE + " TEXT , " +
                CUSTID + " TEXT , " +
                APPID + " INTEGER " +
                ")");
    }

    private void version9to10(SQLiteDatabase db) {
        // Drop-and-recreate throws away all stored search history and rebuilds the table with the
        // same columns onCreate uses.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_HISTORY);
        db.execSQL("CREATE TABLE " + TABLE_SEARCH_HISTORY + " ( _id integer primary key autoincrement , " + CREATE_TIME + " INTEGER ," +
                USER_ID + " TEXT , " +
                ORGAN_ID + " TEXT , " +
                TYPE + " TEXT , " +
                SEARCH_CONTENT + " TEXT )");
    }
}
