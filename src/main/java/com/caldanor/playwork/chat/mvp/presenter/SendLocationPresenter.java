/*
 * Creates a SendLocationModel that is given this presenter, and keeps the context; the class adds
 * no presenter methods beyond those it inherits.
 */
package com.caldanor.playwork.chat.mvp.presenter;

import android.content.Context;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.chat.mvp.contract.SendLocationContract;
import com.caldanor.playwork.chat.mvp.model.SendLocationModel;

public class SendLocationPresenter extends BasePresenter<SendLocationContract.View> implements SendLocationContract.Presenter {
    SendLocationModel myDoingModel;

    Context mContext;

    public SendLocationPresenter(Context context) {
        myDoingModel = new SendLocationModel(this);
        mContext = context;
    }

}
