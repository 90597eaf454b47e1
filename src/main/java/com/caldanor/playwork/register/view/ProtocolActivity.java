/*
 * Shows the privacy policy in a WebView and lets the user accept or decline it during
 * registration. Accepting forwards the phone number received in the "phoneNum" extra to
 * VerificationActivity. Declining, or pressing the title bar's left button, closes the screen.
 * ButterKnife binds the views and both button clicks, while the title bar's left button reaches
 * onClick because the activity registers itself as that listener.
 */
package com.caldanor.playwork.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.wv_protocol)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_protocol);
        ButterKnife.bind(this);

        customTitleBar.setLeftButtonClickListener(this);
        customTitleBar.setTitleContent(getString(R.string.privacy_privacy));

        webView.loadUrl("https://cdn.example/policy/policy.html");
    }

    @OnClick({R.id.bt_yes, R.id.bt_no})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_yes:
                // Expects the launching intent to carry extras;
                // RegisterPhoneNumInputActivity.goToNextStep puts "phoneNum" into them.
                Bundle bundle = this.getIntent().getExtras();
                String phone = bundle.getString("phoneNum");

                Intent intent = new Intent(this, VerificationActivity.class)
                        .putExtra("phoneNum", phone);
                startActivity(intent);
                // Finishing removes the policy screen from the back stack, so pressing back on the
                // verification screen does not return here.
                finish();
                break;
            case R.id.bt_no:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left:
                finish();
                break;
        }
    }
}
