/*
 * Single access point for square data that callers use instead of the remote source. Every
 * SquareDataSource method is passed unchanged to the SquareRemoteDataSource singleton, which is
 * captured once when the repository is built. No caching or merging of sources happens at this
 * layer.
 */
package com.caldanor.icity.square.data;

import com.caldanor.icity.square.contract.SquareContract;

import io.reactivex.Observable;

public class SquareRepository implements SquareContract.SquareDataSource {
    private static final String TAG = "SquareRepository";
    private static SquareRepository INSTANCE;
    /**
     * Fixed at construction, so every call goes to the same remote source instance.
     */
    private final SquareRemoteDataSource mSquareRemoteDataSource;

    private SquareRepository() {
        this.mSquareRemoteDataSource = SquareRemoteDataSource.getInstance();
    }


    /**
     * Built lazily on the first call; the remote source singleton is created with it if it does
     * not exist yet.
     */
    public static SquareRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SquareRepository();
        }
        return INSTANCE;
    }


    @Override
    public Observable<String> getAppLstByCityForSquare() {
        return mSquareRemoteDataSource.getAppLstByCityForSquare();
    }

    @Override
    public Observable<String> getMyAppsBadges() {
        return mSquareRemoteDataSource.getMyAppsBadges();
    }

    @Override
    public Observable<String> getListFromDisk() {
        // The disk read is reached through the remote source as well, so cached and network data
        // come from one object.
        return mSquareRemoteDataSource.getListFromDisk();
    }

    @Override
    public Observable<String> collectApp(String appList) {
        return mSquareRemoteDataSource.collectApp(appList);
    }

    @Override
    public Observable<String> getMessageCount() {
        return mSquareRemoteDataSource.getMessageCount();
    }

    @Override
    public Observable<String> getAuthorizationList() {
        return mSquareRemoteDataSource.getAuthorizationList();
    }

    @Override
    public Observable<String> cancelAuthorization(String code) {
        return mSquareRemoteDataSource.cancelAuthorization(code);
    }

    @Override
    public Observable<String> addAuthorization(String code) {
        return mSquareRemoteDataSource.addAuthorization(code);
    }

}
