/*
 * Persists a usage count and last-use timestamp for each id in a local xUtils database table
 * reached through DbCacheUtils.getDb(). addAppUseHistory is the usual entry point: it looks up the
 * row by id, creates it or increments it, stamps the current time and upserts it. getAppUseHistory
 * reads every row back ordered by use count. Each database call catches and prints its own
 * exception, so a failure yields an empty list, null or a silent no-op rather than propagating.
 */
package com.caldanor.icity.ib.model;

import com.caldanor.icity.ib.util.DbCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "AppUseHistory")
public class AppUseHistory {

    /**
     * autoGen is false, so the caller supplies the id and saveOrUpdate updates the existing row
     * with that id instead of inserting a second one.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;

    //最近一次访问时间
    @Column(name = "lastUseTime")
    private long lastUseTime;

    @Column(name = "useTimes")
    private int useTimes;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(long lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    /**
     * The true flag requests descending order, so the most-used entries come first; a null result
     * or a failed query becomes an empty list.
     */
    public static List<AppUseHistory> getAppUseHistory(){
        List<AppUseHistory> list = null;
        try {
            list = DbCacheUtils.getDb().selector(AppUseHistory.class).orderBy("useTimes",true).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<AppUseHistory>() : list;
    }

    public static void saveAppUseHistoryList(List<AppUseHistory> list){
        try {
            DbCacheUtils.getDb().saveOrUpdate(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void saveAppUseHistory(AppUseHistory item){
        try {
            DbCacheUtils.getDb().saveOrUpdate(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public static AppUseHistory getAppUseHistoryById(int id){
        try {
            return DbCacheUtils.getDb().findById(AppUseHistory.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Example: a stored row with useTimes 3 becomes 4 with a fresh lastUseTime; an id with no row
     * starts at 1.
     */
    public static void addAppUseHistory(int id) {
        long currentTime = System.currentTimeMillis();
        AppUseHistory item = getAppUseHistoryById(id);
        if (item == null) {
            item = new AppUseHistory();
            item.setLastUseTime(currentTime);
            item.setId(id);
            item.setUseTimes(1);
        } else {
            item.setLastUseTime(currentTime);
            item.setUseTimes(item.getUseTimes() + 1);
        }
        saveAppUseHistory(item);
    }

    public static void deleteAppUseHistory(int id){
        try {
            DbCacheUtils.getDb().deleteById(AppUseHistory.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
