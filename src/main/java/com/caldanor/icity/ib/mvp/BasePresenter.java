/*
 * Base presenter for a BaseView: attachView stores the view and caches its context and activity,
 * detachView clears only the view, and isViewAttached tells whether results can still reach it.
 */
package com.caldanor.icity.ib.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

public class BasePresenter<V extends BaseView> {

    protected V mView;
    protected Activity activity;
    protected Context context;

    public void attachView(V view) {
        this.mView = view;
        this.context = mView.getContext();
        this.activity = mView.getActivity();
    }

    public Context getContext() {
        return this.context;
    }


    public void detachView() {
        // context and activity stay cached after detaching.
        this.mView = null;
    }


    public boolean isViewAttached() {
        return mView != null;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }
}
