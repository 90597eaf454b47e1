/*
 * Lets the user reorder and remove chat input types in a drag grid. onCreate loads the list, and
 * that load builds the adapter before it returns. Tapping an item or the header puts both the
 * adapter and the grid into edit mode. While editing, drags reorder the adapter's list in memory
 * and deletions collect in delInputTypeBeanList. Leaving edit mode writes the new order and the
 * removals onto the full stored list and saves it.
 */
package com.caldanor.playwork.view.message.chat.input.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.InputTypeBean;
import com.caldanor.playwork.view.application.widget.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatInputTypeManagerActivity extends BaseMvpActivity<ChatInputManagerPresenter> implements ChatInputTypeManagerContract.View {
    @BindView(R.id.drag_grid_input_type)
    DragGridView dragGridView;
    @BindView(R.id.tv_header_edit)
    TextView headerText;
    private ChatInputManagerPresenter presenter;
    private InputTypeManagerAdapter inputTypeManagerAdapter;

    /**
     * Holds beans reported by the adapter's delete callback. stopEditInputType gives each of them
     * state 1 by matching its action.
     */
    private List<InputTypeBean> delInputTypeBeanList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_input_type_manager);
        ButterKnife.bind(this);
        presenter = new ChatInputManagerPresenter();
        presenter.attachView(this);
        // This runs before the listeners below are set, and it creates inputTypeManagerAdapter,
        // which those listeners use.
        presenter.getInputTypeList();

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startEditInputType();
            }
        });
        dragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
            @Override
            public void onChange(int from, int to, int type) {
                // Reorders the adapter's own list in place, so the refresh shows the new order
                // without a reload.
                handAppOrderChange(inputTypeManagerAdapter.getInputTypeBeanArrayList(), to, type);
                inputTypeManagerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void startEditInputType() {
        inputTypeManagerAdapter.setCanEdit(true);
        dragGridView.setCanEdit(true);
        inputTypeManagerAdapter.notifyDataSetChanged();
        headerText.setText(getString(R.string.input_type_edit_finish));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.tv_header_edit:
                // The adapter's edit flag decides which way the toggle goes, so header taps and
                // item taps stay in step.
                if (inputTypeManagerAdapter.isCanEdit()) {
                    stopEditInputType();
                } else {
                    startEditInputType();
                }
                break;
        }
    }

    private void stopEditInputType() {
        // Beans are matched by action string, not by object, because the stored list is loaded
        // fresh. The bean at position i in the edited list gives order i to every stored bean with
        // the same action, and stored beans not on screen keep their order.
        ArrayList<InputTypeBean> resultList = (ArrayList<InputTypeBean>) inputTypeManagerAdapter.getInputTypeBeanArrayList();
        ArrayList<InputTypeBean> allInputTypeBeanList = (ArrayList<InputTypeBean>) InputTypeBean.getAllInputTypeBeanList(this);
        for (int i = 0; i < resultList.size(); i++) {
            for (int k = 0; k < allInputTypeBeanList.size(); k++) {
                if (resultList.get(i).getAction().equals(allInputTypeBeanList.get(k).getAction())) {
                    allInputTypeBeanList.get(k).setInputBeanOrder(i);
                }
            }
        }

        // State 1 is a not-added state, so removed types show the add button again on the list
        // screen.
        for (int i = 0; i < delInputTypeBeanList.size(); i++) {
            for (int k = 0; k < allInputTypeBeanList.size(); k++) {
                if (delInputTypeBeanList.get(i).getAction().equals(allInputTypeBeanList.get(k).getAction())) {
                    allInputTypeBeanList.get(k).setInputBeanState(1);
                }
            }
        }
        // The whole stored list is saved, so beans that never appeared in the grid are written
        // back unchanged.
        InputTypeBean.saveInputTypeBeanList(allInputTypeBeanList);
        inputTypeManagerAdapter.setCanEdit(false);
        dragGridView.setCanEdit(false);
        inputTypeManagerAdapter.notifyDataSetChanged();
        headerText.setText(getString(R.string.input_type_edit));
    }

    @Override
    public void showInputTypeBeanList(List<InputTypeBean> inputTypeBeanList) {
        // A new adapter is built on each call, and its delete listener feeds delInputTypeBeanList.
        inputTypeManagerAdapter = new InputTypeManagerAdapter(this, inputTypeBeanList);
        inputTypeManagerAdapter.setDeleteInputTypeBeanListener(new InputTypeManagerAdapter.DeleteInputTypeBeanListener() {
            @Override
            public void onDeleteInputTypeListener(InputTypeBean inputTypeBean) {
                delInputTypeBeanList.add(inputTypeBean);
            }
        });
        dragGridView.setAdapter(inputTypeManagerAdapter);
    }

    /**
     * Moves the item at dragPosition to dropPosition by swapping neighbours, then sets every
     * bean's order to its index. For [A,B,C,D], a drag from 0 to 2 gives [B,A,C,D] and then
     * [B,C,A,D]; set(2, A) finds A already there, and the orders become 0 to 3. A drag from 3 to 1
     * gives [A,D,B,C]. Equal positions leave the list as it was.
     */
    private ArrayList<InputTypeBean> handAppOrderChange(List<InputTypeBean> list, int dragPosition, int dropPosition) {
        InputTypeBean tBean = list.get(dragPosition);

        if (dragPosition < dropPosition) {
            for (int i = dragPosition; i < dropPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (dragPosition > dropPosition) {
            for (int i = dragPosition; i > dropPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(dropPosition, tBean);

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setInputBeanOrder(i);
        }
        return (ArrayList<InputTypeBean>) list;
    }
}
