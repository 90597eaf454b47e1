/*
 * Loads the manager screen's input types through its model and pushes them to the attached view in
 * the same call. Saving a reordered list goes straight to InputTypeBean rather than through the
 * model.
 */
package com.caldanor.playwork.view.message.chat.input.manager;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.model.message.InputTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChatInputManagerPresenter extends BasePresenter<ChatInputTypeManagerContract.View> implements ChatInputTypeManagerContract.Presenter {

    ChatInputTypeManagerModel chatInputTypeManagerModel = new ChatInputTypeManagerModel(this);

    @Override
    public void getInputTypeList() {
        List<InputTypeBean> inputTypeBeanList = chatInputTypeManagerModel.getInputTypeList(context);
        // mView comes from BasePresenter, so attachView must have run first.
        mView.showInputTypeBeanList(inputTypeBeanList);
    }

    @Override
    public void saveInputTypeList(ArrayList<InputTypeBean> inputTypeBeanList) {
        InputTypeBean.saveInputTypeBeanList(inputTypeBeanList);
    }

    @Override
    public void deleteInputTypeBean(InputTypeBean inputTypeBean) {
    }
}
