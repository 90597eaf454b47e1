/*
 * Lets the user send an urging request for one supervised task item. onCreate reads the task bean
 * from the launching intent, and the submit button calls submitContent. That method builds a JSON
 * body from the current user's id and mobile, the task and item ids, a fixed person list and the
 * typed text, then posts it to supervise/saveSuperviseUrge. A progress dialog stays up while the
 * request runs. The callback then goes through submitSuccess or submitFail, which move back to the
 * UI thread to hide the dialog and show a toast; on success the screen also closes.
 */
package com.caldanor.playwork.supervise;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.supervise.model.SuperviseTaskInfo;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class StartUrgingActivity extends BaseActivity {
    @BindView(R.id.et_propose)
    EditText proposeEdit;

    SuperviseTaskInfo superviseTaskInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_start_urging);
        ButterKnife.bind(this);
        // With no intent, an empty bean is used. Otherwise the bean is the serialized extra under
        // SuperviseActivity.EXTRA_SUPERVISE_BEAN; submitContent later reads its task id and item
        // id.
        superviseTaskInfo = getIntent() == null ? new SuperviseTaskInfo() : (SuperviseTaskInfo) getIntent().getSerializableExtra(SuperviseActivity.EXTRA_SUPERVISE_BEAN);
    }

    @OnClick({R.id.bt_submit, R.id.iv_left})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_submit:
                submitContent();
                break;
        }
    }

    private void submitContent() {
        // Each id is appended followed by a comma, giving "3,4,". Removing the last character
        // below turns this into "3,4", which is sent as the person field.
        StringBuilder methodIdSb = new StringBuilder();
        methodIdSb.append("3");
        methodIdSb.append(",");
        methodIdSb.append("4");
        methodIdSb.append(",");

        if (StringUtils.isBlank(methodIdSb.toString())) {
            ToastUtils.show("请选择催办对象！");
            return;
        }
        String content = proposeEdit.getText().toString().trim();
        // drop the trailing comma
        String methodIds = methodIdSb.deleteCharAt(methodIdSb.length() - 1).toString();

        // The current user supplies both userId and the mobile field of the request.
        UserInfoBean user = LoginKVUtil.getInstance().getCurrentUser();
        String userId = user.id;

        // The dialog is shown before the request is sent. Every callback branch ends in
        // submitSuccess or submitFail, and both of them hide it.
        showProgressDialog();

        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("taskId", superviseTaskInfo.getTaskId());
            json.put("superviseItemId", superviseTaskInfo.getItemId());
            json.put("person", methodIds);
            json.put("method", "0");       //默认填0
            json.put("content", content);
            json.put("mobile", user.mobile);
            json.put("isPhone", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback may run off the main thread, so it does no view work itself and leaves UI
        // changes to the helpers.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                submitFail("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    JSONObject jsonObject = JSONUtils.getJSONObject(res);
                    LogUtils.sunDebug(res);
                    // Success needs a "code" key whose value equals the string "0000"; any other
                    // value goes to the failure branch with the server's "message".
                    if (jsonObject.has("code") && jsonObject.opt("code").equals("0000")) {
                        //发起成功
                        submitSuccess();
                    } else {
                        //发起失败
                        String errorMsg = jsonObject.optString("message");
                        submitFail(errorMsg);
                    }
                } else {
                    // On a non-2xx status the body is never read, so the response is closed here
                    // to release it; on success, reading body().string() consumes it.
                    response.close();
                    submitFail("");
                }
            }
        };
        OkHttpClientManager.getInstance().post(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/saveSuperviseUrge", json, callback, "");
    }

    private void submitSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                ToastUtils.show("发起成功！");
                finish();
            }
        });
    }

    private void submitFail(String errorMsg) {
        // A blank or missing server message falls back to the generic network error string
        // resource.
        final String note = StringUtils.isBlank(errorMsg) ? getString(R.string.contact_net_error_tip) : errorMsg;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                ToastUtils.show(note);
            }
        });
    }

    /**
     * Loads the check selector drawable and sizes it to a 20dp square before placing it on the
     * left of the checkbox. setCompoundDrawables draws nothing useful unless bounds are set first.
     */
    private void resetCheckBoxImage(CheckBox checkBox) {
        Drawable drawable = getResources().getDrawable(R.drawable.selector_supervise_check);
        int size = DensityUtil.dip2px(20.0F);
        drawable.setBounds(0, 0, size, size);
        checkBox.setCompoundDrawables(drawable, null, null, null);
    }
}
