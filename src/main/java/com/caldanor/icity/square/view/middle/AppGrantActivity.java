package com.caldanor.icity.square.view.middle;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.glide.PictureUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.square.OpenWebAppUtils;
import com.caldanor.icity.square.R;
import com.caldanor.icity.square.data.SquareRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the user to authorise an app before its first use: the app, who asks, and what it may
 * read (authTypeDesc, texts joined by commas). Agreeing records the grant with the server
 * (authorize/add) and on the device, then opens the app; refusing closes the screen.
 */
@Route(path = "/square/AppGrantActivity")
public class AppGrantActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private String appCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sq_activity_app_grant);
        appCode = getIntent().getStringExtra("appCode");
        String appName = getIntent().getStringExtra("appName");
        ((TextView) findViewById(R.id.tv_grant_app_name)).setText(appName);
        String target = getIntent().getStringExtra("authTargetDesc");
        ((TextView) findViewById(R.id.tv_grant_target)).setText(
                getString(R.string.sq_grant_target, TextUtils.isEmpty(target) ? appName : target));
        PictureUtils.loadPictureIntoView(this, getIntent().getStringExtra("imgUrl"),
                (ImageView) findViewById(R.id.iv_grant_app_icon), R.drawable.sq_application_item_icon);
        RecyclerView permissions = findViewById(R.id.rv_grant_permissions);
        permissions.setLayoutManager(new LinearLayoutManager(this));
        permissions.setAdapter(new PermissionListAdapter(this, permissionTexts(getIntent().getStringExtra("authTypeDesc"))));
        findViewById(R.id.btn_grant_refuse).setOnClickListener(v -> finish());
        findViewById(R.id.btn_grant_agree).setOnClickListener(v -> grant());
    }

    /**
     * The descriptions of what the app may read, given joined by commas.
     */
    private static JSONArray permissionTexts(String authTypeDesc) {
        JSONArray texts = new JSONArray();
        if (!TextUtils.isEmpty(authTypeDesc)) {
            for (String text : authTypeDesc.split("[,，]")) {
                if (!TextUtils.isEmpty(text.trim())) {
                    texts.put(text.trim());
                }
            }
        }
        return texts;
    }

    private void grant() {
        showProgressDialog();
        disposables.add(SquareRepository.getInstance().addAuthorization(appCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressDialog();
                    JSONObject answer = new JSONObject(response);
                    if ("0000".equals(answer.optString("code"))) {
                        AppAuthorizationHelper.getInstance().writeToPreferences(appCode, true);
                        openApp();
                        finish();
                    } else {
                        ToastUtils.show(TextUtils.isEmpty(answer.optString("message"))
                                ? getString(R.string.sq_grant_fail) : answer.optString("message"));
                    }
                }, throwable -> {
                    hideProgressDialog();
                    ToastUtils.show(R.string.sq_grant_fail);
                }));
    }

    /**
     * As the caller would have opened it: a bridge app (jsbridgeType "1") in the web container,
     * the others through ClickHelperUtil. isShowTopTitle true hides the web page's title bar.
     */
    private void openApp() {
        if (TextUtils.equals("1", getIntent().getStringExtra("jsbridgeType"))) {
            OpenWebAppUtils.openApp(appCode, getIntent().getStringExtra("url"), getIntent().getStringExtra("appName"),
                    !getIntent().getBooleanExtra("isShowTopTitle", false), getIntent().getIntExtra("id", 0),
                    getIntent().getStringExtra("imgUrl"));
        } else {
            IcityBean icityBean = getIntent().getParcelableExtra("icityBean");
            if (icityBean != null) {
                ClickHelperUtil.getInstance().doJump(icityBean, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
