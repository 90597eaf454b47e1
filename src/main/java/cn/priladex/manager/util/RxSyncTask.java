package cn.priladex.manager.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Hands a task from any thread to the Android main thread.
 */
public class RxSyncTask {

    public interface Action02 {
        void onTask();
    }

    private RxSyncTask() {
    }

    private static class Builder {
        private static final RxSyncTask INSTANCE = new RxSyncTask();
    }

    public static RxSyncTask getInstance() {
        return Builder.INSTANCE;
    }

    public void executeOnMainThread(Action02 action) {
        Observable.just(action)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action02::onTask);
    }
}
