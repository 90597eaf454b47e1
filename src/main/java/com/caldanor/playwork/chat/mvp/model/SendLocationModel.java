/*
 * Model half of the send-location contract; it keeps the presenter passed to its constructor and
 * defines no behaviour of its own.
 */
package com.caldanor.playwork.chat.mvp.model;

import com.caldanor.playwork.chat.mvp.contract.SendLocationContract;
import com.caldanor.playwork.chat.mvp.presenter.SendLocationPresenter;

public class SendLocationModel implements SendLocationContract.Model {

    private SendLocationPresenter myDoingPresenter;

    public SendLocationModel(SendLocationPresenter myDoingPresenter) {
        this.myDoingPresenter = myDoingPresenter;
    }
}
