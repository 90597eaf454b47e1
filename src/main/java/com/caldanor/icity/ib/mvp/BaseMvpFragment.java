/*
 * Fragment form of the MVP base: it detaches an assigned mPresenter on destroy, leaves the loading
 * and error callbacks empty, and relies on Fragment's own getContext and getActivity to meet the
 * view interface.
 */
package com.caldanor.icity.ib.mvp;

import androidx.fragment.app.Fragment;

public class BaseMvpFragment<T extends BasePresenter> extends Fragment implements BaseView{

    protected T mPresenter;

    @Override
    public void onDestroy() {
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
}
