/*
 * Posts instructions and permission checks to full URLs supplied by the caller rather than to a
 * configured host, returning each response as an Observable of String. getInstance creates one
 * shared instance lazily with double-checked locking on the class.
 */
package com.caldanor.playwork.model.source.remote;

import com.caldanor.icity.ib.http.OkHttpManager;

import io.reactivex.Observable;

public class NewsInstructionsRemoteDataSource {

    private static NewsInstructionsRemoteDataSource newsInstructionsRemoteDataSource;

    public static NewsInstructionsRemoteDataSource getInstance() {
        if (newsInstructionsRemoteDataSource == null) {
            synchronized (NewsInstructionsRemoteDataSource.class) {
                if (newsInstructionsRemoteDataSource == null) {
                    newsInstructionsRemoteDataSource = new NewsInstructionsRemoteDataSource();
                }
            }
        }
        return newsInstructionsRemoteDataSource;
    }

    /**
     * The caller's url is the whole endpoint, host included; the form carries id, key, content and
     * userId.
     */
    public Observable<String> sendInstruction(String url, String id, String key, String content, String userId, String dataId) {
        return OkHttpManager.postForm().url(url)
                .addParam("id", id)
                .addParam("key", key)
                .addParam("content", content)
                .addParam("userId", userId)
                .build().execute();
    }

    public Observable<String> getHasInstructionsPermission(String url, String orgId, String userId) {
        return OkHttpManager.postForm().url(url)
                .addParam("userId", userId)
                .build().execute();
    }


}
