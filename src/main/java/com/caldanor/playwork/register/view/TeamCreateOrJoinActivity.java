package com.caldanor.playwork.register.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.playwork.R;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.model.source.LoginRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shown to a user without a team (after registering, or a login with no organisation): create a
 * team or join one by invitation code. "extra_first_create_team" is handed on to either screen.
 */
public class TeamCreateOrJoinActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_FIRST_CREATE_TEAM = "extra_first_create_team";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_team_create_or_join_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.register_team_create_or_join);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.bt_create_team).setOnClickListener(this);
        findViewById(R.id.bt_join_team).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
            return;
        }
        Class<?> next = id == R.id.bt_create_team ? TeamCreateActivity.class : TeamJoinActivity.class;
        startActivity(new Intent(this, next)
                .putExtra(EXTRA_FIRST_CREATE_TEAM, getIntent().getBooleanExtra(EXTRA_FIRST_CREATE_TEAM, false)));
        finish();
    }

    /**
     * The user's first team is stored as the current organisation by now: connect the push socket
     * and open the main screen in a new task.
     */
    static void enterApp(Activity activity) {
        SocketService.getInstance().connectSocket();
        ARouter.getInstance().build("/app/MainActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(activity);
        activity.finish();
    }

    /**
     * Asks a user who already has organisations whether to switch to the team just created or
     * joined; on yes the organisation is switched on the server and the app opens in it, on no
     * the screen closes.
     */
    static void askToSwitchOrgan(final Activity activity, final OrganInfo organInfo) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.register_switch_to_team, organInfo.name))
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> activity.finish())
                .setPositiveButton(R.string.ok, (dialog, which) -> switchOrgan(activity, organInfo.organId))
                .show();
    }

    private static void switchOrgan(final Activity activity, final String organId) {
        LoginRepository.getInstance().switchOrganization(organId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    if (!"0000".equals(jsonObject.optString("code"))) {
                        ToastUtils.show(jsonObject.optString("message"));
                        return;
                    }
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONArray organs = data.optJSONArray("organ");
                    for (int i = 0; organs != null && i < organs.length(); i++) {
                        if (organId.equals(organs.optJSONObject(i).optString("org_id"))) {
                            LoginKVUtil.getInstance().setCurrentOrgan(organs.optJSONObject(i));
                        }
                    }
                    String token = data.optString("token");
                    OkHttpManager.getInstance().token = token;
                    LoginKVUtil.getInstance().setCurrentUser(data.optJSONObject("userInfo"));
                    LoginKVUtil.setToken(token);
                    LoginKVUtil.setRefreshToken(data.optString("refreshToken"));
                    enterApp(activity);
                }, throwable -> ToastUtils.show(R.string.net_request_fail));
    }
}
