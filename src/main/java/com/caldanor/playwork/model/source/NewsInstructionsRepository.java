/*
 * Lazy singleton implementing NewsInstructionsSource by delegating both calls to the
 * NewsInstructionsRemoteDataSource it takes at construction.
 */
package com.caldanor.playwork.model.source;

import com.caldanor.playwork.model.source.remote.NewsInstructionsRemoteDataSource;

import io.reactivex.Observable;

public class NewsInstructionsRepository implements NewsInstructionsSource{
    private NewsInstructionsRemoteDataSource newsInstructionsSource;
    /**
     * volatile so the double-checked getInstance never hands another thread a partly built object.
     */
    private static volatile NewsInstructionsRepository newsInstructionsRepository;
    private NewsInstructionsRepository() {
        this.newsInstructionsSource = NewsInstructionsRemoteDataSource.getInstance();
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static NewsInstructionsRepository getInstance() {
        if (newsInstructionsRepository == null) {
            synchronized (NewsInstructionsRepository.class){
                if (newsInstructionsRepository == null) {
                    newsInstructionsRepository = new NewsInstructionsRepository();
                }
            }
        }
        return newsInstructionsRepository;
    }

    @Override
    public Observable<String> getHasInstructionsPermission(String enterOrganId, String userid, String token) {
        return newsInstructionsSource.getHasInstructionsPermission(enterOrganId,userid,token);
    }

    @Override
    public Observable<String> sendInstructions(String title, String content, String userid, String token, String sendType, String receivers) {
        return newsInstructionsSource.sendInstruction(title, content, userid,token,sendType,receivers);
    }

}
