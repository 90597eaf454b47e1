/*
 * Implements MainTabInterface by delegating each call straight to the MainTabDataSource singleton,
 * so the model calls this repository rather than building requests itself.
 */
package com.caldanor.playwork.maintab.http;

import io.reactivex.Observable;

import java.io.File;

public class MainTabRepository implements MainTabInterface {


    private static MainTabRepository mainTabRepository;


    public static MainTabRepository getInstance() {
        if (mainTabRepository == null) {
            synchronized (MainTabRepository.class) {
                mainTabRepository = new MainTabRepository();
            }
        }
        return mainTabRepository;
    }



    @Override
    public Observable<String> getMainTabList() {

        return MainTabDataSource.getInstance().getMainTabList();
    }

    @Override
    public Observable<String> uploadSocketErrorLog(String uid, File file) {
        // The interface method name differs from the data source method it forwards to
        // (uploadSocketLog).
        return MainTabDataSource.getInstance().uploadSocketLog(uid,file);
    }
}
