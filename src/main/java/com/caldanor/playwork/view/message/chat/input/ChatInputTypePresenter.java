/*
 * Loads input types through the model and hands them straight to the attached view, and passes
 * save requests on to the model. All work runs at once on the caller's thread. mView and context
 * come from BasePresenter, so attachView must run before getInputTypeList.
 */
package com.caldanor.playwork.view.message.chat.input;

import com.caldanor.icity.ib.mvp.BasePresenter;
import com.caldanor.playwork.model.message.InputTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChatInputTypePresenter extends BasePresenter<ChatInputTypeContract.View> implements ChatInputTypeContract.Presenter{

    private ChatInputTypeModel chatInputTypeModel = new ChatInputTypeModel(this);

    @Override
    public void getInputTypeList() {
        List<InputTypeBean> inputTypeBeanList = chatInputTypeModel.getInputTypeList(context);
        mView.showInputTypeBeanList(inputTypeBeanList);
    }

    @Override
    public void saveInputTypeList(ArrayList<InputTypeBean> inputTypeBeanList) {
        chatInputTypeModel.saveInputTypeList(inputTypeBeanList);
    }

    @Override
    public void saveInputType(InputTypeBean inputTypeBean) {
        chatInputTypeModel.saveInputType(inputTypeBean);
    }
}
