/*
 * Shows one small mail item in a screen that hosts SendMailFragment. onCreate reads the mail bean,
 * group, task and mode from the intent, hands itself to MessageStores and dispatches action 530
 * with the mode and mail id. The detail later comes back through onGetSmallMailDetail, which picks
 * view mode or reply mode from the mark and calls showSmallMailFragment. That method completes the
 * bean from the local message and chat-window records, then replaces the container with the
 * fragment. The isSmallMailFragmentShow flag, set there, makes back presses either finish at once
 * or ask for confirmation.
 */
package com.caldanor.playwork.weiyou.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.view.CustomTitleBar;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.sendmail.SendMailFragment;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.SmallMailBean;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.utils.InputMethodUtils;

import org.greenrobot.eventbus.EventBus;

public class WeiYouDetailActivity extends BaseActivity implements WeiYouChatViewOperation {
    private CustomTitleBar customTitleBar;

    private SmallMailBean smallMailBean;
    private String groupId = "";
    private String taskId = "";
    private boolean isRecipientFragmentShow = false;
    /**
     * Set to true when the fragment is attached and cleared when the screen finishes, so that
     * onBackPressed knows whether to intercept.
     */
    private boolean isSmallMailFragmentShow;//查看小纸条
    SendMailFragment sendSmallMailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weiyou_detail);

        ImmersionBar.with(this)
                .statusBarColor(R.color.title_bar_bg_blue)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true, 0.2f)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .init();
        // Registered before the dispatch below, so this activity is already the store's view
        // reference when the request goes out.
        MessageStores.getInstance().setWeiYouViewReference(this);
        groupId = getIntent().getStringExtra("group_id");
        taskId = getIntent().getStringExtra("task_id");

        smallMailBean = getIntent().getParcelableExtra("small_mail_bean");
        String type = getIntent().getStringExtra("small_mail_type");
        // The default "view_mail" is one of the three marks that onGetSmallMailDetail handles.
        if (StringUtils.isBlank(type))
            type = "view_mail";

        // The intent must carry "small_mail_bean", since mailId is read from it without a check.
        MessageBean messageBean = MessageBean.getMessageBeanByMailId(smallMailBean.mailId);

        customTitleBar = findViewById(R.id.rl_title_bar);
        // Sends an empty id when no local message matches the mail id.
        Dispatcher.getInstance().dispatchDataBaseAction(530,
                type, smallMailBean.mailId, messageBean == null ? "" : messageBean.id);

        //返回操作监听
        customTitleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * sendType is 1 for viewing and 2 for replies, as the calls in onGetSmallMailDetail show.
     */
    public void showSmallMailFragment(SmallMailBean smallMailBean, int sendType) {
        // The group id found here is stored in the field, so later calls skip the lookup.
        if (StringUtils.isBlank(groupId)) {
            MessageBean messageBean = MessageBean.getMessageBeanByMailId(smallMailBean.mailId);
            if (messageBean != null)
                groupId = messageBean.groupId;
        }
        ChatWindowInfoBean chatWindowInfoBean = ChatWindowInfoBean.getChatWindowInfoBeanByGroupId(groupId);
        // taskId is always overwritten, while groupId below is written only when it is not blank,
        // so the bean keeps its own group otherwise.
        smallMailBean.taskId = taskId;
        if (chatWindowInfoBean != null)
            smallMailBean.chatId = chatWindowInfoBean.mailId;

        if (!StringUtils.isBlank(groupId))
            smallMailBean.groupId = groupId;

        smallMailBean.type = sendType;

        TaskBean taskBean = new TaskBean();
        taskBean.taskId =  taskId;
        sendSmallMailFragment = SendMailFragment.getInstance(smallMailBean, chatWindowInfoBean, taskBean);
        // Both outcomes close the screen, and a deletion is first broadcast on EventBus so that
        // list screens can drop the item.
        sendSmallMailFragment.setSendMailFinishListener(new SendMailFragment.SendMailFinishListener() {
            @Override
            public void sendMailSuccess() {
                customTitleBar.setRightTextVisible(View.GONE);
                isSmallMailFragmentShow = false;
                finish();
            }
            @Override
            public void onMailDeleteSucdess(SmallMailBean sendMailBean) {
                EventBus.getDefault().post(new SimpleEventMessage("weiyou_delete_success", sendMailBean));
                finish();
            }
        });

        // The title bar's right text acts as the fragment's confirm button.
        customTitleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmallMailFragment.clickOkBtn();
            }
        });
        isSmallMailFragmentShow = true;
        // Each call replaces whatever is in the container and adds a back-stack entry.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.chat_fragment_container, sendSmallMailFragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onGetSmallMailDetail(final String mark, final SmallMailBean smallMailBean) {
        // The detail callback may arrive off the main thread, and the fragment transaction and
        // title bar changes must run on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Attachments are keyed by task when there is one and by group otherwise.
                if(!StringUtils.isBlank(taskId))
                    smallMailBean.setAttachmentsTaskId(taskId);
                else
                    smallMailBean.setAttachmentsTaskId(groupId);

                switch (mark) {
                    // Recipients are reset to the original sender alone. For example, with sender
                    // A and current user B the result is toUserList [A, B] with sendUser B. When
                    // the current user is A, the list stays [A].
                    case "reply_small_mail":
                        smallMailBean.initToUserNames();
                        smallMailBean.toUserList.clear();
                        smallMailBean.toUserList.add(smallMailBean.sendUser);
                        if (!LoginKVUtil.getInstance().getCurrentUser().id.equals(smallMailBean.sendUser.id)) {
                            smallMailBean.sendUser = LoginKVUtil.getInstance().getCurrentUser();
                            smallMailBean.toUserList.add(smallMailBean.sendUser);
                        }
                        showSmallMailFragment(smallMailBean, 2);
                        customTitleBar.setRightTextVisible(View.VISIBLE);
                        break;
                    // Keeps the existing recipient list and only makes the current user the
                    // sender.
                    case "reply_all":
                        smallMailBean.initToUserNames();
                        smallMailBean.sendUser = LoginKVUtil.getInstance().getCurrentUser();
                        showSmallMailFragment(smallMailBean, 2);
                        customTitleBar.setRightTextVisible(View.VISIBLE);
                        break;
                    case "view_mail":
                        showSmallMailFragment(smallMailBean, 1);
                        // Any other mark leaves the screen unchanged.
                        break;
                }
            }
        });
    }

    private void initDialogForSmallMail() {
        if (sendSmallMailFragment != null) {
            // Mode 1 is read-only viewing, so the screen closes without asking.
            if (sendSmallMailFragment.getMode() == 1) {
                finish();
                isSmallMailFragmentShow = false;
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.chat_is_giv_up_edit)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                                isSmallMailFragmentShow = false;
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
            }
        }
    }

    /**
     * While the fragment is shown, back never pops its back-stack entry: it closes the whole
     * activity through initDialogForSmallMail instead.
     */
    @Override
    public void onBackPressed() {
        InputMethodUtils.hide(this);
        if (isSmallMailFragmentShow) {
            initDialogForSmallMail();
        } else {
            super.onBackPressed();
        }
    }
}
