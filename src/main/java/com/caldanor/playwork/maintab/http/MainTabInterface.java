/*
 * Declares the repository operations that fetch the tab list and upload a socket log file.
 */
package com.caldanor.playwork.maintab.http;

import io.reactivex.Observable;

import java.io.File;

public interface MainTabInterface {
    /**
     * 获取appTab列表数据
     */
    Observable<String> getMainTabList();


    Observable<String> uploadSocketErrorLog(String uid, File file);

}
