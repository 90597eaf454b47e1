/*
 * Lists service numbers in two modes, followed (state 1) and all (state 2), and lets the user
 * switch modes, follow, unfollow or open one. Each list is fetched by an asynchronous POST whose
 * callback parses the JSON off the UI thread, then moves to the UI thread and draws the result
 * only if state still matches the request. A late reply for the other mode therefore updates its
 * list without drawing it. Follow state is shared through MessageStores.serviceNumberMap, which
 * the followed-list fetch and attentionAdd fill, attentionCancel empties and the all-list fetch
 * reads. Opening an entry first asks initChatWindowInfo, then clears the stored unread records for
 * the group and starts the chat screen.
 */
package com.caldanor.playwork.view.message.chat.servicenumber;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.timeline.UnReadMessageBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/ServiceNumberActivity")
public class ServiceNumberActivity extends BaseActivity implements ServiceNumberAdapter.ServiceNumberOnItemClickListener, View.OnClickListener {
    static final String TAG = ServiceNumberActivity.class.getSimpleName();
    /**
     * 当前界面是关注(1)还是全部(2)状态，默认关注
     */
    int state;

    View noDataView;
    private TextView changeTextView;
    private RecyclerView serviceNumberRecyclerView;
    private ServiceNumberAdapter serviceNumberAdapter;

    /**
     * The list currently shown. showServiceNumberList points it at myList or allList itself,
     * without making a copy.
     */
    private ArrayList<VChatBean> chatList;
    /**
     * Followed numbers from the last serviceNumberList reply. attentionCancel also removes entries
     * from it.
     */
    ArrayList<VChatBean> myList;
    ArrayList<VChatBean> allList;
    /**
     * Keyed by serviceNumberId, it decides each entry's follow flag when the all list is parsed.
     */
    ArrayMap<String, VChatBean> myMap;
    private Dialog alertDialog;
    /**
     * The entry last tapped or long-pressed. startChatWindow and the dialog's unfollow item act on
     * it after their asynchronous steps finish.
     */
    private VChatBean vChatBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_number);

        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        String name = AppConfigNewUtils.getInstance().getTalkBean().getServiceNumber().getName();
        if (!StringUtils.isBlank(name)) {
            tvTitle.setText(name);
        }
        noDataView = findViewById(R.id.view_no_data);
        // The empty placeholder works as a retry: if state is not 2 it reloads the followed list,
        // otherwise the all list.
        noDataView.setOnClickListener(v -> {
            if (state != 2) {
                changeTextView.setText(R.string.chat_service_all);
                requestServiceNumberList();
            } else {
                changeTextView.setText(R.string.chat_service_focus);
                requestServiceNumberAllList();
            }
        });
        // Assigned after the placeholder listener is set up, but that listener only runs on a
        // later click, so changeTextView is set by then.
        changeTextView = findViewById(R.id.send_mail_text_view);
        changeTextView.setOnClickListener(this);
        serviceNumberRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_service_number);
        serviceNumberRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatList = new ArrayList<>();
        myList = new ArrayList<>();
        allList = new ArrayList<>();
        // Holds the store's own map, so puts and removes made here change
        // MessageStores.serviceNumberMap itself.
        myMap = MessageStores.getInstance().serviceNumberMap;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // state starts at 0, so the first resume loads the followed list. In both branches the
        // button label names the mode the user can switch to, not the one on screen.
        if (state != 2) {
            changeTextView.setText(R.string.chat_service_all);
            requestServiceNumberList();
        } else {
            changeTextView.setText(R.string.chat_service_focus);
            requestServiceNumberAllList();
        }
    }

    private void requestServiceNumberList() {
        try {
            // state is set before sending, so a reply to an earlier all-list request that arrives
            // afterwards finds state 1 and skips drawing.
            state = 1;
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "service_num/serviceNumberList";
            String userId = LoginKVUtil.getInstance().getCurrentUser().id;
            JSONObject searchObject = new JSONObject();
            searchObject.put("userId", userId);
            searchObject.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(url, searchObject, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(R.string.network_error_try);
                    runOnUiThread(() -> noDataView.setVisibility(View.VISIBLE));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-successful reply is closed and ignored, leaving whatever list is
                    // already on screen and the placeholder unchanged.
                    if (!response.isSuccessful()) {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        try {
                            String rst = response.body().string();
                            LogUtils.jsonFormatDebug(TAG, "serviceNumberList onResponse: " + rst);
                            JSONObject jsonObject = new JSONObject(rst);
                            // Only a reply whose "type" is true is used. Any other reply is
                            // dropped without a message.
                            boolean type = jsonObject.optBoolean("type");
                            if (type) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                int length = jsonArray.length();
                                ArrayList<VChatBean> beans = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    VChatBean chatBean = new VChatBean(object, null);
                                    beans.add(chatBean);
                                    // Each followed bean is cached in myMap while still on the
                                    // OkHttp thread, before the UI update, so a later all-list
                                    // parse can copy its follow flag.
                                    myMap.put(chatBean.serviceNumberId, chatBean);
                                }
                                // The list is replaced on the UI thread, but it is drawn only if
                                // still in followed mode. If the user switched to the all list
                                // before this reply arrived, myList is refreshed but stays hidden.
                                runOnUiThread(() -> {
                                    myList.clear();
                                    myList.addAll(beans);
                                    if (state == 1) {
                                        showServiceNumberList(myList);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示服务号列表
     */
    final void showServiceNumberList(ArrayList<VChatBean> serviceNumbers) {
        // The adapter is created lazily on the first display and reused after that, with this
        // activity as its click listener.
        chatList = serviceNumbers;
        if (serviceNumberAdapter == null) {
            serviceNumberAdapter = new ServiceNumberAdapter(this, serviceNumberRecyclerView);
            serviceNumberRecyclerView.setAdapter(serviceNumberAdapter);
            serviceNumberAdapter.setServiceNumberOnItemClickListener(this);
        }
        //在原来数据的基础上，重新设置未读数
        if (state != 2) {
            // Only in followed mode, each bean gains one unread for every stored unread record
            // with the same non-null groupId. For example, two records for group "g1" raise that
            // bean's count by 2. The counts add onto the bean's current value.
            ArrayList<UnReadMessageBean> serviceNumberUnreads = MessageStores.getInstance().serviceNumberUnread;
            for (VChatBean vChatBean : chatList) {
                for (UnReadMessageBean unReadMessageBean : serviceNumberUnreads) {
                    if (vChatBean.groupId != null && unReadMessageBean.groupId != null
                            && vChatBean.groupId.equals(unReadMessageBean.groupId)) {
                        vChatBean.unReadMsgNum++;
                    }
                }
            }
        }
        serviceNumberAdapter.setChatList(chatList);
        serviceNumberAdapter.setState(state);
        // A null or empty list shows the placeholder, which the user can tap to retry.
        noDataView.setVisibility(chatList == null || chatList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(VChatBean chatBean) {
        // The bean is saved because startChatWindow reads its groupId only after the asynchronous
        // window-info reply.
        vChatBean = chatBean;
        requestChatWindowInfo(vChatBean.groupId);
    }

    @Override
    public void onItemLongClick(VChatBean chatBean) {
        vChatBean = chatBean;
        showPhotoDialog();
    }

    @Override
    public void onAttentionClick(VChatBean chatBean) {
        // isAttention 1 is the value attentionAdd sets on success and means followed, so it
        // triggers unfollow. Any other value, such as the 3 used for unfollowed, triggers follow.
        if (chatBean.isAttention == 1) {
            attentionCancel(chatBean);
        } else {
            attentionAdd(chatBean);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_left) {
            finish();
        } else if (i == R.id.iv_right) {
            Intent intent = new Intent(ServiceNumberActivity.this, ServiceNumberSearchActivity.class);
            startActivity(intent);
        } else if (i == R.id.send_mail_text_view) {
            // The mode button toggles. From the all list it reloads the followed list, otherwise
            // it loads the all list, and the label is updated to name the other mode.
            if (state == 2) {
                changeTextView.setText(R.string.chat_service_all);
                requestServiceNumberList();
            } else {
                changeTextView.setText(R.string.chat_service_focus);
                requestServiceNumberAllList();
            }
        } else if (i == R.id.tv_content7) {
            // The unfollow item of the long-press dialog acts on the bean saved by
            // onItemLongClick. The dialog closes at once, without waiting for the server.
            attentionCancel(vChatBean);
            alertDialog.dismiss();
        }
    }

    private void showPhotoDialog() {
        // The first long-press builds the dialog, hides tv_content1 and shows tv_content7, routed
        // to onClick. Later long-presses only show the same dialog again.
        if (alertDialog == null) {
            alertDialog = new Dialog(this, R.style.normal_dialog);
            alertDialog.setContentView(R.layout.chat_menu_dialog);
            alertDialog.show();
            alertDialog.findViewById(R.id.tv_content1).setVisibility(View.GONE);
            TextView tvContent7 = alertDialog.findViewById(R.id.tv_content7);
            tvContent7.setVisibility(View.VISIBLE);
            tvContent7.setOnClickListener(this);
        } else {
            alertDialog.show();
        }
    }

    private void requestChatWindowInfo(String groupId) {
        try {
            // The group id, current user id and phone flag are sent as parameters of an
            // asynchronous request to initChatWindowInfo.
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "initChatWindowInfo";
            JSONObject searchObject = new JSONObject();
            searchObject.put("groupId", groupId);
            searchObject.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            searchObject.put("isPhone", true);
            OkHttpClientManager.getInstance().getAsyn(url, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(R.string.network_error_try);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // No isSuccessful check here: any reply body is parsed, and a missing
                        // "data" object reaches ChatWindowInfoBean as null.
                        String rst = response.body().string();
                        LogUtils.d(TAG, "initChatWindowInfo onResponse: " + rst);
                        JSONObject jsonObject = new JSONObject(rst);
                        JSONObject data = jsonObject.optJSONObject("data");
                        ChatWindowInfoBean chatWindowInfoBean = new ChatWindowInfoBean(data);
                        chatWindowInfoBean.type = 2;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply without a serviceId shows a toast and records an
                                // analytics event instead of opening the chat. When it passes,
                                // startChatWindow reads the group id from vChatBean, not from this
                                // bean.
                                if (TextUtils.isEmpty(chatWindowInfoBean.serviceId)) {
                                    LogUtils.e(TAG, "run: chatWindowInfoBean.serviceId == null");
                                    ToastUtils.show(R.string.net_request_failed);
                                    CountlyUtil.getInstance(ServiceNumberActivity.this).simplePoint("cloudplus2.0_action_serviceid_null");
                                } else {
                                    startChatWindow(chatWindowInfoBean);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, searchObject, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startChatWindow(ChatWindowInfoBean chatWindowInfoBean) {
        // Every stored unread record for the clicked group is removed through the iterator,
        // because removing inside a for-each loop would throw ConcurrentModificationException.
        // Once they are gone, the followed list no longer adds them to the unread counts.
        ArrayList<UnReadMessageBean> serviceNumberUnreads = MessageStores.getInstance().serviceNumberUnread;
        Iterator<UnReadMessageBean> iterator = serviceNumberUnreads.iterator();
        while (iterator.hasNext()) {
            UnReadMessageBean unReadMessageBean = iterator.next();
            if (vChatBean.groupId.equals(unReadMessageBean.groupId)) {
                iterator.remove();
            }
        }
        Intent intent = new Intent(ServiceNumberActivity.this, ChatActivityNew.class);
        // Only the group id is passed to the chat screen, under "extra_group_id".
        intent.putExtra("extra_group_id", vChatBean.groupId);
        startActivity(intent);
    }

    private void requestServiceNumberAllList() {
        try {
            // Set before sending for the same reason as in requestServiceNumberList, so a late
            // followed-list reply finds state 2 and does not draw.
            state = 2;
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "service_num/serviceNumberAllList";
            String userId = LoginKVUtil.getInstance().getCurrentUser().id;
            JSONObject searchObject = new JSONObject();
            searchObject.put("userId", userId);
            searchObject.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(url, searchObject, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.e(TAG, e.getMessage());
                    ToastUtils.show(R.string.network_error_try);
                    runOnUiThread(() -> noDataView.setVisibility(View.VISIBLE));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        try {
                            String rst = response.body().string();
                            LogUtils.d(TAG, "serviceNumberAllList onResponse: " + rst);
                            JSONObject jsonObject = new JSONObject(rst);
                            boolean type = jsonObject.optBoolean("type");
                            if (type) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                int length = jsonArray.length();
                                ArrayList<VChatBean> beans = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    // All-list entries are built field by field from the server's
                                    // capitalised keys. The owner id is lower-cased here, and
                                    // attentionAdd upper-cases it again when sending.
                                    VChatBean chatBean = new VChatBean();

                                    chatBean.serviceNumberId = object.optString("ServiceNumberId");
                                    chatBean.creator = object.optString("OwnerId").toLowerCase();
                                    chatBean.topic = object.optString("ServiceNumberName");
                                    // JSONUtils.getString with "" as its default, so a missing key
                                    // gives an empty sender rather than a null.
                                    chatBean.lastMsgSenderId = JSONUtils.getString(object, "lastMsgSenderId", "");
                                    chatBean.lastMsgSender = JSONUtils.getString(object, "lastMsgSender", "");
                                    chatBean.lastMsg = object.optString("Description");
                                    // The follow flag is copied from the cached followed entry. A
                                    // number missing from myMap gets 3, the same value
                                    // attentionCancel sets, so tapping it follows the number.
                                    if (myMap.get(chatBean.serviceNumberId) != null) {
                                        chatBean.isAttention = myMap.get(chatBean.serviceNumberId).isAttention;
                                    } else {
                                        chatBean.isAttention = 3;
                                    }
                                    beans.add(chatBean);
                                }
                                // allList is refreshed on the UI thread but drawn only if the
                                // screen is still in all-list mode.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        allList.clear();
                                        allList.addAll(beans);
                                        if (state == 2) {
                                            showServiceNumberList(allList);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The request carries the number's id, name, description and owner, plus the current user's
     * id, uid, avatar, email and name. The number id is also sent as serviceId.
     */
    private void attentionAdd(VChatBean vChatBean) {
        try {
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "service_num/attentionAdd";
            JSONObject request = new JSONObject();
            JSONObject serviceNumberInfo = new JSONObject();
            serviceNumberInfo.put("ServiceNumberId", vChatBean.serviceNumberId);
            serviceNumberInfo.put("ServiceNumberName", vChatBean.topic);
            serviceNumberInfo.put("Description", vChatBean.lastMsg);
            // Upper-casing reverses the lower-casing applied when the all list was parsed.
            serviceNumberInfo.put("OwnerId", vChatBean.creator.toUpperCase());

            JSONObject jsonUserInfo = new JSONObject();
            jsonUserInfo.put("id", LoginKVUtil.getInstance().getCurrentUser().id);
            jsonUserInfo.put("uid", LoginKVUtil.getInstance().getCurrentUser().uid);
            jsonUserInfo.put("avatar", LoginKVUtil.getInstance().getCurrentUser().avatar);
            jsonUserInfo.put("email", LoginKVUtil.getInstance().getCurrentUser().email);
            jsonUserInfo.put("name", LoginKVUtil.getInstance().getCurrentUser().name);

            request.put("serviceNumberInfo", serviceNumberInfo);
            request.put("email", LoginKVUtil.getInstance().getCurrentUser().email);
            request.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            request.put("serviceId", vChatBean.serviceNumberId);
            request.put("user", jsonUserInfo);
            request.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(url, request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures only print the stack trace: the user sees no message and
                    // the flag stays unchanged.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        try {
                            String rst = response.body().string();
                            LogUtils.d(TAG, "attentionAdd onResponse: " + rst);
                            JSONObject jsonObject = new JSONObject(rst);
                            boolean type = jsonObject.optBoolean("type");
                            if (type) {
                                // On success the bean is marked followed and cached in myMap, so
                                // the next all-list parse shows it as followed. The bean is
                                // changed in place, so the adapter only needs a redraw, which runs
                                // on the UI thread.
                                vChatBean.isAttention = 1;
                                myMap.put(vChatBean.serviceNumberId, vChatBean);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        serviceNumberAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void attentionCancel(VChatBean vChatBean) {
        try {
            // Only the user's email, user id and the number id as serviceId are needed to
            // unfollow.
            String url = AppConfig.getInstance().HTTP_SERVER_IP + "service_num/attentionCancel";
            JSONObject request = new JSONObject();
            request.put("email", LoginKVUtil.getInstance().getCurrentUser().email);
            request.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            request.put("serviceId", vChatBean.serviceNumberId);
            request.put("isPhone", true);
            OkHttpClientManager.getInstance().newPost(url, request, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        response.close();
                    }
                    if (response.isSuccessful()) {
                        try {
                            String rst = response.body().string();
                            LogUtils.d(TAG, "attentionCancel onResponse: " + rst);
                            JSONObject jsonObject = new JSONObject(rst);
                            boolean type = jsonObject.optBoolean("type");
                            if (type) {
                                // On success the bean is marked 3 (not followed) and dropped from
                                // myList and from the shared map. myList.remove matches using
                                // VChatBean's equals.
                                vChatBean.isAttention = 3;
                                myList.remove(vChatBean);
                                myMap.remove(vChatBean.serviceNumberId);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A redraw on the UI thread so the changed follow flag
                                        // shows. The adapter exists here, because this path is
                                        // reached only through its click callbacks.
                                        serviceNumberAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
