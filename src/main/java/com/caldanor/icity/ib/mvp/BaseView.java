/*
 * Callbacks a presenter uses to show progress and errors and to reach its host context and
 * activity.
 */
package com.caldanor.icity.ib.mvp;

import android.app.Activity;
import android.content.Context;

public interface BaseView {

    void showLoading();

    void dismissLoading();

    void showError(String msg, int errorCode);

    Context getContext();

    Activity getActivity();
}
