/*
 * Declares the MVP roles for the manager screen. The view receives the input type list, the
 * presenter loads, saves and deletes, and the model reads the list and handles single-bean
 * deletion.
 */
package com.caldanor.playwork.view.message.chat.input.manager;

import android.content.Context;

import com.caldanor.icity.ib.mvp.BaseView;
import com.caldanor.playwork.model.message.InputTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChatInputTypeManagerContract {
    interface Presenter{
        void getInputTypeList();
        void saveInputTypeList(ArrayList<InputTypeBean> inputTypeBeanList);
        void deleteInputTypeBean(InputTypeBean inputTypeBean);
    }

    interface Model{
        List<InputTypeBean> getInputTypeList(Context context);
        void deleteInputTypeBean(InputTypeBean inputTypeBean);
    }

    interface View extends BaseView {
        void showInputTypeBeanList(List<InputTypeBean> inputTypeBeanList);
    }
}
