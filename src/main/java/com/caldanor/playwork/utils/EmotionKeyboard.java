/*
 * Drives switching between the system soft keyboard and two in-app panels (emotion and "more")
 * under one EditText, and also hides an optional voice container. Callers get an instance from
 * with(), bind the content view, edit text, panels, voice container, buttons and listener, then
 * call build(); the touch and click handlers read all of these fields, so every one must be bound
 * before the user can interact. On each switch, lockContentHeight freezes the content view at its
 * current pixel height, and unlockContentHeightDelayed gives it back its weight 200 ms later, so
 * the content does not jump while keyboard and panel trade places. Whether the keyboard is up is
 * measured from the window's visible display frame, and each positive measurement is written to
 * shared preferences. Panels are sized by getKeyBoardHeight so they fill the space the keyboard
 * had.
 */
package com.caldanor.playwork.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caldanor.icity.base.util.LogUtils;

/**
 * 自定义表情键盘，实现了切换表情键盘和系统自带键盘
 */

public class EmotionKeyboard {
    /**
     * Private preferences file, and the key under which getSupportSoftInputHeight stores every
     * positive keyboard height it measures.
     */
    private static final String SHARE_PREFERENCE_NAME = "EmotionKeyboard";
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private Activity mActivity;
    private InputMethodManager mInputManager;//软键盘管理类
    private SharedPreferences sp;
    private View mEmotionLayout;//表情布局
    private View addMoreLayout;//添加功能布局
    private EditText mEditText;//编辑框
    private View mContentView;//内容布局view,即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度，防止跳闪
    private View voiceContainer;
    /**
     * Several paths call this listener without a null check, so bindEmotionShowListener must be
     * called before the edit text is touched or a panel is shown.
     */
    private EmotionShowListener listener;

    /**
     * Instances are only created through with().
     */
    private EmotionKeyboard() {
    }

    /**
     * 外部静态调用
     */
    public static EmotionKeyboard with(Activity activity) {
        // Only the activity, the input method manager and the preferences are set here; every view
        // field stays null until its bind or set method is called.
        EmotionKeyboard emotionInputDetector = new EmotionKeyboard();
        emotionInputDetector.mActivity = activity;
        emotionInputDetector.mInputManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        emotionInputDetector.sp = activity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
        return emotionInputDetector;
    }

    /**
     * 绑定内容高度，用于固定bar的高度，防止跳闪
     */
    public EmotionKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * 绑定编辑框
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        // Takes focus as soon as it is bound, so the soft keyboard has a target when it is later
        // shown.
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击编辑框时，应该显示键盘，隐藏键盘。
                mEditText.requestFocus();
                // Only the finger-up event switches panels; voiceContainer is read directly here,
                // so setVoiceContainer must have been called before the edit text is touched.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mEmotionLayout.isShown() || addMoreLayout.isShown() || voiceContainer.isShown()) {
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪
                        // Only a visible emotion panel asks for the keyboard here: if just the
                        // "more" panel or the voice container was open, they are hidden without an
                        // explicit show request.
                        hideEmotionLayout(true);
                        hideAddMoreLayout(false);
                        hideVoiceContainer();
                        unlockContentHeightDelayed();//软件盘显示后，释放内容高度
                    }
                }
                // The listener is notified on every touch event, including down and move, not only
                // on finger-up.
                listener.onEditTouch();
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch itself (cursor placement and its normal keyboard behaviour).
                return false;
            }
        });

        return this;
    }

    public EmotionKeyboard bindEmotionShowListener(EmotionShowListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 绑定表情按钮
     */
    public EmotionKeyboard bindToEmotionButton(final View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: emotion panel open goes back to the keyboard; keyboard open swaps
                // to the panel with the height locked; neither open just shows the panel, with no
                // lock because there is no keyboard to swap out.
                if (mEmotionLayout.isShown()) { // 表情布局显示，隐藏表情布局跳转到软件键盘
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                    unlockContentHeightDelayed();//软件盘显示后，释放内容高度
                } else if (isSoftInputShown()) { // 软件键盘显示中，跳转到表情布局
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    showEmotionLayout();//显示表情布局
                    unlockContentHeightDelayed();//软件盘显示后，释放内容高度
                    setEditFocus();// 重新给edittext获取焦点
                } else {
                    showEmotionLayout();//输入布局和表情布局都不显示，则显示表情布局
                    setEditFocus();// 重新给edittext获取焦点
                    hideAddMoreLayout(false);// 如果“更多”布局显示，则隐藏
                }
            }
        });
        return this;
    }

    /**
     * 绑定“更多”按钮
     */
    public EmotionKeyboard bindToAddMoreButton(final View addMoreButton) {
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way switch as the emotion button, with the roles of the two panels
                // swapped.
                if (addMoreLayout.isShown()) { // “更多”布局显示，隐藏“更多”布局跳转到软件键盘
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    hideAddMoreLayout(true);//隐藏“更多”布局，显示软件盘
                    unlockContentHeightDelayed();//软件盘显示后，释放内容高度
                } else if (isSoftInputShown()) { // 软件键盘显示中，跳转到“更多”布局
                    lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                    showAddMoreLayout();//显示“更多”布局
                    unlockContentHeightDelayed();//软件盘显示后，释放内容高度
                    setEditFocus();// 重新给edittext获取焦点
                } else {
                    showAddMoreLayout();//输入布局和“更多”布局都不显示，则显示“更多”布局
                    setEditFocus();// 重新给edittext获取焦点
                    hideEmotionLayout(false);// 如果表情布局显示，则隐藏
                }
            }
        });
        return this;
    }

    /**
     * 绑定语音布局容器
     */
    public EmotionKeyboard setVoiceContainer(View voiceContainer) {
        this.voiceContainer = voiceContainer;
        return this;
    }

    /**
     * 隐藏语音布局
     */
    private void hideVoiceContainer() {
        // Unlike the touch handler, this path tolerates an unset voice container.
        if (voiceContainer != null) {
            if (voiceContainer.getVisibility() == View.VISIBLE) {
                voiceContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重新给edittext获取焦点
     */
    private void setEditFocus() {
        // Focus is only requested when the edit text has lost it.
        if (!mEditText.hasFocus())
            mEditText.requestFocus();
    }

    /**
     * 绑定表情内容布局
     */
    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    /**
     * 绑定“更多”内容布局
     */
    public EmotionKeyboard setAddMoreView(View addMoreView) {
        addMoreLayout = addMoreView;
        return this;
    }

    /**
     * 设置软键盘模式并隐藏软键盘
     */
    public EmotionKeyboard build() {
        //设置softInputMethod为SOFT_INPUT_STATE_ALWAYS_HIDDEN，避免在bar获取焦点时，跳出软件盘输入区域
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Soft input mode is ALWAYS_HIDDEN together with ADJUST_RESIZE, so the window shrinks when
        // the keyboard opens; the keyboard is then hidden so the bar starts with no keyboard and
        // no panel open.
        hideSoftInput();//隐藏软件盘
        return this;
    }

    /**
     * 表情或者“更多”布局是否显示，隐藏表情或者“更多”布局
     */
    public boolean interceptBackPress() {
        // The emotion panel is checked before the "more" panel, and only one is closed per press;
        // true means the back press was consumed, and the voice container is not considered.
        if (mEmotionLayout.isShown()) {
            hideEmotionLayout(false);
            return true;
        } else if (addMoreLayout.isShown()) {
            hideAddMoreLayout(false);
            return true;
        }
        return false;
    }

    /**
     * 显示表情布局
     */
    private void showEmotionLayout() {
        // onBeforeEmotionShow runs before the keyboard is hidden and before the panel becomes
        // visible; onEmotionShow runs after it is visible.
        listener.onBeforeEmotionShow();
        hideSoftInput();//隐藏软件盘
        hideAddMoreLayout(false);//隐藏更多布局
        ViewGroup.LayoutParams layoutParams = mEmotionLayout.getLayoutParams();
        // The panel takes the keyboard's height so the bar stays at the same place after the swap.
        layoutParams.height = getKeyBoardHeight();
        mEmotionLayout.setLayoutParams(layoutParams);
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (listener != null)
            listener.onEmotionShow();
    }

    /**
     * 显示“更多”布局
     */
    private void showAddMoreLayout() {
        // Mirrors showEmotionLayout but reports only the before-show callback.
        listener.onBeforeAddMoreBtnShow();
        hideSoftInput();//隐藏软件盘
        hideEmotionLayout(false);//隐藏表情布局
        ViewGroup.LayoutParams layoutParams = addMoreLayout.getLayoutParams();
        layoutParams.height = getKeyBoardHeight();
        addMoreLayout.setLayoutParams(layoutParams);
        addMoreLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏表情布局
     */
    public void hideEmotionLayout(boolean showSoftInput) {
        // isShown is false when the view or any ancestor is not visible, and then nothing happens:
        // the keyboard is not shown even if showSoftInput is true.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 隐藏“更多”布局
     */
    public void hideAddMoreLayout(boolean showSoftInput) {
        if (addMoreLayout.isShown()) {
            addMoreLayout.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
        }
    }

    /**
     * 表情布局是否显示
     */
    public boolean isEmotionLayoutShown() {
        return this.mEmotionLayout.isShown();
    }

    /**
     * 点击表情按键时，锁定内容高度，防止跳闪
     */
    public void lockContentHeight() {
        // The cast requires the content view's parent to be a LinearLayout; fixing the height to
        // the current pixel value with weight 0 stops the content from resizing while keyboard and
        // panel swap.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0;
        mContentView.setLayoutParams(params);
    }

    /**
     * 点击表情按键时，释放内容高度，防止跳闪
     */
    public void unlockContentHeightDelayed() {
        // After 200 ms the weight goes back to 1 so the content can take the free space again,
        // while the height parameter keeps the locked value; 200 ms after that, focus is restored,
        // about 400 ms after the call in total.
        mEditText.postDelayed(new Runnable() {

            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                params.weight = 1.0F;
                mContentView.setLayoutParams(params);
                mEditText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        setEditFocus();
                    }
                }, 200);
            }
        }, 200L);
    }

    /**
     * 编辑框获取焦点，并显示软件盘
     */
    private void showSoftInput() {
        mEditText.requestFocus();
        // The show request is posted so it runs after the focus request has been handled on the
        // message queue.
        mEditText.post(new Runnable() {

            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * 隐藏软件盘
     */
    private void hideSoftInput() {
        // Uses the edit text's window token, so the edit text must be attached to a window for
        // this to take effect.
        mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 是否显示软件盘
     */
    public boolean isSoftInputShown() {
        // Any measured height of 50 px or less counts as keyboard hidden.
        return getSupportSoftInputHeight() > 50;
    }

    /**
     * 获取软件盘的高度
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Root height minus the bottom of the visible frame; for example root 2000, visible bottom
        // 1200 gives 800, and subtracting a 120 px navigation bar leaves 680, which is above 50,
        // so the keyboard counts as shown.
        int softInputHeight = mActivity.getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        // The navigation bar is only subtracted from API 20 on; getSoftButtonsBarHeight uses
        // getRealMetrics, which exists from API 17.
        if (Build.VERSION.SDK_INT >= 20) {
            // 减去底部虚拟按键栏的高度
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
            LogUtils.jasonDebug("softInputHeight===========emoji==" + softInputHeight);
        }
        // Zero and negative results are returned but not persisted.
        if (softInputHeight > 0) {
            sp.edit().putInt(SHARE_PREFERENCE_SOFT_INPUT_HEIGHT, softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * 底部虚拟按键栏的高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // getMetrics gives the usable height without system decorations and getRealMetrics the
        // full panel height; for example real 2340 minus usable 2220 gives a 120 px bar, and 0
        // when they are equal.
        DisplayMetrics metrics = new DisplayMetrics();
        // 这个方法获取可能不是真实屏幕的高度
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        // 获取当前屏幕的真实高度
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * 提供给Activity的接口
     */
    public interface EmotionShowListener {
        void onBeforeEmotionShow();

        void onEmotionShow();

        void onEditTouch();

        void onBeforeAddMoreBtnShow();

    }

    /**
     * Uses the stored keyboard height only when it is above 100 px; otherwise it falls back to 500
     * px, so a stored 80 yields 500.
     */
    public int getKeyBoardHeight() {
        return KeyBoardHeightUtil.getKeyboardHeight() > 100 ? KeyBoardHeightUtil
                .getKeyboardHeight() : 500;
    }
}
