/*
 * Declares the MVP roles for the input type list screen. The view shows a list of beans, the
 * presenter loads and saves them, and the model reads and writes them through InputTypeBean's
 * static storage calls.
 */
package com.caldanor.playwork.view.message.chat.input;

import android.content.Context;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.model.message.InputTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChatInputTypeContract {
    interface Presenter{
        void getInputTypeList();
        void saveInputTypeList(ArrayList<InputTypeBean> inputTypeBeanList);
        void saveInputType(InputTypeBean inputTypeBean);
    }

    interface Model{
        List<InputTypeBean> getInputTypeList(Context context);
        void saveInputTypeList(ArrayList<InputTypeBean> inputTypeBeanList);
        void saveInputType(InputTypeBean inputTypeBean);
    }

    interface View extends BaseView {
        void showInputTypeBeanList(List<InputTypeBean> inputTypeBeanList);
    }
}
