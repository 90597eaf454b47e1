package com.caldanor.icity.base.mvp;

/**
 * A presenter of the icity contracts: subscribe starts its work, unSubscribe drops it.
 */
public interface BasePresenter<V> {

    void subscribe();

    void unSubscribe();
}
