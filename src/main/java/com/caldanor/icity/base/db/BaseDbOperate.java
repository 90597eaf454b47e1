/*
 * Process-wide access point to the database helper: initDb must run once with a Context before
 * createTable, which otherwise hits a null helper.
 */
package com.caldanor.icity.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Keep;

@Keep
public class BaseDbOperate {

    private static final String TAG = "BaseDbOperate";

    private static final BaseDbOperate mICityDbOperate = new BaseDbOperate();

    private BaseDbHelper mICityDbHelper;

    public static BaseDbOperate getInstance() {
        return mICityDbOperate;
    }

    public void initDb(Context context) {
        mICityDbHelper = new BaseDbHelper(context);
    }

    /**
     * Creates a key/value table under the caller's name, which is concatenated straight into the
     * SQL. It then closes the database, so the next getWritableDatabase call reopens it.
     */
    public void createTable(String tableName) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " ( _id integer primary key autoincrement , " + BaseDbHelper.CACHE_KEY + " TEXT , " + BaseDbHelper.VALUE + " TEXT )");
        db.close();
    }

}
