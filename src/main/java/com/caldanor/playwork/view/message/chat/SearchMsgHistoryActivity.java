/*
 * Searches the locally cached messages of one group for a keyword and lists the hits, optionally
 * only messages sent to or from one user. onCreate reads group_id, task_id and search_user_id from
 * the intent, then builds the list and wires input. A search starts from the keyboard search key,
 * the tip under the box, or a tap on the no-data or no-net view; doSearch runs the database query
 * synchronously and fills the adapter. Tapping a result closes the screen and dispatches
 * JUMP_HISTORY_MSG with that message.
 */
package com.caldanor.playwork.view.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.DbCacheUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.chat.mvp.view.ConversationFilesActivity;
import com.caldanor.playwork.chat.mvp.view.GroupAlbumActivity;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.utils.EmojiHandler;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.weiyou.center.WeiYouCenterActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;

public class SearchMsgHistoryActivity extends BaseActivity {
    /**
     * Event code that initEvent sends through Dispatcher together with the tapped message.
     */
    public static final int JUMP_HISTORY_MSG = 9527;
    @BindView(R.id.ll_weiyou)
    LinearLayout weiyouLayout;
    @BindView(R.id.rv_task)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText searchEditText;
    @BindView(R.id.tv_search_tip)
    TextView textViewSearchTip;
    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.view_no_data)
    View noDataView;
    @BindView(R.id.view_no_net)
    View noNetView;
    @BindView(R.id.view_history)
    View historyView;
    @BindView(R.id.iv_clear)
    View clearButton;
    SearchMsgHistoryRecyclerAdapter recyclerAdapter;
    LoadingDialog loadingDialog;


    /**
     * groupId, taskId and searchUserId come from intent extras and are only forwarded or used as
     * filters; keyWord is set by doSearch just before the query reads it.
     */
    private String groupId, taskId, keyWord, searchUserId;
    private ArrayList<MessageBean> messageBeans;

    /**
     * Builds one query: same groupId, content LIKE %keyWord%, isSendSuccess true, type 1, 2, 17 or
     * 18, newest sendTime first (the true argument asks for descending order). Each hit then has
     * its emoji codes replaced in place and a UserInfoBean built from from. It is kept only if the
     * replaced content still contains keyWord. Any exception is printed and the list gathered so
     * far is returned, so the result is never null, only possibly empty.
     */
    public ArrayList<MessageBean> getGroupMessageBeanHistory() {
        ArrayList<MessageBean> messageBeanList=new ArrayList<>();
        try {
            Selector selector = DbCacheUtils.getDb().selector(MessageBean.class);
            selector.where("groupId", "=", groupId)
                    .and("content", "like", String.format("%%%s%%", keyWord));
            // The quotes around the id make it match only a whole quoted value: user 12 matches
            // "12" in to or from, but not "123".
            if (!StringUtils.isBlank(searchUserId)) {
                // to/from grouped so the OR does not escape the group filter
                selector.and(WhereBuilder.b("to", "like", String.format("%%\"%s\"%%", searchUserId))
                        .or("from", "like", String.format("%%\"%s\"%%", searchUserId)));
            }

            selector.and("isSendSuccess", "=", true).and(WhereBuilder.b("type", "=", 2).or("type", "=", 1).or("type", "=", 18).or("type", "=", 17)).orderBy("sendTime",true);

            List<MessageBean> list = selector.findAll();
            if(list!=null&&list.size()>0){
                for(MessageBean messageBean:list){
                    // Replacement changes content on the loaded bean, so the adapter shows, and
                    // the dispatched bean carries, the replaced text. A keyword that matched only
                    // the raw emoji code fails the check below.
                    messageBean.content= EmojiHandler.getInstance().replaceEmoji(messageBean.content);
                    messageBean.sendMessageUser = new UserInfoBean(messageBean.from);
                    if (messageBean.content.contains(keyWord)) {
                        messageBeanList.add(messageBean);
                    }
                }
                LogUtils.sunDebug(String.format("list1:%d list2:%d",list.size(),messageBeanList.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBeanList;
    }

    /**
     * A missing search_user_id leaves searchUserId null, which means no sender filter and a
     * visible weiyou entry.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_msg_history);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        taskId = getIntent().getStringExtra("task_id");
        searchUserId = getIntent().getStringExtra("search_user_id");
        initView();
        initEvent();
    }

    /**
     * Switches from the history panel to the results area, and closes the soft keyboard when a
     * view has focus, since the search is usually triggered while typing.
     */
    private void hideInputAndHistory() {
        historyView.setVisibility(View.GONE);
        //如果有弹出键盘的话，需要手动隐藏键盘
        View focusView = getCurrentFocus();
        if (null != focusView) {
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            //获取InputMethodManager,并强制隐藏软键盘
            if (inputMethodManager != null && inputMethodManager.isActive())
                inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);// 强制隐藏键盘
        }
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.color_F5F5F5));
        StatusBarUtil.setNavbarColor(this, android.R.color.white);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new SearchMsgHistoryRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        loadingDialog=new LoadingDialog(this);
        historyView.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        // The weiyou shortcut appears only when no user filter is set.
        weiyouLayout.setVisibility(StringUtils.isBlank(searchUserId) ? View.VISIBLE : View.GONE);
    }

    private void initEvent() {
        // Finishes first, then dispatches, so the handler of JUMP_HISTORY_MSG receives the bean
        // after this screen has been asked to close.
        recyclerAdapter.setListener((bean, p) -> {
            SearchMsgHistoryActivity.this.finish();
            Dispatcher.getInstance().dispatchUpdateUIEvent(JUMP_HISTORY_MSG, bean);
        });
        // Pulling to refresh only stops the spinner; it does not rerun the search.
        refreshLayout.setOnRefreshListener(() -> refreshLayout.setRefreshing(false));
        noDataView.setOnClickListener(v -> doSearch());
        noNetView.setOnClickListener(v -> doSearch());
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
            }
            // Returning false leaves the key event to the editor's default handling, even after a
            // search.
            return false;
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any edit returns to the history state and hides the results, no-data and no-net
            // views, so results never sit under text they were not searched for. The tip shows the
            // untrimmed text, while the search itself uses the trimmed text.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    textViewSearchTip.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                } else {
                    textViewSearchTip.setText(String.format(getString(R.string.search_msg_history), s.toString()));
                    textViewSearchTip.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                }
                historyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                noNetView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Trims the box text into keyWord and refuses an empty keyword with a toast. It then queries
     * on the calling thread, so the loading dialog is shown and dismissed within this one call.
     * With no hits, only noDataView is shown and the adapter keeps its previous items; otherwise
     * the adapter gets the new list and the keyword.
     */
    private void doSearch() {
        keyWord = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord.trim())) {
            ToastUtils.show(R.string.chat_key_not_empty);
            refreshLayout.setRefreshing(false);
            return;
        }
        hideInputAndHistory();
        loadingDialog.show();
        messageBeans=getGroupMessageBeanHistory();
        loadingDialog.dismiss();
        if(messageBeans.size()==0)
            noDataView.setVisibility(View.VISIBLE);
        else {
            recyclerAdapter.setBeanArrayList(messageBeans,keyWord);
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_search_tip,R.id.tv_img,R.id.tv_file,R.id.tv_weiyou,R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            // Emptying the text fires afterTextChanged, which hides the tip and clear button and
            // brings the history panel back; focus and the keyboard are then requested for new
            // input.
            case R.id.iv_clear:
                searchEditText.setText("");
                searchEditText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(searchEditText, 0);
                }
                textViewSearchTip.setVisibility(View.GONE);
                break;
            case R.id.tv_search_tip:
                doSearch();
                break;
            // Every shortcut screen gets the same group_id, task_id and search_user_id extras, so
            // it stays scoped to this group and user filter.
            case R.id.tv_file:
                Intent intent = new Intent(this, ConversationFilesActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("task_id", taskId);
                intent.putExtra("search_user_id", searchUserId);
                startActivity(intent, null);
                break;
            // Same extras as the file screen, plus list_type set to group_list.
            case R.id.tv_weiyou:
                intent = new Intent(this, WeiYouCenterActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("task_id", taskId);
                intent.putExtra("search_user_id", searchUserId);
                intent.putExtra("list_type", "group_list");
                startActivity(intent, null);
                break;
            // Only the album is started for a result, under request code 11, which
            // onActivityResult checks.
            case R.id.tv_img:
                Intent intent1=new Intent();
                intent1.putExtra("group_id", groupId);
                intent1.putExtra("task_id", taskId);
                intent1.putExtra("search_user_id", searchUserId);
                intent1.setClass(this, GroupAlbumActivity.class);
                startActivityForResult(intent1,11);
                break;
            default:
                break;
        }
    }

    /**
     * resultCode -1 is RESULT_OK. When the album reports closeActivity2Chat, this screen passes
     * the same flag to its own caller with RESULT_OK and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(resultCode==-1 && requestCode==11) {
            if(data.hasExtra("closeActivity2Chat")) {
                setResult(-1,
                        new Intent()
                                .putExtra("closeActivity2Chat",true));
                finish();
            }
        }
    }
}
