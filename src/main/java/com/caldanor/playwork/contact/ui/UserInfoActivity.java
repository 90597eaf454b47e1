/*
 * Shows one contact's profile and turns taps on it into presenter actions. onCreate attaches the
 * presenter and hands it the launching intent; the View callbacks showUserInfo and showUserHead
 * then fill the fields, and the click handlers read the stored userInfoBean. Which rows appear
 * depends on the app configuration (video call switch, enterprise id, email click action) and on
 * the inWhiteList flag: that of the signed-in user at creation, then that of the displayed user.
 * Chat-creation callbacks open ChatActivityNew and finish this screen. EventBus and Dispatcher
 * registrations made in onCreate are undone in onDestroy.
 */
package com.caldanor.playwork.contact.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.util.FileUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.DepartmentInfo;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.mvp.BaseMvpActivity;
import com.caldanor.icity.ib.util.appconfig.AppConfigNewUtils;
import com.caldanor.icity.ib.view.ActionSheetDialog;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.contact.contract.UserInfoContract;
import com.caldanor.playwork.contact.presenter.UserInfoPresenter;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.common.SearchPersonInfo;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.ClickRuleUtil;
import com.caldanor.playwork.utils.ClipBoardUtils;
import com.caldanor.playwork.utils.CommonUtils;
import com.caldanor.playwork.view.application.addressbook.AddressBookViewOperation;
import com.caldanor.playwork.view.common.MettingActionDialog;
import com.caldanor.playwork.view.common.progressbar.CommonDialog;
import com.caldanor.playwork.view.message.chat.ChatActivityNew;
import com.caldanor.playwork.view.message.chat.videosanti.FloatWindowManager;
import com.caldanor.playwork.widget.WaterMarkBgSingleLine;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户详情
 */
public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenter>
        implements UserInfoContract.View, AddressBookViewOperation {

    /**
     * Log tag, used when a chat screen is opened.
     */
    private static final String TAG = "UserInfoA";
    /**
     * Profile being displayed. It stays null until showUserInfo gets a non-null bean, and every
     * click handler reads contact data from it.
     */
    private UserInfoBean userInfoBean;

    /**
     * Its top margin is set to the status bar height in onCreate.
     */
    @BindView(R.id.ll_header_root)
    LinearLayout headRootLayout;
    /**
     * Starts as a blurred launcher icon and is replaced when showUserHead(UserInfoBean) loads the
     * blurred avatar.
     */
    @BindView(R.id.iv_blur_top_bg)
    ImageView topBlurBgImage;
    @BindView(R.id.iv_user_info_head)
    ImageView userHeadImageView;

    @BindView(R.id.tv_user_name)
    TextView userNameTextView;
    /*
     * 英文名
     * */
    @BindView(R.id.tv_english_name)
    TextView englishNameTextView;
    /**
     * Tapping it opens a dialog with the full text, but only when the text is cut off with an
     * ellipsis.
     */
    @BindView(R.id.tv_position)
    TextView positionTextView;
    /**
     * Shows only the digits of the user's uid.
     */
    @BindView(R.id.tv_user_num)
    TextView userWorkNumText;
    @BindView(R.id.tv_user_id)
    TextView userNumTextView;
    //邮箱
    @BindView(R.id.tv_user_mail)
    TextView userMailTextView;
    /**
     * Hidden by default and shown only when the user belongs to more than one department.
     */
    @BindView(R.id.tv_part_time_department)
    TextView partTimeDepartmentText;
    //所属部门
    @BindView(R.id.tv_user_department)
    TextView userDepartmentTextView;
    /**
     * Hidden when the configured enterprise id is blank or "0".
     */
    @BindView(R.id.rl_user_num)
    RelativeLayout userNumLayout;
    @BindView(R.id.tv_phone_num)
    TextView phoneNumTextView;
    @BindView(R.id.tv_telephone_num)
    TextView telPhoneNumTextView;
    /**
     * Visible only when the email is non-blank and contains "@".
     */
    @BindView(R.id.iv_mail_copy)
    ImageView mailCopyTv;
    /**
     * This row, the contact info row and the request row swap visibility on the inWhiteList flag.
     */
    @BindView(R.id.ll_can_chat)
    LinearLayout canChatLayout;

    @BindView(R.id.ll_mobile_contact_info)
    LinearLayout contactInfoLayout;

    @BindView(R.id.rl_contact_way)
    LinearLayout contactWayLayout;
    @BindView(R.id.ll_request_communicate)
    LinearLayout requestCommunicateLayout;
    /**
     * Gets a watermark of the signed-in user's name, or a white background when nobody is signed
     * in.
     */
    @BindView(R.id.ll_water_mark)
    View waterMarkView;
    /*
     * 语音/视频会议
     * */
    @BindView(R.id.ll_voice_video_call)
    LinearLayout voiceVideoCallLayout;
    /**
     * Non-null exactly while the loading dialog is showing, which keeps showLoadingDialog from
     * stacking a second dialog.
     */
    DialogFragment progressDialog;
    /**
     * Built when the activity is constructed; attachView in onCreate links it to this view.
     */
    private UserInfoPresenter mPresenter = new UserInfoPresenter(this);
    /**
     * Departments of the displayed user, set in showUserInfo and passed as a parcelable list to
     * PartTimeDepartmentActivity.
     */
    private ArrayList<DepartmentInfo> departmentInfoList;
    /**
     * Choice dialog for a voice or video meeting, rebuilt on each tap of the call entry.
     */
    private MettingActionDialog mettingActionDialog;
    /**
     * Kept so onDestroy can unregister from the same instance it registered with.
     */
    private Dispatcher dispatcher;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound view fields would stay
        // null.
        setContentView(R.layout.activity_user_info);

        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.transparent)
                .init();

        ButterKnife.bind(this);
        // Both registrations made here are undone in onDestroy.
        EventBus.getDefault().register(this);
        mPresenter.attachView(this);
        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        // The presenter reads the extras of the launching intent to find out whose profile to
        // show.
        mPresenter.getUserInfo(getIntent());
        GroupStoresNew.getInstance().setViewRefrence(this);
        MessageStores.getInstance().setAddressBookRefrence(this);
        // This local holds the signed-in user and hides the field of the same name, which holds
        // the displayed profile.
        UserInfoBean userInfoBean = LoginKVUtil.getInstance().getCurrentUser();
        if (userInfoBean != null) {
            waterMarkView.setBackground(new WaterMarkBgSingleLine(this, userInfoBean.name));

        } else {
            waterMarkView.setBackgroundColor(getResources().getColor(R.color.white));

        }
        // This first check uses the signed-in user's flag: "false" hides chat and contact rows and
        // offers a request instead. showUserInfo repeats the check with the displayed user's flag.
        if (userInfoBean != null && userInfoBean.inWhiteList.equals("false")) {
            canChatLayout.setVisibility(View.GONE);
            contactInfoLayout.setVisibility(View.GONE);
            requestCommunicateLayout.setVisibility(View.VISIBLE);
        } else {
            requestCommunicateLayout.setVisibility(View.GONE);

        }

        // With fullScreen(true) content draws under the status bar, so the header is moved down by
        // exactly the status bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headRootLayout.getLayoutParams();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        params.topMargin = (statusBarHeight);
        headRootLayout.setLayoutParams(params);

        // The launcher icon, blurred with radius 25, is a placeholder background until the real
        // avatar is loaded.
        Glide.with(this)
                .load(R.drawable.ic_launcher)
                .bitmapTransform(new BlurTransformation(this, 25))
                .into(topBlurBgImage);
        // A video call switch of "0" in the app config hides the voice/video meeting entry.
        if (AppConfigNewUtils.getInstance().getTalkBean().getVideoCall().equals("0")) {
            voiceVideoCallLayout.setVisibility(View.GONE);

        }


    }

    @Override
    protected void onResume() {
        // Nothing is refreshed on resume. The profile is loaded once, in onCreate.
        super.onResume();
    }

    @Override
    public void showError(String title, int type) {
        // The base class handles the error first, then the title is also shown as a toast.
        super.showError(title, type);
        ToastUtils.show(title);
    }

    @Override
    public void openChat(VChatBean vChatBean) {
        // Only the group id goes to the chat screen, under the "extra_group_id" key.
        Intent intent = new Intent(this, ChatActivityNew.class);
        intent.putExtra("extra_group_id", vChatBean.groupId);
        startActivity(intent);
    }

    @Override
    public void searchUserInfoSuccess(ArrayList<UserInfoBean> userInfoBeans) {

    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        // Showing twice keeps one dialog, and hiding with none shown does nothing.
        if (isShow) {
            if (progressDialog == null) {
                progressDialog = CommonDialog.getInstance(getString(R.string.contact_loading_tip));
                progressDialog.setCancelable(false);
                progressDialog.show(getSupportFragmentManager(), null);
            }
        } else {
            if (progressDialog != null) {
                // dismissAllowingStateLoss allows hiding even after the activity has saved its
                // state. Clearing the field lets the next show create a new dialog.
                progressDialog.dismissAllowingStateLoss();
                progressDialog = null;
            }
        }
    }

    /**
     * Returns the "isGroup" intent extra as a string, or null when it was not passed.
     */
    public String isGroup() {
        return getIntent().getStringExtra("isGroup");
    }

    @Override
    public void showUserHead(final String filepath) {
        // A blank path leaves the current image untouched.
        if (!StringUtils.isBlank(filepath)) {
            // Posting to the UI thread allows this to be called from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long size = FileUtils.getFileSize(filepath);
                    // Files of 10 bytes or fewer count as missing, so the default avatar is shown.
                    // A 0-byte file gives the default, and a 5 KB file is loaded by Glide, with
                    // the default as the error image.
                    if (size > 10) {

                        Glide.with(UserInfoActivity.this)
                                .load(Uri.fromFile(new File(filepath)))
                                .error(R.drawable.icon_chat_default_avatar)
                                .into(userHeadImageView);
                    } else {
                        userHeadImageView.setImageResource(R.drawable.icon_chat_default_avatar);
                    }
                }
            });
        }
    }

    @Override
    public void showUserHead(UserInfoBean userInfoBean) {
        // Loads the avatar into the head view and a blurred copy into the top background,
        // replacing the launcher placeholder set in onCreate.
        AvatarUtil.getUserAvatarWithForceUpdate(this, userInfoBean, userHeadImageView);
        AvatarUtil.getBlurUserAvatar(this, userInfoBean, topBlurBgImage);
    }

    @Override
    public void showUserInfo(final UserInfoBean userInfoBeans) {

        // A null profile returns right away and leaves every view as it was.
        if (userInfoBeans != null) {
            // No call entry is offered on your own profile.
            if (LoginKVUtil.getInstance().getCurrentUser().id.equals(userInfoBeans.id)) {
                voiceVideoCallLayout.setVisibility(View.GONE);
            }
            userInfoBean = userInfoBeans;
            userNameTextView.setText(userInfoBean.name);
            //英文名与姓名不同时才显示
            if (!TextUtils.isEmpty(userInfoBeans.englishName) && !userInfoBeans.name.equals(userInfoBeans.englishName)) {
                final String englishNameString = StringUtils.isBlank(userInfoBeans.englishName) ? "" : " | " + userInfoBeans.englishName;
                englishNameTextView.setText(englishNameString);
            }

            if (!TextUtils.isEmpty(userInfoBeans.officeName)) {
                positionTextView.setText(userInfoBeans.officeName);
                positionTextView.setVisibility(View.VISIBLE);
            } else {
                positionTextView.setVisibility(View.GONE);
            }

            String corpID = AppConfigNewUtils.getInstance().getAddressBookBean().getEid();

            // Work numbers show only when an enterprise id is configured; blank or "0" hides the
            // whole row.
            if (StringUtils.isBlank(corpID) || corpID.equals("0")) {
                userNumLayout.setVisibility(View.GONE);
            } else {
                userNumLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isBlank(userInfoBeans.uid)) {
                    userWorkNumText.setText(R.string.contact_user_no_setting);
                } else {
                    String info = userInfoBeans.uid;
                    // Every non-digit is removed, so a uid of "A12-34b" shows as "1234", and a uid
                    // with no digits shows an empty string.
                    String regEx = "[^0-9]";
                    Pattern pattern = Pattern.compile(regEx);
                    Matcher m = pattern.matcher(info);
                    String numberInfo = m.replaceAll("").trim();
                    userWorkNumText.setText(numberInfo);
                }

            }

            if (!StringUtils.isBlank(userInfoBeans.email) && userInfoBeans.email.contains("@")) {
                mailCopyTv.setVisibility(View.VISIBLE);
                userMailTextView.setText(userInfoBeans.email);
                // A non-blank email gets a colour that differs from the unset state, and taps on
                // it may send mail.
                userMailTextView.setTextColor(Color.parseColor("#576B95"));
                userMailTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps within the ClickRuleUtil fast-click window are dropped.
                        if (ClickRuleUtil.isFastClick()) return;
                        String emailClickAction = AppConfigNewUtils.getInstance().getAddressBookBean().getEmailClickAction();
                        // Same rule as the ll_send_email click: a blank or "0" email click action
                        // makes the tap do nothing.
                        if (StringUtils.isBlank(emailClickAction) || emailClickAction.equals("0")) {
                            return;
                        }
                        mPresenter.sendMail(userInfoBeans);
                    }
                });
            } else {
                userMailTextView.setText(getString(R.string.contact_user_no_setting));
                mailCopyTv.setVisibility(View.GONE);
            }

            //判断是否有兼职部门
            partTimeDepartmentText.setVisibility(View.GONE);
            //将部门信息进行传递
            departmentInfoList = userInfoBeans.departmentInfoList;
            // Only the first department is shown, as its tree names joined with "-".
            // ["HQ","R&D","App"] gives "HQ-R&D-App".
            if (departmentInfoList.size() == 0 || departmentInfoList.get(0).getDeptTreeNameList().size() == 0) {
                userDepartmentTextView.setText(getString(R.string.contact_user_no_setting));
            } else {
                StringBuilder bufferName = new StringBuilder();
                for (String str : departmentInfoList.get(0).getDeptTreeNameList()) {
                    bufferName.append(str).append("-");
                }
                // Removes the trailing "-". The loop has appended at least one name here, because
                // the list checked above is non-empty.
                bufferName.deleteCharAt(bufferName.length() - 1);
                userDepartmentTextView.setText(bufferName.toString());
                // A second department makes the part-time entry visible, and tapping it lists them
                // all.
                if (departmentInfoList.size() > 1) {//兼职部门
                    partTimeDepartmentText.setVisibility(View.VISIBLE);
                }
            }

            // With a mobile number the text becomes tappable and calls it through the presenter.
            // Without one the listener is removed and the unset colour is used.
            if (!StringUtils.isBlank(userInfoBeans.mobile)) {
                phoneNumTextView.setText(userInfoBeans.mobile);
                phoneNumTextView.setTextColor(Color.parseColor("#576B95"));
                phoneNumTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickRuleUtil.isFastClick()) return;
                        mPresenter.call(userInfoBeans.mobile);
                    }
                });
            } else {
                phoneNumTextView.setText(getString(R.string.contact_user_no_setting));
                phoneNumTextView.setOnClickListener(null);
                phoneNumTextView.setTextColor(Color.parseColor("#999999"));
            }
        } else {
            return;
        }

        // The landline row follows the same pattern as the mobile row.
        if (!StringUtils.isBlank(userInfoBeans.landline)) {
            telPhoneNumTextView.setText(userInfoBeans.landline);
            telPhoneNumTextView.setTextColor(Color.parseColor("#576B95"));
            telPhoneNumTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickRuleUtil.isFastClick()) return;
                    mPresenter.call(userInfoBeans.landline);
                }
            });
        } else {
            telPhoneNumTextView.setText(getString(R.string.contact_user_no_setting));
        }
        LogUtils.LbcDebug("userInfoBean.inWhiteList::" + userInfoBeans.inWhiteList);
        // The displayed user's flag decides the final visibility, overriding the check done in
        // onCreate.
        if (userInfoBeans.inWhiteList.equals("false")) {
            canChatLayout.setVisibility(View.GONE);
            contactInfoLayout.setVisibility(View.GONE);
            requestCommunicateLayout.setVisibility(View.VISIBLE);
        } else {
            requestCommunicateLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Hides the loading dialog, then finishes with RESULT_OK. A non-empty fromWhere is put in the
     * result under "fromWhere"; null or empty sends no data.
     */
    public void finishactivity(String fromWhere) {
        showLoadingDialog(false);
        // Put fromWhere into result intent
        if (!TextUtils.isEmpty(fromWhere)) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent.putExtra("fromWhere", fromWhere));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void showSearchResult(ArrayList<SearchPersonInfo> searchPersonInfos) {

    }

    @Override
    public void showSuggestList(MatrixCursor suggestions) {

    }

    @OnClick({2131296962, 2131296963, 2131298977, 2131297629, 2131298894, 2131297264, 2131297327, 2131297390,
            2131298926})
    public void onClick(View view) {
        // One fast-click guard covers every view routed to this handler.
        if (ClickRuleUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.ib_right:
                // Opens the settings for the displayed profile, passing the stored bean.
                mPresenter.gotoUserInfoSetting(userInfoBean);
                break;
            case R.id.iv_user_info_head:
                mPresenter.gotoUserHeadInfo();
                break;
            case R.id.ll_mobile_sms:
                mPresenter.sendSMS(userInfoBean);
                break;
            case R.id.iv_mail_copy:
                // Each copy case puts the stored field on the clipboard, then confirms with a
                // toast.
                ClipBoardUtils.setClipboard(this, userInfoBean.email);
                ToastUtils.show(R.string.chat_have_copy);

                break;
            case R.id.iv_phone_copy:
                ClipBoardUtils.setClipboard(this, userInfoBean.mobile);
                ToastUtils.show(R.string.chat_have_copy);
                break;
            case R.id.iv_telephone_copy:
                ClipBoardUtils.setClipboard(this, userInfoBean.landline);
                ToastUtils.show(R.string.chat_have_copy);
                break;
            case R.id.ll_request_communicate:
                mPresenter.requestCommunication();
                break;
            case R.id.tv_part_time_department:
                // The part-time screen gets the complete department list, not only the first
                // entry.
                startActivity(new Intent(getActivity(), PartTimeDepartmentActivity.class)
                        .putParcelableArrayListExtra("extra_department_info", departmentInfoList));
                break;
            case R.id.tv_position:
                //职位被省略显示时弹窗展示全文
                Layout layout = positionTextView.getLayout();
                int lineCount = positionTextView.getLineCount();
                // Ellipsis on the last laid-out line means the text was cut off. With two lines,
                // index 1 is checked, and a positive count opens the full-text dialog.
                int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                if (ellipsisCount > 0) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setMessage(positionTextView.getText().toString())
                            .setPositiveButton(R.string.title_close, (dialog1, which) -> dialog1.dismiss())
                            .show();
                }
                break;
            case R.id.tv_send_message: {
                mPresenter.sendMessage(userInfoBean);
                break;
            }
            case R.id.ll_send_email:
                // The send-email row uses the same config gate as the email text: a blank or "0"
                // action makes the tap do nothing.
                String emailClickAction = AppConfigNewUtils.getInstance().getAddressBookBean().getEmailClickAction();
                if (StringUtils.isBlank(emailClickAction) || emailClickAction.equals("0"))
                    return;
                mPresenter.sendMail(userInfoBean);
                break;
            case R.id.ll_mobile_call:
                // Opens the dialog when either a mobile or a landline number exists; otherwise a
                // toast says there is no number.
                if (userInfoBean != null && (!StringUtils.isBlank(userInfoBean.mobile)
                        || !StringUtils.isBlank(userInfoBean.landline))) {
                    showCallPhoneDialog();

                } else {
                    ToastUtils.show(R.string.contact_user_no_mobile_call);
                    return;
                }
                break;


            case R.id.ll_voice_video_call:


                // While the floating call window is showing, a toast is shown and no second call
                // is started.
                if (FloatWindowManager.getInstance().isFloatWindowShow()) {
                    ToastUtils.show("您正在通话中，再次发起通话");
                    return;
                }
                mettingActionDialog = new MettingActionDialog(getActivity(), new MettingActionDialog.MenuItemOnClickListener() {
                    @Override
                    public void onConfirmClick(MettingActionDialog dialog, int which) {
                        // Choice 0 sets the video type to true and choice 1 to false; any other
                        // index leaves it unchanged. Both paths mark it as not a meeting, then
                        // send it for the displayed user.
                        if (which == 0) {
                            VideoStoresNew.getInstance().setVideoType(true);
                        } else if (which == 1) {
                            VideoStoresNew.getInstance().setVideoType(false);
                        }
                        VideoStoresNew.getInstance().setMeeting(false);
                        mPresenter.sendVideoMeeting(userInfoBean);
                        dialog.dismiss();
                    }
                });
                mettingActionDialog.show();
                break;

        }
    }


    private void showPhoneOperationDlg() {
        // Action sheet with two items: position 0 adds the user through addMember2Content, and any
        // other position copies the mobile number.
        new ActionSheetDialog.ActionListSheetBuilder(this)
                .setTitleColor(Color.parseColor("#888888"))
                .setItemColor(Color.parseColor("#36A5F6"))
                .setCancelColor(Color.parseColor("#333333"))
                .addItem(getString(R.string.chat_add_2_content))
                .addItem(getString(R.string.contact_copy_phone_num, userInfoBean.mobile))
                .setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, View itemView, int position) {
                        if (position == 0) {
                            mPresenter.addMember2Content(userInfoBean);
                        } else {
                            CommonUtils.copy(getActivity(), userInfoBean.mobile);
                            ToastUtils.show(R.string.chat_have_copy);
                        }

                    }

                }).build().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 105 is tied to video chat. Every result must be granted, and an empty
        // result array counts as a denial.
        if (requestCode == 105) {
            boolean isHavePermission = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isHavePermission = false;
                    break;
                }
            }
            if (!isHavePermission) {
                ToastUtils.show(R.string.contact_user_video_permission_tip);
            } else {
                mPresenter.gotoVideoChat(userInfoBean);
            }
        }
    }

    @Override
    public void getChatWindowInfoSuccess(final ChatWindowInfoBean windowInfoBean) {
        // Runs on the UI thread: it first finishes this screen with an OK result, then opens the
        // chat for the presenter's VChatBean.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishactivity("");
                startChatActivity(windowInfoBean, mPresenter.getVChatBean());
            }
        });
    }

    @Override
    public void createChatSuccess(final VChatBean vChatBean, final ChatWindowInfoBean chatWindowInfoBean) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no VChatBean passed in, it falls back to the one the presenter holds. A
                // passed bean also needs window info, and a missing one gives the error toast.
                if (vChatBean == null) {
                    if (mPresenter.getVChatBean() != null) {
                        startChatActivity(chatWindowInfoBean, mPresenter.getVChatBean());
                    } else {
                        ToastUtils.show(R.string.contact_create_chat_error);
                    }
                } else {
                    if (chatWindowInfoBean != null) {
                        startChatActivity(chatWindowInfoBean, vChatBean);
                    } else {
                        ToastUtils.show(R.string.contact_create_chat_error);
                    }
                }
            }
        });
    }

    private void startChatActivity(ChatWindowInfoBean chatWindowInfoBean, VChatBean vChatBean) {
        // The window info is used only in this log line; the chat screen gets just the group id.
        LogUtils.i(TAG, "startChatActivity: " + chatWindowInfoBean.type);
        Intent intent = new Intent(getActivity(), ChatActivityNew.class);
        intent.putExtra("extra_group_id", vChatBean.groupId);
        startActivity(intent);
        // Finishing here means going back from the chat skips this profile.
        getActivity().finish();
    }


    public void onEventMainThread(UpdateUIAction action) {
        switch (action.getActionType()) {
            case ContactStores.SEARCH_SINGLE_PERSON_BY_NAME_BY_PUB:
                // The first element of the action data is read as a list of strings, and a null
                // list leaves size at 0.
                ArrayList<String> list = (ArrayList<String>) action.getActionData().get(0);
                int size = 0;
                if (list != null) {
                    size = list.size();
                }
                break;
            // CLOSE_CHAT_AFTER_CREATE_CHAT closes this screen through finishactivity, with an OK result and no
            // extra data.
            case ContactStores.CLOSE_CHAT_AFTER_CREATE_CHAT:
                finishactivity("");

                break;

        }

    }


    private void showCallPhoneDialog() {
        // Both numbers are read once here and captured by the listeners below.
        final String phoneNum = userInfoBean.mobile;
        final String officePhoneNum = userInfoBean.landline;
        ActionSheetDialog.ActionListSheetBuilder builder = new ActionSheetDialog.ActionListSheetBuilder(this);
        builder.setTitle(getString(R.string.contact_call) + userInfoBean.name)
                .setTitleColor(Color.parseColor("#888888"))
                .setItemColor(Color.parseColor("#36A5F6"))
                .setCancelColor(Color.parseColor("#333333"));
        // Mobile is added before landline, so with both present position 0 is the mobile and
        // position 1 the landline.
        if (!StringUtils.isBlank(phoneNum)) {
            builder.addItem(getString(R.string.contact_phone) + "：" + phoneNum);
        }
        if (!StringUtils.isBlank(officePhoneNum)) {
            builder.addItem(getString(R.string.contact_landline) + "：" + officePhoneNum);
        }

        if (!StringUtils.isBlank(phoneNum) && !StringUtils.isBlank(officePhoneNum)) {
            builder.setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(ActionSheetDialog dialog, View itemView, int position) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            mPresenter.call(phoneNum);
                            break;
                        case 1:
                            mPresenter.call(officePhoneNum);
                            break;
                    }

                }

            }).build().show();
        } else if (!StringUtils.isBlank(phoneNum) || !StringUtils.isBlank(officePhoneNum)) {
            builder.setOnSheetItemClickListener(new ActionSheetDialog.ActionListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(ActionSheetDialog dialog, View itemView, int position) {
                    dialog.dismiss();
                    String num = phoneNum;
                    if (StringUtils.isBlank(phoneNum)) {
                        num = officePhoneNum;
                    }
                    mPresenter.call(num);
                }

            }).build().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage event) {
        // A null event or a blank action is ignored. Only "event_card_result" closes the screen.
        if (event != null) {
            if (!StringUtils.isBlank(event.getAction())) {
                if (event.getAction().equals("event_card_result")) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the EventBus and dispatcher registrations in onCreate, so a destroyed
        // activity gets no further events or actions.
        EventBus.getDefault().unregister(this);
        // Dispatcher registration is checked before removal; EventBus is unregistered directly.
        if (dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        // The base class runs last, after this activity has stopped receiving events.
        super.onDestroy();
    }
}
