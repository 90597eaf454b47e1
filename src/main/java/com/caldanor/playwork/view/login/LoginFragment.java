/*
 * Runs the login screen. It binds the layout, fills the account and password fields from the
 * account stored for the current organization code, and shows one of four panels (SMS, password,
 * fingerprint or gesture) when the presenter calls changeViewByLoginType. User actions go to
 * LoginPresenterImpl, which answers through the LoginContract.LoginView callbacks such as
 * loginFailure, getLoginCodeSuccess and updateOrganUI. Most shared state lives in SpHelper
 * preferences under string keys like "orgCode", "orgName" and "enableSMSLogin", and several
 * methods reread these on every refresh. The fragment registers with Dispatcher and EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.caldanor.playwork.view.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.htimemqtt.MqttManager;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FomatUtils;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtil;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.LoginRemoteDataSource;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.scan.smartsafe.SmartSafeManager;
import com.caldanor.playwork.MainActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.core.PlayWorkApplication;
import com.caldanor.playwork.core.SocketProcessCenter;
import com.caldanor.playwork.core.SocketService;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.internet.keyboard.EmmSecurityKeyboard;
import com.caldanor.playwork.register.view.RegisterPhoneNumInputActivity;
import com.caldanor.playwork.register.view.TeamCreateOrJoinActivity;
import com.caldanor.playwork.utils.CersDownloadUtil;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.utils.CountlyUtil;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.KeyBoardHeightUtil;
import com.caldanor.playwork.view.common.DialogBottomMenu;
import com.caldanor.playwork.view.common.DialogBottomTextAndImage;
import com.caldanor.playwork.view.common.MyDialog;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.login.contract.LoginContract;
import com.caldanor.playwork.view.login.model.GestureStatus;
import com.caldanor.playwork.view.login.model.LoginHandler;
import com.caldanor.playwork.view.login.model.LoginType;
import com.caldanor.playwork.view.login.presenter.LoginPresenterImpl;
import com.caldanor.playwork.view.login.view.LoginOrganFlowAdapter;
import com.caldanor.playwork.view.login.vpn.VpnManager;
import com.caldanor.playwork.widget.BottomDialog;
import com.caldanor.playwork.widget.NoCopyEditText;
import com.caldanor.playwork.widget.flowrecyclerview.FlowLayoutManager;
import com.caldanor.playwork.widget.flowrecyclerview.MaxHeightRecyclerView;
import com.caldanor.playwork.widget.flowrecyclerview.SpaceItemDecoration;
import com.caldanor.playwork.widget.lockpattern.util.LockPatternUtil;
import com.caldanor.playwork.widget.lockpattern.widget.LockPatternView;
import com.sangfor.ssl.IConstants;
import com.sangfor.ssl.SangforAuthManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the contract's view and also as its own click, focus and touch listener, so one switch
 * on the view id in onClick, onFocusChange and onTouch covers every widget that registered this
 * fragment.
 */
public class LoginFragment extends Fragment implements LoginContract.LoginView, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    private static final String TAG = "LoginFragmentFan";
    /**
     * Milliseconds a wrong gesture stays drawn in error mode before postClearPatternRunnable wipes
     * it. Only the ERROR branch of updateStatus uses it.
     */
    private static final long DELAYTIME = 600;

    /**
     * Intent extra key that carries a phone value to RegisterPhoneNumInputActivity.
     * registerNewUser sets it only when the account field holds a phone number, and the
     * no-register dialog always sets it from its argument.
     */
    public static final String EXTRA_PHONE_NUM = "extra_phone_num";

	@BindView(R.id.et_phone)
    EditText phoneEdit;
    @BindView(R.id.ll_login_by_sms)
    LinearLayout smsLoginLayout;
    @BindView(R.id.ll_account_password)
    LinearLayout accountPasswordLayout;
    @BindView(R.id.ll_register)
    RelativeLayout registerLayout;
    @BindView(R.id.et_captcha)
    EditText codeEdit;
    @BindView(R.id.bt_get_captcha)
    Button getCodeBtn;
    @BindView(R.id.bt_login_by_sms)
    Button loginSmsBtn;
    @BindView(R.id.ll_fingerprint)
    LinearLayout fingerprintLayout;
    @BindView(R.id.check_box_policy)
    CheckBox policyCheck;
    @BindView(R.id.ll_agreement)
    LinearLayout agreementLayout;
    @BindView(R.id.ll_gesture)
    LinearLayout gestureLoginLayout;
    @BindView(R.id.lockPatternView)
    LockPatternView lockPatternView;
    @BindView(R.id.tv_tip_message)
    TextView tipMessageText;
    @BindView(R.id.iv_head_background)
    ImageView headBackground;
    @BindView(R.id.iv_login_head_img)
    ImageView headImage;
    @BindView(R.id.bt_login)
    Button loginBtn;
    @BindView(R.id.tv_forget_password)
    TextView forgetPassWordText;
    @BindView(R.id.tv_login_by_verify_code)
    TextView loginBySMSText;
    @BindView(R.id.tv_login_gesture_password_more)
    TextView passwordLoginMoreText;
    @BindView(R.id.tv_login_type_more)
    TextView loginTypeMoreText;
    @BindView(R.id.tv_agreement_tips)
    TextView agreementTipText;
    @BindView(R.id.tv_welcome)
    TextView welcomeText;

    @BindView(R.id.iv_login_bottom_img)
    ImageView bottomImageView;

    @BindView(R.id.rl_organization)
    LinearLayout organizationLayout;

    @BindView(R.id.tv_organization_title)
    TextView orgTextView;

    /**
     * Account field. The watcher added in initView clears the password on every edit, and
     * setUserNameEditInputType switches it between numeric and text input according to the org
     * code.
     */
    @BindView(R.id.et_username)
    EditText userName;
    @BindView(R.id.iv_clear_password)
    ImageView passwordClearImage;

    /**
     * Password field. Long click is turned off in initView, and a touch opens the security
     * keyboard through onTouch instead of relying only on the system one.
     */
    @BindView(R.id.et_password)
    NoCopyEditText password;
    @BindView(R.id.text_input_layout_username)
    TextInputLayout textInputLayout;

    /**
     * Holds this fragment through a WeakReference. onEvent(UpdateUIAction) posts LOGIN_SUCCESS and
     * CONNECT_TIMELINE_TIMEOUT messages to it, so the work runs from the handler's queue instead
     * of the caller's stack.
     */
    private LoginHandler handler;
    private LoginPresenterImpl loginPresenter;
    /**
     * Non-null only while a loading dialog is on screen. showLoadingDialog creates one only when
     * this is null and dismissLoadingDialog clears it, so back-to-back show calls produce a single
     * dialog.
     */
    private DialogFragment progressDialog;
    /**
     * Organization bind sheet built by showOrganBindDialog. onActivityResult also reads it to drop
     * a scanned code into its input field.
     */
    private BottomDialog bottomDialog;
    private DialogBottomMenu dialogBottomMenu;

    private BottomDialog bottomOrganChooseDialog;

    private Dispatcher dispatcher;
    /**
     * Becomes true once the delayed runnable in onViewCreated runs. Until then the global layout
     * listener ignores layout passes, so the keyboard height is recorded only after the keyboard
     * could have been shown.
     */
    private boolean isShowInputMethod;
    public static final int REQUEST_SCAN_ORG_CODE = 2021;
    /**
     * The field is set by setOrgName and by showOrganBindDialog and its unbind action. initView
     * and updateOrganUI declare a local of the same name, so they never change this field.
     */
    private String orgName = "";

    /**
     * loginName and loginPassword hold the credentials that initAccount loaded from storage. login
     * compares the typed password against loginPassword to tell whether the user kept the stored
     * value, which the presenter receives as its save flag.
     */
    private String loginName;
    private String loginPassword;

    /**
     * Set just before leaving for the next screen. onDestroy disconnects the socket only while
     * this is false, so a successful login keeps the connection open.
     */
    private boolean isStartMainActivity = false;

    /**
     * Token returned when a verification code is sent. loginBySMS passes it to the presenter, and
     * it stays null if no code was requested during this fragment's life.
     */
    private String token;

    /**
     * Message codes put on handler by onEvent(UpdateUIAction).
     */
    private static final int CONNECT_TIMELINE_TIMEOUT = 4;
    private static final int LOGIN_SUCCESS = 0;

    /**
     * Stored gesture hash, read once in onCreate. The pattern listener compares against this copy,
     * so a hash stored later is not seen until the fragment is recreated.
     */
    private byte[] gesturePassword;

    View rootView;
    private Animation shakeAnim;

    private EmmSecurityKeyboard securityKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        EventBus.getDefault().register(this);
        loginPresenter = new LoginPresenterImpl(this, getActivity());
        handler = new LoginHandler(new WeakReference<>(this));
        int screenHeight = SpHelper.getInstance().readIntPreference("screen_height");
        if (screenHeight < 100) {
            int deviceScreenHeight = DeviceUtil.getDeviceScreenHeight(getActivity());
            float destiny = getActivity().getApplicationContext().getResources().getDisplayMetrics().density;
            int statusBarHeight = DeviceUtil.getStatusBarHeight(getActivity());
            deviceScreenHeight = deviceScreenHeight - statusBarHeight;
            SpHelper.getInstance().writeToPreferences("screen_height", deviceScreenHeight);
            SpHelper.getInstance().writeToPreferences("screen_destiny", destiny);
        }
        gesturePassword = CommonUtils.readGesturePassWordHash();
        LogUtils.d("gesture", "gesture::" + gesturePassword);

        // The security keyboard is tied to the host activity and later opened for the password
        // field by onTouch and by the account field's editor action.
        securityKeyboard = new EmmSecurityKeyboard(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_main, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Fills every view from preferences and wires listeners. It ends by asking the presenter for
     * the starting login type, and the presenter answers through changeViewByLoginType.
     */
    private void initView(View rootView) {
        // The second argument to GlideDrawableImageViewTarget is the loop count, so an animated
        // header drawable plays once.
        Glide.with(getActivity()).load(R.drawable.ic_login_head).into(new GlideDrawableImageViewTarget(headBackground, 1));
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        // A blank stored org code is replaced by "internet" before the certificate info is
        // requested for it.
        getVersByOrgCode(StringUtils.isBlank(orgCode) ? "internet" : orgCode);

        // Clears the password whenever the account changes, so a stored password is not submitted
        // for a different account. initAccount depends on this and sets the account before the
        // password.
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password.setText("");
            }
        });

        password.setOnFocusChangeListener(this);
        password.setLongClickable(false);

        password.setOnTouchListener(this);
        // The keyboard action on the account field opens the security keyboard on the password
        // field. Returning false leaves the default action handling in place.
        userName.setOnEditorActionListener((v, actionId, event) -> {
            securityKeyboard.showSecurityKeyBoard(password);
            return false;
        });

        registerLayout.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        loginBySMSText.setOnClickListener(this);
        forgetPassWordText.setOnClickListener(this);
        passwordLoginMoreText.setOnClickListener(this);
        loginTypeMoreText.setOnClickListener(this);
        fingerprintLayout.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        loginSmsBtn.setOnClickListener(this);
        lockPatternView.setOnPatternListener(patternListener);
        rootView.findViewById(R.id.tv_login_sms_more).setOnClickListener(this);
        organizationLayout.setVisibility(View.GONE);
        organizationLayout.setOnClickListener(this);

        welcomeText.setText(AppUtils.getAppName(getActivity()));

        agreementTipText.setText("已阅读并同意");

        setForgetPassWordTextStatus();

        // The name is read from "enOrgName" on an English system and from "orgName" otherwise,
        // with a fallback to "orgName" when the English one is blank. The org counts as unbound
        // when the name is blank or the code is "internet", and then the bind prompt is shown
        // instead of a name.
        String orgName = SpHelper.getInstance().readStringPreference(AppUtils.isEnglishSystem() ? "enOrgName" : "orgName");
        if (StringUtils.isBlank(orgName)) {
            orgName = SpHelper.getInstance().readStringPreference("orgName");
        }
        String orgCode1 = SpHelper.getInstance().readStringPreference("orgCode");
        boolean isUnBind = StringUtils.isBlank(orgName) || orgCode1.equals("internet");
        orgTextView.setText(isUnBind ? getString(R.string.login_organ_bind) : orgName);

        // SMS login is offered unless the preference is explicitly false, because the default is
        // true.
        boolean enableSMSLogin = SpHelper.getInstance().readBooleanPreferences("enableSMSLogin", true);
        loginBySMSText.setVisibility(enableSMSLogin ? View.VISIBLE : View.GONE);

        initAccount(SpHelper.getInstance().readStringPreference("orgCode"));

        initHNCertLayout(orgCode1);

        // The account hint follows the same English/Chinese key choice as the org name, and a
        // blank value falls back to the generic account hint.
        String sp = SpHelper.getInstance()
                .readStringPreference(AppUtils.isEnglishSystem() ? "enAccountText" : "accountText", "");
        textInputLayout.setHint(StringUtils.isBlank(sp) ? getString(R.string.login_account_mail_phone) : sp);
        passwordClearImage.setOnClickListener(this);

        setUserNameEditInputType();

        rootView.findViewById(R.id.tv_private_policy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_private_agreement).setOnClickListener(this);

        agreementLayout.setVisibility(View.INVISIBLE);

        // The "more" link appears only when the presenter reports more than one usable login type
        // for the current account and password.
        if (loginPresenter.getLoginType(userName.getText().toString(), password.getText().toString()).size() > 1) {
            passwordLoginMoreText.setVisibility(View.VISIBLE);
        } else {
            passwordLoginMoreText.setVisibility(View.GONE);
        }

        // A missing extra defaults to 0. The value 7 clears the password and resolves type 0. Any
        // other value is passed through getLoginType, which returns null when the extra is absent
        // and so leaves the choice of type to the presenter.
        int loginType = getActivity().getIntent().getIntExtra("loginType", 0);
        LogUtils.d("gesture", "etActivity().getIntent().hasExtra(\"loginType\")" + getActivity().getIntent().hasExtra("loginType"));
        if (7 == loginType) {
            password.getText().clear();
            loginPresenter.updateViewByLoginType(getLoginType(0), userName.getText().toString(), "");
        } else {
            loginPresenter.updateViewByLoginType(getLoginType(loginType), userName.getText().toString(), password.getText().toString());
        }
    }

    private LoginType getLoginType(int loginType) {
        // Returns null when the host intent has no "loginType" extra, even though the caller has
        // already defaulted the value to 0. Only an explicit extra is mapped through
        // LoginType.codeOf.
        return getActivity().getIntent().hasExtra("loginType") ? LoginType.codeOf(loginType) : null;
    }

    /**
     * Applies only to the org code "hnswt". It replaces the register title with the stored
     * registration text, hides the normal register label, and makes the title open the stored
     * registration URL in the web activity without a top title.
     */
    private void initHNCertLayout(String orgCode) {
        if (!StringUtils.isBlank(orgCode) && orgCode.equals("hnswt")) {
            String pref_hn_registration = SpHelper.getInstance().readStringPreference("pref_hn_registration");
            TextView textView = rootView.findViewById(R.id.tv_register_title);
            textView.setText(pref_hn_registration);
            rootView.findViewById(R.id.tv_register).setVisibility(View.GONE);
            textView.setOnClickListener(v -> {
                String hnModUrl = SpHelper.getInstance().readStringPreference("pref_hn_registration_url");
                IcityBean icityBean = new IcityBean();
                icityBean.setGotoUrl(hnModUrl);
                icityBean.setCode("web");
                icityBean.setLevel(2);
                icityBean.isShowTopTitle = "0";
                ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", icityBean);
            });
        }
    }

    /**
     * Each case shows one login panel and hides the others. SMS copies the account into the phone
     * field only when it is a phone number, otherwise it clears the phone field. Password reloads
     * the header and footer images. Fingerprint posts the event that starts the fingerprint check.
     * Gesture only switches layouts.
     */
    public void changeViewByLoginType(LoginType loginType) {
        switch (loginType) {
            case LOGIN_TYPE_SMS:
                smsLoginLayout.setVisibility(View.VISIBLE);
                gestureLoginLayout.setVisibility(View.GONE);
                loginTypeMoreText.setVisibility(View.GONE);
                accountPasswordLayout.setVisibility(View.GONE);
                fingerprintLayout.setVisibility(View.GONE);
                agreementLayout.setVisibility(View.INVISIBLE);
                String text = userName.getText().toString();
                boolean isPhoneNum = !StringUtils.isBlank(text) && FomatUtils.isPhoneNum(text);
                phoneEdit.setText(isPhoneNum ? text : "");
                break;
            case LOGIN_TYPE_PASSWORD:
                accountPasswordLayout.setVisibility(View.VISIBLE);
                gestureLoginLayout.setVisibility(View.GONE);
                fingerprintLayout.setVisibility(View.GONE);
                loginTypeMoreText.setVisibility(View.GONE);
                smsLoginLayout.setVisibility(View.GONE);
                agreementLayout.setVisibility(View.INVISIBLE);
                showHeadAndBottomImg();
                break;
            case LOGIN_TYPE_FINGERPRINT:
                fingerprintLayout.setVisibility(View.VISIBLE);
                loginTypeMoreText.setVisibility(View.VISIBLE);
                accountPasswordLayout.setVisibility(View.GONE);
                agreementLayout.setVisibility(View.GONE);
                gestureLoginLayout.setVisibility(View.GONE);
                smsLoginLayout.setVisibility(View.GONE);
                EventBus.getDefault().post(new SimpleEventMessage("event_bus_open_finger_print"));
                break;
            case LOGIN_TYPE_GESTURE:
                gestureLoginLayout.setVisibility(View.VISIBLE);
                loginTypeMoreText.setVisibility(View.VISIBLE);
                accountPasswordLayout.setVisibility(View.GONE);
                agreementLayout.setVisibility(View.GONE);
                fingerprintLayout.setVisibility(View.GONE);
                smsLoginLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userName.setFocusable(true);
        userName.setFocusableInTouchMode(true);
        userName.requestFocus();
        userName.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowInputMethod = true;
                if (loginPresenter.getmCurrentLoginType() == LoginType.LOGIN_TYPE_FINGERPRINT || loginPresenter.getmCurrentLoginType() == LoginType.LOGIN_TYPE_GESTURE) {

                } else {
                    showKeyboard(userName);
                }

            }
        }, 500);
        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        final Rect rect = new Rect();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes before the delayed runnable runs are ignored. The first pass after
                // it stores the height under "input_method_height" and removes the listener, so
                // the height is written once per view creation.
                if (isShowInputMethod) {
                    view.getWindowVisibleDisplayFrame(rect);
                    int visiableScreenHeight = rect.bottom;
                    int deviceScreenHeight = DeviceUtil.getDeviceScreenHeight(getActivity().getApplicationContext());
                    SpHelper.getInstance().writeToPreferences("input_method_height", KeyBoardHeightUtil.getKeyboardHeight());

                    // removeOnGlobalLayoutListener exists from API 16. Older releases only have
                    // the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_password:
                securityKeyboard.showSecurityKeyBoard(password);
                return false;
            case R.id.et_username:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_password:
                passwordClearImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                if (hasFocus && TextUtils.isEmpty(userName.getText().toString())) {
                    ToastUtils.show(R.string.login_account_can_not_null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNoOrgan() {
        dismissLoadingDialog();

        startActivity(new Intent(getActivity(), TeamCreateOrJoinActivity.class).putExtra(
                "extra_first_create_team", true));
    }

    /**
     * Does nothing when no gesture settings URL is stored. Otherwise it opens that URL in the web
     * activity with the security field set to "fingerprint".
     */
    private void jumpGestureSettingActivity() {
        String gestureSettingURL = SpHelper.getInstance().readStringPreference("gestureSettingURL");
        if (StringUtils.isBlank(gestureSettingURL)) {
            return;
        }
        IcityBean icityBean = new IcityBean();
        icityBean.setGotoUrl(gestureSettingURL);
        icityBean.setCode("web");
        icityBean.setLevel(2);
        icityBean.isShowTopTitle = "0";
        icityBean.security = "fingerprint";
        ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", icityBean);
    }

    @Override
    public void showOrganList() {
        try {
            showSelectEnterpriseDlg(new JSONArray(LoginKVUtil.getOrganList()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the foreground timestamp, clears the first-launch flag, connects the socket, refreshes
     * the avatar and records an analytics point. The current user from LoginKVUtil must be
     * non-null here because its id and avatar are read directly.
     */
    public void loginSuccess() {
        CommonUtils.writeFront2backgroundTimestamp(System.currentTimeMillis());
        PlayWorkApplication.getInstance().setApplicationFirst(false);
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        SocketService.getInstance().connectSocket();
        AvatarUtil.updateMyAvatar(getActivity(), userInfoBean.id, userInfoBean.avatar);
        CountlyUtil.getInstance(getActivity()).simplePoint("cloudplus2.0_action_loginpage_login");
    }

    @Override
    public void loginFailure(String errorMessage) {
        try {
            JSONObject jsonObject = new JSONObject(errorMessage);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            String bindType = data.optString("bind_type");
            String userId = "";
            String userOrganId = "";
            String userMobile = "";
            String userMail = "";
            JSONObject userInfo = data.optJSONObject("user_info");
            if (null != userInfo) {
                userId = userInfo.optString("id");
                userOrganId = userInfo.optString("org_id");
                userMobile = userInfo.optString("mobile");
                userMail = userInfo.optString("email");
            }
            Intent i = new Intent();
            i.putExtra("userOrgan", userOrganId);
            i.putExtra("userId", userId);
            i.putExtra("userMobile", userMobile);
            i.putExtra("userMail", userMail);

            if (bindType.equals("1")) {
                String model = data.optString("model");
                String macAddress = data.optString("device_id");
                i.setClass(getActivity(), BindDeviceActivity.class);
                i.putExtra("bind_type", 0);
                i.putExtra("phoneModel", model);

                i.putExtra("mail", userName.getText().toString());
                i.putExtra("userName", userName.getText().toString());
                i.putExtra("unbind_code", macAddress);
                startActivity(i);
            } else if (bindType.equals("2")) {
                i.setClass(getActivity(), BindDeviceActivity.class);
                i.putExtra("mail", userName.getText().toString());
                i.putExtra("bind_type", 1);
                startActivity(i);
            } else {
                ToastUtils.show(errorMessage);
            }
        } catch (JSONException e) {
            ToastUtils.show(errorMessage);
            e.printStackTrace();
        }

        // Runs on every failure path: it unsubscribes MQTT, logs out remotely and closes the
        // loading dialog, so no session is left half open.
        MqttManager.getInstance().unsubscribeToTopic();
        LoginRemoteDataSource.getInstance().logout();
        dismissLoadingDialog();
    }

    @Override
    public void getLoginCodeSuccess(String token) {
        dismissLoadingDialog();
        this.token = token;
        ToastUtils.show(getString(R.string.login_verify_code_send));
        countDownTimer.start();
    }

    @Override
    public void getLoginCodeFail(String bindType, String errorCode, String errorMessage) {
        dismissLoadingDialog();
        getCodeBtn.setText(getString(R.string.login_verify_code_get));
        getCodeBtn.setClickable(true);
        countDownTimer.cancel();
        if (errorCode.equals("0701")) {
            showNoRegisterDlg(bindType);
        } else {
            ToastUtils.show(StringUtils.isBlank(errorMessage) ? getString(R.string.login_get_verify_code_fail) : errorMessage);
        }
    }

    private void disconnectTimeLine() {
        LogUtils.i(TAG, "disconnectTimeLine: ");
        SocketService.getInstance().disconnectSocket();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loginPresenter.updateRegisterTextView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        if (ClickRuleUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The login button passes true, so the account, password, phone-format and network
            // checks in accountAndPasswordCheck run first.
            case R.id.bt_login:
                login(true);
                break;
            case R.id.iv_clear_password:
                password.setText("");
                ToastUtils.show("清除密码");
                break;
            case R.id.ll_register:
                registerNewUser();
                break;
            case R.id.bt_get_captcha:
                String phone = phoneEdit.getText().toString().trim();
                loginPresenter.sendLoginCode(phone);
                break;
            // The org chooser opens only when a non-blank "organs" list is stored. Otherwise the
            // tap does nothing.
            case R.id.rl_organization:
                String organList = SpHelper.getInstance().readStringPreference("organs");
                if (!StringUtils.isBlank(organList) ) {
                    showOrganChooseDialog();
                }
                break;
            case R.id.bt_login_by_sms:
                loginBySMS();
                break;
            case R.id.tv_login_by_verify_code:
                loginPresenter.updateViewByLoginType(LoginType.LOGIN_TYPE_SMS, userName.getText().toString(), password.getText().toString());
                break;
            case R.id.tv_forget_password:
                loginPresenter.forgetPassword();
                break;
            // All three "more" links open the same login type dialog. Note that the presenter
            // receives the password first and the account second.
            case R.id.tv_login_gesture_password_more:
            case R.id.tv_login_type_more:
            case R.id.tv_login_sms_more:
                loginPresenter.showLoginTypeDialog(password.getText().toString(), userName.getText().toString());
                break;
            case R.id.ll_fingerprint: {
                EventBus.getDefault().post(new SimpleEventMessage("event_bus_open_finger_print"));
            }
            break;
            case R.id.tv_private_policy:
                loginPresenter.jumpPrivatePolicyActivity();
                break;

            case R.id.tv_private_agreement:
                loginPresenter.jumpPrivateAgreementActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissBottomOrganChooseDialog() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
        if (bottomOrganChooseDialog != null) {
            bottomOrganChooseDialog.dismiss();
        }
    }


    @Override
    public void setOrgName(String orgName) {
        this.orgName = orgName;
        orgTextView.setText(orgName);
    }

    /**
     * The value passed in is forwarded unchanged as EXTRA_PHONE_NUM when the user chooses to
     * register. getLoginCodeFail supplies its bindType here.
     */
    private void showNoRegisterDlg(final String countryCode) {

        final Dialog dialog = new MyDialog(getActivity(), R.layout.dialog_no_register);
        dialog.show();

        ImageView closeImg = (ImageView) dialog.findViewById(R.id.iv_close);
        Button registerButton = (Button) dialog.findViewById(R.id.bt_register);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), RegisterPhoneNumInputActivity.class);
                intent.putExtra(EXTRA_PHONE_NUM, countryCode);
                startActivity(intent);
            }
        });

    }

    /**
     * With isHaveDeviceOrMailCheck false, as fingerprint and gesture success pass, the field
     * checks are skipped and whatever the fields hold is submitted. The keyboard is hidden before
     * any network work begins.
     */
    private void login(boolean isHaveDeviceOrMailCheck) {
        String userNameInView = userName.getText().toString().trim();
        String userPasswordInView = password.getText().toString().trim();
        String loginCode = SpHelper.getInstance().readStringPreference("orgCode");

        if (isHaveDeviceOrMailCheck) {
            if (!accountAndPasswordCheck(userNameInView, userPasswordInView, loginCode)) {
                return;
            }
        }

        hideSoftInput();

        if (SpHelper.getInstance().readBooleanPreferences("vpnSilentLogin", false)) {
            String vpnUsername = userNameInView.toLowerCase().split("@")[0];
            SpHelper.getInstance().writeToPreferences("VpnUserName", vpnUsername);
            SpHelper.getInstance().writeToPreferences("VpnUserPassword", userPasswordInView);


            // A typed password equal to the stored one is the stored encrypted value, so it is
            // AES-decrypted with the AD key and then replaces the plain copy saved just above.
            boolean isSave = userPasswordInView.equals(loginPassword);
            if (isSave) {
                String pwd = EncryptUtil.aesDecrypt(userPasswordInView, AppConfig.getInstance().getADKey());
                SpHelper.getInstance().writeToPreferences("VpnUserPassword", pwd);
            }

            VpnManager.getInstance().setVpnResultListener(new VpnManager.VpnResultListener() {
                @Override
                public void onSuccess() {
                    VpnManager.getInstance().removeVpnResultListener();
                    showLoadingDialog();
                    loginPresenter.loginByPassword(userNameInView, userPasswordInView, isSave);
                }

                @Override
                public void onFail() {
                    VpnManager.getInstance().removeVpnResultListener();
                    showLoadingDialog();
                    loginPresenter.loginByPassword(userNameInView, userPasswordInView, isSave);
                }

                @Override
                public void hideLoading() {
                    dismissLoadingDialog();
                }
            });
            // The loading dialog shows during the VPN attempt. Because showLoadingDialog creates
            // nothing while one is open, the second call in the callbacks only shows a new dialog
            // if hideLoading closed the first one.
            showLoadingDialog();
            VpnManager.getInstance().handleVpnLogin(getActivity(), false);
        } else {
            showLoadingDialog();
            // Without the VPN step, login goes straight to the presenter, and the save flag is
            // true only when the typed password equals the stored one.
            loginPresenter.loginByPassword(userNameInView, userPasswordInView, userPasswordInView.equals(loginPassword));
        }
    }


    private void registerNewUser() {
        // The phone extra is added only when the account field holds a phone number. Otherwise the
        // register screen opens empty.
        String phoneNum = getPhoneNumByUserNameEdit();
        Intent intent = new Intent(getActivity(), RegisterPhoneNumInputActivity.class);
        if (!StringUtils.isBlank(phoneNum)) {
            intent.putExtra(EXTRA_PHONE_NUM, phoneNum);
        }
        startActivity(intent);
    }

    private void loginBySMS() {
        // Checks in this order: phone present, code present, phone format. Each failure shows its
        // own toast. With no network the method simply returns without a message. The token is
        // null if no code was requested.
        String verifyCode = codeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.show(R.string.login_input_phone_num);
            return;
        }
        if (StringUtils.isBlank(verifyCode)) {
            ToastUtils.show(R.string.login_input_verify_code);
            return;
        }
        if (!FomatUtils.isPhoneNum(phone)) {
            ToastUtils.show(R.string.login_input_right_phone_num);
            return;
        }
        if (NetWorkUtils.isNetworkConnected(getActivity())) {
            showLoadingDialog();
            loginPresenter.loginBySMS(phone, verifyCode, this.token);
        }
    }

    public void showLoginTypeDialog(final ArrayList<LoginType> loginMore) {
        // The name list is built in the same order as loginMore, so the position the dialog
        // reports indexes both lists.
        final ArrayList<String> loginTypeList = new ArrayList<>();
        for (int i = 0; i < loginMore.size(); i++) {
            loginTypeList.add(loginMore.get(i).name);
        }
        new DialogBottomTextAndImage(getActivity(), loginTypeList, new DialogBottomTextAndImage.MenuItemOnClickListener() {

            @Override
            public void onConfirmClick(DialogBottomTextAndImage menu, int selectPos) {
                menu.dismiss();
            }

            @Override
            public void onSwitchClick(DialogBottomTextAndImage menu, View view, int selectPos) {
                loginPresenter.LoginTypeOnClick(loginMore.get(selectPos));
                menu.dismiss();
            }
        }).show();

    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.login_login_ing));
            progressDialog.setCancelable(false);
            progressDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void showTip(final String tip) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(tip);
            }
        });

    }

    @Override
    public void setForgetPassWordTextStatus() {
        boolean isShowForgetPassword = SpHelper.getInstance().readBooleanPreferences("isShowForgetPassword", true);
        forgetPassWordText.setVisibility(isShowForgetPassword ? View.VISIBLE : View.GONE);
        if (isShowForgetPassword) {

            String resetPasswordDis = SpHelper.getInstance().readStringPreference("reset_password_dis");
            if (TextUtils.isEmpty(resetPasswordDis)) {
                resetPasswordDis = getString(R.string.login_forget_password);
            }
            forgetPassWordText.setText(resetPasswordDis);
        }
    }

    @Override
    public void changeRegisterTextViewVisiable(Boolean isVisiable) {
        registerLayout.setVisibility(isVisiable ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateOrganUI() {
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        setUserNameEditInputType();
        Boolean isEnglish = LanguageUtil.currentSystemLanguageIsEnglish(PlayWorkApplication.getInstance());
        String orgName = SpHelper.getInstance().readStringPreference((isEnglish ? "enOrgName" : "orgName"), "");
        if (StringUtils.isBlank(orgName)) {
            orgName = SpHelper.getInstance().readStringPreference("orgName", "");
        }
        String accountText = SpHelper.getInstance()
                .readStringPreference((isEnglish ? "enAccountText" : "accountText"), "");
        boolean isShowForgetPassword = SpHelper.getInstance().readBooleanPreferences("isShowForgetPassword", true);
        boolean enableSMSLogin = SpHelper.getInstance().readBooleanPreferences("enableSMSLogin", true);
        initAccount(orgCode);
        if (loginPresenter.getLoginType(userName.getText().toString(), password.getText().toString()).size() > 1) {
            passwordLoginMoreText.setVisibility(View.VISIBLE);
        } else {
            passwordLoginMoreText.setVisibility(View.GONE);
        }
        forgetPassWordText.setVisibility(isShowForgetPassword ? View.VISIBLE : View.GONE);
        orgTextView.setText(StringUtils.isBlank(orgName) ? getString(R.string.login_organ_bind) : orgName);
        textInputLayout.setHint(StringUtils.isBlank(accountText) ? getString(R.string.login_account_mail_phone) : accountText);
        loginBySMSText.setVisibility(enableSMSLogin ? View.VISIBLE : View.GONE);

        loginPresenter.updateViewByLoginType(null, userName.getText().toString(), password.getText().toString());
    }

    /**
     * Type 400 and type 204 are forwarded to handler as LOGIN_SUCCESS and
     * CONNECT_TIMELINE_TIMEOUT. Type -115 shows a non-cancelable dialog: OK calls singleLogin, and
     * Cancel unsubscribes MQTT, logs out and finishes the activity. All other types are ignored.
     */
    public void onEvent(UpdateUIAction updateUIAction) {
        switch (updateUIAction.getActionType()) {
            case 400:
                handler.sendMessage(handler.obtainMessage(LOGIN_SUCCESS));
                break;
            case -115:
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setMessage(getString(R.string.login_already_login_on_other_phone));
                builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> SocketProcessCenter.getInstance().singleLogin());
                builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {

                    MqttManager.getInstance().unsubscribeToTopic();
                    LoginRemoteDataSource.getInstance().logout();
                    getActivity().finish();

                });
                AlertDialog dialog = builder.create();
                dialog.show();
                dismissLoadingDialog();
                break;
            case 204:
                handler.sendMessage(handler.obtainMessage(CONNECT_TIMELINE_TIMEOUT));
                break;
        }

    }

    public void connectToTimeLineTimeout() {
        dismissLoadingDialog();
    }


    /**
     * Sets the flag that keeps the socket open in onDestroy, then opens either the first-password
     * screen (when "first_login" is true) or the main screen, followed by gesture settings when
     * needed. The host activity is finished in both cases.
     */
    public void loginSuccessHandler() {
        isStartMainActivity = true;
        if (SpHelper.getInstance().readBooleanPreferences("first_login", false)) {
            startActivity(new Intent(getActivity(), FirstSetPasswordActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MainActivity.class));
            if (needGestureLogin()) {
                jumpGestureSettingActivity();
            }
        }

        getActivity().finish();
    }

    /**
     * Rereads the stored hash instead of using the field, and returns true only for a non-empty
     * array.
     */
    public boolean isHaveGesturePassword() {
        byte[] gesturePassword = CommonUtils.readGesturePassWordHash();
        return gesturePassword != null && gesturePassword.length > 0;
    }

    private boolean needGestureLogin() {
        // Both preferences default to false. The result is true only when "gestureSwitch" is on
        // and "gestureUserSwitch" is off.
        boolean available = SpHelper.getInstance().readBooleanPreferences("gestureUserSwitch", false);
        boolean isGestureOpen = SpHelper.getInstance().readBooleanPreferences("gestureSwitch", false);

        return isGestureOpen && !available;
    }

    private void initAccount(String orgCode) {
        // An empty code falls back to "internet". Both credentials are reset first, so a missing
        // entry or unreadable JSON leaves the fields blank. CR and LF are removed from the stored
        // password, which can contain line breaks. Setting the account before the password matters
        // because the account watcher clears the password.
        if (TextUtils.isEmpty(orgCode)) {
            orgCode = "internet";
        }
        loginName = "";
        loginPassword = "";
        String accountStr = LoginKVUtil.getAccount(orgCode);
        if (accountStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(accountStr);
                loginName = jsonObject.optString("account");
                loginPassword = jsonObject.optString("password").replaceAll("\r|\n", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        userName.setText(loginName);
        password.setText(loginPassword);
    }

    private boolean accountAndPasswordCheck(String userName, String password, String loginCode) {
        // Both values must be non-empty after trimming. For org code "" or "internet" the account
        // must also be a phone number, checked on the untrimmed field text. Network availability
        // is checked last. For example "13800000000" with an empty password fails at the first
        // check.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            if ((loginCode.equals("") || loginCode.equals("internet")) && !FomatUtils.isPhoneNum(this.userName.getText().toString())) {
                ToastUtils.show(R.string.login_input_right_phone_num);
                return false;
            }
            if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                ToastUtils.show(R.string.login_net_not_connect);
                return false;
            }
        } else {
            ToastUtils.show(R.string.login_account_and_password_cant_null);
            return false;
        }
        return true;
    }

    private void hideSoftInput() {
        // Does nothing when no view in the activity has focus, because a window token is needed to
        // hide the keyboard.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void getVersByOrgCode(String orgCode) {
        // With a network, sends the presenter the certificate info for the code as JSON text.
        // Without one, it only shows a toast.
        if (NetWorkUtils.isNetWorkAvailable(BaseApplication.getInstance())) {
            JSONArray cersInfoByOrgCode = CersDownloadUtil.getInstance().getCersInfoByOrgCode(orgCode);
            loginPresenter.getVersByOrgCode(orgCode, cersInfoByOrgCode.toString());
        } else {
            ToastUtils.show(R.string.network_exception);
        }
    }

    @Override
    public String getPhoneNumByUserNameEdit() {
        String phoneNum = userName.getText().toString();

        if ((!StringUtils.isBlank(phoneNum)) && StringUtil.isPhone(phoneNum)) {
            return phoneNum;
        } else {
            return null;
        }
    }


    private ArrayList<String> getHistoryOrganList() {
        // Lowercases the stored history and drops duplicates while keeping first-seen order, for
        // example ["ABC","abc","Def"] becomes ["abc","def"]. A missing or empty preference fails
        // to parse and yields an empty list. A failure part-way keeps the entries read before it.
        ArrayList<String> mList = new ArrayList<>();
        try {
            String mHistoryOrganstr = SpHelper.getInstance().readStringPreference("organ_history", "");
            JSONArray mHistoryJsonArray = new JSONArray(mHistoryOrganstr);
            for (int i = 0; i < mHistoryJsonArray.length(); i++) {
                String tempOrgCode = mHistoryJsonArray.getString(i).toLowerCase();
                if (!mList.contains(tempOrgCode))
                    mList.add(tempOrgCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }


    private void showOrganBindDialog() {
        // Builds the org bind sheet. Its state is BIND when a name is known and the code is not
        // "internet", and UNBIND otherwise.
        final BottomDialog.ActionListSheetBuilder builder = new BottomDialog.ActionListSheetBuilder(getActivity());
        Boolean isEnglish = LanguageUtil.currentSystemLanguageIsEnglish(PlayWorkApplication.getInstance());
        orgName = SpHelper.getInstance().readStringPreference(isEnglish ? "enOrgName" : "orgName", "");
        if (StringUtils.isBlank(orgName)) {
            orgName = SpHelper.getInstance().readStringPreference("orgName", "");
        }

        boolean isHaveOrganName = !StringUtils.isBlank(orgName);
        builder.setBindState(isHaveOrganName && !SpHelper.getInstance().readStringPreference("orgCode").equals("internet") ? BottomDialog.ActionListSheetBuilder.ORGAN_BIND : BottomDialog.ActionListSheetBuilder.ORGAN_UNBIND);
        // Unbinding clears the name and router URL, resets the label, refreshes the
        // forget-password link, register link and org UI, and logs out of the VPN when it reports
        // online.
        builder.setOnUnbindOrganListener(() -> {
            orgName = "";
            AppConfig.getInstance().clearRouterUrl();
            orgTextView.setText(R.string.login_organ_bind);
            bottomDialog.dismiss();
            setForgetPassWordTextStatus();
            loginPresenter.updateRegisterTextView();
            updateOrganUI();
            IConstants.VPNStatus vpnStatus = SangforAuthManager.getInstance().queryStatus();
            boolean vpnonline = vpnStatus == IConstants.VPNStatus.VPNONLINE;
            if (vpnonline) {
                SangforAuthManager.getInstance().vpnLogout();
            }
        });


        bottomDialog = builder.build();
        bottomDialog.findViewById(R.id.iv_close).setOnClickListener(v -> bottomDialog.dismiss());
        // The scan button asks for camera permission and then resolves the ARouter scan route.
        // LogisticsCenter.completion fills in the destination class so a plain Intent can be
        // started for a result on this fragment, which onActivityResult receives.
        bottomDialog.findViewById(R.id.iv_scan_org_code).setOnClickListener(v -> PermissionRequestManagerUtils.getInstance().requestRuntimePermission(getActivity(), "android.permission.CAMERA", new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                Postcard postcard = ARouter.getInstance().build("/scan/ALiScanActivity");
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtra("needResult", true);
                LoginFragment.this.startActivityForResult(intent, REQUEST_SCAN_ORG_CODE);
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(LoginFragment.this.getActivity(), permissions));
            }
        }));


        EditText clearEditText = bottomDialog.findViewById(R.id.et_org_code);
        ArrayList<String> historyOrganList = getHistoryOrganList();
        View historyOrganLayout = bottomDialog.findViewById(R.id.rl_history_organ);
        // The history section appears only when there is history. Spacing is added only when the
        // list has no decoration yet, so it is not stacked. Tapping a history chip copies its code
        // into the input field.
        historyOrganLayout.setVisibility(historyOrganList.size() == 0 ? View.GONE : View.VISIBLE);
        if (historyOrganList.size() > 0) {
            MaxHeightRecyclerView recyclerView = bottomDialog.findViewById(R.id.recycler_view_name);
            FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(DeviceUtil.dpTopx(getActivity(), 5)));
            }
            recyclerView.setLayoutManager(mFlowLayoutManager);
            LoginOrganFlowAdapter adapter = new LoginOrganFlowAdapter(getActivity(), getHistoryOrganList());
            adapter.setOrganClickListener(new LoginOrganFlowAdapter.LoginOrganClickListener() {
                @Override
                public void onOrganClick(String orgCode) {
                    EditText clearEditText = bottomDialog.findViewById(R.id.et_org_code);
                    clearEditText.setText(orgCode);
                }
            });
            recyclerView.setAdapter(adapter);
            adapter.setAndRefreshUserInfoBeanList(historyOrganList);
        }

        // Confirm sends the trimmed code to the presenter's getRouter when it is non-blank and the
        // network is up. A blank code shows a tip, and being offline does nothing.
        bottomDialog.findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isBlank(clearEditText.getText().toString().trim())) {
                    if (NetWorkUtils.isNetworkConnected(getActivity())) {
                        loginPresenter.getRouter(clearEditText.getText().toString().trim());
                    }
                } else {
                    showTip(getString(R.string.login_organ_cant_null));
                }

            }
        });


        // Closes the security keyboard so it does not stay over the sheet.
        if (securityKeyboard != null) {
            securityKeyboard.dismiss();
        }

        bottomDialog.show();

    }

    private void showOrganChooseDialog() {

        final BottomDialog.ActionListSheetBuilder builder = new BottomDialog.ActionListSheetBuilder(getActivity());
        builder.setBindState(BottomDialog.ActionListSheetBuilder.ORGAN_CHOOSE);
        builder.setOnSheetItemClickListener(new BottomDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(String orgCode, String result) {

                if (!StringUtils.isBlank(orgCode)) {
                    if (NetWorkUtils.isNetworkConnected(getActivity())) {
                        loginPresenter.getRouter(orgCode);
                    }
                } else {
                    showTip(getString(R.string.login_organ_cant_null));
                }
            }
        });


        bottomOrganChooseDialog = builder.build();
        TextView textView = bottomOrganChooseDialog.findViewById(R.id.tv_organ_bind);
        textView.setText(R.string.login_organ_bind_choose);
        bottomOrganChooseDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomOrganChooseDialog.dismiss();
            }
        });

        bottomOrganChooseDialog.show();

    }

    private void showKeyboard(final View view) {

        // Checks getActivity() because the call comes from a delayed runnable that may run after
        // the fragment has left its activity.
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view, 0);
        }
    }


    private void showHeadAndBottomImg() {
        String headUrl = "";
        if (!StringUtils.isBlank(headUrl)) {
            Glide.with(getActivity()).load(headUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(headImage);
        }
        String bottomUrl = "";
        if (!StringUtils.isBlank(bottomUrl)) {
            Glide.with(getActivity()).load(bottomUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(bottomImageView);
        }
    }

    private void showSelectEnterpriseDlg(JSONArray organData) {
        // Turns each JSON entry into an OrganInfo. Confirm switches to the chosen org by organId.
        // The switch click only toggles the tapped image's selected state. The dialog cannot be
        // cancelled, so the user must confirm.
        ArrayList<OrganInfo> dataList = new ArrayList<>();
        for (int i = 0; i < organData.length(); i++) {
            JSONObject organDataJSONObject = organData.optJSONObject(i);
            dataList.add(new OrganInfo(organDataJSONObject));
        }

        dialogBottomMenu = new DialogBottomMenu(getActivity(), dataList, null, new DialogBottomMenu.MenuItemOnClickListener() {

            @Override
            public void onConfirmClick(DialogBottomMenu menu, OrganInfo info) {
                loginPresenter.switchOrganization(info.organId);
                menu.dismiss();
            }

            @Override
            public void onSwitchClick(ImageView imageView, OrganInfo info) {
                imageView.setSelected(!imageView.isSelected());
            }
        });
        dialogBottomMenu.show();
        dialogBottomMenu.setCancelable(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the scan request with result code 103 and a "scanResult" extra, and places
        // the code in the bind sheet's field when that sheet exists.
        if (requestCode == REQUEST_SCAN_ORG_CODE && resultCode == 103 && data != null && data.hasExtra("scanResult")) {
            String orgCode = data.getStringExtra("scanResult");
            if (bottomDialog != null) {
                EditText clearEditText = bottomDialog.findViewById(R.id.et_org_code);
                clearEditText.setText(orgCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SimpleEventMessage message) {

        if (message == null || StringUtils.isBlank(message.getAction())) return;

        switch (message.getAction()) {
            case "checkHNCert":
                PermissionRequestManagerUtils.getInstance().requestRuntimePermission(getActivity(), Permissions.STORAGE, new PermissionRequestCallback() {
                    @Override
                    public void onPermissionRequestSuccess(List<String> permissions) {
                        try {
                            JSONObject messageObj = (JSONObject) message.getMessageObj();
                            String userName = messageObj.optString("userName");
                            LoginKVUtil.getInstance().setHnCertUserName(userName);
                            String signCode = messageObj.optString("signCode");
                            SpHelper.getInstance().writeToPreferences("pref_hn_sign_code",signCode);
                            SmartSafeManager.getInstance().checkCert(getActivity(), signCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionRequestFail(List<String> permissions) {
                        ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(BaseApplication.getInstance(), permissions));
                    }
                }, Permissions.getStorageBeforeRequestContent(getActivity(), 1), Permissions.getStorageAfterRequestContent(getActivity(), 1));
                break;
            case "event_bus_login_fingerprint_state":
                // The fingerprint result must be a Boolean. A true result logs in with the field
                // checks skipped, and false does nothing.
                boolean checkResult = (Boolean) message.getMessageObj();
                if (checkResult) {
                    login(false);
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (Dispatcher.getInstance().isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        if (!isStartMainActivity) {
            disconnectTimeLine();
        }
        if (shakeAnim != null) {
            shakeAnim.cancel();
            shakeAnim = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Counts down 60,000 ms in one-second ticks. Each tick shows whole seconds left, truncated, so
     * 45,300 ms shows "45s", and keeps the button unclickable. onFinish restores the label only
     * while the fragment is still attached.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String formatSecond = String.valueOf((int) (millisUntilFinished / 1000));
            getCodeBtn.setText(formatSecond + "s");
            getCodeBtn.setClickable(false);
        }

        @Override
        public void onFinish() {
            if (getContext() != null) {
                getCodeBtn.setText(getString(R.string.login_verify_code_get));
                getCodeBtn.setClickable(true);
            }
        }
    };


    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        // Starting a new pattern cancels any pending clear from a previous error, so the new
        // drawing is not wiped mid-gesture. A completed pattern is checked against the hash loaded
        // in onCreate, and a null pattern is ignored.
        @Override
        public void onPatternStart() {
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {

            if (pattern != null) {

                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(GestureStatus.CORRECT);
                } else {
                    updateStatus(GestureStatus.ERROR);
                }
            }
        }
    };

    private void updateStatus(GestureStatus status) {
        // Applies the status's text and color. ERROR shows the error mode and clears it after
        // DELAYTIME. CORRECT resets the view and logs in with the field checks skipped.
        tipMessageText.setText(status.strId);
        tipMessageText.setTextColor(status.colorId);
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                login(false);
                break;
        }
    }

    private void setUserNameEditInputType() {
        // A numeric keyboard is used for org code "" or "internet", matching the phone-number rule
        // that accountAndPasswordCheck applies to those codes. Any other code allows free text.
        String loginOrgCode = SpHelper.getInstance().readStringPreference("orgCode");
        if (loginOrgCode.equals("") || loginOrgCode.equals("internet")) {
            userName.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            userName.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

}
