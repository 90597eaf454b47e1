/*
 * Singleton gateway implementing WeiYouCenterSource over a WeiYouCenterRemoteDataSource: listing,
 * fetching by id, searching, marking read and deleting mail items, each forwarded unchanged.
 * getInstance builds one instance lazily with double-checked locking.
 */
package com.caldanor.playwork.model.source;

import com.caldanor.playwork.model.source.remote.WeiYouCenterRemoteDataSource;

import io.reactivex.Observable;

public class WeiYouCenterRepository implements WeiYouCenterSource {
    private static WeiYouCenterRepository weiYouCenterRepository;
    /**
     * Static, so it is shared by every instance; each constructor run replaces it with a fresh
     * remote source.
     */
    private static WeiYouCenterRemoteDataSource weiYouCenterRemoteDataSource;

    /**
     * Public, so callers can also construct instances directly besides getInstance; doing so
     * resets the shared remote field.
     */
    public WeiYouCenterRepository() {
        this.weiYouCenterRemoteDataSource = new WeiYouCenterRemoteDataSource();
    }

    /**
     * The inner null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static WeiYouCenterRepository getInstance() {
        if (weiYouCenterRepository == null) {
            synchronized (WeiYouCenterRepository.class) {
                if (weiYouCenterRepository == null) {
                    weiYouCenterRepository = new WeiYouCenterRepository();
                }
            }
        }
        return weiYouCenterRepository;
    }

    @Override
    public Observable<String> getWeiYouCenterList(String userId, String orderDesc, String pageNo, String pageSize, String number, String token) {
        return weiYouCenterRemoteDataSource.getWeiYouCenterList(userId, orderDesc,pageNo,pageSize,number,token);
    }

    @Override
    public Observable<String> getWeiYouCenterListById(String userId, String orderDesc, String pageNo, String pageSize, String number, String token, String id, String operation) {
        return weiYouCenterRemoteDataSource.getWeiYouCenterListById(userId, orderDesc,pageNo,pageSize,number,token,id,operation);
    }

    @Override
    public Observable<String> searchWeiYouCenterList(String userId, String orderDesc, String pageNo, String pageSize, String number, String token, String senderOrSubject) {
        return weiYouCenterRemoteDataSource.searchWeiYouCenterList(userId, orderDesc,pageNo,pageSize,number,token,senderOrSubject);
    }

    @Override
    public Observable<String> sendWeiYouCenterRead(String userId, String number, String token, String mail_id, String unreadFlag) {
        return weiYouCenterRemoteDataSource.sendWeiYouCenterRead(userId, number,token,mail_id,unreadFlag);
    }

    @Override
    public Observable<String> deleteWeiyouByMailId(String token, String mailId) {
        return weiYouCenterRemoteDataSource.deleteSmall(token,mailId);
    }
}
