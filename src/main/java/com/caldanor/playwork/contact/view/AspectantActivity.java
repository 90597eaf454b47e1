/*
 * Screen where the user types a four-digit code on an on-screen keypad to join a temporary group
 * of nearby people, then turns that group into a chat. Each key press goes through
 * showCaptureWord, which redraws the four slots. Once four digits pass localVerifyCapture and both
 * coordinates are known, it sends the code with latitude and longitude. The reply fills
 * memberList, stores tempGroupId and slides the panel up. The enter button then sends tempGroupId
 * to create the real group, saves it and closes the screen, while an EventBus message for the same
 * group reloads the member list.
 */
package com.caldanor.playwork.contact.view;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.AppUtils;
import com.caldanor.icity.ib.util.permission.PermissionRequestCallback;
import com.caldanor.icity.ib.util.permission.PermissionRequestManagerUtils;
import com.caldanor.icity.ib.util.permission.Permissions;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.contact.adapter.AspectantMemberAdapter;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.model.source.remote.AspectantRemoteDataSource;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.LocationManager;
import com.caldanor.playwork.utils.LocationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

/**
 * 同行码 临时群
 */

public class AspectantActivity extends BaseActivity {
    /**
     * Slid upward by the height of teamLayout once the temporary group is joined.
     */
    @BindView(R.id.ll_move_layout)
    LinearLayout moveLayout;
    @BindView(R.id.ll_aspectant_team_layout)
    LinearLayout teamLayout;       //同行码页面头部团队信息面板
    @BindView(R.id.tv_aspectant_team_name)
    TextView teamNameTv;           //同行码页头部团队名称
    /**
     * Child i is hidden while digit i is shown and visible otherwise, so this layout and
     * captureGroupContentLayout are always addressed by the same index 0 to 3.
     */
    @BindView(R.id.ll_capture_group_bg)
    LinearLayout getCaptureGroupBgLayout;       //4位数字捕捉圆点布局
    /**
     * Holds four TextViews, one per digit, kept in step with the dot layout's children by index.
     */
    @BindView(R.id.ll_capture_group_content)
    LinearLayout captureGroupContentLayout;     //捕捉到的数字展示布局
    @BindView(R.id.ll_soft_keyboard)
    LinearLayout softKeyboardLayout;            //软键盘布局
    @BindView(R.id.tv_capture_illegal_tip)
    TextView illegalTipTv;           //数字检验非法tips
    @BindView(R.id.tv_enter_chat_tip)
    TextView enterChatTip;           //创建群聊天tip
    @BindView(R.id.btn_enter_group)
    Button enterGroupBtn;
    @BindView(R.id.rv_aspectant_members)
    RecyclerView memberRecyclerView;    //临时群成员
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;

    private AspectantMemberAdapter memberAdapter;
    /**
     * Shared with memberAdapter, so changes show only after notifyDataSetChanged; the same list is
     * passed when the chat group is saved.
     */
    private java.util.ArrayList<UserInfoBean> memberList = new ArrayList<UserInfoBean>();
    /**
     * Holds at most four digit characters; reset to empty after an invalid code or when no
     * location is known.
     */
    String inputContent = "";  //输入的捕捉的验证内容
    /**
     * Blank until the location listener or the fallback in doCreateGroupRequest fills it; the code
     * is not sent while either coordinate is blank.
     */
    String mLongitude = "";        //当前经度
    String mLatitude = "";         //当前纬度
    /**
     * Kept so the location-services prompt is not shown again while one is still on screen.
     */
    private AlertDialog locacationDlg;
    /**
     * Held so onDestroy can cancel a running slide.
     */
    ObjectAnimator animator;
    /**
     * Null until the code request succeeds; both the create request and member refresh do nothing
     * while it is blank.
     */
    String tempGroupId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aspectant_group);
        // Registered for the whole life of the screen and unregistered in onDestroy, so
        // member-refresh events arrive while it is open.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarColor(R.color.aspectant_bg_color)
                .navigationBarColor(R.color.aspectant_bg_color).init();
        // Binding must come before init, because init reads the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the location settings screen rechecks
        // permission and location services and restarts location.
        requestLocationPermission();
    }

    private void init() {
        teamNameTv.setText(LoginKVUtil.getInstance().getCurrentOrgan().name);
        // The capture slots must exist before any key press, since showCaptureWord reads their
        // children by index.
        initCapture();
        initSoftKeyBoard();
        initMembers();
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMembers() {
        // Five member avatars per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        memberRecyclerView.setLayoutManager(layoutManager);
        memberAdapter = new AspectantMemberAdapter(this, memberList);
        memberRecyclerView.setAdapter(memberAdapter);
    }

    /**
     * Builds the two parallel rows of four views that showCaptureWord and clearInputNum reach by
     * child index: dots start visible, and digit TextViews start visible with no text. Removing
     * old children first means a second call does not add extra slots.
     */
    private void initCapture() {
        getCaptureGroupBgLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            ImageView tv = new ImageView(this);
            tv.setBackgroundResource(R.drawable.dot_aspectant);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtil.dip2px(10);
            lp.rightMargin = DensityUtil.dip2px(10);
            tv.setLayoutParams(lp);
            getCaptureGroupBgLayout.addView(tv);
        }

        captureGroupContentLayout.removeAllViews();
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(this);
            tv.setTextColor(getResources().getColor(R.color.bg_content_single_chat_wechat));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtil.dip2px(10);
            lp.rightMargin = DensityUtil.dip2px(10);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            tv.setLayoutParams(lp);
            captureGroupContentLayout.addView(tv);
        }
    }

    /**
     * Builds a 4 by 3 keypad. Rows 0 to 2 hold digits 1 to 9 as i*3+j+1, so row 1, column 2 gives
     * 6. Row 3 holds an untagged cell, then 0, then delete. Each key's tag carries its value for
     * the click handler. Thin vertical lines follow columns 0 and 1, and horizontal lines follow
     * rows 0 to 2.
     */
    private void initSoftKeyBoard() {
        for (int i = 0; i < 4; i++) {
            LinearLayout lineLayout = new LinearLayout(this);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 3; j++) {
                View itemTextView = View.inflate(this, R.layout.item_capture_text_view, null);
                TextView tv = itemTextView.findViewById(R.id.tv_capture_item);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                tv.setLayoutParams(lp);
                if (i != 3) {
                    int num = i * 3 + j + 1;
                    tv.setText(String.valueOf(num));
                    tv.setTag(String.valueOf(num));
                } else if (j == 1) {
                    tv.setText("0");
                    tv.setTag("0");
                } else if (j == 2) {
                    Drawable drawableDelete = getResources().getDrawable(R.drawable.ic_keyboard_del);
                    // Left offset that centres the delete icon in a key a third of the screen
                    // wide, less 12dp in pixels; with a 1080 px screen and a 60 px icon, (360 -
                    // 60) / 2 = 150 before the 12dp is taken off.
                    int padding = (DeviceUtil.getDeviceScreenWidth(this) / 3 - drawableDelete.getMinimumWidth())/2 - DensityUtil.dip2px(12);
                    drawableDelete.setBounds(padding, 0, padding + drawableDelete.getMinimumWidth(), drawableDelete.getMinimumHeight()); // 设置边界
                    tv.setCompoundDrawables(drawableDelete, null, null, null);
                    tv.setTag("delete");
                }
                lineLayout.addView(tv);
                if (j % 3 != 2) {
                    TextView line = new TextView(this);
                    lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    line.setLayoutParams(lp);
                    line.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                    lineLayout.addView(line);
                }
                // Cells with a blank tag get no listener; the bottom-left cell never has a tag
                // set.
                if (!StringUtils.isBlank((String) tv.getTag())) {
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String num = (String) view.getTag();
                            // Delete drops the last digit; on empty input nothing changes and
                            // nothing is redrawn.
                            if (num.equals("delete")) {
                                if (!StringUtils.isBlank(inputContent)) {
                                    inputContent = inputContent.substring(0, inputContent.length() - 1);
                                    showCaptureWord();
                                }
                                return;
                            }
                            // Digits beyond the fourth are ignored, so the input stays at four
                            // characters until it is cleared.
                            if (StringUtils.isBlank(inputContent) || inputContent.length() < 4) {
                                inputContent += num;
                                showCaptureWord();
                            }
                        }
                    });
                }
            }
            softKeyboardLayout.addView(lineLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 3) {
                TextView line = new TextView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(lp);
                line.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                softKeyboardLayout.addView(line);
            }
        }
    }

    /**
     * On grant, starts location if location services are on, storing each reported pair in the
     * fields showCaptureWord checks. Otherwise it shows a dialog that cannot be cancelled: its
     * cancel button closes the screen and its settings button opens system location settings. A
     * denial shows a toast and closes the screen.
     */
    private void requestLocationPermission() {
        PermissionRequestManagerUtils.getInstance().requestRuntimePermission(this, Permissions.LOCATION, new PermissionRequestCallback() {
            @Override
            public void onPermissionRequestSuccess(List<String> permissions) {
                /**检查是否开启GPS 未开启提示去开启*/
                if (DeviceUtil.isLocationEnabled(AspectantActivity.this)) {
                    //开启定位
                    LocationManager.getInstance().setResultListener(new LocationManager.LocationResultListener() {
                        @Override
                        public void onLocationResult(String longitude, String latitude) {
                            mLongitude = longitude;
                            mLatitude = latitude;
                        }
                    });
                    LocationManager.getInstance().initSDK(AspectantActivity.this);
                } else {
                    // Stops a second prompt from stacking when onResume runs again while the first
                    // is open.
                    if (locacationDlg != null && locacationDlg.isShowing()) {
                        return;
                    }
                    locacationDlg = new CustomDialog.MessageDialogBuilder(AspectantActivity.this).
                            setMessage(getString(R.string.web_location_enable, AppUtils.getAppName(AspectantActivity.this))).
                            setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Without location services the screen cannot work, so
                                    // cancelling closes it.
                                    finish();
                                }
                            }).setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DeviceUtil.openLocationSetting(AspectantActivity.this);
                                    // The next onResume, after returning from settings, checks
                                    // location services again.
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onPermissionRequestFail(List<String> permissions) {
                ToastUtils.show(PermissionRequestManagerUtils.getInstance().getPermissionToast(AspectantActivity.this, permissions));
                finish();
            }
        });
    }

    /**
     * Redraws the slots from inputContent: slot i shows digit i and hides its dot when the input
     * is longer than i, and otherwise shows its dot. With input "37", slots 0 and 1 show 3 and 7,
     * and slots 2 and 3 show dots. Each call hides the invalid-code tip before checking.
     */
    private void showCaptureWord() {
        for (int i = 0; i < 4; i++) {
            if (!StringUtils.isBlank(inputContent) && inputContent.length() > i) {
                captureGroupContentLayout.getChildAt(i).setVisibility(View.VISIBLE);
                getCaptureGroupBgLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                ((TextView) captureGroupContentLayout.getChildAt(i)).setText(inputContent.substring(i, i + 1));
            } else {
                captureGroupContentLayout.getChildAt(i).setVisibility(View.INVISIBLE);
                getCaptureGroupBgLayout.getChildAt(i).setVisibility(View.VISIBLE);
                ((TextView) captureGroupContentLayout.getChildAt(i)).setText("0");
            }
        }
        illegalTipTv.setVisibility(View.GONE);
        // Only a complete four-digit code is verified and sent.
        if (inputContent.length() == 4) {
            if (localVerifyCapture()) {
                showProgressDialog();
                // Without both coordinates the request is not sent; clearing the input lets the
                // user retry once a location arrives.
                if (StringUtils.isBlank(mLongitude) || StringUtils.isBlank(mLatitude)) {
                    hideProgressDialog();
                    ToastUtils.show(R.string.app_cant_get_location);
                    clearInputNum();
                    return;
                }
                // The reply is handled on the main thread because it updates views.
                AspectantRemoteDataSource.getInstance().createTempAspectantGroup(inputContent, mLatitude, mLongitude).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        hideProgressDialog();
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        String message = jsonObject.optString("message");
                        // "0000" marks success; any other code shows the server's message and
                        // leaves the keypad up.
                        if ("0000".equals(code)) {
                            JSONObject jsonData = jsonObject.optJSONObject("data");
                            tempGroupId = jsonData.optString("tempId"); //拿到临时群ID
                            JSONArray members = jsonData.optJSONArray("members");  //拿到成员列表
                            for (int i = 0; i < members.length(); i++) {
                                UserInfoBean userInfoBean = new UserInfoBean(members.optJSONObject(i));
                                memberList.add(userInfoBean);
                            }
                            memberAdapter.notifyDataSetChanged(); //刷新界面数据
                            memberRecyclerView.setVisibility(View.VISIBLE);
                            enterChatTip.setVisibility(View.VISIBLE);
                            enterGroupBtn.setVisibility(View.VISIBLE);
                            // Hiding the keypad stops further input, so no second code can be sent
                            // from this screen.
                            softKeyboardLayout.setVisibility(View.GONE);
                            //上移动画
                            float distance = teamLayout.getMeasuredHeight();
                            // Slides moveLayout up by the team panel's measured height; a 200 px
                            // panel moves it from 0 to -200 over 300 ms.
                            animator = ObjectAnimator.ofFloat(moveLayout, "translationY", 0, -distance);
                            animator.setDuration(300);
                            animator.start();
                        } else {
                            ToastUtils.show(message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressDialog();
                        ToastUtils.show(R.string.network_error_try);
                    }
                });
            } else {
                // The tip is shown after the earlier hide, so it stays visible until the next key
                // press.
                illegalTipTv.setVisibility(View.VISIBLE);
                clearInputNum();
            }
        }
    }

    /**
     * Hides every digit slot, shows every dot, then empties inputContent; digit texts are not
     * reset but stay invisible.
     */
    private void clearInputNum() {
        for (int i = 0; i < 4; i++) {
            captureGroupContentLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            getCaptureGroupBgLayout.getChildAt(i).setVisibility(View.VISIBLE);
        }
        inputContent = "";
    }

    /**
     * Rejects "1234" and the ten codes made of one repeated digit, "0000" to "9999"; any other
     * input passes. For i = 7 the concatenation gives "7777".
     */
    private boolean localVerifyCapture() {
        if (inputContent.equals("1234")) return false;   //四位递增数字显示非法
        for (int i = 0; i < 10; i++) {
            if (inputContent.equals(i + "" + i + i + i)) {
                return false;     //不能是四位相同数字
            }
        }
        return true;
    }

    /**
     * Only the enter button's id is handled.
     */
    @OnClick({R.id.btn_enter_group})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter_group:
                doCreateGroupRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until a successful code request has set tempGroupId. If location services are
     * on but a coordinate is blank, it reads one location through LocationUtils and stores it. A
     * reply with type true, code "0000" and a non-empty groupId builds a type-2 chat. That chat is
     * registered in the message and group stores, then CREATE_NEW_CHAT is dispatched and
     * onCreateNewChat closes the screen.
     */
    private void doCreateGroupRequest() {
        if (StringUtils.isBlank(tempGroupId)) return;
        if (DeviceUtil.isLocationEnabled(this) &&
                (StringUtils.isBlank(mLongitude) || StringUtils.isBlank(mLatitude))) {
            Location location = LocationUtils.getInstance(this).showLocation();
            if (location != null) {
                mLongitude = location.getLongitude() + "";
                mLatitude = location.getLatitude() + "";
            }
        }
        showProgressDialog();
        AspectantRemoteDataSource.getInstance().createAspectantGroup(tempGroupId).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String message = jsonObject.optString("message");
                boolean requestSuccess = jsonObject.optBoolean("type");
                // Success requires both the type flag and the "0000" code.
                if (requestSuccess && "0000".equals(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (!TextUtils.isEmpty(data.optString("groupId"))) {
                        ChatWindowInfoBean chatWindowInfoBean = new ChatWindowInfoBean(data);
                        chatWindowInfoBean.type = 2;
                        VChatBean vChatBean = MessageStores.getInstance().createNewChat(chatWindowInfoBean);
                        GroupStoresNew.getInstance().saveContactGroup(null, chatWindowInfoBean, memberList, false);
                        Dispatcher.getInstance().dispatchUpdateUIEvent(ContactStores.CREATE_NEW_CHAT, vChatBean, chatWindowInfoBean);
                        onCreateNewChat(chatWindowInfoBean);
                        // Returns early because onCreateNewChat hides the progress dialog; every
                        // other path reaches the hide below.
                        return;
                    }
                } else {
                    ToastUtils.show(message);
                }
                hideProgressDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideProgressDialog();
                ToastUtils.show(R.string.network_error_try);
            }
        });
    }

    /**
     * Work is posted to the UI thread, so it can be called from any thread. A null bean shows a
     * failure toast and keeps the screen open. Otherwise it posts a CloseContactSearchActivity
     * event and finishes.
     */
    public void onCreateNewChat(final ChatWindowInfoBean chatWindowInfoBean) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                if (chatWindowInfoBean == null) {
                    ToastUtils.show(R.string.chat_create_fail);
                } else {
                    EventBus.getDefault().post(new SimpleEventMessage("CloseContactSearchActivity"));
                    finish();
                }
            }
        });
    }

    /**
     * Replaces memberList with the server's current members for tempGroupId; clearing first keeps
     * repeated refreshes from duplicating entries. Errors only show a toast, and no progress
     * dialog is used.
     */
    private void getTempMembersRequest() {
        if (StringUtils.isBlank(tempGroupId)) return;
        AspectantRemoteDataSource.getInstance().getTempAspectantGroupMembers(tempGroupId).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                String message = jsonObject.optString("message");
                if ("0000".equals(code)) {
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    JSONArray members = jsonData.optJSONArray("members");  //拿到成员列表
                    // Cleared only after a success reply, so a failed refresh keeps the old list.
                    memberList.clear();
                    for (int i = 0; i < members.length(); i++) {
                        UserInfoBean userInfoBean = new UserInfoBean(members.optJSONObject(i));
                        memberList.add(userInfoBean);
                    }
                    memberAdapter.notifyDataSetChanged(); //刷新界面数据
                } else {
                    ToastUtils.show(message);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.show(R.string.network_error_try);
            }
        });
    }

    /**
     * Only AspectantRefreshMember for the current temporary group triggers a reload. Other
     * actions, other group ids and any event before tempGroupId is set are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSimpleEventMessage(SimpleEventMessage eventMessage) {
        String action = eventMessage.getAction();
        // The payload of every event received here must be a String or null, since this cast runs
        // before the action is checked.
        String groupId = (String) eventMessage.getMessageObj(); //群id
        if (StringUtils.isBlank(action)) return;
        switch (action) {
            case "AspectantRefreshMember":
                if (tempGroupId == null || !tempGroupId.equals(groupId)) return;
                getTempMembersRequest();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops events, the slide animation and location updates so none of them reach a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        LocationManager.getInstance().stopLocation();
        super.onDestroy();
    }
}
