/*
 * Forwards the list screen's reads and writes to InputTypeBean's static methods. Reads use
 * getAllInputTypeBeanList, not getInputTypeBeanList, which the manager screen reads and the list
 * screen posts in its events.
 */
package com.caldanor.playwork.view.message.chat.input;

import android.content.Context;

import com.caldanor.playwork.model.message.InputTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChatInputTypeModel implements ChatInputTypeContract.Model {
    private ChatInputTypePresenter presenter;

    public ChatInputTypeModel(ChatInputTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<InputTypeBean> getInputTypeList(Context context) {
        // This returns the full set of input types, added or not, so the list screen can offer to
        // add any of them.
        return InputTypeBean.getAllInputTypeBeanList(context);
    }

    @Override
    public void saveInputTypeList(ArrayList<InputTypeBean> inputTypeBeanList) {
        InputTypeBean.saveInputTypeBeanList(inputTypeBeanList);
    }

    @Override
    public void saveInputType(InputTypeBean inputTypeBean) {
        InputTypeBean.saveInputTypeBean(inputTypeBean);
    }
}
