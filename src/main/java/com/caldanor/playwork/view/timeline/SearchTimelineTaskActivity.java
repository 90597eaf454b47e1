/*
 * Searches the user's timeline tasks by keyword and an optional time range, and keeps a
 * recent-keyword history. Editing the search box switches between the history panel and the
 * results. A search key press, a history chip, a time-range bubble, pull-to-refresh or either
 * retry view calls doSearch, which records the keyword and posts a request through
 * searchTaskListFromNet. A generation counter drops responses from superseded searches, and
 * getCallback parses each accepted page into the adapter. lastPageTime carries the paging cursor
 * from a response to the next scroll-triggered load, and allTaskList mirrors every row loaded for
 * the current search.
 */
package com.caldanor.playwork.view.timeline;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.view.application.news.OnLoadMoreListener;
import com.caldanor.playwork.view.common.bubble.BubbleLayout;
import com.caldanor.playwork.weiyou.view.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class SearchTimelineTaskActivity extends BaseActivity {
    /**
     * Preference key, scoped per user and organisation by SpHelperByUserAndOrgan, under which the
     * keyword history is stored as a JSON array of strings.
     */
    public final static String SP_KEY_SEARCH_TASK_KEY_WORDS = "searchTaskKeyWords";

    @BindView(R.id.et_search)
    EditText searchEditText;

    @BindView(R.id.view_history)
    View historyView;

    @BindView(R.id.flow_view_history)
    FlowLayout flowLayout;

    @BindView(R.id.iv_clear)
    View clearButton;

    @BindView(R.id.view_no_data)
    View noDataView;

    @BindView(R.id.view_no_net)
    View noNetView;

    @BindView(R.id.rv_task)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    MySwipeRefreshLayout refreshLayout;

    /**
     * Every task loaded for the current search; doSearch clears it on a new search, and while it
     * is empty the next page replaces the adapter's data instead of extending it.
     */
    ArrayList<TaskBean> allTaskList = new ArrayList<>();

    @BindView(R.id.bl_all)
    BubbleLayout searchAllBubbleLayout;

    @BindView(R.id.bl_today)
    BubbleLayout searchTodayBubbleLayout;

    @BindView(R.id.bl_week)
    BubbleLayout searchWeekBubbleLayout;

    @BindView(R.id.bl_month)
    BubbleLayout searchMonthBubbleLayout;

    /**
     * Bubbles in the order all, month, week, today, so indexes 0 to 3 passed to
     * setTimeChoseViewStyle select them in that order.
     */
    private ArrayList<BubbleLayout> searchTimeViewList = new ArrayList<>();
    private String keyWord;
    SearchTaskRecyclerAdapter recyclerAdapter;
    /**
     * Start time of the last task of the latest page when the server reports another page, else 0;
     * a value of 0 leaves the cursor out of the request and stops scroll loading.
     */
    long lastPageTime;
    /**
     * Incremented on each new search; a response is handled only if this still equals the value
     * captured when its request was sent, so pages from an earlier keyword or range are dropped.
     */
    private volatile int searchGeneration;
    LoadingDialog loadingDialog;
    /**
     * Stays 0 until a bubble is tapped, and 0 is then sent as the search type.
     */
    private int searchTimeType = 0;//searchType 1全部时间 2本月 3本周 4今天

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_timeline);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerAdapter = new SearchTaskRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);

        refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh starts over from the first page.
            doSearch();
        });
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // Loads the next page only while the server has said more pages remain.
                if (lastPageTime != 0) {
                    doSearch(false);
                }
            }
        });

        noDataView.setOnClickListener(v -> doSearch());
        noNetView.setOnClickListener(v -> doSearch());
        loadingDialog = new LoadingDialog(this);
        searchTimeViewList.add(searchAllBubbleLayout);
        searchTimeViewList.add(searchMonthBubbleLayout);
        searchTimeViewList.add(searchWeekBubbleLayout);
        searchTimeViewList.add(searchTodayBubbleLayout);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
            }
            // Returning false leaves the editor action to the default handling as well.
            return false;
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space box brings back the freshly read history and hides the
                // results and both empty-state views; non-empty text leaves the current view as it
                // is.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(s.toString().trim())) {
                    initHistoryFlowView();
                    historyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    noNetView.setVisibility(View.GONE);

                }
            }
        });


        initHistoryFlowView();
    }

    private ArrayList<String> searchHistoryList;

    private void initHistoryFlowView() {
        // Reloads the history from preferences each time, so it reflects the list doSearch last
        // wrote.
        String historyStr = SpHelperByUserAndOrgan.getInstance().readStringPreference(SP_KEY_SEARCH_TASK_KEY_WORDS);
        searchHistoryList = (ArrayList<String>) JSONArray.parseArray(historyStr, String.class);
        flowLayout.removeAllViews();
        // When nothing parses into a list, the flow layout is left empty.
        if (searchHistoryList != null) {
            for (String key : searchHistoryList) {
                TextView textView = initHistoryTextView(key);
                flowLayout.addView(textView);
            }
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                TextView textView = (TextView) flowLayout.getChildAt(i);
                // Tapping a chip copies its keyword into the box and starts a new search, which
                // also moves that keyword to the front of the history.
                textView.setOnClickListener(v -> {
                    searchEditText.setText(textView.getText());
                    doSearch();
                });
            }
        }
    }

    private TextView initHistoryTextView(String key) {
        TextView textView = new TextView(this);
        // Height is 25dp converted to pixels, while the margins and vertical padding are raw pixel
        // values.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DeviceUtil.dp2px(25));
        params.setMargins(5, 5, 20, 5);
        textView.setLayoutParams(params);
        textView.setPadding(DeviceUtil.dp2px(5), 5, DeviceUtil.dp2px(5), 5);
        textView.setMinWidth(DeviceUtil.dp2px(66));
        textView.setTextColor(getResources().getColor(R.color.rgb_666666));
        textView.setGravity(Gravity.CENTER);

        textView.setBackground(getResources().getDrawable(R.drawable.corner_view_f5f5f5));
        textView.setTextSize(14);

        // Long keywords are cut to a single line about five ems wide with a trailing ellipsis.
        textView.setMaxEms(5);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(key);
        return textView;
    }

    /**
     * Switches from the history panel to the results list and closes the keyboard for whichever
     * view has focus.
     */
    final void hideInputAndHistory() {
        historyView.setVisibility(View.GONE);
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        refreshLayout.setVisibility(View.VISIBLE);

    }

    private void doSearch() {
        doSearch(true);
    }

    private void doSearch(boolean isNew) {
        // A new search resets the paging cursor, invalidates pending responses and empties the
        // loaded rows before it reads the keyword.
        if (isNew) {
            lastPageTime = 0;
            searchGeneration++;
            allTaskList.clear();
            keyWord = searchEditText.getText().toString().trim();
            // Blank input shows a toast and stops any refresh spinner without sending a request.
            if (TextUtils.isEmpty(keyWord.trim())) {
                ToastUtils.show(R.string.chat_key_not_empty);
                refreshLayout.setRefreshing(false);
                return;
            }

            if (searchHistoryList == null) {
                searchHistoryList = new ArrayList<>();
            }
            // Keeps the history most-recent-first with at most five entries: a new keyword goes to
            // index 0 and the sixth entry is dropped, while a repeated one is moved to the front,
            // so searching "b" with ["a","b"] gives ["b","a"].
            if (!searchHistoryList.contains(keyWord) && !TextUtils.isEmpty(keyWord.trim())) {
                searchHistoryList.add(0, keyWord);
                if (searchHistoryList.size() > 5) {
                    searchHistoryList.remove(5);
                }
            } else {
                searchHistoryList.remove(keyWord);
                searchHistoryList.add(0, keyWord);
            }
            String history = JSONUtils.toJSONArray(searchHistoryList).toString();
            SpHelperByUserAndOrgan.getInstance().writeToPreferences(SP_KEY_SEARCH_TASK_KEY_WORDS, history);
        }

        // A paging call reuses the keyword stored by the last new search instead of reading the
        // box again.
        if (TextUtils.isEmpty(keyWord.trim())) {
            ToastUtils.show(R.string.chat_key_not_empty);
            refreshLayout.setRefreshing(false);
            return;
        }
        // The loading dialog stays up until one of the callbacks dismisses it.
        loadingDialog.show();
        searchTaskListFromNet(LoginKVUtil.getInstance().getCurrentUser().id, keyWord, lastPageTime, searchTimeType);
    }

    private void searchTaskListFromNet(String userId, String keyWord, long lastTime, int searchTimeType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("subject", keyWord);
            if (lastTime != 0) {
                // The cursor is sent only for pages after the first.
                jsonObject.put("nextPageDate", lastTime);
            }
            jsonObject.put("searchType", searchTimeType);
            jsonObject.put("isPhone", true);
            // Captured for each request; the wrapper callback compares it with the current counter
            // on the network thread before forwarding.
            final int generation = searchGeneration;
            OkHttpClientManager.getInstance().getAsyn(AppConfig.getInstance().HTTP_SERVER_IP + "searchTaskBySubject",
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (generation == searchGeneration) {
                                getCallback.onFailure(call, e);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (generation == searchGeneration) {
                                getCallback.onResponse(call, response);
                            } else {
                                // A dropped response still has its body closed.
                                response.close();
                            }
                        }
                    }, jsonObject, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Callback getCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                hideInputAndHistory();
                refreshLayout.setLoading(false);
                ToastUtils.show(R.string.network_error_try);
                noNetView.setVisibility(allTaskList == null || allTaskList.size() == 0 ? View.VISIBLE : View.GONE);
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // The UI is reset before the body is parsed, so the dialog closes even when the code
            // is not "0000" or parsing throws.
            runOnUiThread(() -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                hideInputAndHistory();
                refreshLayout.setLoading(false);
                noNetView.setVisibility(View.GONE);

            });
            try {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    LogUtils.longInfoDebug("sunlog", "body=" + body);

                    JSONObject object = JSONUtils.getJSONObject(body);
                    // "0000" in the code field marks a successful search; any other code only
                    // shows a failure toast.
                    if (object.opt("code").equals("0000")) {
                        long lastTopicDate = object.optJSONObject("data").optLong("lastTopicDate");
                        org.json.JSONArray topicList = object.optJSONObject("data").optJSONArray("topicList");
                        boolean hasNextPage = object.optJSONObject("data").optBoolean("hasNextPage");
                        ArrayList<TaskBean> taskList = new ArrayList<>();
                        for (int i = 0; i < topicList.length(); i++) {
                            TaskBean taskBean = new TaskBean(topicList.getJSONObject(i));
                            taskList.add(taskBean);
                        }
                        //有下一页时候，连续去第二页
                        if (hasNextPage) {
                            // The next request sends the start time of the last task received here
                            // as nextPageDate.
                            lastPageTime =  taskList.get(taskList.size() - 1).startTime;
                        } else {
                            lastPageTime = 0;
                        }

                        runOnUiThread(() -> {
                            // The first page of a search replaces the adapter's list and sets its
                            // day bounds from the server's lastTopicDate; later pages are
                            // appended.
                            if (allTaskList.size() > 0) {
                                recyclerAdapter.addBeanArrayList(taskList);
                                allTaskList.addAll(taskList);
                            } else {
                                recyclerAdapter.setBeanArrayList(taskList, lastTopicDate);
                                allTaskList.addAll(taskList);
                            }
                            // The no-data view appears only when the search has produced no rows
                            // at all.
                            noDataView.setVisibility(allTaskList == null || allTaskList.size() == 0 ? View.VISIBLE : View.GONE);
                            recyclerAdapter.notifyDataSetChanged();

                        });
                    } else {
                        ToastUtils.show(R.string.chat_net_request_fail);
                    }
                } else {
                    ToastUtils.show(R.string.chat_net_request_fail);
                }
            } catch (Exception e) {
                LogUtils.e(e);
                e.printStackTrace();
            } finally {
                // The response is closed whether parsing succeeds, throws, or the call was
                // unsuccessful.
                response.close();
            }
        }
    };

    /**
     * 设置点击时间范围的样式，选择搜索时间
     *
     * @param index 选中样式的索引
     */
    private void setTimeChoseViewStyle(int index) {
        // Every bubble is first reset to the unselected look, then only the chosen one is
        // highlighted.
        for (BubbleLayout frameLayout : searchTimeViewList) {
            frameLayout.setStrokeWidth(DeviceUtil.dp2px(1));
            frameLayout.setBubbleColor(Color.WHITE);
            ((TextView) frameLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_666666));
            ((TextView) frameLayout.getChildAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        BubbleLayout frameLayout = searchTimeViewList.get(index);
        frameLayout.setStrokeWidth(DeviceUtil.dp2px(0));
        frameLayout.setBubbleColor(Color.parseColor("#1F0F78CD")); // 0F78CD
        ((TextView) frameLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.color_0F78CD));
        ((TextView) frameLayout.getChildAt(0)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        //判断输入的文本，类型改变后立即重新搜索
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            // Changing the range re-runs the search at once when the box has text; otherwise it
            // only records the choice for the next search.
            doSearch();
        }
    }


    /**
     * Each range bubble sets its server code and highlights its list index: all 1 and 0, month 2
     * and 1, week 3 and 2, today 4 and 3.
     */
    @OnClick({R.id.tv_cancel, R.id.bl_all, R.id.bl_month, R.id.bl_today, R.id.bl_week, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text triggers afterTextChanged, which shows the history again, and
                // the keyboard is reopened for new input.
                searchEditText.setText("");
                searchEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchEditText, 0);
                }
                break;
            case R.id.bl_all:
                searchTimeType = 1;
                setTimeChoseViewStyle(0);
                break;
            case R.id.bl_month:
                searchTimeType = 2;
                setTimeChoseViewStyle(1);
                break;
            case R.id.bl_today:
                searchTimeType = 4;
                setTimeChoseViewStyle(3);
                break;
            case R.id.bl_week:
                searchTimeType = 3;
                setTimeChoseViewStyle(2);
                break;
        }
    }
}
