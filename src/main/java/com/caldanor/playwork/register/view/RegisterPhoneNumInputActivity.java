/*
 * Collects the phone number for registration and hands it to RegisterPhoneNumInputPresenter for
 * checking. The presenter answers through the contract callbacks. goToNextStep opens
 * ProtocolActivity with the typed number as "phoneNum", and finishThis returns RESULT_OK with an
 * "isRegister" flag. showDialog offers to leave the screen, and showLoading and dismissLoading
 * toggle a non-cancelable progress dialog. The presenter is attached in onCreate after the views
 * are bound, so its callbacks can reach the edit field.
 */
package com.caldanor.playwork.register.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldanor.icity.base.util.StatusBarUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.register.contract.RegisterPhoneNumInputContract;
import com.caldanor.playwork.register.presenter.RegisterPhoneNumInputPresenter;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;

public class RegisterPhoneNumInputActivity extends BaseMvpActivity<RegisterPhoneNumInputPresenter> implements RegisterPhoneNumInputContract.View {

    @BindView(R.id.et_phone_num)
    ClearEditText registerPhoneNumEdit;
    @BindView(R.id.iv_left)
    ImageView leftImageView;

    /**
     * Null whenever no progress dialog is on screen; showLoading and dismissLoading use it as the
     * shown/hidden flag.
     */
    DialogFragment progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_phone_num_input_activity);
        ButterKnife.bind(this);
        // The presenter is created here rather than passed in; attachView gives it this activity
        // as its View.
        mPresenter = new RegisterPhoneNumInputPresenter();
        mPresenter.attachView(this);

        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        StatusBarUtil.setColor(this, ContextCompat.getColor(this,android.R.color.white));

        // A caller may prefill the field through "extra_phone_num"; values that
        // StringUtils.isBlank accepts as blank leave the field untouched.
        String phoneNum = getIntent().getStringExtra("extra_phone_num");
        if(!StringUtils.isBlank(phoneNum)) {
            registerPhoneNumEdit.setText(phoneNum);
        }
    }

    @Override
    public void showToast(String word) {
        ToastUtils.show(word);
    }

    @Override
    public void showDialog(String msg) {
        // Posted to the UI thread so the presenter may call this from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(RegisterPhoneNumInputActivity.this).setView((RelativeLayout) LayoutInflater.from(RegisterPhoneNumInputActivity.this).inflate(R.layout.register_tip_dialog, null))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK closes the whole input screen; Cancel only closes the dialog
                                // and keeps the entered number.
                                finish();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    @Override
    public void goToNextStep() {
        Intent intent = new Intent();
        intent.setClass(this, ProtocolActivity.class);
        // Passes the field's text as it stands now; finishing afterwards means back from
        // ProtocolActivity skips this screen.
        intent.putExtra("phoneNum", registerPhoneNumEdit.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void finishThis() {
        Intent intent = new Intent();
        intent.putExtra("isRegister", true);
        // A caller that used startActivityForResult receives RESULT_OK with isRegister set to
        // true.
        setResult(RESULT_OK, intent);
        this.finish();
    }

    public void onClick(View view) {
        if(view.getId() == R.id.bt_next_step) {
            mPresenter.checkPhoneNum(registerPhoneNumEdit.getText().toString());
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The null check keeps repeated showLoading calls from stacking several dialogs.
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.wy_listview_header_hint_loading));
            progressDialog.setCancelable(false);
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (progressDialog != null) {
            // dismissAllowingStateLoss avoids an exception when the activity state has already
            // been saved; clearing the field lets the next showLoading create a fresh dialog.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
