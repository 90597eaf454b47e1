/*
 * Shows a confirmation dialog before a message is forwarded, a personal card is sent, or selected
 * contacts are added to a team. The static helpers build the dialog from a MsgForwardBean and call
 * setMultiple first, because that inflates the layout, binds the views, fills the header and sets
 * the width. Only then do they call a mode setter and show the dialog. A single target is read
 * from forwardBean, while several targets come from ContactCheckManager's shared selection list.
 * Confirming either adds users to the team or calls singleSendData once per target, and results
 * come back as toasts and EventBus events.
 */
package com.caldanor.playwork.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.avatar.AvatarUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.mycamera.cameralibrary.listener.ClickListener;
import com.caldanor.playwork.contact.ContactStores;
import com.caldanor.playwork.contact.util.ContactCheckManager;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.model.message.MsgForwardBean;
import com.caldanor.playwork.model.message.SelectGroupBean;
import com.caldanor.playwork.model.message.VChatBean;
import com.caldanor.playwork.stores.message.GroupStoresNew;
import com.caldanor.playwork.utils.ChatCreateUtils;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.EmojiUtil;
import com.caldanor.playwork.utils.GroupIconUtil;
import com.caldanor.playwork.view.message.chat.adapter.ForwardResultAdapter;
import com.caldanor.playwork.view.message.chat.forward.ForwardManager;
import com.caldanor.playwork.widget.GlideCornerTransform;
import com.itheima.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*
 * message forward dialog
 */
public class MsgSendDialog extends Dialog {
    /**
     * Bound by ButterKnife inside init, so these views stay null until setMultiple has run.
     */
    @BindView(R.id.tv_send_confirm)
    TextView confirmTv;
    @BindView(R.id.iv_send_icon)
    RoundedImageView avatarIv;
    @BindView(R.id.tv_send_task_icon)
    TextView taskAvatarTv;
    @BindView(R.id.tv_send_title)
    TextView titleTv;
    @BindView(R.id.tv_send_content)
    TextView contentTv;
    @BindView(R.id.iv_send_image_preview)
    ImageView previewIv;
    @BindView(R.id.et_leave_msg)
    EditText editTextLeaveMsg;
    @BindView(R.id.recycler_send_icon)
    RecyclerView multiIconRecycler;
    @BindView(R.id.ll_send_single_icon)
    LinearLayout singlerIconLayout;
    @BindView(R.id.tv_send_tip)
    TextView sendTipTv;
    /**
     * Chooses between the shared selection list and forwardBean both when the header is built in
     * init and when messages are sent in onClick.
     */
    private boolean isMultiple = false;//是否是发送给多人
    private boolean isPersonalCard = false;//是否是转发个人名片

    /**
     * Carries the content being sent and, in single mode, the target; fields such as cardOwner,
     * msgContent, groupId, memberList and iconType are overwritten while the dialog is in use.
     */
    private MsgForwardBean forwardBean;


    /**
     * Set only by the two-argument constructor; init, the resource lookups and the network check
     * all read it.
     */
    private Context context;

    private String content;

    /**
     * Created only when more than one contact or group is selected.
     */
    ForwardResultAdapter resultAdapter;
    ClickListener listener;

    /**
     * Passes the context only to the platform constructor, so context and forwardBean stay null;
     * setMultiple needs the two-argument constructor.
     */
    public MsgSendDialog(@NonNull Context context) {
        super(context);
    }

    public MsgSendDialog(@NonNull Context context, MsgForwardBean bean) {
        // The common_dialog style plus a transparent window background let the layout's own
        // background show through.
        super(context, R.style.common_dialog);
        this.context = context;
        this.forwardBean = bean;
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }



    /**
     * Must be the first call after construction, because setPersonalCard and setAddUserToTeam
     * write to views that init inflates and binds.
     */
    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
        init();
        setDialogWidth();
    }

    public static void sendPersonalCard(Context context, MsgForwardBean bean, UserInfoBean infoBean) {
        // The owner is assigned before the check, so a null infoBean stops the call on the first
        // condition without reading infoBean.id.
        bean.cardOwner = infoBean;
        if (bean.cardOwner == null || StringUtils.isBlank(infoBean.id) ) {
            ToastUtils.show("名片信息不完整");
            return;
        }
        // The preview text becomes the card label followed by the owner's name.
        bean.msgContent = "[名片]" + bean.cardOwner.name;
        MsgSendDialog dialog = new MsgSendDialog(context, bean);
        dialog.setMultiple(false);
        dialog.setPersonalCard(true);
        dialog.show();
    }

    /**
     * Uses multiple mode so the header shows the selected contacts; the team flag set afterwards
     * then replaces the labels that init wrote.
     */
    public static void addUserToTeam(Context context, MsgForwardBean forwardBean) {
        MsgSendDialog dialog = new MsgSendDialog(context, forwardBean);
        dialog.setMultiple(true);
        dialog.setAddUserToTeam(true);
        dialog.show();
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_msg_send, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (isMultiple) {
            handleMultipleSend();
        } else {
            singlerIconLayout.setVisibility(View.VISIBLE);
            multiIconRecycler.setVisibility(View.GONE);
            titleTv.setText(forwardBean.name);
            // A blank groupId marks a one-to-one target, so the avatar is taken from the first
            // member of memberList.
            if (StringUtils.isBlank(forwardBean.groupId)) {
                if (forwardBean.memberList != null) {
                    UserInfoBean info = forwardBean.memberList.get(0);
                    if (info != null) {
                        AvatarUtil.getUserAvatar(context, info, avatarIv);
                    }
                }
            }
            else {
                // Task groups get a text avatar made of the first two characters, e.g. "Alpha"
                // shows "Al"; a one-character name is shown whole.
                if (forwardBean.isTaskType == 1) {
                    avatarIv.setVisibility(View.GONE);
                    taskAvatarTv.setVisibility(View.VISIBLE);
                    String tmp = forwardBean.name;
                    taskAvatarTv.setText(tmp.length() >= 2?tmp.substring(0, 2) : tmp);
                }
                else {
                    avatarIv.setVisibility(View.VISIBLE);
                    taskAvatarTv.setVisibility(View.GONE);
                    try {
                        Bitmap bitmap;
                        // The returned bitmap may be null; in that case the default icon is chosen
                        // from forwardBean.iconType alone, since null is passed as the selection.
                        bitmap = GroupIconUtil.getGroupIcon(context, forwardBean.groupId, forwardBean.memberList, (forwardBean.isGroup == 1), avatarIv);
                        if (bitmap == null) {
                            handleAvatarDefaultIcon(null);
                            avatarIv.setBackgroundDrawable(null);
                        }
                        else {
                            avatarIv.setImageBitmap(bitmap);
                            avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        handleAvatarDefaultIcon(null);
                        avatarIv.setBackgroundDrawable(null);
                    }
                }
            }
        }

        // 链接或发送类型 3 显示"分享"，其余显示"发送"
        if (ForwardManager.getInstance().isLink() || ForwardManager.getInstance().getSendType() == 3) {
            confirmTv.setText(R.string.chat_share);
        }
        else {
            confirmTv.setText(R.string.chat_send);
        }
        // When an image path is present, a preview with corner radius 6 is shown in place of the
        // text.
        if (!StringUtils.isBlank(forwardBean.imagePath)) {
            contentTv.setVisibility(View.GONE);
            previewIv.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(forwardBean.imagePath)
                    .placeholder(R.drawable.icity_default)
                    .bitmapTransform(new GlideCornerTransform(context, 6))
                    .into(previewIv);
        }
        else {
            contentTv.setVisibility(View.VISIBLE);
            previewIv.setVisibility(View.GONE);
            // The stored message content is converted to its outside display form and then
            // rendered with emoji support.
            String outSideShowContent = MessageBean.getOutSideShowContent(forwardBean.msgContent);
            EmojiUtil.setEmojiText(context, contentTv, outSideShowContent);
        }
        // The leave-message box appears only when an existing message (one with a msgId) is
        // forwarded; setPersonalCard can show it again afterwards.
        if (!StringUtils.isBlank(forwardBean.msgId)) {
            editTextLeaveMsg.setVisibility(View.VISIBLE);
        }else {
            editTextLeaveMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 处理多人发送结果展示
     */
    private void handleMultipleSend() {
        // One selection reuses the single-avatar header, while two or more are shown as a grid of
        // avatars.
        ArrayList<SelectGroupBean> groups = ContactCheckManager.getDefault().getGroupSelectList();
        if (groups.size() == 1) {
            singlerIconLayout.setVisibility(View.VISIBLE);
            multiIconRecycler.setVisibility(View.GONE);
            SelectGroupBean info = groups.get(0);
            // A blank groupId means the entry is a person; if its userInfoBean is null, the title
            // and avatar are left unset.
            if (StringUtils.isBlank(info.groupId)) {
                if (info.userInfoBean != null) {
                    titleTv.setText(info.userInfoBean.name);
                    AvatarUtil.getUserAvatar(context, info.userInfoBean, avatarIv);
                }
            }
            else {
                titleTv.setText(info.name);
                try {
                    Bitmap bitmap;
                    bitmap = GroupIconUtil.getGroupIcon(context, info.groupId, info.memberList, (info.isGroup == 1), avatarIv);
                    if (bitmap == null) {
                        handleAvatarDefaultIcon(null);
                        avatarIv.setBackgroundDrawable(null);
                    }
                    else {
                        avatarIv.setImageBitmap(bitmap);
                        avatarIv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.chat_list_avatar_bg));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the null-bitmap path, this path passes the selection, so its iconType
                    // can fill in forwardBean's when that is 0.
                    handleAvatarDefaultIcon(info);
                    avatarIv.setBackgroundDrawable(null);
                }
            }
        }
        else {
            singlerIconLayout.setVisibility(View.GONE);
            multiIconRecycler.setVisibility(View.VISIBLE);
            resultAdapter = new ForwardResultAdapter(context, ContactCheckManager.getDefault().getGroupSelectList());
            // Five columns, e.g. seven selections make one row of five and one row of two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
            multiIconRecycler.setLayoutManager(gridLayoutManager);
            multiIconRecycler.setAdapter(resultAdapter);
        }

    }

    /**
     * 单个转发结果头像处理
     * @param info
     */
    private void handleAvatarDefaultIcon(SelectGroupBean info) {
        // Picks a placeholder by iconType: 0 and 3 give the no-topic icon, 1 the task icon and 2
        // the topic icon; any other value leaves the image unchanged.
        avatarIv.setBackground(null);
        if (forwardBean != null) {
            if (forwardBean.iconType == 0 && info != null) {
                // This writes into forwardBean, so the copied iconType is kept for later calls.
                forwardBean.iconType = info.iconType;
            }
            switch (forwardBean.iconType) {
                case 0:
                case 3:
                    avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
                    break;
                case 1:
                    avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_task));
                    break;
                case 2:
                    avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_topic));
                    break;

            }
        }else {
            avatarIv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_member_group_no_topic));
        }

    }

    /**
     * Width is 7/9 of the screen in integer math, e.g. 1080 px gives 7560 / 9 = 840.
     */
    private void setDialogWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = 7 * DeviceUtil.getScreenWidth(context) / 9;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

    }

    public static void sendPersonalCard(Context context, MsgForwardBean bean) {
        // Expects cardOwner to be set already, since its name is read before any check; unlike the
        // three-argument form, a blank name is also rejected.
        bean.msgContent = "[名片]" +bean.cardOwner.name;
        if (StringUtils.isBlank(bean.cardOwner.id) || StringUtils.isBlank(bean.cardOwner.name) ) {
            ToastUtils.show("名片信息不完整");
            return;
        }
        MsgSendDialog dialog = new MsgSendDialog(context, bean);
        dialog.setMultiple(false);
        dialog.setPersonalCard(true);
        dialog.show();

    }

    /**
     * Passing false does not hide the message box if init already showed it.
     */
    public void setPersonalCard(boolean personalCard) {
        isPersonalCard = personalCard;
        if (isPersonalCard) {
            editTextLeaveMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must follow setMultiple, otherwise init would overwrite the confirm label and the visibility
     * set here.
     */
    public void setAddUserToTeam(boolean addUserToTeam) {
        isAddUserToTeam = addUserToTeam;
        if (isAddUserToTeam) {
            sendTipTv.setText("确定添加");
            contentTv.setVisibility(View.GONE);
            editTextLeaveMsg.setVisibility(View.GONE);
            confirmTv.setText(R.string.common_confirm);
        }
    }

    /**
     * Checked first in onClick, so team adding takes precedence over both send modes.
     */
    private boolean isAddUserToTeam = false;


    @OnClick({R.id.tv_send_cancel, R.id.tv_send_confirm})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_send_cancel:
                dismiss();
                break;
            case R.id.tv_send_confirm:
                // The dialog closes before the network check, so when offline the user sees only
                // the toast.
                dismiss();
                if(!NetWorkUtils.isNetWorkAvailable(context)){
                    ToastUtils.show(R.string.network_error_try);
                    return;
                }
                if (isAddUserToTeam) {
                    addUserToTeam();
                    return;
                }
                if (isMultiple) {
                    ArrayList<SelectGroupBean> groupSelectList = ContactCheckManager.getDefault().getGroupSelectList();
                    for (SelectGroupBean bean : groupSelectList) {
                        // A person entry is wrapped in a one-item list with a blank groupId, so
                        // singleSendData creates a chat first.
                        if (StringUtils.isBlank(bean.groupId)) {
                            ArrayList<UserInfoBean> beans = new ArrayList<>();
                            beans.add(bean.userInfoBean);
                            singleSendData(bean.groupId, beans);
                        }
                        else {
                            singleSendData(bean.groupId, bean.memberList);
                        }
                    }
                }
                else {
                    singleSendData(forwardBean.groupId, forwardBean.memberList);
                }
                break;
        }
    }

    /**
     * With a blank groupId, a chat is first created with the members and its new group id is used.
     * A personal card is then sent through sendBusinessCardRequest; anything else goes through
     * GroupStoresNew with the untrimmed leave message. Send type 1 on a BaseActivity also shows a
     * progress dialog.
     */
    private void singleSendData(String groupId, ArrayList<UserInfoBean> memberList) {
        if (StringUtils.isBlank(groupId)) {
            ChatCreateUtils.Builder builder = new ChatCreateUtils.Builder();
            builder.setUserInfoBeanList(memberList);
            builder.addOnChatCreateListener(new ChatCreateUtils.OnChatCreateListener() {
                @Override
                public void onChatCreateSuccess(VChatBean bean) {
                    // A null chat result does nothing and shows no toast.
                    if (bean != null) {
                        String cGroupId = bean.groupId;
                        if (isPersonalCard) {
                            // Once a group id exists, memberList is cleared, so the card request
                            // targets the group.
                            forwardBean.groupId = cGroupId;
                            if(!StringUtils.isBlank(forwardBean.groupId)){
                                forwardBean.memberList = null;
                            }
                            sendBusinessCardRequest();
                            return;
                        }
                        GroupStoresNew.getInstance().send(cGroupId, editTextLeaveMsg.getText().toString());
                        if(ForwardManager.getInstance().getSendType()==1 && context instanceof BaseActivity){
                            ((BaseActivity)context).showProgressDialog(context.getResources().getString(R.string.chat_sending));
                        }
                    }
                }

                @Override
                public void onChatCreateFail(String errorInfo) {
                    // Shows the server's error text, or the generic create-failure string when
                    // that text is empty.
                    ToastUtils.show(TextUtils.isEmpty(errorInfo) ? getContext().getString(R.string.chat_create_fail) : errorInfo);
                }
            });
            // Only starts the creation; the actual sending happens later inside the listener
            // callbacks.
            builder.build().create();
        }
        else {
            if (isPersonalCard) {
                forwardBean.groupId = groupId;
                if(!StringUtils.isBlank(forwardBean.groupId)){
                    forwardBean.memberList = null;
                }
                sendBusinessCardRequest();
                return;
            }
            if(ForwardManager.getInstance().getSendType()==1 && context instanceof BaseActivity){
                ((BaseActivity)context).showProgressDialog(context.getResources().getString(R.string.chat_sending));
            }
            GroupStoresNew.getInstance().send(groupId, editTextLeaveMsg.getText().toString());
        }
    }

    /**
     * 将选中的人员添加到团队
     */
    public void addUserToTeam() {
        // Joins the selected user ids with commas, e.g. ids a, b and c give "a,b,c". Every
        // selected entry needs a non-null userInfoBean.
        StringBuilder sb = new StringBuilder();
        ArrayList<SelectGroupBean> groups = ContactCheckManager.getDefault().getGroupSelectList();
        for (int i = 0; i < groups.size(); i++) {
            sb.append(groups.get(i).userInfoBean.id);
            if (i != groups.size() - 1) {
                sb.append(",");
            }
        }
        // Results are handled on the main thread so that toasts can be shown.
        ContactStores.getInstance().addUserToTeam(sb.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        String content = jsonObject.optString("message");
                        // "0000" means success; any other code shows the server's message, and the
                        // result event is posted in both cases.
                        if (!"0000".equals(code)) {
                            ToastUtils.show(content);
                        }
                        EventBus.getDefault().post(new SimpleEventMessage("addUserToTeamResult"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error only the network toast appears and no result event is
                        // posted.
                        ToastUtils.show(R.string.network_error_try);
                    }
                });
    }

    /**
     * 发送个人名片
     */
    private void sendBusinessCardRequest() {
        // Unlike the chat send, the leave message is trimmed here.
        ContactStores.getInstance().sendBusinessCard(forwardBean, editTextLeaveMsg.getText().toString().trim())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        String content = jsonObject.optString("message");

                        // A missing or false "type" is read as not friends, so the message is
                        // shown as a toast even when the code is "0000".
                        boolean isFriend = jsonObject.optBoolean("type");
                        if (!isFriend || !"0000".equals(code)) {
                            ToastUtils.show(content);
                        }
                        EventBus.getDefault().post(new SimpleEventMessage("event_card_result"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.show(R.string.network_error_try);
                    }
                });
    }


}
