/*
 * Stores per-user search history and generic key/value cache rows in a SQLite database reached
 * through one shared static helper. initDb must run first, because every other method reads the
 * helper it assigns. Each operation opens the writable database, takes a reference, does one query
 * or write, and releases the reference by closing. The two methods that return an Observable do
 * nothing until subscribed and then run on the RxJava io scheduler; the rest run on the caller's
 * thread.
 */
package com.caldanor.icity.ib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Keep;

import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.db.BaseDbOperate;
import com.caldanor.icity.base.util.LogProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep
public class ICityDbOperate extends BaseDbOperate {
    private static final String TAG = "ICityDbOperate";
    /**
     * Static, so the singleton and any other user share one helper; it stays null until initDb
     * runs.
     */
    public static IcityDbHelper mICityDbHelper;

    /**
     * The instance is built when this holder class is first initialized, such as on the first
     * getInstance call, and class initialization runs only once.
     */
    public static class LAZY_INSTANCE{
        public static ICityDbOperate iCityDbOperate = new ICityDbOperate();
    }

    public static ICityDbOperate getInstance(){
        return LAZY_INSTANCE.iCityDbOperate;
    }

    @Override
    public void initDb(Context context) {
        super.initDb(context);
        LogProxy.d(TAG , "数据库初始化");
        mICityDbHelper = new IcityDbHelper(context);
    }

    public void insertData(long createTime , String type , String searchContent){
        // History rows are scoped to the organization and user current at call time, so the same
        // term saved by another user is a separate row.
        String organID = LoginKVUtil.getOrgID();
        String userID = BaseApplication.getInstance().getCurrentUserId();
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        // Deleting any row with the same type, term, organization and user before inserting keeps
        // each term once per scope with only its latest createTime; searching "park" twice leaves
        // one row.
        db.delete("table_search_history" , "type = ? and searchContent = ? and organId = ? and userId = ? " , new String[]{type , searchContent , organID , userID});
        ContentValues values = new ContentValues();
        values.put("createTime" , createTime);
        values.put("type" , type);
        values.put("searchContent" , searchContent);
        values.put("organId" , organID);
        values.put("userId" , userID);
        db.insert("table_search_history" , null , values);
        // Each call takes and releases its own reference to the shared database, so the connection stays open for other callers.
        db.close();
    }

    public void deleteData(String type){
        String organID = LoginKVUtil.getOrgID();
        String userID = BaseApplication.getInstance().getCurrentUserId();
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        // Clears this type's history for the current organization and user only; other users' rows
        // stay.
        db.delete("table_search_history" , "type = ? and organId = ? and userId = ? " , new String[]{type , organID , userID});
        db.close();
    }
    /**
     * 返回历史搜索记录
     * @param type 类型
     * @return 结果
     */
    public Observable<List<String>> searchHistoryQuery(String type){
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<String>> emitter) throws Exception {
                // Organization and user are read at subscription time, not when searchHistoryQuery
                // is called, so subscribing after a user switch returns the new user's history.
                String organID = LoginKVUtil.getOrgID();
                String userID = BaseApplication.getInstance().getCurrentUserId();
                SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
                db.acquireReference();
                Cursor cursor = db.query("table_search_history", new String[]{"searchContent"}, "type = ? and userId = ? and organId = ? ", new String[]{type, userID, organID}, null, null, "createTime desc");
                List<String> searchHistoryList = new ArrayList<>();
                if(cursor.moveToFirst()){
                    do{
                        searchHistoryList.add(cursor.getString(cursor.getColumnIndex("searchContent")));
                    }while(cursor.moveToNext());
                }
                // Emits exactly one list, newest search first and empty when nothing matches, then
                // completes; each new subscription runs the query again.
                emitter.onNext(searchHistoryList);
                cursor.close();
                db.close();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    //一些一键查询修改删的核心方法.
    public void coreInsertOrUpdateData(String tableName , String cacheKey , String cacheValue , String cacheType){
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        // Deleting by key before inserting makes this an upsert, so a key written here has one row
        // holding the newest value.
        db.delete(tableName , "cacheKey = ?" , new String[]{cacheKey});
        ContentValues values = new ContentValues();
        values.put("cacheKey" , cacheKey);
        values.put("value" , cacheValue);
        db.insert(tableName , null , values);
        db.close();

    }

    public void coreDeleteData(String tableName , String cacheKey){
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        // With the placeholder on the left this still compares cacheKey for equality, the same as
        // cacheKey = ?.
        db.delete(tableName , "? = cacheKey" , new String[]{cacheKey});
        db.close();
    }

    public String coreQuery(String tableName , String cacheKey , String cacheType){
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        // cacheType names the column to read, so the caller chooses which stored column is
        // returned for the key.
        Cursor cursor = db.query(tableName , new String[]{cacheType} , "cacheKey =  ?" , new String[]{cacheKey} , null , null , null);
        // Stays empty when no row has the key, so a missing key and an empty stored value look the
        // same to callers.
        String result = "";
        if(cursor.moveToFirst()){
            result = cursor.getString(cursor.getColumnIndex(cacheType));
        }
        cursor.close();
        db.close();
        return result;
    }

    public Observable<JSONObject> quareAllByName(final String tabName){
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<JSONObject> emitter) throws Exception {
                SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
                db.acquireReference();
                Cursor cursor = db.query(tabName, new String[]{"cacheKey" , "value"} , null , null , null , null , null);
                //这是json格式的返回值...
                JSONObject jsonObject = new JSONObject();
                if(cursor.moveToFirst()){
                    do{
                        // JSONObject.put replaces an existing name, so if two rows share a
                        // cacheKey the row read later wins.
                        jsonObject.put(cursor.getString(cursor.getColumnIndex("cacheKey")) , cursor.getString(cursor.getColumnIndex("value")));
                    }while(cursor.moveToNext());
                }
                // One object is emitted before completion, empty for an empty table.
                emitter.onNext(jsonObject);
                cursor.close();
                db.close();
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()); //将所有的查询都放在RxJava的子线程池中.
    }

    public void dropTable(String tabName){
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        // Removes the table itself, so later queries on it fail until it exists again; deleteTable
        // instead empties it and keeps the schema.
        db.execSQL("drop table " + tabName);
        db.close();
    }

    public void deleteTable(String tabName){
        SQLiteDatabase db = mICityDbHelper.getWritableDatabase();
        db.acquireReference();
        db.execSQL("delete from " + tabName);
        db.close();
    }
}
