/*
 * MVP base built on BaseFragmentActivity, matching BaseMvpActivity: a subclass assigns mPresenter,
 * onDestroy detaches it before the superclass runs, the loading and error callbacks are empty, and
 * the activity returns itself as context and activity.
 */
package com.caldanor.icity.ib.mvp;

import android.app.Activity;
import android.content.Context;

import com.caldanor.icity.base.BaseFragmentActivity;

public class BaseMvpFragmentActivity<T extends BasePresenter> extends BaseFragmentActivity implements BaseView{

    protected T mPresenter;

    @Override
    protected void onDestroy() {
        if(mPresenter != null){
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg, int errorCode) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
