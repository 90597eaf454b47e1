package com.caldanor.playwork.view.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.UnReadMsgChangeListener;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.contact.ui.ContactSearchActivity;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.ChatCreateUtils;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages tab (goutong): the user's chats, newest first, with their unread counts; a tap
 * opens the chat, "+" starts a new chat with the people picked. The host (the main screen, or
 * VChatActivity) hears the unread total when it is an UnReadMsgChangeListener.
 */
public class VChatFragment extends Fragment {
    private static final int REQUEST_CREATE_CHAT = 10011;

    private RecyclerView recyclerView;
    private View noDataView;
    private VChatRecylerAdapter adapter;
    private Dispatcher dispatcher;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_fragment_vchat, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(R.string.chat_message_title);
        rootView.findViewById(R.id.iv_chat_add).setOnClickListener(v -> pickChatMembers());
        noDataView = rootView.findViewById(R.id.view_no_data);
        recyclerView = rootView.findViewById(R.id.rv_chat_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VChatRecylerAdapter(getContext(), recyclerView);
        adapter.setMyTodoDisplay(true);
        adapter.setShowServiceNum(true);
        adapter.setListener(new VChatRecylerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(VChatBean vChatBean, int position) {
                openChat(vChatBean);
            }

            @Override
            public void onItemLongClick(VChatBean vChatBean, int position) {
            }
        });
        recyclerView.setAdapter(adapter);

        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        EventBus.getDefault().register(this);
        MessageStores.getInstance().queryLocalChatList();
        MessageStores.getInstance().getNormalChatList();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageStores.getInstance().queryLocalChatList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UpdateUIAction action) {
        if (action.getActionType() == MessageStores.UI_CHAT_LIST) {
            @SuppressWarnings("unchecked")
            ArrayList<VChatBean> chats = (ArrayList<VChatBean>) action.getActionData().get(0);
            int unread = (Integer) action.getActionData().get(1);
            showChats(chats, unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        switch (message.getAction()) {
            case "tag_refresh_chat_list":
            case "tag_chat_set_top":
            case "tag_chat_clear_record":
            case "eventbus_group_exit":
            case "eventbus_group_disband":
                MessageStores.getInstance().queryLocalChatList();
                break;
            default:
                break;
        }
    }

    private void showChats(ArrayList<VChatBean> chats, int unread) {
        if (adapter == null) {
            return;
        }
        adapter.setvChatList(chats);
        noDataView.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
        Activity host = getActivity();
        if (host instanceof UnReadMsgChangeListener) {
            ((UnReadMsgChangeListener) host).onMsgCountChange(unread, chats.size());
        }
    }

    private void openChat(VChatBean chat) {
        if (chat.type == 99) {
            Intent intent = new Intent(getActivity(), RostrumActivity.class);
            intent.putExtra(RostrumActivity.EXTRA_APP_ID, JSONUtils.getString(chat.custom, "externalId", ""));
            intent.putExtra(RostrumActivity.EXTRA_APP_GROUP, JSONUtils.getString(chat.custom, "subType", ""));
            intent.putExtra(RostrumActivity.EXTRA_APP_TOPIC, chat.topic);
            MessageStores.getInstance().setExternalId(JSONUtils.getString(chat.custom, "externalId", ""));
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(getActivity(), ChatActivityNew.class);
        intent.putExtra("extra_group_id", chat.groupId);
        startActivity(intent);
    }

    /**
     * "+": the people to chat with are picked in the contact search; one person opens (or makes)
     * the single chat, several make a group chat.
     */
    private void pickChatMembers() {
        Intent intent = new Intent(getActivity(), ContactSearchActivity.class);
        intent.putExtra("mode", "mode_can_seclet");
        intent.putExtra("sub_mode", "has_transfer_page");
        intent.putExtra("is_select_show_group", false);
        startActivityForResult(intent, REQUEST_CREATE_CHAT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CREATE_CHAT || resultCode != Activity.RESULT_OK || data == null
                || !data.hasExtra("SelectUserList")) {
            return;
        }
        ArrayList<UserInfoBean> users = data.getParcelableArrayListExtra("SelectUserList");
        new ChatCreateUtils.Builder().setUserInfoBeanList(users).addOnChatCreateListener(new ChatCreateUtils.OnChatCreateListener() {
            @Override
            public void onChatCreateSuccess(VChatBean vChatBean) {
                openChat(vChatBean);
            }

            @Override
            public void onChatCreateFail(String errorMsg) {
                ToastUtils.show(TextUtils.isEmpty(errorMsg) ? getString(R.string.chat_create_fail) : errorMsg);
            }
        }).build().create();
    }
}
