/*
 * Hosts a WebMainFragment and passes intent extras, back presses, new intents and activity results
 * on to it. onCreate creates the fragment, gives it the launch extras as arguments, and puts it in
 * fl_container. When the launch intent carries from_app_center set to true, the activity shows an
 * info button. It first fills the developer name and phone from a per-user preference cache, then
 * overwrites them from a server request. Clicking the button opens an AppInfoDialog with whatever
 * values are current at that moment. getResources is overridden to pin the font scale, and the
 * pending request is disposed in onDestroy.
 */
package com.caldanor.app.lib_web1_0;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.ib.AppInfoBtn;
import com.caldanor.icity.ib.AppInfoDialog;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * WebActivity 加载网页的activity Fragment 加载网页的fragment
 *
 * onBackKeyDown 返回按钮的监听事件 判断能否返回处理
 */
@Route(path = "/web1/WebMainActivity")
public class WebMainActivity extends BaseActivity {
    /**
     * Created in onCreate. onKeyDown, onNewIntent and onActivityResult all call into it.
     */
    private WebMainFragment webFragment;
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, which is one day.
     */
    public static final int DUR_TIME = 24 * 60 * 60 * 1000;

    private AppInfoBtn appInfoBtn;
    /**
     * Stays 0 unless the app-center branch reads the "id" extra. Only a value above 0 triggers the
     * cache lookup and the server request.
     */
    private int appId = 0;
    private String iconUrl = "";
    private String appName = "App";
    private String depName = "";
    /**
     * Placeholder phone shown when neither the cache nor the server supplies contactNumber.
     */
    private String depTel = "0000-00000000";
    private String imgUrl = "";
    private String appEngName = "";

    AppInfoDialog appInfoDialog;
    /**
     * Kept so onDestroy can cancel a request that is still running. It stays null when no request
     * was started.
     */
    private Disposable developerInfoDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webFragment = new WebMainFragment();
        setContentView(R.layout.web_activity_main);
        appInfoBtn = findViewById(R.id.btn_app_info);

        // The keyboard stays hidden on entry, and the window resizes when the keyboard appears, so
        // the web content is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The fragment reads the same launch extras the activity received.
        webFragment.setArguments(getIntent().getExtras());

        // This goes through the overridden getResources, so the font-scale reset is also applied
        // here.
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, webFragment).commitAllowingStateLoss();


        if(getIntent().hasExtra("from_app_center") && getIntent().getBooleanExtra("from_app_center", false)){
            appInfoBtn.setVisibility(View.VISIBLE);
            // The -10 default for a missing "id" fails the appId > 0 check, so no cache read and
            // no request happen.
            appId = getIntent().getIntExtra("id", -10);
            appName = getIntent().getStringExtra("title");
            iconUrl = getIntent().getStringExtra("icon_url");

            JSONObject jsonObject = new JSONObject();
            try {
                if (appId > 0) {
                    jsonObject.put("appId", appId);
                    // Cached JSON stored under the appId string gives initial values before the
                    // network answers. developer falls back to this app's own name.
                    if (SpHelperByUserAndOrgan.getInstance().isHaveKey(String.valueOf(appId))){
                        String str = SpHelperByUserAndOrgan.getInstance().readStringPreference(String.valueOf(appId));
                        depName = JSONUtils.getString(str, "developer", AppUtils.getAppName(this));
                        depTel = JSONUtils.getString(str, "contactNumber", "0000-00000000");
                    }
                    // observeOn moves the response onto the main thread, so the field writes below
                    // run there before the dialog reads them.
                    developerInfoDisposable = OkHttpManager.get()
                            .url(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "app/getApplicationDeveloperInfo?appId=" + appId)
                            .build()
                            .execute()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String jsonStr) throws Exception {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    // Fields are updated only when the response's code equals
                                    // "0000". Otherwise the cached or default values stay.
                                    if ("0000".equals(jsonObject.optString("code"))) {
                                        JSONObject result = JSONUtils.getJSONObject(jsonObject.opt("data").toString());
                                        depName = JSONUtils.getString(result, "developer", AppUtils.getAppName(WebMainActivity.this));
                                        depTel = JSONUtils.getString(result, "contactNumber", "0000-00000000");
                                        imgUrl = JSONUtils.getString(result, "imgUrl", "");
                                        appEngName = JSONUtils.getString(result, "EnglishName", "");
                                        // The server's id replaces appId when present; otherwise
                                        // the current appId is kept.
                                        appId = JSONUtils.getInt(result,"id",appId);
                                        isDisplayTel = JSONUtils.getString(result, "isDisplayTel", "0");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The button was made visible on entry, and this can
                                                // hide it again. It stays visible only when
                                                // isDisplayTel is "1".
                                                appInfoBtn.setVisibility(isDisplayTel.equals("1") ? View.VISIBLE : View.GONE);
                                            }
                                        });
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // A failed request changes nothing, so the cached or default
                                // values remain.
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // One dialog is created and reused on every click.
            appInfoDialog = new AppInfoDialog(this);
            appInfoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set again on each click. The positive button does nothing;
                    // the negative button dismisses the dialog.
                    appInfoDialog.setOnClickBottomListener(new AppInfoDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {

                        }

                        @Override
                        public void onNegativeClick() {
                            appInfoDialog.dismiss();
                        }
                    });
                    // Values are read at click time, so a click after the response shows the
                    // server data, and an earlier click shows the cache or defaults.
                    appInfoDialog.setAppIdAndIcUrl(appName, appEngName, iconUrl, depName, depTel);
                    appInfoDialog.show();
                }
            });
        }else{
            appInfoBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Defaults to "0" until a successful response sets it.
     */
    private String isDisplayTel = "0";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed or passed on according to what the fragment returns. All
            // other keys get default handling.
            return webFragment.onBackKeyDown();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        webFragment.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // This is null when the activity was not opened from the app center or appId was not
        // positive.
        if (developerInfoDisposable != null) {
            developerInfoDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 锁定字体，设置字体缩放比例为正常，不随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        // Each call applies a default Configuration with fontScale 1, so text ignores the system
        // font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        //设置字体缩放比例为1，表示正常字体
        if (config.fontScale != 1)//非默认值
            config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 将页面返回结果转交给 webFragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            // Activities started for a result through this activity (camera, scan) deliver their
            // results here, so they are passed on to the fragment's handlers.
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
