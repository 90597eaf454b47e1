/*
 * Stores the time each news item was read in table_isread_news, through the database helper
 * inherited from ICityDbOperate, and exposes one instance created lazily by a holder class.
 */
package com.caldanor.icity.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.icity.ib.ICityDbOperate;

public class SearchMoreDbOperate extends ICityDbOperate {

    /**
     * SEARCH_LAZY is initialised on first access, so the instance is built then, once.
     */
    public static SearchMoreDbOperate getInstance() {
        return SEARCH_LAZY.searchMoreDbOperate;
    }

    @Override
    public void initDb(Context context) {
        super.initDb(context);

    }

    /**
     * Deletes any row with this id, then inserts, so each id keeps one row holding the latest
     * readTime.
     */
    public void insertOrUpdateData(int id,long readTime) {
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        db.delete("table_isread_news",
                "? = id",
                new String[]{""+id});
        // Both values are concatenated as numbers, e.g. id 42 and readTime 1000 give VALUES ( 42 ,
        // 1000 ).
        db.execSQL("INSERT INTO table_isread_news ( id,readTime ) VALUES ( " + id + " , " + readTime + " )");
        // Releases this call's own reference; the shared database stays open for other callers.
        db.close();
    }

    public static class SEARCH_LAZY {
        static SearchMoreDbOperate searchMoreDbOperate = new SearchMoreDbOperate();
    }
}
