/*
 * Shows a user's currently bound device and lets them release it, then bind the phone in hand with
 * a one-time code. Launch extras fill the labels and IDs and choose which of two panels starts
 * visible. Unbinding posts to releaseDevice, and UnbindCallback swaps in the bind panel on
 * success. Asking for a code opens a channel dialog, starts a 60-second countdown on the send
 * button and posts to bindMsgSend, whose callback stores a token in bindToken. Binding then posts
 * that token with the typed code and the last chosen codeType.
 */
package com.caldanor.playwork.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.DeviceUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.playwork.R;
import com.caldanor.playwork.utils.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/FirstSetPasswordActivity")
public class BindDeviceActivity extends BaseActivity {
    private static final String TAG = "BindDeviceActivity";
    /**
     * Intent extra keys, all read in initIntent; callers must put values under these exact names.
     */
    public static final String USER_NAME = "userName";
    public static final String USER_ORGAN ="userOrgan";
    public static final String USER_ID="userId";
    public static final String USER_MOBILE ="userMobile";
    public static final String USER_MAIL ="userMail";
    public static final String BIND_TIME ="bindTime";
    public static final String PHONE_MODEL ="phoneModel";
    public static final String MAIL ="mail";
    /**
     * Picks the starting panel: BIND_TYPE_UNBIND or a missing extra shows the unbind panel, and
     * any other value shows the verify panel with the bind title.
     */
    public static final String BIND_TYPE = "bind_type";
    public static final int BIND_TYPE_UNBIND = 0;
    public static final int BIND_TYPE_BIND = 1;
    /**
     * Carries the old device code that unbindDevice sends to releaseDevice as deviceID.
     */
    public static final String UNBIND_CODE = "unbind_code";

    private TextView txtName;
    private TextView txtTime;
    private TextView txtDevice;
    private Button btnUnbind;
    private Button btnBind;
    Button btnGetCode;
    TextView txtTitle;
    private EditText edtMail;
    private EditText edtCode;
    private EditText edtNote;

    private String userId;
    private String organId;
    private TextView tipTitleTv;
    private String userMobile;
    private String userMail;

    View viewBind;
    View  viewUnBind;
    /**
     * Stays null until SendCodeCallback stores data.token from a successful code request;
     * bindDevice sends whatever it holds.
     */
    String bindToken;
    private String oldDeviceCode;//旧设备码

    public static final int COUNT_DOWN_INTERVAL = 1000;
    /**
     * 60 ticks of 1000 ms, so the send button stays locked for 60 seconds.
     */
    public static final int MILLIS_IN_FUTURE = 60 * COUNT_DOWN_INTERVAL;
    public static final int COUNT_MILLION = 1000;
    /**
     * Channel of the latest code request, mobile or email, defaulting to email; getCode sends it
     * as sendType, bindDevice as codeType, and SendCodeCallback reads it to pick its success
     * toast.
     */
    String codeType = "email";

    CountDownTimer countDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 59400 ms left gives 59, so the label reads 59s.
            String tempS = "" + (int) (millisUntilFinished / COUNT_MILLION);
            btnGetCode.setText(tempS + "s");
            // Kept unclickable while counting so no second request can be sent; onFinish makes it
            // clickable again.
            btnGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Also called directly by onDestroy and by SendCodeCallback to restore the label at
            // once instead of waiting out the minute.
            btnGetCode.setText(com.caldanor.playwork.R.string.team_bind_send_verifcation);
            btnGetCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initEvent and initIntent, which both use its view fields;
        // initIntent runs last so its panel choice replaces the hidden defaults.
        setContentView(com.caldanor.playwork.R.layout.activity_unbind_device);
        initView();
        initEvent();
        initIntent();
    }

    private void initView() {
        txtName = findViewById(com.caldanor.playwork.R.id.txt_name);
        txtTime = findViewById(com.caldanor.playwork.R.id.txt_time);
        txtDevice = findViewById(com.caldanor.playwork.R.id.txt_phone_type);
        btnUnbind = findViewById(com.caldanor.playwork.R.id.btn_unbind);
        btnBind = findViewById(com.caldanor.playwork.R.id.btn_bind);
        btnGetCode = findViewById(com.caldanor.playwork.R.id.btn_get_code);
        txtTitle = findViewById(com.caldanor.playwork.R.id.tv_title);
        edtMail = findViewById(com.caldanor.playwork.R.id.edt_mail);
        edtCode = findViewById(com.caldanor.playwork.R.id.edt_code);
        tipTitleTv = findViewById(com.caldanor.playwork.R.id.tv_unbind_device_tip_title);
        viewBind = findViewById(com.caldanor.playwork.R.id.view_verify);
        // Both panels start hidden and initIntent shows one of them.
        viewBind.setVisibility(View.GONE);

        viewUnBind = findViewById(com.caldanor.playwork.R.id.view_unbind);
        viewUnBind.setVisibility(View.GONE);

        btnUnbind.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.unbind_device_title);
        tipTitleTv.setText(HtmlCompat.fromHtml(getString(R.string.unbind_device_tip_title),  HtmlCompat.FROM_HTML_MODE_COMPACT));
        findViewById(R.id.iv_left).setVisibility(View.VISIBLE);

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing name extra is concatenated as the text null before the device suffix.
            String userName= intent.getStringExtra(USER_NAME) + getString(com.caldanor.playwork.R.string.sb_device);
            txtName.setText(userName);
            organId = intent.getStringExtra(USER_ORGAN);
            userId = intent.getStringExtra(USER_ID);
            userMobile = intent.getStringExtra(USER_MOBILE);
            userMail = intent.getStringExtra(USER_MAIL);
            txtDevice.setText(intent.getStringExtra(PHONE_MODEL));
            txtTime.setText(getString(com.caldanor.playwork.R.string.register_time) +intent.getStringExtra(BIND_TIME));
            edtMail.setText(intent.getStringExtra(MAIL));
            int bindtype = intent.getIntExtra(BIND_TYPE, BIND_TYPE_UNBIND);
            if (bindtype == BIND_TYPE_UNBIND) {
                viewBind.setVisibility(View.GONE);
                viewUnBind.setVisibility(View.VISIBLE);
            } else {
                viewBind.setVisibility(View.VISIBLE);
                viewUnBind.setVisibility(View.GONE);
                txtTitle.setText(R.string.bind_device);

            }
            oldDeviceCode = intent.getStringExtra(UNBIND_CODE);
        } else {
            // Without an intent the IDs stay null and both panels stay hidden.
            LogUtils.e(TAG, "initIntent: null");
        }

    }

    private void initEvent() {
        findViewById(com.caldanor.playwork.R.id.iv_left).setOnClickListener(v -> finish());
        btnUnbind.setOnClickListener(v->unbindDevice());
        btnGetCode.setOnClickListener(v->{
            // Offline, nothing is sent and the countdown does not start; the countdown begins only
            // once a channel is picked in the dialog.
            if (!NetWorkUtils.isNetWorkAvailable(this)){
                ToastUtils.show(R.string.login_net_not_connect);
                return;
            }
            showChooseDialog();
        });
        btnBind.setOnClickListener(v->{
            // An empty code stops the bind before any network call; a non-empty code is sent as
            // typed.
            if(TextUtils.isEmpty(edtCode.getText())){
                ToastUtils.show(getString(R.string.input_verification_code_tip));
                return;
            }
            bindDevice();
        });
    }

    /**
     * Builds a new dialog on every tap, listing only the channels that the stored type allows and
     * that have a non-blank phone or mail behind them.
     */
    private void showChooseDialog(){
        // "0": no channel, "1": mobile, "2": mail, "3": both
        String type = SpHelper.getInstance().readStringPreference("unbindDeviceType","");
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_bind_device_capture);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
       TextView txtError =  dialog.findViewById(R.id.tv_bind_error_text);
        // Shows only the error when the user has neither phone nor mail, or the stored type is 0.
        if((StringUtils.isBlank(userMobile) && StringUtils.isBlank(userMail)) || type.equals("0")){
            txtError.setVisibility(View.VISIBLE);
            dialog.show();
            return;
        }

        txtError.setVisibility(View.GONE);
        TextView mobileTv = dialog.findViewById(R.id.tv_bind_from_phone);
        // The phone option needs a non-blank phone and type 1 or 3.
        if(!StringUtils.isBlank(userMobile)&&(type.equals("1")||type.equals("3"))){
            mobileTv.setVisibility(View.VISIBLE);
            try {
                // Only the last four characters of the phone are shown; a phone shorter than four
                // makes substring throw, which is caught and leaves the layout's own text.
                mobileTv.setText(HtmlCompat.fromHtml(getString(R.string.get_code_from_phone,userMobile.substring(userMobile.length()-4,userMobile.length())), HtmlCompat.FROM_HTML_MODE_COMPACT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mobileTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog and starts the countdown before the request, so the button
                    // locks at once; codeType is set first because getCode reads it.
                    dialog.dismiss();
                    countDownTimer.start();
                    codeType="mobile";
                    getCode();
                }
            });
        }else{
            mobileTv.setVisibility(View.GONE);
        }
        TextView mailTv = dialog.findViewById(R.id.tv_bind_from_mail);
        if(!StringUtils.isBlank(userMail)&&(type.equals("2")||type.equals("3"))){
            mailTv.setVisibility(View.VISIBLE);
            try {
                // The label names the stored organisation, with a fixed fallback text when that is
                // blank.
                String organ = LoginKVUtil.getOrgan();
                if(StringUtils.isBlank(organ))
                    mailTv.setText("向邮箱发送");
                else
                    mailTv.setText(getString(R.string.get_code_from_mail,organ));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    countDownTimer.start();
                    codeType = "email";
                    getCode();
                }
            });
        }else{
            mailTv.setVisibility(View.GONE);
        }
        // Catches the cases the first check lets through: with the default empty type, or type 2
        // and a blank mail, neither option shows, so the error text appears instead.
        if(mobileTv.getVisibility()==View.GONE&&mailTv.getVisibility()==View.GONE)
            txtError.setVisibility(View.VISIBLE);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // cancel stops further ticks. onFinish restores the button label. The timer is kept, as
        // a code request answered after this still resets it through SendCodeCallback.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        super.onDestroy();
    }

    /**
     * Releases the old device; the progress dialog shown here is hidden by UnbindCallback, or
     * right away if building the JSON fails.
     */
    private void unbindDevice(){
        showProgressDialog();
        String mail = edtMail.getText().toString().toLowerCase();
        String[] mailLogin = mail.split("@");
        //解绑
        JSONObject obj = new JSONObject();
        try {

            // The released device is the old code from the intent, not this phone's ID.
            obj.put("deviceID", oldDeviceCode);
            obj.put("userId", userId);
            obj.put("orgId", organId);
            LogUtils.jsonFormatDebug(TAG, obj.toString());
            OkHttpClientManager.getInstance().postDcp(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/releaseDevice", obj, new UnbindCallback(this));
        } catch (JSONException e) {
            hideProgressDialog();
            e.printStackTrace();
        }

    }
    /**
     * Asks the server to send a code through codeType's channel; SendCodeCallback handles the
     * reply and stores the token.
     */
    private void getCode(){
        showProgressDialog();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", userId);
            obj.put("sendType", codeType);
            obj.put("orgId", organId);
            LogUtils.jsonFormatDebug(TAG, obj.toString());
            OkHttpClientManager.getInstance().postDcp(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/bindMsgSend", obj, new SendCodeCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgressDialog();
        }

    }

    /**
     * Binds this phone: its stored device ID and model go with the typed code, the token and
     * channel of the last code request, and the user and organisation from the intent.
     */
    private void bindDevice() {
        showProgressDialog();
        String mail = edtMail.getText().toString().toLowerCase();
        String[] mailLogin = mail.split("@");
        //绑定设备
        String verify = edtCode.getText().toString();
        JSONObject obj = new JSONObject();
        try {

            obj.put("deviceID", LoginKVUtil.getDeviceID());
            obj.put("model", DeviceUtil.getPhoneModel());
            obj.put("verifyCode", verify);
            obj.put("token", bindToken);
            obj.put("codeType", codeType);
            obj.put("orgId", organId);
            obj.put("userId", userId);
            OkHttpClientManager.getInstance().postDcp(AppConfig.getInstance().NEW_API_BASE_URI_HOST + "/app/login/bindDevice", obj, new BindDeviceCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgressDialog();
        }
    }
}
