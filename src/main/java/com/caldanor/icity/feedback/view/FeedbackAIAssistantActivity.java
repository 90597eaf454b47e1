/*
 * Runs a chat-style assistant screen. A RecyclerView is backed by mList, a list of Visitable rows:
 * a welcome row, user questions, loading placeholders, answers, evaluation rows and empty spacer
 * rows. Questions come from the text box, the send button, broadcasts sent by list rows and tag
 * clicks, and all of them pass through dealWithProblem to FeedbackAIAssistantPresenter. The
 * presenter answers through the contract callbacks: showItemLoading adds a tagged placeholder,
 * then showData or showError finds that placeholder by its tag and replaces or removes it. Labels
 * in the answers fill a horizontal tag bar whose clicks open login, verification, wallet or web
 * pages, or ask a new question. Web-container callbacks are forwarded to the web view that the
 * list currently targets.
 */
package com.caldanor.icity.feedback.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.bean.AuthUserInfoBean;
import com.caldanor.icity.base.el.ELPublicApiHelper;
import com.caldanor.icity.base.jsbridge.IBridgeWebViewContainer;
import com.caldanor.icity.base.util.ResourcesUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.feedback.R;
import com.caldanor.icity.feedback.aiassistant.FeedbackAssistantAdapter;
import com.caldanor.icity.feedback.aiassistant.ListAssistantTypeFactory;
import com.caldanor.icity.feedback.aiassistant.TagAdapter;
import com.caldanor.icity.feedback.aiassistant.Visitable;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.AIAssistantWelcomeBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantAnswerBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantApplicationBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIAssistantResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.JiNanAIEmptyResponseBean;
import com.caldanor.icity.feedback.aiassistant.bean.ResponseLoadingBean;
import com.caldanor.icity.feedback.aiassistant.bean.UserAskQuestionBean;
import com.caldanor.icity.feedback.aiassistant.bean.UserEvaluateServiceBean;
import com.caldanor.icity.feedback.contract.FeedbackAIAssistantContract;
import com.caldanor.icity.feedback.presenter.FeedbackAIAssistantPresenter;
import com.caldanor.icity.feedback.speechrecognition.VolumeLevelView;
import com.caldanor.icity.ib.HintTitleDialog;
import com.caldanor.icity.ib.IcityToast;
import com.caldanor.icity.ib.el.BottomTab;
import com.caldanor.icity.ib.el.IcityElModuleApi;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.LoginUtil;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.web.NewBridgeWebview;
import com.caldanor.icity.web.view.IcityInterceptRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：智能助理界面
 */
@Route(path = "/feedback/FeedbackAIAssistantActivity")
public class FeedbackAIAssistantActivity extends BaseActivity implements FeedbackAIAssistantContract.View ,View.OnTouchListener,TagAdapter.TagClickListener, IBridgeWebViewContainer {
    private static final String TAG = "FeedbackAIAssistant";
    private IcityInterceptRecyclerView mRecyclerView;
    /**
     * Shared by reference with mAdapter, so every change here must be followed by a notify call
     * for the same index. Index 0 holds the welcome row added in initData, which is why showData
     * only replaces placeholders at index 1 or higher.
     */
    private List<Visitable> mList;
    private FeedbackAssistantAdapter mAdapter;
    private FeedbackAIAssistantPresenter mPresenter;

    private ActionReceiver mReceiver;
    private LinearLayout mLlTextMode;
    private LinearLayout mLlSoundMode;
    private VolumeLevelView mVolumeLView;
    private ImageView mIvTip;
    private TextView mTvTip;
    private TextView mTvSound;
    private EditText mInputEditText;
    private View mSoundTipView;
    /**
     * Raw screen Y of the press on the sound button. It is set only after the permission request
     * succeeds, and ACTION_MOVE measures the upward drag from it.
     */
    private float yStart = 0;

    /*
    * 判断是否要取消
    */
    private boolean mCancelRecognize;
    /*
    *标签前部分的recyclerView
     */
    private RecyclerView mTags;
    private TagAdapter mTagAdapter;
    /**
     * Used both as the request code when the feedback screen is opened with example 1 and as the
     * result code that onActivityResult treats as a signal to close this screen.
     */
    public static final int LOG_OUT_SUCCESS = 1001;
    private String mTuCaoStr = "";
    private boolean mTuCaoMode = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout before anything else, because initView looks up its views by id
        // right after.
        setContentView(R.layout.fb_ai_assistant);
        //修改状态栏文字颜色
        ImmersionBar.with(this).statusBarColor(android.R.color.white).fitsSystemWindows(true).statusBarDarkFont(true, 0.2F)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true, 0.2F).init();
        // The order matters: initView creates mList and mAdapter, and initData then appends the
        // welcome row to them and creates the presenter. Running initData first would touch a null
        // list.
        initView();
        initIntent();
        initData();
    }

    /**
     * Left empty; the title bar comes from the layout and is wired in initView.
     */
    @Override
    public void initTitle() {

    }

    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        FrameLayout flBack = findViewById(R.id.fl_ai_back);
        flBack.setOnClickListener(v -> FeedbackAIAssistantActivity.this.finish());
        TextView tvPhoneNumber = findViewById(R.id.tv_ai_assistant_call);
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // Failures such as a device with no dialer are caught and printed rather than crashing the
        // screen.
        tvPhoneNumber.setOnClickListener(v -> {
            try {
                FeedbackAIAssistantActivity.this.startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + getResources().getString(R.string.bicity_tel))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        TextView fbRecord = findViewById(R.id.tv_ai_assistant_feedback_record);
        // Each step of this configuration chain can fail. The catch keeps the label from the
        // layout, and so does a blank configured name.
        try {
            String name = AppConfigNewUtils.getInstance().getTalkBean().getIntelligentAssistant().getName();
            if (!StringUtils.isBlank(name)) {
                fbRecord.setText(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fbRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickHelperUtil.getInstance().doJumpNative("/feedback/FeedbackRecordListActivity");
            }
        });
        mRecyclerView = findViewById(R.id.rv_feedback_ai_assistant_list);
        // All item animation durations are set to zero, so a loading placeholder swapped for its
        // answer, or removed, updates at once without animating.
        mRecyclerView.setAnimation(null);
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        mTags = findViewById(R.id.rv_tags);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(FeedbackAIAssistantActivity.this,LinearLayoutManager.HORIZONTAL,false);
        mTags.setLayoutManager(linearLayoutManager1);
        mTagAdapter = new TagAdapter();
        mTags.setAdapter(mTagAdapter);
        // The tag bar is shown only for city code 370100 and hidden for any other code. With an
        // empty city code neither branch runs, and the visibility and background set in the layout
        // stay as they are.
        String cityCode= BaseApplication.getUserInfo().getCityCode();
        if(!TextUtils.isEmpty(cityCode)){
            if(cityCode.equals("370100")){
                mTags.setVisibility(View.VISIBLE);
                mTags.setBackgroundResource(R.color.color_F4F4F4);
            }
            else {
                mTags.setVisibility(View.GONE);
                mTags.setBackgroundResource(R.color.color_00000000);
            }
        }
        mTagAdapter.setmTagClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FeedbackAIAssistantActivity.this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mList = new ArrayList<>();
        mAdapter = new FeedbackAssistantAdapter(new ListAssistantTypeFactory(this), mList);
        mRecyclerView.setAdapter(mAdapter);
        // The same onTouch handler serves both this list and the sound button; it tells them apart
        // with an instanceof RecyclerView check.
        mRecyclerView.setOnTouchListener(this);
        mLlTextMode = findViewById(R.id.ll_ai_assistant_input_text);
        mLlSoundMode = findViewById(R.id.ll_ai_assistant_sound);
        mVolumeLView = findViewById(R.id.vlv_ai_assistant_sound);
        // Switching modes just swaps which of the two input rows is visible. The typed text is
        // kept while the text row is hidden.
        findViewById(R.id.iv_ai_assistant_mode_switch_to_sound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlTextMode.setVisibility(View.GONE);
                mLlSoundMode.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.iv_ai_assistant_mode_switch_to_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlTextMode.setVisibility(View.VISIBLE);
                mLlSoundMode.setVisibility(View.GONE);
            }
        });

        mSoundTipView = findViewById(R.id.fl_ai_assistant_sound_tip);
        mIvTip = findViewById(R.id.iv_ai_assistant_sound_tip_icon);
        mTvTip = findViewById(R.id.tv_ai_assistant_sound_tip_text);
        mTvSound = findViewById(R.id.tv_ai_assistant_mode_sound_click);
        mTvSound.setOnTouchListener(this);

        mInputEditText = findViewById(R.id.et_ai_assistant_enter);
        ImageView ivSen = findViewById(R.id.iv_ai_assistant_send);
        // Only the IME send action is handled, but true is returned for every action, so all
        // editor actions are consumed. Trimmed text is sent only if it is non-empty and at most
        // 256 characters long, and the field is cleared after sending. Longer text shows a dialog
        // and stays in the field so it can be shortened. The keyboard is hidden in every send
        // case, including empty input.
        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = mInputEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (content.length() <= 256) {
                            dealWithProblem(content);
                            mInputEditText.setText("");
                        } else {
                            showInputDialog(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_almost_256));
                        }
                    }
                    hideSoftInput();
                }
                return true;
            }
        });

        // Same rules as the editor send action: empty text does nothing, up to 256 characters is
        // sent and the field cleared, and longer text shows a dialog.
        ivSen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mInputEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    if (content.length() <= 256) {
                        dealWithProblem(content);
                        mInputEditText.setText("");
                    } else {
                        showInputDialog(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_almost_256));
                    }
                }
                hideSoftInput();
            }
        });

    }

    /**
     * Focus is cleared before hiding the keyboard. The list's window token works here because the
     * list shares the window with the edit text.
     */
    private void hideSoftInput() {
        InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (mInputEditText != null) {
                mInputEditText.clearFocus();
            }
            imm.hideSoftInputFromWindow(mRecyclerView.getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * Builds a one-button notice dialog whose button only dismisses it. Nothing else happens when
     * it is confirmed.
     */
    private void showInputDialog(String content) {
        new HintTitleDialog.HintTitleDialogBuilder(this).content(content).showOneButton(true).button1(R.string.sure, new HintTitleDialog.OnBtnClickListener() {
            @Override
            public void onClick(HintTitleDialog dialog) {
                dialog.dismiss();
            }
        }).dialogWidth(getResources().getDimensionPixelOffset(R.dimen.fb_530px))
                .contentPaddingTop(R.dimen.dp_20px).btnPadding(R.dimen.dp_30px).isBlack(true).build().show(getSupportFragmentManager(), "HintDialog");
    }


    /**
     * Left empty; this screen reads no extras from its launching intent.
     */
    @Override
    public void initIntent() {

    }

    @Override
    public void showData(Visitable response, String showPosition) {
        if (response != null) {
            int position = dismissItemLoading(showPosition);
            if (position >= 1 && position < mList.size()) {
                mList.set(position, response);
                String cityCode=BaseApplication.getUserInfo().getCityCode();
                if(!TextUtils.isEmpty(cityCode)){
                    // For city code 370100 with at least three rows, the row before the replaced
                    // one is redrawn too when the replaced row is last, which matches what
                    // updateDataAndScroll does on an append.
                    if(cityCode.equals("370100")&&mList.size()>=3){
                        if(position==mList.size()-1){
                            mAdapter.notifyItemChanged(mList.size()-2);
                        }
                    }
                }
                mAdapter.notifyItemChanged(position);
                mRecyclerView.scrollToPosition(position);
                // set does not change the size, so this checks whether the answer landed in the
                // last slot. Only then is a spacer row added beneath it.
                if(position==mList.size()-1){
                    JiNanAIEmptyResponseBean emptyResponseBean=new JiNanAIEmptyResponseBean();
                    mList.add(emptyResponseBean);
                    updateDataAndScroll();
                }
            } else {
                dismissItemLoading();
                mList.add(response);
                updateDataAndScroll();
            }

            // An AIAssistantResponseBean marked as last gets an evaluation row with state 0
            // appended after it, and after any spacer row. Each of the four response types below
            // replaces the tag bar labels; any other type leaves the current tags in place.
            if (response instanceof AIAssistantResponseBean) {
                AIAssistantResponseBean data = (AIAssistantResponseBean) response;
                if (data.isLast()) {
                    UserEvaluateServiceBean userEvaluateServiceBean=new UserEvaluateServiceBean();
                    userEvaluateServiceBean.setIsEvaluate(0);
                    mList.add(userEvaluateServiceBean);
                    updateDataAndScroll();
                }
                List<JiNanAIAssistantResponseBean.Label> labels=data.getLabels();
                mTagAdapter.setmTags(labels);
            }
            else if(response instanceof JiNanAIAssistantAnswerBean){
                List<JiNanAIAssistantResponseBean.Label> labels=((JiNanAIAssistantAnswerBean) response).getLabels();
                mTagAdapter.setmTags(labels);
            }
            else if(response instanceof JiNanAIAssistantResponseBean) {
                List<JiNanAIAssistantResponseBean.Label> labels=((JiNanAIAssistantResponseBean) response).getLabels();
                mTagAdapter.setmTags(labels);
            }
            else if(response instanceof JiNanAIAssistantApplicationBean){
                List<JiNanAIAssistantResponseBean.Label> labels=((JiNanAIAssistantApplicationBean) response).getLabels();
                mTagAdapter.setmTags(labels);
            }
        }
    }

    @Override
    public void showError(String error, String position) {
        if (!TextUtils.isEmpty(position)) {
            if (!position.equals("first")) {
                int removePosition = dismissItemLoading(position);
                if (removePosition!=-1) {
                    if (mList != null && mList.size() > 0 && removePosition < mList.size()) {
                        Visitable visitable = mList.get(removePosition);
                        // Always a placeholder, because dismissItemLoading(String) returns only
                        // indices of ResponseLoadingBean rows. The check still guards the removal.
                        if (visitable instanceof ResponseLoadingBean) {
                            int preIndex = removePosition - 1;
                            if (preIndex >= 0)
                                mAdapter.notifyItemChanged(preIndex);
                            mAdapter.notifyItemRemoved(removePosition);
                            mList.remove(removePosition);
                        }
                    }
                }else{
                    if(mList!=null&&mList.size()>0){
                        int lastIndex=mList.size()-1;
                        if(mList.get(lastIndex) instanceof ResponseLoadingBean){
                            mAdapter.notifyItemRemoved(lastIndex);
                            mList.remove(lastIndex);
                        }
                    }
                }
                IcityToast.getInstance().showToastShort(this, error);
            } else {
                dismissItemLoading();
                IcityToast.getInstance().showToastShort(this, error);
            }
        } else {
            dismissItemLoading();
            IcityToast.getInstance().showToastShort(this, error);
        }
    }

    @Override
    public void showItemLoading(String showPosition) {
        // The tag lets a later showData or showError with the same position find this exact
        // placeholder. An empty tag leaves the bean's own default in place. Appending and
        // scrolling keeps the placeholder as the bottom row.
        ResponseLoadingBean loadingBean = new ResponseLoadingBean();
        if (!TextUtils.isEmpty(showPosition)) {
            loadingBean.setShowPosition(showPosition);
        }
        mList.add(loadingBean);
        updateDataAndScroll();
    }

    /**
     * Despite its name, this only looks up: it returns the index of the first placeholder whose
     * tag equals position, or −1 if there is none, and it removes nothing. TextUtils.equals also
     * treats two nulls as equal.
     */
    public int dismissItemLoading(String position) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                Visitable visitable = mList.get(i);
                if (visitable instanceof ResponseLoadingBean && TextUtils.equals(position ,((ResponseLoadingBean) visitable).getShowPosition())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void dismissItemLoading() {
        if (mList != null && mList.size() > 0) {
            int removePosition = mList.size() - 1;
            Visitable visitable = mList.get(removePosition);
            if (visitable instanceof ResponseLoadingBean) {
                mAdapter.notifyItemRemoved(removePosition);
                mList.remove(removePosition);
            }
        }
    }

    @Override
    public void showFirstData(Visitable response) {
        dismissItemLoading();
        if(response!=null){
            if(response instanceof JiNanAIAssistantResponseBean){
                JiNanAIAssistantResponseBean data=(JiNanAIAssistantResponseBean)response;
                mList.add(data);
                mAdapter.notifyItemChanged(mList.size()-1);
                List<JiNanAIAssistantResponseBean.Label> labels=data.getLabels();
                mTagAdapter.setmTags(labels);
            }
        }
    }

    /**
     * Picks a greeting word from the hour of the day, 0 to 23. Hours 3–8, 9–12 and 13–18 each get
     * their own word. Everything else, meaning 19–23 and 0–2, falls to the last branch. Example:
     * at hour 2 the first check fails because 2 < 3, and so does every later one, so the evening
     * word is used.
     */
    private String getTime() {
        Calendar calendar=Calendar.getInstance();
        int time=calendar.get(Calendar.HOUR_OF_DAY);
        String stringTime;
        //3-8for早上
        if(time>=3&&time<=8){
            stringTime="早上";
        }
        else if(time>=9&&time<=12){
            stringTime="上午";
        }
        else if(time>=13&&time<=18){
            stringTime="下午";
        }
        else{stringTime="晚上";}
        return stringTime;
    }
    /**
     * The receiver is only created here; it is registered in onStart. The welcome row goes in
     * before the presenter is created, so the first placeholder and answer land after it at index
     * 1 or later. Logged-in users are greeted by nickname, and others by the application's current
     * user name.
     */
    private void initData() {
        mReceiver = new ActionReceiver();
        AIAssistantWelcomeBean welcomeBean = new AIAssistantWelcomeBean();
        if (LoginUtil.getInstance().isLogin()) {
            welcomeBean.setWelcomeString("Hi，" + BaseApplication.getUserInfo().getNickName() + "，"+getTime()+"好~" + "\n我是你的智能助理潮小豹");
        } else {
            welcomeBean.setWelcomeString("Hi，亲爱的" + BaseApplication.getInstance().getCurrentUserName() + "，" + getTime() + "好~" + "\n我是你的智能助理潮小豹");
        }
        mList.add(welcomeBean);
        updateDataAndScroll();
        mPresenter = new FeedbackAIAssistantPresenter(this);
        mPresenter.getFirstData();
    }

    /**
     * Called after each append. It redraws the new last row and, for city code 370100 with at
     * least three rows, the one before it, then scrolls to the bottom. Example: with size 5 it
     * notifies rows 3 and 4 and scrolls to 4.
     */
    private void updateDataAndScroll() {
        String cityCode=BaseApplication.getUserInfo().getCityCode();
        if(!TextUtils.isEmpty(cityCode)){
            if(cityCode.equals("370100")&&mList.size()>=3){
                mAdapter.notifyItemChanged(mList.size()-2);
            }
        }
        mAdapter.notifyItemChanged(mList.size() - 1);
        mRecyclerView.scrollToPosition(mList.size() - 1);
    }

    /**
     * The question row is appended before the presenter request, so it sits above the loading
     * placeholder that the presenter adds.
     */
    private void addQuestionToList(String mQues) {
        UserAskQuestionBean questionBean = new UserAskQuestionBean();
        questionBean.setQuestion(mQues);
        mList.add(questionBean);
        updateDataAndScroll();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter("ai_assistant_action");
        intentFilter.addAction("ai_assistant_feedback_action");
        intentFilter.addAction("ai_assistant_jump_action");
        intentFilter.addAction("ai_assistant_jump_to_login_action");
        intentFilter.addAction("ai_assistant_last_action");
        intentFilter.addAction("ai_assistant_evaluate");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //点击消息/问题内容项
            if ("ai_assistant_action".equals(action)) {
                // Only type "1" with a non-empty question is handled; it is asked again as a new
                // question. The presenter check skips it once onDestroy has cleared the presenter.
                String type = intent.getStringExtra("type");
                String question = intent.getStringExtra("question");
                if (!TextUtils.isEmpty(type)) {
                    if ("1".equals(type)) {
                        if (!TextUtils.isEmpty(question) && mPresenter != null) {
                            dealWithProblem(question);
                        }
                    }
                }
            }
            //点击反馈跳转按钮
            else if ("ai_assistant_feedback_action".equals(action)) {
                // With example 1, the feedback screen is opened for a result using
                // LOG_OUT_SUCCESS, so onActivityResult can close this screen when that screen
                // reports back. Any other value opens it without expecting a result.
                String title = intent.getStringExtra("title");
                int example = intent.getIntExtra("example", 0);
                Intent fIntent = new Intent(FeedbackAIAssistantActivity.this, FeedbackInformationActivity.class);
                fIntent.putExtra("title", title);
                fIntent.putExtra("example", example);
                if(example==1){
                    FeedbackAIAssistantActivity.this.startActivityForResult(fIntent,LOG_OUT_SUCCESS);
                }
                else{FeedbackAIAssistantActivity.this.startActivity(fIntent);}
            }
            //无需处理
            else if ("ai_assistant_last_action".equals(action)) {
            }
            else if("ai_assistant_jump_to_login_action".equals(action)){
                ClickHelperUtil.getInstance().doJumpNative("/login/LoginActivity");
            }
            else if("ai_assistant_evaluate".equals(action)) {
                // A missing position extra defaults to the last row. The row is updated only if it
                // is an evaluation row. States 1 and 2 each send a fixed resolved or unresolved
                // reply with type "1". Other states only update the row.
                int state = intent.getIntExtra("ai_assistant_evaluate", 0);
                int position = intent.getIntExtra("ai_assistant_evaluate_position", mList.size() - 1);
                Visitable visitable = mList.get(position);
                if (visitable instanceof UserEvaluateServiceBean) {
                    UserEvaluateServiceBean userEvaluateServiceBean = (UserEvaluateServiceBean) visitable;
                    userEvaluateServiceBean.setIsEvaluate(state);
                    mList.set(position, userEvaluateServiceBean);
                    mAdapter.notifyItemChanged(position);
                }
                if (mPresenter != null) {
                    if (state == 1) {
                        mPresenter.getResponse("已解决", "1");
                    } else if (state == 2) {
                        mPresenter.getResponse("未解决", "1");
                    }
                }
            }
            else if ("ai_assistant_jump_action".equals(action)) {
                // The row's URL is opened as a level-2 web page with its top title shown, after an
                // 800 ms delay on a Handler tied to the current thread's looper. Nothing happens
                // if the extra is absent.
                JiNanAIAssistantApplicationBean.AnswerBean bean=intent.getParcelableExtra("application");
                if (bean!=null) {
                    String url=bean.getGotoUrl();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IcityBean localBundle = new IcityBean();
                            localBundle.setGotoUrl(url);
                            localBundle.setCode("web");
                            localBundle.setLevel(2);
                            localBundle.isShowTopTitle = "1";
                            ClickHelperUtil.getInstance().doJump(localBundle, "", false);
                        }
                    },800);
                }
            }
        }
    }

    /**
     * Appends the question row, then requests an answer with type "0", which is used for typed or
     * tapped questions. Evaluation replies use type "1".
     */
    private void dealWithProblem(String message) {
        addQuestionToList(message);
        mPresenter.getResponse(message, "0");
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onWebViewRequestPermissionResult(requestCode, permissions,grantResults);
        }
    }

    /**
     * Hides the volume meter and shows the tip panel with its own icon and text. After 1000 ms,
     * only the panel itself is hidden again.
     */
    private void showNoSayingDialog() {
        mVolumeLView.setVisibility(View.GONE);
        mIvTip.setImageResource(R.drawable.fb_sound_little_time);
        mTvTip.setText(ResourcesUtil.getString(this, R.string.fb_no_saying));
        mSoundTipView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSoundTipView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                if (v instanceof RecyclerView) {
                    //隐藏输入法键盘
                    hideSoftInput();
                    return false;
                } else {
                    final float downRawY = event.getRawY();
                    PermissionRequestManagerUtils.getInstance().requestRuntimePermission(FeedbackAIAssistantActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, new PermissionRequestCallback() {
                        @Override
                        public void onPermissionRequestSuccess(List<String> allPermissions) {
                            speechRecognizeListener();
                            mVolumeLView.setVisibility(View.VISIBLE);
                            mTvSound.setBackgroundResource(R.drawable.fb_bg_sound_pressed);
                            mTvSound.setText(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_loosen_fingers_send));
                            mIvTip.setImageResource(R.drawable.fb_ai_assistant_sounding);
                            mTvTip.setText(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_sliding_up_cancel_send));
                            mSoundTipView.setVisibility(View.VISIBLE);
                            yStart = downRawY;
                        }

                        @Override
                        public void onPermissionRequestFail(List<String> deniedPermissions) {
                            String toastString = PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), deniedPermissions);
                            ToastUtils.show(toastString);
                        }
                    });
                    return true;
                }
            case MotionEvent.ACTION_MOVE://滑动
                if (v instanceof RecyclerView) {
                    return false;
                }
                float yMove = event.getRawY();
                // The cancel state is entered when the finger moves more than 80 raw pixels above
                // the press point. Example: yStart 1500 and yMove 1400 gives 100, which is over
                // 80, so the cancel state is set. A yMove of 1450 gives 50, which keeps the normal
                // recording state and clears the flag.
                if (yStart - yMove > 80) {
                    mVolumeLView.setVisibility(View.GONE);
                    mIvTip.setImageResource(R.drawable.fb_sound_cancel);
                    mTvTip.setText(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_loosen_fingers_cancel_send));
                    mTvSound.setText(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_loosen_fingers_cancel_send));
                    mCancelRecognize = true;
                } else {
                    mIvTip.setImageResource(R.drawable.fb_ai_assistant_sounding);
                    mVolumeLView.setVisibility(View.VISIBLE);
                    mTvTip.setText(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_sliding_up_cancel_send));
                    mTvSound.setText(ResourcesUtil.getString(FeedbackAIAssistantActivity.this, R.string.fb_loosen_fingers_send));
                    mCancelRecognize = false;
                }
                return true;
            case MotionEvent.ACTION_UP://抬起
                if (v instanceof RecyclerView) {
                    return false;
                }
                // On release, the button and tip panel are reset whether or not the cancel state
                // was active.
                mTvSound.setBackgroundResource(R.drawable.fb_bg_fill_question);
                mTvSound.setText(ResourcesUtil.getString(this, R.string.fb_click_to_speech));
                mSoundTipView.setVisibility(View.GONE);
                return true;
            // Touches outside are consumed; any other action is left unhandled by returning false.
            case MotionEvent.ACTION_OUTSIDE://触摸发生在控件范围之外
                return true;
            default:
                return false;
        }
    }


    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    private void speechRecognizeListener() {
    }

    @Nullable
    @Override
    public Object dispatch2NativeMsg(String type, JSONObject params) {
        return null;
    }

    @Override
    public void onTagClick(JiNanAIAssistantResponseBean.Label tag) {
        if(tag==null){
            return;
        }
        // The switch is on the label's type string, and unknown types fall to default and are
        // ignored. The "login" type opens login only for logged-out users; for users already
        // logged in it does nothing.
        switch (tag.getType()) {
            case "login":
                if(!LoginUtil.getInstance().isLogin()){
                    ClickHelperUtil.getInstance().doJumpNative("/login/LoginActivity");
                }
                break;
            case "auth":
                if(!LoginUtil.getInstance().isLogin()){
                    ClickHelperUtil.getInstance().doJumpNative("/login/LoginActivity");
                }
                else{
                    //已实名
                    Intent i = new Intent();
                    // Authenticated users go to the verification home with their real name, ID
                    // number and phone number, read by casting the user info to AuthUserInfoBean.
                    // Everyone else goes to face verification with the status flag false.
                    if (BaseApplication.getUserInfo().isAuthenticate()){
                        //认证信息是否填写
                        AuthUserInfoBean authUserInfoBean = (AuthUserInfoBean)BaseApplication.getUserInfo();
                        ARouter.getInstance()
                                .build("/auth/AccountVerifyHomeActivity")
                                .withString("myCustName", authUserInfoBean.realName)
                                .withString("myCustIdCard", authUserInfoBean.idNum)
                                .withString("myCustCheckPhone", authUserInfoBean.realPhoneNum)
                                .withBoolean("nameVerifyStatus", true)
                                .navigation();
                    }
                    else{
                        ARouter.getInstance().build("/auth/FaceAccountVerifyActivity")
                                .withBoolean("nameVerifyStatus", false)
                                .navigation();
                    }
                }
                break;
            case "withdrawal":
                //跳转到钱包页面
                if(!LoginUtil.getInstance().isLogin()){
                    ClickHelperUtil.getInstance().doJumpNative("/login/LoginActivity");
                }
                else{
                    ClickHelperUtil.getInstance().doJumpNative("/wallet/NewWalletActivity");
                }
                break;
            case "application":
                    // Opens the label's URL as a level-2 web page with its top title shown. This
                    // goes through doJumpWithCheck, unlike the receiver's jump action, which uses
                    // doJump.
                    IcityBean bean = new IcityBean();
                    bean.setGotoUrl(tag.getGotoUrl());
                    bean.setCode("web");
                    bean.setLevel(2);
                    bean.isShowTopTitle = "1";
                    ClickHelperUtil.getInstance().doJumpWithCheck(bean, "",true);
                    break;
            case "none":
                // The label text itself is asked as a question, exactly as if it had been typed.
                dealWithProblem(tag.getLabel());
                break;
            case "informationList":
                // Switches the main screen's bottom tab to the news tab when the module API is
                // available, then closes this screen in either case.
                IcityElModuleApi.MainMessageApi moduleApi = ELPublicApiHelper.getModuleApi(IcityElModuleApi.MainMessageApi.class);
                if(moduleApi!=null){
                    moduleApi.changeBottomTab(BottomTab.HJ_NEWS_TAB.getmPosition());
                }
                finish();
                break;
            default:break;
        }
    }


    /**
     * This and the other empty-bodied container callbacks below make those web events no-ops on
     * this screen.
     */
    @Override
    public void hideScreenShot() {

    }

    @Override
    public void showScreenShot(String imgString) {

    }

    @Override
    public void setChangedUrl(String url) {

    }

    @Override
    public void setIsInterceptOriginBack(boolean isIntercept) {

    }

    @Override
    public void setIsInterceptCloseWebview(boolean isIntercept) {

    }

    @Override
    public void doOnPageStarted() {

    }

    @Override
    public void doOnPageFinished() {

    }

    @Override
    public void doOnReceivedError(int errorCode) {

    }

    @Override
    public void doOnReceivedSslError() {

    }

    @Override
    public void showLoading() {
        // Loading and hiding reuse the progress dialog provided by BaseActivity.
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void onPagePause() {

    }

    @Override
    public void onPageResume() {

    }

    @Override
    public void onPageNewIntent(Intent intent) {

    }

    @Override
    public View getRootView() {
        // Returns the layout's root_view as the container's root view.
        return findViewById(R.id.root_view);
    }

    @Override
    public void onPageDestroy() {

    }

    @Override
    public void onWebViewActivityResult(int requestCode, int resultCode, Intent data) {
        NewBridgeWebview webview = null;
        if (mRecyclerView != null) {
            webview = mRecyclerView.getTargetWebView();
        }
        if (webview != null) {
            webview.onWebViewActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onWebViewRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        NewBridgeWebview webview = null;
        if (mRecyclerView != null) {
            webview = mRecyclerView.getTargetWebView();
        }
        if (webview != null) {
            webview.onWebViewRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed and cleared. The receiver's null checks then skip any
        // request made after this point.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
            mPresenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==FeedbackAIAssistantActivity.LOG_OUT_SUCCESS){
            this.finish();
        }
        else if(data!=null&&data.getBooleanExtra("finish",false)){
            this.finish();
        }
    }

}
