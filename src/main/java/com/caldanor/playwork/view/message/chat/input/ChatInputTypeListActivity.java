/*
 * Lists every input type and lets the user add one to the chat input. Each resume asks the
 * presenter to reload, and the presenter calls back into showInputTypeBeanList, which fills the
 * adapter and posts an "input_type_refresh" event carrying InputTypeBean.getInputTypeBeanList.
 * Tapping a row's add button marks the bean added, saves it, posts the same event and redraws that
 * row. The header opens the manager screen, where types are reordered and removed.
 */
package com.caldanor.playwork.view.message.chat.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.InputTypeBean;
import com.caldanor.playwork.view.message.chat.input.manager.ChatInputTypeManagerActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatInputTypeListActivity extends BaseMvpActivity<ChatInputTypePresenter> implements ChatInputTypeContract.View {
    @BindView(R.id.lv_app_list)
    RecyclerView inputTypeListRecyclerView;
    private ChatInputTypePresenter presenter;
    private InputTypeAdapter inputTypeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_input_type);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This relies on init having attached the view in onCreate, because the presenter calls
        // the view back on this same call.
        presenter.getInputTypeList();
    }

    private void init() {
        presenter = new ChatInputTypePresenter();
        presenter.attachView(this);
        // 初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        inputTypeListRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty; rows appear only after the first showInputTypeBeanList.
        inputTypeAdapter = new InputTypeAdapter(this);
        inputTypeListRecyclerView.setAdapter(inputTypeAdapter);
        // 设置回调监听
        inputTypeAdapter.setAddInputTypeClickListener(new InputTypeAdapter.AddInputTypeClickListener() {
            @Override
            public void onInputTypeClick(InputTypeBean inputTypeBean,int position) {
                // State 0 is the added state. It is set before saving, so the stored bean and the
                // redrawn row both show the item as added.
                inputTypeBean.setInputBeanState(0);
                presenter.saveInputType(inputTypeBean);
                // The event is posted after the save, so subscribers get a list that is read once
                // the change is stored.
                EventBus.getDefault().post(new SimpleEventMessage("input_type_refresh", InputTypeBean.getInputTypeBeanList(ChatInputTypeListActivity.this)));
                // This rebinds only the tapped row, which now takes the state 0 styling.
                inputTypeAdapter.notifyItemChanged(position);
            }
        });

    }

    @Override
    public void showInputTypeBeanList(List<InputTypeBean> inputTypeBeanList) {
        inputTypeAdapter.setAndRefreshInputTypeList(inputTypeBeanList);
        // Subscribers are told on every reload, including a plain return to this screen from the
        // manager screen.
        EventBus.getDefault().post(new SimpleEventMessage("input_type_refresh", InputTypeBean.getInputTypeBeanList(ChatInputTypeListActivity.this)));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
            case R.id.tv_header_manager:
                Intent intent = new Intent();
                intent.setClass(this, ChatInputTypeManagerActivity.class);
                startActivity(intent);
                break;
        }
    }
}
