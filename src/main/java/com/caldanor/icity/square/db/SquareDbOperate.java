/*
 * Reads and trims the app usage history stored in the table_app_history SQLite table for the
 * current city and user, using the database helper inherited from ICityDbOperate. appHistoryQuery
 * uses the in-memory AppUseHistory list first. It reads the table only when that list is empty,
 * then fills the list from the rows and saves it back. appHistoryDelete removes the oldest rows
 * for the same city and user. Both methods take an extra reference on the helper's database before
 * using it and close it afterwards, so the pair balances the reference count rather than shutting
 * the shared connection.
 */
package com.caldanor.icity.square.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.ib.ICityDbOperate;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.AppUseHistory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SquareDbOperate extends ICityDbOperate {

    /**
     * Returns the one instance held by LAZY_INSTANCE. The JVM builds it on the first call, and
     * class initialization keeps concurrent first calls from creating a second one.
     */
    public static SquareDbOperate getInstance() {
        return LAZY_INSTANCE.iCityDbOperate;
    }

    private static class LAZY_INSTANCE {
        public static SquareDbOperate iCityDbOperate = new SquareDbOperate();
    }

    /**
     * 获取应用使用历史
     */
    public Observable<List<AppUseHistory>> appHistoryQuery() {
        // The work is subscribed on the io scheduler, so the database read runs off the caller's
        // thread; the list is emitted once and the stream then completes.
        return Observable.create(new ObservableOnSubscribe<List<AppUseHistory>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<AppUseHistory>> emitter) throws Exception {
                List<AppUseHistory> appUseHistory = AppUseHistory.getAppUseHistory();
                // 缓存为空时从数据库读取历史记录并保存
                if (appUseHistory.size() == 0) {
                    String currentCityCode = LoginKVUtil.getOrgID();
                    String customId = BaseApplication.getInstance().getCurrentUserId();
                    SQLiteDatabase sqLiteDatabase = mICityDbHelper.getWritableDatabase();
                    sqLiteDatabase.acquireReference();
                    String[] projection = {
                            "appid"
                    };
                    // customId + "" turns a null user id into the text "null", so the query always
                    // binds two strings.
                    String[] selectionArgs = {currentCityCode, customId + ""};
                    String selection = "cityCode =  ? and custid = ?";
                    // Newest rows come first, so index 0 of appIds holds the most recently created
                    // record.
                    String orderBy = "createTime" + " desc";
                    Cursor cursor = sqLiteDatabase.query("table_app_history", projection, selection, selectionArgs, null, null, orderBy);
                    List<Integer> appIds = new ArrayList<>();
                    if (cursor.moveToFirst()) {
                        do {
                            appIds.add(cursor.getInt(cursor.getColumnIndex("appid")));
                        } while (cursor.moveToNext());
                    }
                    if (appIds.size() > 0) {
                        long currentTimes = System.currentTimeMillis();
                        for (int i = 0; i < appIds.size(); i++) {
                            AppUseHistory appUseHistory1 = new AppUseHistory();
                            appUseHistory1.setId(appIds.get(i));
                            appUseHistory1.setUseTimes(1);
                            // Subtracting the index keeps the table order in the timestamps: three
                            // ids read at time T get T, T-1 and T-2, so the newest row remains the
                            // most recent use.
                            appUseHistory1.setLastUseTime(currentTimes - i);
                            appUseHistory.add(appUseHistory1);
                        }
                        AppUseHistory.saveAppUseHistoryList(appUseHistory);
                    }
                    cursor.close();
                    sqLiteDatabase.close();
                }
                emitter.onNext(appUseHistory);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 删除应用使用历史记录
     */
    public void appHistoryDelete(int length) {
        // Deletes length - 10 of the oldest rows for this city and user, chosen by ascending
        // createTime. For example, length 15 removes the five oldest createTime values, and length
        // 10 gives LIMIT 0, so nothing is deleted.
        String currentCityCode = LoginKVUtil.getOrgID();
        String customId = BaseApplication.getInstance().getCurrentUserId();
        SQLiteDatabase sqLiteDatabase = mICityDbHelper.getWritableDatabase();
        sqLiteDatabase.acquireReference();
        // 删除最早的记录，只保留最近的10条
        sqLiteDatabase.execSQL("DELETE FROM table_app_history WHERE " +
                "cityCode = ? AND custid = ? AND " +
                "createTime IN" +
                " (SELECT createTime" +
                " FROM table_app_history" +
                " WHERE cityCode = ? AND custid = ?" +
                " ORDER BY createTime" +
                " LIMIT " +
                (length - 10) + " )", new Object[]{currentCityCode, customId, currentCityCode, customId});
        sqLiteDatabase.close();
    }
}
