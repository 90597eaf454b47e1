/*
 * Shows a group chat's announcement and lets the group creator edit it, clear it and publish it.
 * onCreate reads the ChatWindowInfoBean from the intent, decrypts the announcement and fills in
 * the author, the time and the text. It then chooses edit mode when the announcement is blank and
 * display mode when it is not. A single title-bar text acts as the Edit/Done button. A TextWatcher
 * makes it clickable only when the text differs from oldAnnouncement, and goBack uses that same
 * comparison to ask before dropping changes. After the user confirms, makeAnnouncement posts the
 * encrypted text. On success it updates local stores, returns the new data as the result and sends
 * an @all chat message.
 */
package com.caldanor.playwork.chat.mvp.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.util.TimeUtils;
import com.caldanor.icity.base.view.CustomDialog;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.NetUtils;
import com.caldanor.icity.ib.util.encryptUtil.EncryptUtil;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.InputMethodUtils;
import com.caldanor.playwork.utils.LoadingDialog;
import com.caldanor.playwork.utils.OkHttpClientManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationAnnouncementActivity extends BaseActivity {

    /**
     * These fields are filled when ButterKnife.bind runs in onCreate, which must come after
     * setContentView.
     */
    @BindView(R.id.ev_announcement_content)
    EditText announcementContentText;
    @BindView(R.id.rl_head)
    RelativeLayout headLayout;
    @BindView(R.id.iv_head_img)
    ImageView headImage;
    @BindView(R.id.tv_name)
    TextView nameText;
    @BindView(R.id.tv_time)
    TextView timeText;
    @BindView(R.id.rl_title_bar)
    CustomTitleBar customTitleBar;
    private ChatWindowInfoBean chatWindowInfoBean;
    private LoadingDialog loadingDialog;

    public static final String STATE = "";

    /**
     * Decrypted announcement as it was when the screen opened. Comparing it with the current text
     * decides whether Done is clickable and whether leaving asks for confirmation.
     */
    private String oldAnnouncement;

    /**
     * This is the title bar's right-hand text, looked up by id instead of bound. It is the Edit
     * button in display mode and the Done button in edit mode.
     */
    TextView editStateText;

    @Override
    protected boolean isCustomImmersionBar() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_announcement);
        // The status and navigation bar colours are set here through ImmersionBar, with
        // keyboardEnable so the layout can respond to the soft keyboard.
        ImmersionBar.with(this)
                .statusBarColor(R.color.title_bar_bg_blue)
                .titleBar(findViewById(R.id.rl_announcement_layout))
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .keyboardEnable(true)
                .fitsSystemWindows(true).init();
        ButterKnife.bind(this);
        editStateText = findViewById(R.id.tv_right);
        loadingDialog = new LoadingDialog(this, "");
        // The caller must pass this extra: the lines below dereference it and its createUser,
        // announcement and chatMemberList without any null check.
        chatWindowInfoBean = getIntent().getParcelableExtra("chatWindowInfoBean");

        //仅群主显示编辑按钮
        editStateText.setVisibility(chatWindowInfoBean.createUser.equals(LoginKVUtil.getInstance().getCurrentUser().id) ? View.VISIBLE : View.GONE);
        // The announcement field holds a JSON string whose "announcement" key is AES-encrypted
        // text. A missing key passes an empty string to aesDecrypt.
        String announcement = EncryptUtil.aesDecrypt(JSONUtils.getString(chatWindowInfoBean.announcement, "announcement", ""));
        // The field starts read-only. Being enabled is how the rest of the class tells edit mode
        // from display mode.
        announcementContentText.setEnabled(false);
        announcementContentText.setHint(R.string.chat_edit_group_announcement);
        announcementContentText.setText(announcement);
        oldAnnouncement = announcement;

        Calendar calendar = Calendar.getInstance();
        // announceTime is read as epoch milliseconds. If it is missing, the current time is shown
        // instead.
        calendar.setTimeInMillis(JSONUtils.getLong(chatWindowInfoBean.announcement, "announceTime", System.currentTimeMillis()));      //公告发布时间
        timeText.setText(TimeUtils.calendar2FormatString(this, calendar, 11));

        //群主处于第一个位置
        for (int i = 0; i < chatWindowInfoBean.chatMemberList.size(); i++) {
            if (chatWindowInfoBean.chatMemberList.get(i).id.equals(chatWindowInfoBean.createUser)) {
                UserInfoBean userInfoBean = chatWindowInfoBean.chatMemberList.get(i);
                chatWindowInfoBean.chatMemberList.remove(i);
                chatWindowInfoBean.chatMemberList.add(0, userInfoBean);
            }
        }

        // "announcer" is itself a nested JSON string, so id and name are read in two steps. Each
        // falls back to an empty string.
        String announcerId = JSONUtils.getString(JSONUtils.getString(chatWindowInfoBean.announcement, "announcer", ""), "id", "");
        // This throwaway bean carries only the announcer id, which is all the avatar lookup is
        // given.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.id = announcerId;
        AvatarUtil.getUserAvatar(this, userInfoBean, headImage);

        nameText.setText(JSONUtils.getString(JSONUtils.getString(chatWindowInfoBean.announcement, "announcer", ""), "name", ""));
        // With no announcement there is no author to show, so the header row is hidden.
        headLayout.setVisibility(StringUtils.isBlank(announcement) ? View.GONE : View.VISIBLE);
        editStateText.setText(StringUtils.isBlank(announcement) ? R.string.input_type_edit_finish : R.string.input_type_edit);   //如果公告为空则是处于编辑态，点击【完成】完成公告编辑，否则处于显示态，点击【编辑】切为编辑态
        // A blank announcement opens straight into edit mode, with Done dimmed and not clickable
        // until the text changes. The keyboard is requested 100 ms later, not at once.
        if (StringUtils.isBlank(announcement)) {
            editStateText.setTextColor(Color.parseColor("#99ffffff"));
            editStateText.setClickable(false);
            announcementContentText.setEnabled(true);
            announcementContentText.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.showKeyboard(announcementContentText);
                }
            }, 100);
        }
        announcementContentText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cap is 2000 characters. The check uses the trimmed length, but the cut keeps
                // the first 2000 characters of the raw text and puts the cursor at the end.
                // Example: 2005 pasted characters leave 2000. setText runs this watcher again, but
                // the trimmed text is then no longer than 2000, so it does not loop.
                if (s.toString().trim().length() > 2000) {
                    announcementContentText.setText(s.toString().substring(0, 2000));
                    announcementContentText.setSelection(2000);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is compared with the original. Typing the original text back makes
                // Done dimmed and not clickable again, so an unchanged announcement cannot be
                // resubmitted.
                if (!s.toString().equals(oldAnnouncement)) {
                    editStateText.setClickable(true);
                    editStateText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    editStateText.setClickable(false);
                    editStateText.setTextColor(Color.parseColor("#99ffffff"));
                }
            }
        });

        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });


        customTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An enabled field means edit mode, so this click acts as Done. With no network
                // connection it only hides the keyboard. Otherwise a dialog asks the user to
                // confirm either clearing the announcement (blank text) or notifying all members,
                // before publishing.
                if (announcementContentText.isEnabled()) {
                    InputMethodUtils.hide(ConversationAnnouncementActivity.this);
                    if (NetUtils.isNetworkConnected(ConversationAnnouncementActivity.this)) {
                        String announcement = announcementContentText.getText().toString();
                        CustomDialog.MessageDialogBuilder builder = new CustomDialog.MessageDialogBuilder(ConversationAnnouncementActivity.this);
                        builder.setMessage(StringUtils.isBlank(announcement) ? getString(R.string.chat_announcement_clear) : getString(R.string.chat_announcement_will_mention_all))
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        makeAnnouncement();
                                    }
                                }).show();
                    }
                } else {
                    // In display mode the click switches to edit mode. Done stays dimmed until the
                    // text changes, and the cursor goes to the end of the existing text.
                    editStateText.setText(R.string.input_type_edit_finish);
                    editStateText.setClickable(false);
                    editStateText.setTextColor(Color.parseColor("#99ffffff"));
                    announcementContentText.setEnabled(true);
                    announcementContentText.requestFocus();
                    announcementContentText.setSelection(announcementContentText.getText().length());
                    InputMethodUtils.showKeyboard(announcementContentText);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // The dialog appears only when the current user is the creator, editStateText is enabled,
        // and the text differs from oldAnnouncement. In every other case the keyboard is hidden
        // and the screen closes at once.
        if ((chatWindowInfoBean.createUser.equals(LoginKVUtil.getInstance().getCurrentUser().id)) && editStateText.isEnabled() && !announcementContentText.getText().toString().equals(oldAnnouncement)) {
            CustomDialog.MessageDialogBuilder builder = new CustomDialog.MessageDialogBuilder(this);
            builder.setMessage(getString(R.string.chat_announcement_quit))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            InputMethodUtils.hide(ConversationAnnouncementActivity.this);
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        } else {
            InputMethodUtils.hide(ConversationAnnouncementActivity.this);
            finish();
        }
    }

    public void onClick(View v) {
        v.getId();
    }

    /**
     * Sends userId, groupId and the trimmed, AES-encrypted text as JSON to the server's
     * makeAnnouncement endpoint. An exception while building the parameters is only printed, so
     * the request is still sent.
     */
    private void makeAnnouncement() {
        loadingDialog.show();
        String announcement = StringUtils.trim(announcementContentText.getText().toString());
        String userId = LoginKVUtil.getInstance().getCurrentUser().id;
        JSONObject joParams = new JSONObject();
        try {
            joParams.put("userId", userId);
            joParams.put("groupId", chatWindowInfoBean.groupId);
            joParams.put("announcement", EncryptUtil.encrypt2aes(announcement.trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().newPost(AppConfig.getInstance().HTTP_SERVER_IP + "makeAnnouncement", joParams, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the loading dialog closes and a toast is shown. The screen
                // stays open, so the user can try again.
                loadingDialog.dismiss();
                ToastUtils.show(R.string.chat_net_request_fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                loadingDialog.dismiss();
                String responseText = response.body().string();
                // Success needs both an HTTP success status and a "code" of "0000" in the body.
                if (response.isSuccessful() && "0000".equals(JSONUtils.getString(responseText, "code", ""))) {   //发布成功
                    // "data" is the server's new announcement JSON. It replaces the value on this
                    // bean and on the current window in MessageStores, is persisted, and is
                    // returned as the "announcement" extra with RESULT_OK.
                    String data = JSONUtils.getString(responseText, "data", "");
                    chatWindowInfoBean.announcement = data;
                    MessageStores.getInstance().getCurrentWindow().announcement = data;
                    ChatWindowInfoBean.saveOrUpdateChatWindowInfoBean(chatWindowInfoBean);
                    Intent intent = new Intent();
                    intent.putExtra("announcement", data);
                    setResult(RESULT_OK, intent);
                    JSONArray targetUserIds = new JSONArray();  //群公告提醒全体成员
                    targetUserIds.put("@all");
                    // The decrypted new text decides the outcome. Non-blank text is sent as a chat
                    // message that starts with "@" and the all-members label, targeted at "@all".
                    // Blank text means the announcement was cleared, so only a toast is shown.
                    if (!StringUtils.isBlank(EncryptUtil.aesDecrypt(JSONUtils.getString(data, "announcement", "")))) {
                        MessageStores.getInstance().sendOneMessage("@" + getString(R.string.contact_total_person) + " \n" + EncryptUtil.aesDecrypt(JSONUtils.getString(data, "announcement", "")), 1, new ArrayList<>(), targetUserIds, true, false);
                    } else {
                        ToastUtils.show(R.string.chat_announcement_clear_finish);
                    }
                    finish();
                } else {
                    // Any other response shows a toast and keeps the screen open with the edited
                    // text.
                    ToastUtils.show(R.string.chat_net_request_exception);
                }
            }
        }, null);
    }
}
