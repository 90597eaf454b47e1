/*
 * Shows a full-screen notice after a forced logout or blacklisting, and since the back key is
 * ignored the button is the only way out; the "type" value from the "args" bundle chooses both the
 * text and what the button does.
 */
package com.caldanor.icity.ib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.app.ActivityLifecycleListener;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.util.ResourcesUtil;

public class LogoutActivity extends Activity implements View.OnClickListener {

    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bicity_layout_activity_logout);
        final Bundle args = getIntent().getBundleExtra("args");
        // 110 is the fallback when no "args" bundle arrives; a bundle without "type" gives 0 from
        // getInt.
        type = 110;
        if (args != null) {
            type = args.getInt("type");
        }
        TextView hint_dialog_btn1 = (TextView) findViewById(R.id.hint_dialog_btn1);
        TextView hint_dialog_content = (TextView) findViewById(R.id.hint_dialog_content);
        hint_dialog_btn1.setOnClickListener(this);
        View layout_done = findViewById(R.id.logout_root);
        if (type == 709) {
            hint_dialog_content.setText("您的账号已被加入黑名单，请联系客服" + ResourcesUtil.getString(BaseApplication.getInstance(), R.string.bicity_tel));
        } else {
            hint_dialog_content.setText(String.format(getString(R.string.bicity_logout_note), getString(R.string.bicity_tel)));
        }
        layout_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The root view shares this listener, but only the button id is handled. Type 708 returns
        // to the main screen, 709 ends the app's activities via destory, and any other type leaves
        // the screen open.
        if (v.getId() == R.id.hint_dialog_btn1) {
            if (type == 708) {
                ARouter.getInstance().build("/app/MainActivity").navigation();
                finish();
            } else if (type == 709) {
                ActivityLifecycleListener.getInstance().destory();
            }
        }
    }

    @Override
    public void onBackPressed() {
        //禁止返回键
    }
}
