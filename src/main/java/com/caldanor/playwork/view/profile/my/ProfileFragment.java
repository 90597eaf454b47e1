/*
 * Builds the "me" tab. It inflates the profile layout and fills in the current user's name,
 * department, organisation code and avatar. It decides which team, invite, help and service rows
 * show, first from the organisation's team type and then from two layers of app configuration. A
 * custom-app list is fetched over HTTP on creation and on pull-to-refresh, and each tapped entry
 * goes through clickApp to a grant screen, a web app or the common jump helper. EventBus messages
 * (registered in onCreateView, unregistered in onDestroyView) refresh the bind row, the row
 * visibility and the user info, while the invite row opens a share dialog whose team card is
 * rendered to a bitmap for sharing or saving.
 */
package com.caldanor.playwork.view.profile.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.app.BaseApplication;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.FastJsonUtils;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LanguageUtil;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.MySwipeRefreshLayout;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.IcityBean;
import com.caldanor.icity.ib.model.OrganInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppAuthorizationHelper;
import com.caldanor.icity.ib.util.AppInfoUtil;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.ClickHelperUtil;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.SpHelperByOrgan;
import com.caldanor.icity.ib.util.SpHelperByUserAndOrgan;
import com.caldanor.icity.ib.util.SquareNativeCode;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.util.appconfig.GlobalAboutDetailBean;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.scan.ali_scan.QrCodeUtils;
import com.caldanor.icity.square.OpenWebAppUtils;
import com.caldanor.icity.square.view.middle.AppGrantActivity;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.app.AppConfigBean;
import com.caldanor.playwork.common.app.AppDeployUtils;
import com.caldanor.playwork.componentservice.busi_square.SquareBean;
import com.caldanor.playwork.model.source.OrganizationRepository;
import com.caldanor.playwork.model.source.remote.OrganizationRemoteDataSource;
import com.caldanor.playwork.register.view.TeamCreateActivity;
import com.caldanor.playwork.register.view.TeamJoinActivity;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.common.GuideActivity;
import com.caldanor.playwork.view.profile.setting.SettingActivity;
import com.caldanor.playwork.view.profile.team.model.GetTeamOrganJoinResult;
import com.caldanor.playwork.view.profile.team.model.Organ;
import com.caldanor.playwork.view.profile.team.model.Portal;
import com.caldanor.playwork.view.profile.team.view.BindInternetTeamActivity;
import com.caldanor.playwork.view.profile.team.view.MyTeamActivity;
import com.caldanor.playwork.view.profile.team.view.TeamAddMemberActivity;
import com.caldanor.playwork.view.profile.team.view.TeamOrganJoinActivity;
import com.itheima.roundedimageview.RoundedImageView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Current user, read in initViews and re-read by updateUserInfoView; onActivityResult passes
     * this same object when forcing an avatar reload, so it must be assigned before that result
     * arrives.
     */
    private UserInfoBean user;
    public static final int REQUEST_CODE_TEAM = 0x2780;
    private TextView mUserName;
    private TextView mMyDept;
    private TextView myOrganCode;
    private RelativeLayout helpLayout;
    private RelativeLayout inviteLayout;
    private RoundedImageView myAvatar;
    private static final String TAG = "ProfileFragmentFan";
    /**
     * Share dialog rebuilt on every showQrCodeDlg call; it stays null until the invite row is
     * first tapped, which is why dismissShareDlg checks it.
     */
    private Dialog shareDlg;
    private RelativeLayout teamRelativeLayout;  //开放团队是否显示
    TextView serviceNumText; //service
    /**
     * Taken from the top-level "tel" key of the stored deploy JSON and dialled by the service row;
     * an empty value hides that row unless the global service-line config shows it again.
     */
    private String tel;  //客服电话
    private RelativeLayout bindTeamLayout;
    private TextView bindInternetOrganText;
    private ImageView teamBindImg;
    /**
     * Progress dialog held between showProgressDialog and hideProgressDialog; null means no dialog
     * is being tracked.
     */
    private DialogFragment progressDialog;
    /**
     * True when the stored portal list holds at least two portals; the bind row then shows the
     * unbind warning instead of opening the bind screen.
     */
    private boolean isBindInternetOrgan = false;
    /**
     * Set only from organInfo.isAdmin for team type 3; for every other type it stays false, so the
     * invite-join row opens the join screen rather than the add-member screen.
     */
    private boolean isTeamAdmin = false;
    /**
     * Points into the most recent share dialog; getShareBitmap renders this view, so sharing or
     * saving only works after showQrCodeDlg has assigned it.
     */
    private RelativeLayout teamShareLayout;
    private ImageView qrCodeImg;
    /**
     * Organisation of the logged-in org id, resolved once in initViews; null when neither the
     * portal list nor the stored organ list contains that id.
     */
    private OrganInfo organInfo;
    /**
     * Parsed from the "bind_portal" preference by setPortalList; when that preference is blank the
     * previous value (null at first) is kept.
     */
    private List<Portal> portalList;
    private MySwipeRefreshLayout swipeRefreshLayout;  //刷新控件
    private RecyclerView recyclerViewAppList;  //自定义应用列表
    /**
     * Rebuilt by initIcityBean before each jump, so it always reflects the last app tapped.
     */
    private IcityBean mIcityBean;
    private TextView mTvTitle;
    private String address;  //个人信息跳转h5使用
    /**
     * Web page title used together with address when the personal-info row opens a page.
     */
    private String appName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs before EventBus registration, so event handlers that touch views, such as
        // setBindInternetOrganLayout, find them assigned; the matching unregister is in
        // onDestroyView.
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        initViews(rootView);
        EventBus.getDefault().register(this);
        getCustomAppList();
        return rootView;
    }

    /**
     * Binds every view, decides team-row visibility from the current organisation, fills user
     * details, reads the deploy JSON for the person-info page and service phone, and finally
     * applies setViewShowConfig so configured flags override the team-type choices.
     */
    private void initViews(View rootView) {
        teamBindImg = rootView.findViewById(R.id.iv_team_bind);
        RelativeLayout myInfoLayout = rootView.findViewById(R.id.re_my_info);
        helpLayout = rootView.findViewById(R.id.re_help); //打开指南
        teamRelativeLayout = rootView.findViewById(R.id.relative_layout_team);
        bindTeamLayout = rootView.findViewById(R.id.re_team_bind);
        TextView rlInviteJoin = rootView.findViewById(R.id.rl_invite_join);
        TextView rlTeamCreate = rootView.findViewById(R.id.rl_team_create);
        TextView rlTeamAddTeam = rootView.findViewById(R.id.rl_team_add_team);
        TextView rlMyTeam = rootView.findViewById(R.id.rl_my_team);
        inviteLayout = rootView.findViewById(R.id.rl_invite);
        bindInternetOrganText = rootView.findViewById(R.id.tv_bind_internet_organ);
        recyclerViewAppList = rootView.findViewById(R.id.recycler_app_list);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Returning false from canScrollVertically stops the RecyclerView from consuming vertical
        // drags itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;  //禁用列表本身的滑动
            }
        };
        recyclerViewAppList.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh simply re-runs the app-list request; both the success and error
        // callbacks clear the loading state.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCustomAppList();
            }
        });
        // Must precede getOrganInfoByOrganId, which searches portalList first and only then falls
        // back to the stored organ list.
        setPortalList();
        organInfo = getOrganInfoByOrganId(LoginKVUtil.getOrgID());
        // Team type 1 hides the team-management block and shows the bind row; every other type
        // does the reverse. For example, type 3 with isAdmin true relabels the invite-join row as
        // add-member, and tapping it then opens TeamAddMemberActivity.
        if (organInfo != null) {
            if (organInfo.teamType == 1) {
                teamRelativeLayout.setVisibility(View.GONE);
                bindTeamLayout.setVisibility(View.VISIBLE);
                setBindInternetOrganLayout();
            } else { //除公网团队外所有团队
                if (organInfo.teamType == 3) { //广域团队
                    isTeamAdmin = organInfo.isAdmin;
                }
                teamRelativeLayout.setVisibility(View.VISIBLE);
                bindTeamLayout.setVisibility(View.GONE);
                if (isTeamAdmin) {
                    rlInviteJoin.setText(R.string.contact_add_member);
                }
            }
            // The invite-join row is hidden only for team type 2; when organInfo is null none of
            // these visibility changes happen and the layout defaults stay.
            rlInviteJoin.setVisibility(organInfo.teamType == 2 ? View.GONE : View.VISIBLE);
        }
        bindTeamLayout.setOnClickListener(this);
        rlInviteJoin.setOnClickListener(this);
        String strInviteTips = getString(R.string.settings_invite_friends) + "\n" + getString(R.string.settings_enhance_influence);
        TextView inviteTips = rootView.findViewById(R.id.tv_team_invite_tips);
        inviteTips.setText(strInviteTips);
        rootView.findViewById(R.id.re_settings).setOnClickListener(this);
        rootView.findViewById(R.id.rl_invite).setOnClickListener(this);
        rlTeamCreate.setOnClickListener(this);
        rlTeamAddTeam.setOnClickListener(this);
        rlMyTeam.setOnClickListener(this);
        // The user returned here is dereferenced immediately below, so a logged-in user is a
        // precondition for creating this view.
        user = LoginKVUtil.getInstance().getCurrentUser();
        mUserName = rootView.findViewById(R.id.tv_topic);
        mMyDept = rootView.findViewById(R.id.tv_department);
        myOrganCode = rootView.findViewById(R.id.tv_organ_code);
        TextView logout = rootView.findViewById(R.id.tv_logout);
        myAvatar = rootView.findViewById(R.id.iv_vchat_avatar);
        mUserName.setText(user.name);
        // A non-empty sub-department is shown in preference to the department; updateUserInfoView
        // repeats the same rule.
        if (TextUtils.isEmpty(user.subDepartment)) {
            mMyDept.setText(user.department);
        } else {
            mMyDept.setText(user.subDepartment);
        }
        // The organisation code is visible only when the stored team type string is "1";
        // setViewShowConfig may later override this.
        myOrganCode.setVisibility(LoginKVUtil.getTeamType().equals("1") ? View.VISIBLE : View.GONE);
        myOrganCode.setText(getString(R.string.organ_id) + LoginKVUtil.getInstance().getCurrentOrgan().organCode);
        AvatarUtil.getUserAvatar(getActivity(), user, myAvatar);
        myInfoLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        logout.setOnClickListener(this);

        //客服功能的设置

        String commondeploy = SpHelperByUserAndOrgan.getInstance().readStringPreference("app_commonly_deploy_data", "");
        // Walks nested JSON: deploy data, then "menuDisplayConfig", "me", "personInfo", and
        // finally "address" and "appName". Each level defaults to "", so any missing key leaves
        // address empty, and the personal-info row then falls back to MyInfoActivity.
        String menuDisplayConfig = JSONUtils.getString(commondeploy, "menuDisplayConfig", "");
        String me = JSONUtils.getString(menuDisplayConfig, "me", "");
        String personInfor = JSONUtils.getString(me, "personInfo", "");
        address = JSONUtils.getString(personInfor, "address", ""); //打开H5的地址
        appName = JSONUtils.getString(personInfor, "appName", "");

        tel = JSONUtils.getString(commondeploy, "tel", "");
        serviceNumText = (TextView) rootView.findViewById(R.id.tv_service);
        // The phone text is formatted even when hidden; a blank or whitespace-only tel hides the
        // row.
        serviceNumText.setVisibility(StringUtils.isBlank(tel) ? View.GONE : View.VISIBLE);
        serviceNumText.setText(getString(R.string.setting_service_text, tel));
        rootView.findViewById(R.id.tv_service).setOnClickListener(this);

        // Runs last so configured flags take precedence over the team-type visibility set earlier
        // in this method.
        setViewShowConfig();

        mTvTitle = rootView.findViewById(R.id.tv_title); //首页标题设置
        // The title is replaced only when the arguments carry "tab_title_name"; otherwise the
        // layout's own text remains.
        if (getArguments() != null && getArguments().containsKey("tab_title_name")) {
            String tabTitleName = getArguments().getString("tab_title_name");
            mTvTitle.setText(tabTitleName);
        }

    }

    /**
     * 根据接口信息，更新应用在禁用状态下的显示控件，或更改显示数据（默认true）
     */
    private void setViewShowConfig() {
        //一期配置导致的显示
        AppConfigBean appConfigBean = AppDeployUtils.getInstance().getAppConfigBean();
        if (appConfigBean.getInviteFriend().equals("1")) {
            inviteLayout.setVisibility(View.VISIBLE);
        } else if (appConfigBean.getInviteFriend().equals("0")) {
            inviteLayout.setVisibility(View.GONE);
        }
        //分组显示
        String inviteFriend = AppConfigNewUtils.getInstance().getMineBean().getInviteFriend();
        if (!StringUtils.isBlank(inviteFriend)) {
            if (inviteFriend.equals("1")) {
                inviteLayout.setVisibility(View.VISIBLE);
            } else if (inviteFriend.equals("0")) {
                inviteLayout.setVisibility(View.GONE);
            }
        }
        // Overrides the team-type-"1" rule set in initViews for the organisation-code line.
        if (appConfigBean.getOrgCode().equals("1")) {
            myOrganCode.setVisibility(View.VISIBLE);
        } else if (appConfigBean.getOrgCode().equals("0")) {
            myOrganCode.setVisibility(View.GONE);
        }
        String orgCode = AppConfigNewUtils.getInstance().getMineBean().getOrgCode();
        if (!StringUtils.isBlank(orgCode)) {
            if (orgCode.equals("1")) {
                myOrganCode.setVisibility(View.VISIBLE);
            } else if (orgCode.equals("0")) {
                myOrganCode.setVisibility(View.GONE);
            }
        }
        if (appConfigBean.getStrategy().equals("1")) {
            helpLayout.setVisibility(View.VISIBLE);
        } else if (appConfigBean.getStrategy().equals("0")) {
            helpLayout.setVisibility(View.GONE);
        }
        String strategy = AppConfigNewUtils.getInstance().getMineBean().getStrategy();
        if (!StringUtils.isBlank(strategy)) {
            if (strategy.equals("1")) {
                helpLayout.setVisibility(View.VISIBLE);
            } else if (strategy.equals("0")) {
                helpLayout.setVisibility(View.GONE);
            }
        }
        // Can re-show or hide the bind row regardless of team type; for example, bindWebTeam "1"
        // shows it even for a team that initViews gave the management block.
        if (appConfigBean.getBindWebTeam().equals("1")) {
            bindTeamLayout.setVisibility(View.VISIBLE);
        } else if (appConfigBean.getBindWebTeam().equals("0")) {
            bindTeamLayout.setVisibility(View.GONE);
        }

        String bindWebTeam = AppConfigNewUtils.getInstance().getMineBean().getBindWebTeam();
        if (!StringUtils.isBlank(bindWebTeam)) {
            if (bindWebTeam.equals("1")) {
                bindTeamLayout.setVisibility(View.VISIBLE);
            } else if (bindWebTeam.equals("0")) {
                bindTeamLayout.setVisibility(View.GONE);
            }
        }
        // Likewise may override the team-management visibility that initViews chose from the team
        // type.
        if (appConfigBean.getTeamManage().equals("1")) {
            teamRelativeLayout.setVisibility(View.VISIBLE);
        } else if (appConfigBean.getTeamManage().equals("0")) {
            teamRelativeLayout.setVisibility(View.GONE);
        }
        String teamManage = AppConfigNewUtils.getInstance().getMineBean().getTeamManage();
        if (!StringUtils.isBlank(teamManage)) {
            if (teamManage.equals("1")) {
                teamRelativeLayout.setVisibility(View.VISIBLE);
            } else if (teamManage.equals("0")) {
                teamRelativeLayout.setVisibility(View.GONE);
            }
        }
        //全局的部分配置信息
        GlobalAboutDetailBean serviceLine = AppConfigNewUtils.getInstance().getGlobalBean().getServiceLine();
        // A non-blank global display flag decides service-row visibility, with "1" showing it and
        // any other value hiding it. A non-blank address replaces the formatted phone text, but a
        // tap still dials tel from the deploy JSON.
        if (!StringUtils.isBlank(serviceLine.getDisplay())) {
            serviceNumText.setVisibility("1".equals(serviceLine.getDisplay()) ? View.VISIBLE : View.GONE);
            if (!StringUtils.isBlank(serviceLine.getAddress())) {
                serviceNumText.setText((serviceLine.getAddress()));
            }
        }

    }

    //获取自定义应用的数据
    private void getCustomAppList() {
        // The base host comes from the "default_square_host_url" preference with a built-in
        // fallback; the path is appended directly, so the stored host is expected to end with a
        // slash, as the fallback does.
        String mraUrl = SpHelper.getInstance().readStringPreference("default_square_host_url", com.caldanor.icity.ib.config.ServerHost.of("https://square.example/"));
        String url = mraUrl + "htimeapp/functionalApp/list";
        // Sends the stored company id, the current user id, fixed client identifiers and the
        // install channel returned by AppInfoUtil as query parameters.
        OkHttpManager.get().url(url)
                .addParam("orgId", SpHelper.getInstance().readStringPreference("user_company_id"))
                .addParam("userId", BaseApplication.getInstance().getCurrentUserId())
                .addParam("version", "3.9.5")
                .addParam("os", "android")
                .addParam("appFlag", "cloudPlus")
                .addParam("appStore", AppInfoUtil.getUmChannel(BaseApplication.getInstance().getApplicationContext()))
                .build().execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Handled on the main thread. The loading state is cleared before the code is
                    // checked, so the spinner stops for every response. Only code "0000" replaces
                    // the list, with a fresh adapter each time; any other code is just logged and
                    // the previous list stays.
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    swipeRefreshLayout.setLoading(false);//不论返回什么都应该刷新
                    if ("0000".equals(code)) {
                        JSONArray dataArray = jsonObject.optJSONArray("data");
                        List<SquareBean.SquareItemBean> squareItemBeanList = FastJsonUtils.getArray(dataArray.toString(), SquareBean.SquareItemBean.class);
                        CustomAppAdapter adapter = new CustomAppAdapter(squareItemBeanList);
                        adapter.setOnAppItemClickListener(new OnAppItemClickListener() {
                            @Override
                            public void onItemClickListener(SquareBean.SquareItemBean bean) {
                                clickApp(bean);
                            }
                        });
                        recyclerViewAppList.setAdapter(adapter);
                    } else {
                        LogUtils.YfcDebug("加载失败：" + code);
                    }
                }, throwable -> {
                    swipeRefreshLayout.setLoading(false);
                    LogUtils.YfcDebug("加载失败：" + (throwable).getMessage());
                });
    }

    /**
     * 复制广场中应用的处理逻辑
     */
    final void clickApp(SquareBean.SquareItemBean bean) {
        if (TextUtils.equals("0", bean.isLocal) && TextUtils.equals(bean.code, "open_livingSquare")) {
            //开放直播功能
            SquareNativeCode.gotoLiveListActivity();
            return;
        }
        //需要授权且未授权的情况下
        if (!(bean.needAuthorize.equals("1") && !AppAuthorizationHelper.getInstance().readBooleanPreferences(bean.code, false))) {
            // jsbridgeType "1" opens through OpenWebAppUtils, choosing the English or local name
            // by system language; the top title is shown only when isShowTopTitle is "1".
            if (TextUtils.equals("1", bean.jsbridgeType)) {//跳转到新的自定义应用
                Boolean isEnglish = LanguageUtil.currentSystemLanguageIsEnglish(getActivity());
                OpenWebAppUtils.openApp(bean.code, bean.gotoUrl, isEnglish ? bean.EnglishName : bean.name, bean.isShowTopTitle != null && bean.isShowTopTitle.equals("1"), bean.id, bean.imgUrl);
            } else {
                //跳转应用市场自定义应用
                initIcityBean(bean);
                boolean needTrack = true;
                ClickHelperUtil.getInstance().doJump(mIcityBean, needTrack);
            }
        } else { //跳转授权页面
            // The grant screen receives the authorisation texts and launch data as extras, plus a
            // full IcityBean so it can continue the jump once access is granted.
            Boolean isEnglish = LanguageUtil.currentSystemLanguageIsEnglish(getActivity());
            Intent intent = new Intent(getActivity(), AppGrantActivity.class);
            intent.putExtra("authTargetDesc", bean.authTargetDesc);
            intent.putExtra("authTypeDesc", bean.authTypeDesc);
            intent.putExtra("authType", bean.authType);
            intent.putExtra("appCode", bean.code);
            intent.putExtra("url", bean.gotoUrl);
            intent.putExtra("appName", isEnglish ? bean.EnglishName : bean.name);
            intent.putExtra("isShowTopTitle", bean.isShowTopTitle != null && bean.isShowTopTitle.equals("0"));
            intent.putExtra("id", bean.id);
            intent.putExtra("imgUrl", bean.imgUrl);
            intent.putExtra("jsbridgeType", bean.jsbridgeType);
            //优化intent传递的数据
            initIcityBean(bean);
            intent.putExtra("icityBean", mIcityBean);
            startActivity(intent);
        }
    }

    /**
     * Copies the square item into a new IcityBean. Types "app", "web" and "native" are kept, and
     * any other value, including null, becomes "app". The share URL is set empty, fromAppCenter is
     * set to 1 and the source page is the square tab label, which requires the fragment to be
     * attached.
     */
    private void initIcityBean(SquareBean.SquareItemBean bean) {
        mIcityBean = new IcityBean();
        String type = bean.type;
        if (TextUtils.equals("app", type)) {
            mIcityBean.setType("app");
        } else if (TextUtils.equals("web", type)) {
            mIcityBean.setType("web");
        } else if (TextUtils.equals("native", type)) {
            mIcityBean.setType("native");
        } else {
            mIcityBean.setType("app");
        }
        mIcityBean.setCode(bean.code);
        mIcityBean.setGotoUrl(bean.gotoUrl);
        mIcityBean.setIsShare(bean.isShare);
        mIcityBean.setLevel(bean.level);
        mIcityBean.setName(bean.name);
        mIcityBean.setDescription(bean.description);
        mIcityBean.setId(bean.id);
        mIcityBean.setImgUrl(bean.imgUrl);
        mIcityBean.setShareUrl("");
        mIcityBean.isSupportShortcut = bean.isSupportShortcut;
        mIcityBean.setSecurity(bean.security);
        mIcityBean.setFromPage(getActivity().getString(R.string.sq_tab));
        mIcityBean.isShowTopTitle = bean.isShowTopTitle;
        mIcityBean.appType = bean.appType;
        mIcityBean.disableTip = bean.tip;
        mIcityBean.fromAppCenter = 1;
    }

    /**
     * Callback from CustomAppAdapter rows back to the fragment; getCustomAppList wires it to
     * clickApp.
     */
    interface OnAppItemClickListener {
        void onItemClickListener(SquareBean.SquareItemBean squareItemBean);
    }

    /**
     * Caches the row view, icon and name so onBindViewHolder does not look them up again.
     */
    class CustomAppHolder extends RecyclerView.ViewHolder {
        View appItemView;
        ImageView iconImage;
        TextView nameText;

        public CustomAppHolder(@NonNull View itemView) {
            super(itemView);
            appItemView = itemView;
            iconImage = itemView.findViewById(R.id.iv_profile_app);
            nameText = itemView.findViewById(R.id.tv_profile_app);
        }
    }

    /**
     * 设置自定义应用数据
     */
    class CustomAppAdapter extends RecyclerView.Adapter<CustomAppHolder> {
        /**
         * The initial empty list is replaced by the constructor argument, which may be null if
         * parsing yields nothing; getItemCount reports zero in that case.
         */
        private List<SquareBean.SquareItemBean> squareBeanList = new ArrayList<>();
        private OnAppItemClickListener listener;

        public CustomAppAdapter(List<SquareBean.SquareItemBean> squareBeanList) {
            this.squareBeanList = squareBeanList;
        }

        /**
         * Must be set before any row is tapped, since the row click calls it without a null check;
         * getCustomAppList sets it right after construction.
         */
        public void setOnAppItemClickListener(OnAppItemClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public CustomAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View appItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_app, parent, false);
            return new CustomAppHolder(appItem);
        }

        /**
         * Loads the icon through Glide with a placeholder; the click handler uses the position
         * captured at bind time to pick the item it passes on.
         */
        @Override
        public void onBindViewHolder(@NonNull CustomAppHolder holder, int position) {
            holder.nameText.setText(squareBeanList.get(position).name);
            Glide.with(getActivity()).load(squareBeanList.get(position).imgUrl).placeholder(R.drawable.default_image).into(holder.iconImage);
            holder.appItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(squareBeanList.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return squareBeanList == null ? 0 : squareBeanList.size();
        }

    }

    /**
     * Runs on the main thread. Three action strings are matched by exact equality, refreshing the
     * bind row, the configured visibility or the user info; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage messageEvent) {
        String action = messageEvent.getAction();
        if (action.equals("tag_bind_internet_changed")) {
            setBindInternetOrganLayout();
        } else if (action.equals("tag_app_config_notify")) {
            setViewShowConfig();
        } else if (action.equals("eventbus_tag_user_info)update")) {
            updateUserInfoView();
        }
    }

    /**
     * Re-reads the stored user and refreshes the name, department and avatar only; the
     * organisation code line is left unchanged.
     */
    private void updateUserInfoView() {
        user = LoginKVUtil.getInstance().getCurrentUser();
        mUserName.setText(user.name);
        if (TextUtils.isEmpty(user.subDepartment)) {
            mMyDept.setText(user.department);
        } else {
            mMyDept.setText(user.subDepartment);
        }
        AvatarUtil.getUserAvatar(getActivity(), user, myAvatar);
    }

    /**
     * The flag is reset first, then recomputed from the portal list. One portal keeps the
     * bind-or-create text and icon; two or more switch to the unbind text and icon.
     */
    private void setBindInternetOrganLayout() {
        isBindInternetOrgan = false;
        setPortalList();
        if (portalList != null) {
            isBindInternetOrgan = portalList.size() >= 2;
        }
        if (isBindInternetOrgan) {
            bindInternetOrganText.setText(getString(R.string.team_unbind_org));
            teamBindImg.setImageResource(R.drawable.icon_me_team_unbind);
        } else {
            bindInternetOrganText.setText(getString(R.string.team_bind_or_create_org));
            teamBindImg.setImageResource(R.drawable.icon_me_team_bind);
        }
    }

    /**
     * Blank preference leaves portalList untouched, so a list parsed earlier stays in use.
     */
    private void setPortalList() {
        String preBindPortal = SpHelper.getInstance().readStringPreference("bind_portal");
        if (!StringUtils.isBlank(preBindPortal)) {
            portalList = FastJsonUtils.getArray(preBindPortal, Portal.class);
        }
    }

    /**
     * Returns the first match. It searches each portal's organ list and builds OrganInfo from the
     * Organ fields, then falls back to the organ-list JSON stored by LoginKVUtil. Any exception,
     * such as unparsable JSON, is printed and yields null, the same result as no match.
     */
    public OrganInfo getOrganInfoByOrganId(String organId) {
        try {
            if (portalList != null) {
                for (Portal portal : portalList) {
                    List<Organ> organList = portal.getOrganList();
                    for (Organ organ : organList) {
                        if (organ.getOrganId().equals(organId)) {
                            return new OrganInfo(organ.getOrganId(), organ.getName(),
                                    organ.getPasswordType(), organ.getSecretKey(), organ.getOrganCode(),
                                    organ.isAdmin(), organ.getTeamType());
                        }
                    }
                }
            }
            JSONArray organListJsonArray = new JSONArray(LoginKVUtil.getOrganList());
            for (int i = 0; i < organListJsonArray.length(); i++) {
                JSONObject json = organListJsonArray.optJSONObject(i);
                OrganInfo organInfo = new OrganInfo(json);
                if (organInfo.organId.equals(organId)) {
                    return organInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a full-width dialog anchored to the bottom and routes every share button and cancel
     * to this fragment's onClick.
     */
    private void showQrCodeDlg() {
        shareDlg = new Dialog(getActivity(), R.style.common_dialog);
        View myView = LayoutInflater.from(getActivity()).inflate(R.layout.two_code_dialog, null);
        shareDlg.setContentView(myView);
        ViewGroup.LayoutParams params = myView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        myView.setLayoutParams(params);
        Objects.requireNonNull(shareDlg.getWindow()).setGravity(Gravity.BOTTOM);
        shareDlg.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        myView.findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        myView.findViewById(R.id.iv_share_wechat_circle).setOnClickListener(this);
        myView.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        myView.findViewById(R.id.iv_share_qq_zone).setOnClickListener(this);
        myView.findViewById(R.id.iv_share_local).setOnClickListener(this);
        myView.findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        myView.findViewById(R.id.tv_share_wechat_circle).setOnClickListener(this);
        myView.findViewById(R.id.tv_share_qq).setOnClickListener(this);
        myView.findViewById(R.id.tv_share_qq_zone).setOnClickListener(this);
        myView.findViewById(R.id.tv_share_local).setOnClickListener(this);
        myView.findViewById(R.id.tv_span_cancel).setOnClickListener(this);
        TextView orgName = myView.findViewById(R.id.tv_team_organ_name);
        TextView tvTips = myView.findViewById(R.id.tv_tips);
        teamShareLayout = myView.findViewById(R.id.rl_team_share);
        qrCodeImg = myView.findViewById(R.id.iv_team_organ_qr_code);
        // Known teams other than types 1 and 2 show the team name and a fetched join QR code; all
        // other cases, including a null organInfo, show the app name and the bundled download QR
        // image.
        if (organInfo != null && organInfo.teamType != 1 && organInfo.teamType != 2) {
            orgName.setText(organInfo.name);
            getTeamQrCode(qrCodeImg);
            tvTips.setText(R.string.team_scan_quick_join);
        } else {
            orgName.setText(AppUtils.getAppName(getActivity()));
            qrCodeImg.setImageResource(R.drawable.ic_profile_qrcode_app_download);
            tvTips.setText(getString(R.string.setting_invite_user_tips, AppUtils.getAppName(getActivity())));
        }
        shareDlg.show();
    }

    /**
     * Shows progress while fetching a team join code, then encodes an invitation page on
     * APP_CENTERV2_HOST as a QR bitmap with size argument 500. A slash is inserted only when the
     * host lacks one: a host ending in "/" gains nothing, otherwise one "/" is added. On a
     * non-"0000" code or an error, a toast is shown and the share dialog is closed.
     */
    @SuppressLint("CheckResult")
    private void getTeamQrCode(ImageView qrCodeImg) {
        showProgressDialog();
        OrganizationRepository.getInstance().getTeamOrganJoinUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideProgressDialog();
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0000".equals(code)) {
                            GetTeamOrganJoinResult result = new GetTeamOrganJoinResult(jsonObject);
                            String centerHost = AppConfig.getInstance().APP_CENTERV2_HOST;
                            String url = centerHost + (centerHost.endsWith("/") ? "" : "/") + "htime/apps/htimePlus/H5_dev/caldanor/team-invitation/index.html?code=" + result.getTeamOrganJoinUrl();
                            Bitmap bitmap = QrCodeUtils.createQrCode(url, 500);
                            qrCodeImg.setImageBitmap(bitmap);
                        } else {
                            ToastUtils.show(jsonObject.optString("errorMsg"));
                            shareDlg.dismiss();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressDialog();
                        ToastUtils.show(R.string.team_qrcode_loading_fail);
                        shareDlg.dismiss();
                    }
                });
    }

    /**
     * Renders the share card and hands it to FileUtil under the name qrcode.png.
     */
    private void saveQrCode() {
        Bitmap bitmap = getShareBitmap();
        FileUtil.saveImgToSDCard(getActivity(), bitmap, "qrcode.png", true, true);
    }

    /**
     * Copies the drawing cache before disabling it, because disabling releases the cached bitmap;
     * teamShareLayout must already come from showQrCodeDlg.
     */
    private Bitmap getShareBitmap() {
        teamShareLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(teamShareLayout.getDrawingCache());
        teamShareLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Rapid repeated taps are dropped by the fast-click guard before any dispatch.
     */
    @Override
    public void onClick(View v) {
        if (ClickRuleUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.re_my_info:
                // The personal-info row uses the global switch: "1" opens the plugin page
                // described by appInfo JSON. Any other or missing value opens the deploy-config
                // address as a web page when one is set, else MyInfoActivity with request code
                // 0x0064, which equals the 100 checked in onActivityResult.
                String onOff = AppConfigNewUtils.getInstance().getMineBean().getPersonInfoGlobal().getEnable(); //开关状态判断
                String pluginInfors = AppConfigNewUtils.getInstance().getMineBean().getPersonInfoGlobal().getAppInfo(); //任务中获取的插件数据
                if (!StringUtils.isBlank(onOff)) {
                    if (onOff.equals("1")) {
                        openWebPage(pluginInfors);
                    } else {//跳转本地客户端的个人信息
                        if (!StringUtils.isBlank(address)) {
                            IcityBean bean = new IcityBean();
                            bean.setType("web");
                            bean.setGotoUrl(address);
                            bean.setLevel(2);
                            bean.setName(appName);
                            ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", bean);
                        } else {
                            startActivityForResult(new Intent(getContext(), MyInfoActivity.class), 0x0064);
                        }
                    }
                } else {//http接口获取地址失败
                    if (!StringUtils.isBlank(address)) {
                        IcityBean bean = new IcityBean();
                        bean.setType("web");
                        bean.setGotoUrl(address);
                        bean.setLevel(2);
                        bean.setName(appName);
                        ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", bean);
                    } else {
                        startActivityForResult(new Intent(getContext(), MyInfoActivity.class), 0x0064);
                    }
                }
                break;
            case R.id.re_settings:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.re_help:
                Intent intentGuide = new Intent(getActivity(), GuideActivity.class);
                intentGuide.putExtra("user_open", true);
                startActivity(intentGuide);
                break;
            case R.id.tv_span_cancel:
                dismissShareDlg();
                break;
            // The organ preference "support_binding_internet" defaults to true; when false, only a
            // toast appears. Otherwise a bound state leads to the unbind warning and an unbound
            // state to the bind screen.
            case R.id.re_team_bind:
                if (!SpHelperByOrgan.getInstance().readBooleanPreferences("support_binding_internet", true)) {
                    ToastUtils.show(R.string.settings_update_service);
                    return;
                }
                if (isBindInternetOrgan) {
                    showUnbindInternetOrganWarningDlg();
                } else {
                    startActivity(new Intent(getContext(), BindInternetTeamActivity.class));
                }
                break;
            // Admins of a type-3 team reach the add-member screen with an empty current-org extra;
            // everyone else gets the join screen.
            case R.id.rl_invite_join:
                if (isTeamAdmin) {
                    startActivity(new Intent(getActivity(), TeamAddMemberActivity.class).putExtra("extra_current_org", ""));
                } else {
                    startActivity(new Intent(getContext(), TeamOrganJoinActivity.class));
                }
                break;
            case R.id.rl_team_create:  //创建团队
                startActivity(new Intent(getActivity(), TeamCreateActivity.class));
                break;
            case R.id.rl_team_add_team: //加入团队
                startActivity(new Intent(getActivity(), TeamJoinActivity.class));
                break;
            case R.id.rl_my_team:
                startActivity(new Intent(getActivity(), MyTeamActivity.class));
                break;
            case R.id.rl_invite:
                showQrCodeDlg();
                break;
            // Each share target maps to a platform string understood by shareToPlatform; the
            // bitmap is taken from the dialog's card view.
            case R.id.tv_share_wechat:
            case R.id.iv_share_wechat:
                dismissShareDlg();
                shareToPlatform("WEIXIN");
                break;
            case R.id.tv_share_wechat_circle:
            case R.id.iv_share_wechat_circle:
                shareToPlatform("WEIXIN_CIRCLE");
                break;
            case R.id.tv_share_qq:
            case R.id.iv_share_qq:
                shareToPlatform("QQ");
                break;
            case R.id.tv_share_qq_zone:
            case R.id.iv_share_qq_zone:
                shareToPlatform("QZONE");
                break;
            // Closes the dialog and saves the card rendered from teamShareLayout to storage.
            case R.id.tv_share_local:
            case R.id.iv_share_local:
                dismissShareDlg();
                saveQrCode();
                break;
            // Dials the tel value from the deploy JSON.
            case R.id.tv_service:
                CommonUtils.callNum(tel, getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Reads the page name and address from the plugin JSON; a blank address does nothing,
     * otherwise a level-2 web bean is opened without expecting a result.
     */
    private void openWebPage(String jsonString) {
        String origin_pageParam = JSONUtils.getString(jsonString, "appCode", "");
        String origin_name = JSONUtils.getString(jsonString, "appName", "");
        String origin_address = JSONUtils.getString(jsonString, "address", "");
        if (!StringUtils.isBlank(origin_address)) {
            IcityBean bean = new IcityBean();
            bean.setType("web");
            bean.setGotoUrl(origin_address);
            bean.setLevel(2);
            bean.setName(origin_name);
            ClickHelperUtil.doJumpWebNoResult("/web/WebviewActivity", bean);
        }
    }

    /**
     * Turns off Umeng logging, wraps the rendered card as the share image and picks the platform
     * from the string; an unrecognised string leaves no platform set. Only a successful result
     * shows a toast; start, error and cancel are ignored.
     */
    private void shareToPlatform(String type) {
        UMConfigure.setLogEnabled(false);
        Bitmap bitmap = getShareBitmap();
        UMImage thumb = new UMImage(getActivity(), bitmap);
        ShareAction shareAction = new ShareAction(getActivity()).withMedia(thumb);
        switch (type) {
            case "WEIXIN": //微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case "WEIXIN_CIRCLE": //微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "QQ": //QQ
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case "QZONE": //QQ空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }

        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(R.string.time_line_share_success);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }

    /**
     * Null check covers taps before any share dialog has been created.
     */
    private void dismissShareDlg() {
        if (shareDlg != null)
            shareDlg.dismiss();
    }

    /**
     * Developer dialog that passes the entered text through EncryptUtil.aesDecrypt and shows the
     * result as a toast.
     */
    private void showDecryptDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("开发人员使用");
        builder.setMessage("输入");
        final EditText edit = new EditText(getActivity());
        edit.setSingleLine();
        builder.setView(edit);
        builder.setPositiveButton("解析", (dialog, which) -> ToastUtils.show(EncryptUtil.aesDecrypt(edit.getText().toString())))
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 100 comes from opening MyInfoActivity (0x0064); on success the avatar is
        // reloaded with cache bypass for the stored user.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            LogUtils.w("diskCacheClear", "onActivityResult getUserAvatar 1111");
            AvatarUtil.getUserAvatarWithForceUpdate(getActivity(), user, myAvatar);
        }
    }

    /**
     * Confirmation before unbinding; only the positive button calls unbindInternetOrgan, after
     * dismissing the dialog.
     */
    private void showUnbindInternetOrganWarningDlg() {
        new CustomDialog.MessageDialogBuilder(getActivity())
                .setMessage(getString(R.string.team_unbind_org_warning))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unbindInternetOrgan();
                    }
                })
                .show();
    }

    @SuppressLint("CheckResult")
    private void unbindInternetOrgan() {
        // The account sent is that of the portal whose enterprise equals the stored "orgCode"; if
        // none matches, an empty account is sent.
        String orgCode = SpHelper.getInstance().readStringPreference("orgCode");
        String account = "";
        if (portalList != null && portalList.size() > 0) {
            for (Portal portal : portalList) {
                if (portal.getEnterprise().equals(orgCode)) {
                    account = portal.getAccount();
                    break;
                }
            }
        }
        showProgressDialog();
        OrganizationRemoteDataSource.getInstance().unbindInternetOrgan(account, orgCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideProgressDialog();
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        // On "0000" the returned portal_list replaces the stored "bind_portal"
                        // preference before setBindInternetOrganLayout re-reads it, and the parsed
                        // portals are posted as "tag_portal_list" for other subscribers. Any other
                        // code shows the server's "message" text.
                        if ("0000".equals(code)) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String portalsString = data.optString("portal_list");
                            List<Portal> portals = FastJsonUtils.getArray(portalsString, Portal.class);
                            SpHelper.getInstance().writeToPreferences("bind_portal", portalsString);
                            setBindInternetOrganLayout();
                            SimpleEventMessage eventMessage = new SimpleEventMessage("tag_portal_list", portals);
                            EventBus.getDefault().post(eventMessage);
                        } else {
                            ToastUtils.show(jsonObject.optString("message"));
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressDialog();
                        ToastUtils.show(R.string.team_unbind_fail);
                    }
                });

    }

    /**
     * First call creates a non-cancelable loading dialog; later calls while one is held dismiss
     * and re-show the same instance on the activity's fragment manager.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CommonDialog.getInstance(getString(R.string.login_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.show(getActivity().getSupportFragmentManager(), null);
        } else {
            progressDialog.dismiss();
            progressDialog.show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * Dismissal is allowed after state save, because network callbacks may arrive late; clearing
     * the field makes the next show create a fresh dialog.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so that events stop reaching this fragment
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }
}
