/*
 * Reads the manager screen's list from InputTypeBean.getInputTypeBeanList, the same call whose
 * result the list screen posts in its refresh events.
 */
package com.caldanor.playwork.view.message.chat.input.manager;

import android.content.Context;

import com.caldanor.playwork.model.message.InputTypeBean;

import java.util.List;

public class ChatInputTypeManagerModel implements ChatInputTypeManagerContract.Model {
    private ChatInputManagerPresenter presenter;

    public ChatInputTypeManagerModel(ChatInputManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<InputTypeBean> getInputTypeList(Context context) {
        return InputTypeBean.getInputTypeBeanList(context);
    }

    @Override
    public void deleteInputTypeBean(InputTypeBean inputTypeBean) {

    }
}
