package com.caldanor.playwork.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.timeline.UnReadMessageBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讲坛聊天界面
 */

public class RostrumActivity extends BaseActivity {

    public static final String EXTRA_APP_ID = "extra_app_id";
    public static final String EXTRA_APP_GROUP = "extra_app_group";
    public static final String EXTRA_APP_TOPIC = "extra_app_topic";

    @BindView(R.id.recycler_view_rostrum)
    RecyclerView recyclerView;
    @BindView(R.id.ibt_chat_info)
    ImageButton rostrumInfoImg;
    @BindView(R.id.view_no_data)
    View noDataLayout;
    @BindView(R.id.et_rostrum_search)
    EditText searchEt;
    @BindView(R.id.tv_title)
    TextView titleTextView;

    @BindView(R.id.iv_rostrum_unread_check)
    ImageView unreadIv;
    @BindView(R.id.tv_rostrum_unread_check)
    TextView unreadTv;
    /**
     * 讲坛的列表数据
     */
    private ArrayList<VChatBean> vChatList = new ArrayList<VChatBean>();

    private String externalId = "";
    private String appSubType = "";
    private String topic = "";
    /**
     * 讲坛消息的适配器
     */
    VChatRecylerAdapter adapter;

    /**
     * 是否只显示未读
     */
    boolean isUnreadSelect = false;

    /**
     * Created on the main thread, so SearchTask runs there; it is used to delay searches.
     */
    Handler handler = new Handler();

    String keyWord;

    /**
     * A single task instance lets removeCallbacks cancel the pending search.
     */
    SearchTask mSearchTask = new SearchTask();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rostrum_list);
        ButterKnife.bind(this);
        externalId = getIntent().getStringExtra(EXTRA_APP_ID);
        appSubType = getIntent().getStringExtra(EXTRA_APP_GROUP);
        topic = getIntent().getStringExtra(EXTRA_APP_TOPIC);
        titleTextView.setText(topic);
        //消息设置
        rostrumInfoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RostrumActivity.this, RostrumInfoActivity.class));
            }
        });

        // The list loads asynchronously; the result is shown through showGroupList on the UI
        // thread.
        getDataFromNet();
        EventBus.getDefault().register(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke restarts a 500 ms timer. Typing "abc" quickly runs one search 500
                // ms after the "c".
                if (charSequence.length() > 0) {
                    handler.removeCallbacks(mSearchTask);
                    handler.postDelayed(mSearchTask, 500);
                } else {
                    handler.removeCallbacks(mSearchTask);
                    if (adapter != null) {
                        // keyWord is cleared here because afterTextChanged has not run yet. The
                        // list is refiltered at once without a delay.
                        keyWord = "";
                        handleUnreadSearchResult();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged, so the delayed search reads this trimmed value.
                // Whitespace-only input counts as no keyword.
                if (StringUtils.isBlank(editable.toString().trim())) {
                    keyWord = "";
                } else {
                    keyWord = editable.toString().trim();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the filters on return, since opening a chat zeroes that group's unread count.
        if (vChatList != null && vChatList.size() > 0) {
            handleUnreadSearchResult();
        }
    }

    /**
     * 显示列表数据
     *
     * @param jsonArray
     */
    private void showGroupList(final JSONArray jsonArray) {
        // Called from the OkHttp callback thread, so view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setLayoutManager(new LinearLayoutManager(RostrumActivity.this));
                adapter = new VChatRecylerAdapter(RostrumActivity.this, recyclerView);
                // Unread counts come from locally stored unread messages, replacing any count in
                // the server data.
                for (int i = 0; i < vChatList.size(); i++) {
                    VChatBean tempChat = vChatList.get(i);
                    ArrayList<UnReadMessageBean> unreadMessageList = UnReadMessageBean.getUnReadMessageBeanListByGroupId(tempChat.groupId);
                    tempChat.unReadMsgNum = unreadMessageList.size();
                }
                adapter.setShowServiceNum(false);
                adapter.setMyTodoDisplay(false);
                adapter.setvChatList(vChatList);
                adapter.setListener(new VChatRecylerAdapter.ItemClickListener() {

                    @Override
                    public void onItemClick(VChatBean vChatBean, int position) {
                        try {
                            JSONObject itemJson = jsonArray.getJSONObject(position);
                            ChatWindowInfoBean bean = new ChatWindowInfoBean();
                            bean.type = 10;
                            bean.taskId = JSONUtils.getString(itemJson, "taskId", "");
                            bean.groupId = JSONUtils.getString(itemJson, "groupId", "");
                            bean.taskTitle = JSONUtils.getString(itemJson, "subject", "");
                            bean.createUser = JSONUtils.getString(itemJson, "creator", "");//创建人
                            // "0" marks a single chat; any other value, including a missing one,
                            // is treated as a group.
                            boolean isSingle = JSONUtils.getString(itemJson, "isGroup", "").equals("0");
                            bean.isSingle = isSingle;
                            bean.custom = JSONUtils.getString(itemJson, "custom", "");
                            JSONArray jsonArray = JSONUtils.getJSONArray(itemJson, "member", new JSONArray());//成员及角色
                            bean.initList(jsonArray);
                            //设置标题
                            MessageStores.getInstance().setGroupTitle(JSONUtils.getString(itemJson, "subject", ""));
                            Intent intent = new Intent(RostrumActivity.this, ChatActivityNew.class);
                            intent.putExtra("extra_group_id", vChatBean.groupId);
                            intent.putExtra("external_id", JSONUtils.getString(itemJson, "externalId", ""));
                            intent.putExtra("chatWindowInfo", bean);
                            // Zeroes the opened group's unread count locally so the unread filter
                            // drops it on return.
                            for (int i = 0; i < vChatList.size(); i++) {
                                if (vChatList.get(i).groupId.equals(vChatBean.groupId)) {
                                    vChatList.get(i).unReadMsgNum = 0;
                                    break;
                                }
                            }
                            startActivity(intent);
                            EventBus.getDefault().post(new SimpleEventMessage("read_socket_rostrum_message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemLongClick(VChatBean vChatBean, int position) {
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage event) {
        // Updates the matching group's last message, time and unread count, then re-sorts and
        // refreshes. Blank group ids never match; only the first match is updated.
        if (event.getAction().equals("receive_socket_rostrum_message")) {
            JSONObject groupJson = (JSONObject) event.getMessageObj();
            String rcptToJabberID = groupJson.optString("groupId");
            for (int i = 0; i < vChatList.size(); i++) {
                VChatBean talker = vChatList.get(i);
                String groupId = talker.groupId;
                if (!StringUtils.isBlank(groupId) && !StringUtils.isBlank(rcptToJabberID) && rcptToJabberID.equals(groupId)) {
                    long sendTime = JSONUtils.getLong(groupJson, "sendTime", 0);
                    int unreadSize = JSONUtils.getInt(groupJson, "unread_size_group", 0);
                    talker.lastMsg = JSONUtils.getString(groupJson, "content", "");
                    talker.lastChatTime = sendTime;
                    talker.unReadMsgNum = unreadSize;
                    Collections.sort(vChatList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            handleUnreadSearchResult();
        } else if (event.getAction().equals("send_socket_rostrum_message")) {
            // Sending a message reloads the whole list from the server.
            getDataFromNet();
        }
    }

    private void onClickChat(VChatBean vChatBean) {
        Intent intent = new Intent(this, ChatActivityNew.class);
        intent.putExtra("extra_group_id", vChatBean.groupId);
        startActivity(intent);
    }

    /**
     * 获取讲坛列表数据
     */
    private void getDataFromNet() {
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("isPhone", true);
            jsonObject.put("externalId", externalId);
            jsonObject.put("subType", appSubType);

            // jsonObject carries the request parameters for the GET.
            OkHttpClientManager.getInstance().newGetAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "getSubgroupList", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        // Only code "0000" replaces the list. HTTP failures and other codes keep
                        // the current list unchanged.
                        if (JSONUtils.getString(result, "code", "").equals("0000")) {
                            final JSONArray jsonArray = JSONUtils.getJSONArray(result, "data", new JSONArray());
                            vChatList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    final VChatBean chatBean = new VChatBean(object, null);
                                    vChatList.add(chatBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Posts the first group so other screens can refresh it; nothing is
                            // posted for an empty list.
                            if (vChatList.size() > 0) {
                                EventBus.getDefault().post(new SimpleEventMessage("refresh_rostrum_vchatbean", vChatList.get(0)));
                            }
                            showGroupList(jsonArray);
                        }
                    }
                }
            }, jsonObject, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_left, R.id.ll_rostrum_unread_layout})
    public void onClick(View target) {

        // Repeated fast taps are ignored.
        if (DeviceUtil.isFastClick()) {
            return;
        }

        switch (target.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_rostrum_unread_layout:
                // Toggles from the icon's current selected state, which is the source of truth.
                isUnreadSelect = !unreadIv.isSelected();
                unreadIv.setSelected(isUnreadSelect);
                handleUnreadSearchResult();
                break;
        }
    }

    /**
     * Shows the intersection of the unread filter and the keyword filter. An empty result shows
     * the no-data view instead of the list.
     */
    private void handleUnreadSearchResult() {
        ArrayList<VChatBean> searchList = getSearchList();
        ArrayList<VChatBean> unreadList = getUnreadList();
        ArrayList<VChatBean> unionList = getUnionList(unreadList, searchList);

        noDataLayout.setVisibility(unionList.size() > 0 ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(unionList.size() > 0 ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.setvChatList(unionList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty keyword makes the search side all groups; the unread filter off makes the unread
     * side all groups. With 5 groups, 2 unread and a keyword matching 3 that include 1 unread, 1
     * group is shown. Order follows unreadList, which follows vChatList.
     */
    private ArrayList<VChatBean> getUnionList(ArrayList<VChatBean> unreadList, ArrayList<VChatBean> searchList) {
        ArrayList<VChatBean> result = new ArrayList<>();
        if (StringUtils.isBlank(keyWord)) {
            searchList = new ArrayList<>();
            searchList.addAll(vChatList);

        }
        if (!isUnreadSelect) {
            unreadList = new ArrayList<>();
            unreadList.addAll(vChatList);
        }

        for (VChatBean bean : unreadList) {
            if (searchList.contains(bean)) {
                result.add(bean);
            }
        }
        return result;
    }

    private ArrayList<VChatBean> getUnreadList() {
        ArrayList<VChatBean> unreadList = new ArrayList<>();
        if (vChatList != null) {
            for (VChatBean bean : vChatList) {
                if (bean.unReadMsgNum > 0) {
                    unreadList.add(bean);
                }
            }
        }
        return unreadList;
    }

    private ArrayList<VChatBean> getSearchList() {
        ArrayList<VChatBean> searchList = new ArrayList<>();
        if (!StringUtils.isBlank(keyWord)) {
            for (VChatBean bean : vChatList) {
                // && binds tighter than ||, so a group matches if its topic or its last message
                // contains the keyword. The match is case-sensitive.
                if (!StringUtils.isBlank(bean.topic) && bean.topic.contains(keyWord) || !StringUtils.isBlank(bean.lastMsg) && bean.lastMsg.contains(keyWord)) {
                    searchList.add(bean);
                }
            }
        }

        return searchList;
    }


    class SearchTask implements Runnable {

        @Override
        public void run() {
            handleUnreadSearchResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so no more events are delivered to this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
