/*
 * Base MVP activity: a subclass assigns mPresenter, and onDestroy detaches it before the activity
 * tears down, so the presenter stops holding this view. The loading and error callbacks do nothing
 * unless overridden, and the activity serves as its own context and activity.
 */
package com.caldanor.icity.ib.mvp;

import android.app.Activity;
import android.content.Context;

import com.caldanor.icity.base.BaseActivity;

public class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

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
