package com.caldanor.playwork.common.sendmail;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.MultiFileBuilder;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.playwork.R;
import com.caldanor.playwork.common.chosefile.ChoseFileDialogFragment;
import com.caldanor.playwork.common.sendmail.adapter.WyHorizontalAttachmentAdapter;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.model.common.LocalFileBean;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.SmallMailBean;
import com.caldanor.playwork.model.source.WeiYouCenterRepository;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.model.timeline.TaskBean;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 小邮件: one small mail of a chat or task, shown to read (mode 1: reply, reply all, delete) or
 * written (mode 0 new, 2 reply: subject, text, attachments from the device), sent by the screen's
 * send button (clickOkBtn).
 */
public class SendMailFragment extends Fragment {

    public static final int MODE_NEW = 0;
    public static final int MODE_VIEW = 1;
    public static final int MODE_REPLY = 2;
    private static final String SMALL_MAIL_BEAN = "small_mail_bean";
    private static final String CHAT_WINDOW_INFO = "chat_window_info";
    private static final String TASK_ID = "task_id";

    public interface SendMailFinishListener {
        void sendMailSuccess();

        void onMailDeleteSucdess(SmallMailBean smallMailBean);
    }

    private SmallMailBean smallMailBean;
    private ChatWindowInfoBean chatWindowInfoBean;
    private String taskId;
    private SendMailFinishListener sendMailFinishListener;
    private final ArrayList<LocalFileBean> localFiles = new ArrayList<>();
    private WyHorizontalAttachmentAdapter attachmentAdapter;
    private EditText subjectEdit;
    private EditText contentEdit;
    private boolean sending;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static SendMailFragment getInstance(SmallMailBean smallMailBean, ChatWindowInfoBean chatWindowInfoBean, TaskBean taskBean) {
        SendMailFragment fragment = new SendMailFragment();
        Bundle args = new Bundle();
        args.putParcelable(SMALL_MAIL_BEAN, smallMailBean);
        args.putParcelable(CHAT_WINDOW_INFO, chatWindowInfoBean);
        args.putString(TASK_ID, taskBean == null ? "" : taskBean.taskId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSendMailFinishListener(SendMailFinishListener sendMailFinishListener) {
        this.sendMailFinishListener = sendMailFinishListener;
    }

    /** 0 new mail, 1 reading, 2 reply. */
    public int getMode() {
        return smallMailBean == null ? getArguments().<SmallMailBean>getParcelable(SMALL_MAIL_BEAN).type : smallMailBean.type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        smallMailBean = getArguments().getParcelable(SMALL_MAIL_BEAN);
        chatWindowInfoBean = getArguments().getParcelable(CHAT_WINDOW_INFO);
        taskId = getArguments().getString(TASK_ID);
        View view = inflater.inflate(R.layout.fragment_send_mail, container, false);
        boolean reading = getMode() == MODE_VIEW;
        ((TextView) view.findViewById(R.id.tv_mail_sender)).setText(smallMailBean.sendUser == null ? "" : smallMailBean.sendUser.name);
        ((TextView) view.findViewById(R.id.tv_mail_receivers)).setText(smallMailBean.toUserNames);
        ((TextView) view.findViewById(R.id.tv_mail_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", smallMailBean.sendTime));
        subjectEdit = view.findViewById(R.id.et_mail_subject);
        contentEdit = view.findViewById(R.id.et_mail_content);
        subjectEdit.setText(getMode() == MODE_REPLY ? getString(R.string.small_mail_reply_prefix) + smallMailBean.subject : smallMailBean.subject);
        contentEdit.setText(reading ? smallMailBean.content : "");
        subjectEdit.setEnabled(!reading);
        contentEdit.setEnabled(!reading);
        view.findViewById(R.id.ll_mail_read_actions).setVisibility(reading ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_add_attachment).setVisibility(reading ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_reply).setOnClickListener(v -> reply("reply_small_mail"));
        view.findViewById(R.id.tv_reply_all).setOnClickListener(v -> reply("reply_all"));
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> deleteMail());
        view.findViewById(R.id.tv_add_attachment).setOnClickListener(v -> {
            ChoseFileDialogFragment chooser = new ChoseFileDialogFragment();
            chooser.setListener(this::addAttachments);
            chooser.show(getChildFragmentManager(), "chose_file");
        });
        LinearLayout receivedAttachments = view.findViewById(R.id.ll_mail_attachments);
        for (TaskAttachmentBean attachment : reading ? smallMailBean.attachments : new ArrayList<TaskAttachmentBean>()) {
            TextView name = new TextView(getContext());
            name.setText(attachment.attachmentName);
            receivedAttachments.addView(name);
        }
        RecyclerView attachmentList = view.findViewById(R.id.rv_mail_attachments);
        attachmentList.setLayoutManager(new LinearLayoutManager(getContext()));
        attachmentAdapter = new WyHorizontalAttachmentAdapter(getContext(), localFiles);
        attachmentAdapter.setOnClickListener(position -> {
            if (position >= 0 && position < localFiles.size()) {
                localFiles.remove(position);
                attachmentAdapter.notifyDataSetChanged();
            }
        });
        attachmentList.setAdapter(attachmentAdapter);
        return view;
    }

    /** Files over the send limit are left out with a toast. */
    private void addAttachments(ArrayList<LocalFileBean> files) {
        for (LocalFileBean file : files) {
            if (file.size > AppConfig.getInstance().SEND_ATTACHMENT_MAX_SIZE) {
                ToastUtils.show(getString(R.string.small_mail_attachment_too_big, file.name));
            } else {
                localFiles.add(file);
            }
        }
        attachmentAdapter.notifyDataSetChanged();
    }

    /** The screen asks the mail's detail again for a reply (MessageStores answers it). */
    private void reply(String mark) {
        Dispatcher.getInstance().dispatchDataBaseAction(530, mark, smallMailBean.mailId, "");
    }

    private void deleteMail() {
        disposables.add(WeiYouCenterRepository.getInstance()
                .deleteWeiyouByMailId(AppConfig.getInstance().HTTP_SERVER_IP + "deleteMail", smallMailBean.mailId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if ("0000".equals(JSONUtils.getString(result, "code", ""))) {
                        if (sendMailFinishListener != null) {
                            sendMailFinishListener.onMailDeleteSucdess(smallMailBean);
                        }
                    } else {
                        ToastUtils.show(JSONUtils.getString(result, "message", ""));
                    }
                }, throwable -> ToastUtils.show(R.string.small_mail_failed)));
    }

    /**
     * Sends the mail being written (new or reply) to its receivers, with its attachments; nothing
     * happens while reading or while a send is on its way.
     */
    public void clickOkBtn() {
        if (getMode() == MODE_VIEW || sending) {
            return;
        }
        String subject = subjectEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (smallMailBean.toUserList.isEmpty()) {
            ToastUtils.show(R.string.small_mail_no_receiver);
            return;
        }
        if (subject.isEmpty() || content.isEmpty()) {
            ToastUtils.show(R.string.small_mail_empty);
            return;
        }
        JSONArray toUserIds = new JSONArray();
        for (UserInfoBean user : smallMailBean.toUserList) {
            toUserIds.put(user.id);
        }
        MultiFileBuilder request = OkHttpManager.postFile().url(AppConfig.getInstance().HTTP_SERVER_IP + "sendMail")
                .addParams("userId", LoginKVUtil.getInstance().getCurrentUser().id)
                .addParams("chatId", TextUtils.isEmpty(smallMailBean.chatId) && chatWindowInfoBean != null ? chatWindowInfoBean.mailId : smallMailBean.chatId)
                .addParams("groupId", smallMailBean.groupId)
                .addParams("taskId", TextUtils.isEmpty(taskId) ? smallMailBean.taskId : taskId)
                .addParams("subject", subject)
                .addParams("content", content)
                .addParams("toUserIds", toUserIds.toString())
                .addParams("replyMailId", getMode() == MODE_REPLY ? smallMailBean.mailId : "");
        for (LocalFileBean file : localFiles) {
            request.addFile(new File(file.currentPath));
        }
        sending = true;
        disposables.add(request.build().execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    sending = false;
                    if ("0000".equals(JSONUtils.getString(result, "code", ""))) {
                        ToastUtils.show(R.string.small_mail_sent);
                        if (sendMailFinishListener != null) {
                            sendMailFinishListener.sendMailSuccess();
                        }
                    } else {
                        ToastUtils.show(JSONUtils.getString(result, "message", ""));
                    }
                }, throwable -> {
                    sending = false;
                    ToastUtils.show(R.string.small_mail_failed);
                }));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        sending = false;
        super.onDestroyView();
    }
}
