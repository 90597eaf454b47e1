/*
 * Edits one profile field. The intent extra "data" gives the starting text, and "type" says which
 * field is being edited. onCreate binds the views, creates a MyInfoPresenter and attaches this
 * activity as its view, then initView fills the EditText and wires up the title bar. Tapping the
 * right title text sends the text to the presenter's name or mail update, chosen by type.
 * finishActivity posts a SimpleEventMessage on the default EventBus and then closes the screen.
 */
package com.caldanor.playwork.view.profile.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.view.profile.contract.MyInfoContract;
import com.caldanor.playwork.view.profile.presenter.MyInfoPresenter;

import org.greenrobot.eventbus.EventBus;

public class MyInfoEditActivity extends BaseMvpActivity<MyInfoPresenter> implements MyInfoContract.View, View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    CustomTitleBar titleBar;
    @BindView(R.id.et_edit)
    EditText editText;
    MyInfoPresenter myInfoPresenter;
    /**
     * These empty defaults are overwritten in onCreate by getStringExtra, which returns null when
     * an extra is absent.
     */
    String mData = "";
    String mType = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_edit);
        ButterKnife.bind(this);
        myInfoPresenter = new MyInfoPresenter();
        // The presenter is attached before initView registers the click listeners, so a save tap
        // always reaches an attached presenter.
        myInfoPresenter.attachView(this);
        mData = getIntent().getStringExtra("data");
        mType = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            // tv_right is the title bar's right-hand text, which initView labels with
            // R.string.chat_save.
            case R.id.tv_right:
                actionByType(mType);
                break;
        }
    }

    private void initView() {
        editText.setText(mData);
        titleBar.setLeftButtonClickListener(this);
        titleBar.setRightTextContent(getString(R.string.chat_save));
        titleBar.setRightTextClickListener(this);
    }

    /**
     * Only "name" and "mail" trigger an update; any other type does nothing. The text is sent
     * exactly as typed.
     */
    private void actionByType(String mType) {
        switch (mType) {
            case "name":
                myInfoPresenter.modifyUserName(editText.getText().toString());
                break;
            case "mail":
                myInfoPresenter.modifyUserMail(editText.getText().toString());
                break;
        }
    }

    @Override
    public void onGetCollection(boolean isCollected, String type) {

    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void finishActivity() {
        // The message is posted before finish so that subscribers to this tag string can react
        // while the screen closes.
        EventBus.getDefault().post(new SimpleEventMessage("eventbus_tag_user_info)update"));
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
