package com.caldanor.playwork.view.message.chat;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.caldanor.icity.base.mmkv.SpHelper;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.model.SimpleEventMessage;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.MediaPlayerManagerUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.actions.UpdateUIAction;
import com.caldanor.playwork.chat.mvp.view.ConversationInfoActivity;
import com.caldanor.playwork.chat.mvp.view.LocationInfoActivity;
import com.caldanor.playwork.chat.mvp.view.MentionMembersActivity;
import com.caldanor.playwork.chat.mvp.view.MessageContentBigActivity;
import com.caldanor.playwork.chat.mvp.view.SendLocationActivity;
import com.caldanor.playwork.common.mycamera.MyCameraActivity;
import com.caldanor.playwork.common.translation.KDMachineTransUtil;
import com.caldanor.playwork.dispatcher.Dispatcher;
import com.caldanor.playwork.lib_media_picker.imagepicker.ImagePicker;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.ImageItem;
import com.caldanor.playwork.lib_media_picker.imagepicker.bean.MediaType;
import com.caldanor.playwork.lib_media_picker.imagepicker.ui.ImageGridActivity;
import com.caldanor.playwork.model.common.SerialUserInfoBean;
import com.caldanor.playwork.model.message.ChatWindowInfoBean;
import com.caldanor.playwork.model.message.InputTypeBean;
import com.caldanor.playwork.model.message.MessageBean;
import com.caldanor.playwork.stores.message.MessageStores;
import com.caldanor.playwork.stores.message.VideoStoresNew;
import com.caldanor.playwork.utils.RecordManager;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;
import com.caldanor.playwork.view.FileWebPreviewActivity;
import com.caldanor.playwork.view.common.MettingActionDialog;
import com.caldanor.playwork.view.common.viewimage.ImageViewActivity;
import com.caldanor.playwork.view.message.ForwardMessageActivity;
import com.caldanor.playwork.view.message.chat.adapter.ChatMessageAdapter;
import com.caldanor.playwork.view.message.chat.input.ChatInputTypeListActivity;
import com.caldanor.playwork.view.message.chat.video.RecordDialogFragment;
import com.caldanor.playwork.view.message.chat.video2.VideoChatActivity;

import java.io.File;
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
 * The chat screen of one chat (extra "extra_group_id"; a lecture group may also bring its window
 * info as "chatWindowInfo", a web app as the JSON "chatWindowInfo_json"). It shows the chat's
 * messages and sends text (with "@" reminders), pictures, camera shots, files, voice, a location,
 * and starts a call; the "+" panel holds the input types the user keeps. The title's info button
 * opens the chat's settings.
 */
@Route(path = "/app/ChatActivityNew")
public class ChatActivityNew extends ChatBaseActivity {
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final int REQUEST_GALLERY = 301;
    private static final int REQUEST_CAMERA = 302;
    private static final int REQUEST_FILE = 303;
    private static final int REQUEST_LOCATION = 304;
    private static final int REQUEST_MENTION = 305;
    private static final int REQUEST_CONVERSATION_INFO = 306;
    private static final int DOWNLOAD_FROM_CHAT = 5;

    private String groupId;
    private ChatWindowInfoBean windowInfo;
    private Dispatcher dispatcher;
    private RecyclerView messageRecyclerView;
    private ChatMessageAdapter adapter;
    private EditText inputEditText;
    private TextView titleTextView;
    private View sendButton;
    private RecyclerView inputTypeRecyclerView;
    private InputTypePanelAdapter inputTypePanelAdapter;
    private LoadFileManager loadFileManager;
    private final ArrayList<UserInfoBean> mentionUsers = new ArrayList<>();
    private boolean isMentionAll = false;
    private RecordDialogFragment recordDialog;
    private String recordPath;
    private final DownloadHandler downloadHandler = new DownloadHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_new);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.show(R.string.chat_open_fail);
            finish();
            return;
        }
        windowInfo = getIntent().getParcelableExtra("chatWindowInfo");
        String infoJson = getIntent().getStringExtra("chatWindowInfo_json");
        if (windowInfo == null && !TextUtils.isEmpty(infoJson)) {
            windowInfo = new ChatWindowInfoBean(JSONUtils.getJSONObject(infoJson));
            windowInfo.groupId = groupId;
        }
        if (getIntent().hasExtra("external_id")) {
            MessageStores.getInstance().setExternalId(getIntent().getStringExtra("external_id"));
        }
        initView();
        loadFileManager = LoadFileManager.findOrCreateRetainFragment(getSupportFragmentManager());
        MessageStores.getInstance().setLoadFileManager(loadFileManager);

        dispatcher = Dispatcher.getInstance();
        dispatcher.register(this);
        EventBus.getDefault().register(this);
        MessageStores.getInstance().openChatWindow(groupId, windowInfo);

        if (SpHelper.getInstance().readBooleanPreferences("isFromProfile", false)) {
            SpHelper.getInstance().writeToPreferences("isFromProfile", false);
            startCall(VideoStoresNew.getInstance().getVideoType());
        }
    }

    private void initView() {
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        titleTextView = findViewById(R.id.tv_title);
        findViewById(R.id.ibt_chat_info).setOnClickListener(v -> openConversationInfo());

        messageRecyclerView = findViewById(R.id.rv_chat_msg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChatMessageAdapter(this);
        adapter.setOnMessageClickListener(new ChatMessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(MessageBean messageBean) {
                openMessage(messageBean);
            }

            @Override
            public void onMessageLongClick(MessageBean messageBean) {
                showMessageMenu(messageBean);
            }

            @Override
            public void onResendClick(MessageBean messageBean) {
                MessageStores.getInstance().resendMessage(messageBean);
            }
        });
        messageRecyclerView.setAdapter(adapter);

        inputEditText = findViewById(R.id.et_chat_input);
        sendButton = findViewById(R.id.btn_chat_send);
        sendButton.setOnClickListener(v -> sendText());
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && windowInfo != null && !windowInfo.isSingle) {
                    pickMentionMembers();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mentionUsers.clear();
                    isMentionAll = false;
                }
            }
        });
        findViewById(R.id.iv_chat_voice).setOnClickListener(v -> startRecord());
        inputTypeRecyclerView = findViewById(R.id.rv_chat_input_type);
        inputTypeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        inputTypePanelAdapter = new InputTypePanelAdapter();
        inputTypeRecyclerView.setAdapter(inputTypePanelAdapter);
        findViewById(R.id.iv_chat_more).setOnClickListener(v ->
                inputTypeRecyclerView.setVisibility(inputTypeRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        initInputTypes();
    }

    /**
     * The "+" panel's types, as the user keeps them (ChatInputTypeListActivity); the first chat
     * screen stores the default ones.
     */
    private void initInputTypes() {
        ArrayList<InputTypeBean> defaults = new ArrayList<>();
        String[] actions = {"gallery", "camera", "file", "location", "video_meeting"};
        int[] names = {R.string.chat_input_gallery, R.string.chat_input_camera, R.string.chat_input_file,
                R.string.chat_input_location, R.string.chat_input_video_meeting};
        for (int i = 0; i < actions.length; i++) {
            InputTypeBean bean = new InputTypeBean(0, getString(names[i]), actions[i]);
            bean.setInputBeanOrder(i);
            defaults.add(bean);
        }
        InputTypeBean.initInputTypeBeanList(this, defaults);
        inputTypePanelAdapter.setInputTypes(InputTypeBean.getInputTypeBeanList(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (groupId != null) {
            com.caldanor.playwork.core.SocketProcessCenter.getInstance().setChatWindowId(groupId, windowInfo == null ? "" : windowInfo.taskId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        MessageStores.getInstance().closeChatWindow(groupId);
        if (dispatcher.isRegistered(this)) {
            dispatcher.unRegister(this);
        }
        EventBus.getDefault().unregister(this);
        RecordManager.getInstance().stopRecord();
    }

    // ---------------------------------------------------------------- store and events

    @SuppressWarnings("unchecked")
    public void onEventMainThread(UpdateUIAction action) {
        List<Object> data = action.getActionData();
        switch (action.getActionType()) {
            case MessageStores.UI_WINDOW_INFO:
                showWindowInfo((ChatWindowInfoBean) data.get(0));
                break;
            case MessageStores.UI_CHAT_RECORDS:
                if (groupId.equals(data.get(0))) {
                    adapter.setMessages((ArrayList<MessageBean>) data.get(1));
                    scrollToEnd();
                }
                break;
            case MessageStores.UI_NEW_MESSAGE:
            case MessageStores.UI_SEND_STATE:
                MessageBean bean = (MessageBean) data.get(0);
                if (groupId.equals(bean.groupId)) {
                    int position = adapter.addOrUpdate(bean);
                    if (action.getActionType() == MessageStores.UI_NEW_MESSAGE) {
                        messageRecyclerView.scrollToPosition(position);
                    }
                }
                break;
            case MessageStores.UI_CHAT_GONE:
                if (groupId.equals(data.get(0)) || windowInfo != null && TextUtils.equals(windowInfo.taskId, (String) data.get(0))) {
                    ToastUtils.show(R.string.chat_group_not_exist);
                    finish();
                }
                break;
            case 146:
            case 151:
            case 164:
                MessageStores.getInstance().getServerGiveWindowInfo(groupId);
                break;
            case SearchMsgHistoryActivity.JUMP_HISTORY_MSG:
                int index = adapter.indexOf((MessageBean) data.get(0));
                if (index >= 0) {
                    messageRecyclerView.scrollToPosition(index);
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SimpleEventMessage message) {
        switch (message.getAction()) {
            case "tag_close_chat_window":
            case "eventbus_group_exit":
            case "eventbus_group_disband":
                finish();
                break;
            case "tag_chat_clear_record":
                com.caldanor.playwork.core.PlayWorkApplication.getInstance().getDbOperation().deleteChatRecords(groupId);
                adapter.setMessages(new ArrayList<>());
                break;
            case "input_type_refresh":
                inputTypePanelAdapter.setInputTypes((List<InputTypeBean>) message.getMessageObj());
                break;
            default:
                break;
        }
    }

    private void showWindowInfo(ChatWindowInfoBean info) {
        if (!groupId.equals(info.groupId)) {
            return;
        }
        windowInfo = info;
        adapter.setGroup(!info.isSingle);
        String title = info.taskTitle;
        if (TextUtils.isEmpty(title)) {
            title = info.memberNames;
        }
        if (!info.isSingle && info.chatMemberList.size() > 0) {
            title = title + "(" + info.chatMemberList.size() + ")";
        }
        titleTextView.setText(title);
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            messageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    // ---------------------------------------------------------------- sending

    private void sendText() {
        String text = inputEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        JSONArray targets = new JSONArray();
        if (isMentionAll) {
            targets.put("@all");
        }
        boolean isMention = isMentionAll || !mentionUsers.isEmpty();
        MessageStores.getInstance().sendOneMessage(text, MessageBean.TYPE_TEXT, new ArrayList<>(mentionUsers), targets, isMention, false);
        inputEditText.setText("");
    }

    private void pickMentionMembers() {
        Intent intent = new Intent(this, MentionMembersActivity.class);
        intent.putParcelableArrayListExtra("list", windowInfo.chatMemberList);
        intent.putExtra("mention", true);
        intent.putExtra("groupId", groupId);
        intent.putExtra(MentionMembersActivity.MEMBER_PAGE_STATE, 0);
        startActivityForResult(intent, REQUEST_MENTION);
    }

    private void onInputType(InputTypeBean inputType) {
        inputTypeRecyclerView.setVisibility(View.GONE);
        switch (inputType.getAction()) {
            case "gallery":
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(false);
                imagePicker.setCrop(false);
                imagePicker.setSelectLimit(9);
                imagePicker.setMultiMode(true);
                imagePicker.setSupportOrigin(true);
                imagePicker.setShowMediaType(MediaType.IMAGE);
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_GALLERY);
                break;
            case "camera":
                Intent camera = new Intent(this, MyCameraActivity.class);
                camera.putExtra("IMAGE_SAVE_PATH", FileUtil.getCacheCameraFilePath());
                camera.putExtra("IMAGE_NAME", System.currentTimeMillis() + ".jpg");
                startActivityForResult(camera, REQUEST_CAMERA);
                break;
            case "file":
                Intent file = new Intent(Intent.ACTION_GET_CONTENT);
                file.setType("*/*");
                file.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(file, REQUEST_FILE);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.show(R.string.chat_no_find_app_open_file);
                }
                break;
            case "location":
                startActivityForResult(new Intent(this, SendLocationActivity.class), REQUEST_LOCATION);
                break;
            case "video_meeting":
                new MettingActionDialog(this, (dialog, which) -> {
                    dialog.dismiss();
                    startCall(which == 0);
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Calls the chat's other members: a single chat rings the other person, a group chat opens
     * the member picker of a new meeting.
     */
    private void startCall(boolean isVideo) {
        if (windowInfo == null) {
            return;
        }
        VideoStoresNew.getInstance().setVideoType(isVideo);
        Intent intent = new Intent(this, VideoChatActivity.class);
        ArrayList<SerialUserInfoBean> toUsers = new ArrayList<>();
        ArrayList<UserInfoBean> members = new ArrayList<>();
        String myId = LoginKVUtil.getInstance().getCurrentUser().id;
        for (UserInfoBean member : windowInfo.chatMemberList) {
            members.add(member);
            if (!member.id.equalsIgnoreCase(myId)) {
                toUsers.add(new SerialUserInfoBean(member));
            }
        }
        intent.putExtra("caller", LoginKVUtil.getInstance().getCurrentUser());
        intent.putExtra("groupId", groupId);
        intent.putExtra("mailId", windowInfo.mailId);
        intent.putExtra("taskId", windowInfo.taskId);
        intent.putExtra("title", windowInfo.taskTitle);
        intent.putExtra("isVideo", isVideo);
        intent.putExtra("isSingle", windowInfo.isSingle);
        intent.putExtra("isMeeting", !windowInfo.isSingle);
        intent.putExtra("toUser", toUsers);
        intent.putParcelableArrayListExtra("ChatMemberList", members);
        intent.putExtra("videoChatType", VideoChatActivity.VIDEO_TYPE_NEW_MEET);
        startActivity(intent);
    }

    private void startRecord() {
        recordPath = FileUtil.getRecordFilePath() + System.currentTimeMillis() + ".amr";
        new File(recordPath).getParentFile().mkdirs();
        if (!RecordManager.getInstance().startRecord(recordPath)) {
            ToastUtils.show(R.string.chat_record_fail);
            return;
        }
        recordDialog = new RecordDialogFragment();
        recordDialog.setOnVoiceFuncClick(funcType -> {
            RecordManager.getInstance().stopRecord();
            recordDialog.dismiss();
            if (funcType == RecordDialogFragment.VOICE_FUNC_SEND_VOICE) {
                sendVoice(recordPath, RecordManager.getInstance().getDuration());
            } else if (funcType == RecordDialogFragment.VOICE_FUNC_SEND_WORDS) {
                String words = recordDialog.voiceTranContentText == null ? "" : recordDialog.voiceTranContentText.getText().toString();
                if (!TextUtils.isEmpty(words.trim())) {
                    MessageStores.getInstance().sendOneMessage(words, MessageBean.TYPE_TEXT, null, null, false, false);
                }
            } else {
                new File(recordPath).delete();
            }
        });
        recordDialog.show(getSupportFragmentManager(), "record");
    }

    /**
     * A voice message: the clip is uploaded, and the message carries its document, address and
     * length.
     */
    private void sendVoice(String path, int duration) {
        File file = new File(path);
        if (!file.exists() || duration < 1) {
            ToastUtils.show(R.string.chat_record_too_short);
            return;
        }
        MessageStores.getInstance().uploadFile(path, new MessageStores.UploadCallback() {
            @Override
            public void onUploaded(String docId, String downloadUrl) {
                JSONObject content = new JSONObject();
                try {
                    content.put("duration", duration);
                    content.put("docId", docId);
                    content.put("name", file.getName());
                    content.put("downloadUrl", downloadUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    MessageBean bean = MessageBean.createSendMessage(groupId, windowInfo == null ? "" : windowInfo.taskId,
                            MessageBean.TYPE_ATTACHMENT, content.toString());
                    bean.chatType = MessageBean.CHAT_TYPE_VOICE;
                    bean.initDerivedFields();
                    MessageStores.getInstance().sendMessage(bean);
                });
            }

            @Override
            public void onFailed(String error) {
                ToastUtils.show(R.string.chat_net_request_fail);
            }
        }, file.getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null) {
                for (ImageItem item : items) {
                    MessageStores.getInstance().sendFileMessage(item.path, true);
                }
            }
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                String photo = data.getStringExtra("OUT_FILE_PATH");
                if (!TextUtils.isEmpty(photo)) {
                    MessageStores.getInstance().sendFileMessage(photo, true);
                }
                break;
            case REQUEST_FILE:
                String path = com.caldanor.icity.ib.util.GetPathFromUri4kitkat.getPathByUri(this, data.getData());
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    ToastUtils.show(R.string.chat_get_resource_fail);
                } else {
                    MessageStores.getInstance().sendFileMessage(path, false);
                }
                break;
            case REQUEST_LOCATION:
                MessageBean location = MessageBean.createSendMessage(groupId, windowInfo == null ? "" : windowInfo.taskId,
                        MessageBean.TYPE_RICH, getString(R.string.chat_message_type_location));
                location.chatType = MessageBean.CHAT_TYPE_LOCATION;
                location.custom = data.getStringExtra("location_custom");
                location.initDerivedFields();
                MessageStores.getInstance().sendMessage(location);
                break;
            case REQUEST_MENTION:
                ArrayList<UserInfoBean> picked = data.getParcelableArrayListExtra("SelectUserList");
                if (picked == null) {
                    break;
                }
                StringBuilder names = new StringBuilder();
                for (UserInfoBean user : picked) {
                    if ("@all".equals(user.id)) {
                        isMentionAll = true;
                        names.append(getString(R.string.contact_total_person)).append(" ");
                    } else {
                        mentionUsers.add(user);
                        names.append(user.name).append(" ");
                    }
                }
                int cursor = inputEditText.getSelectionStart();
                inputEditText.getText().insert(Math.max(cursor, 0), names.toString());
                break;
            case REQUEST_CONVERSATION_INFO:
                if (data.getBooleanExtra("closeChat", false)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- messages

    private void openConversationInfo() {
        Intent intent = new Intent(this, ConversationInfoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("windowInfoBean", windowInfo);
        startActivityForResult(intent, REQUEST_CONVERSATION_INFO);
    }

    private void openMessage(MessageBean bean) {
        if (bean.isImageMsg()) {
            if (!bean.isImageFileExits()) {
                ToastUtils.show(R.string.chat_image_loading);
                return;
            }
            Intent intent = new Intent(this, ImageViewActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("imagePath", bean.imagePath);
            intent.putExtra("image_info", bean.imgSrc);
            intent.putExtra("is_own", bean.isCurrentUserMsg());
            intent.putExtra("messageId", bean.id);
            intent.putExtra("isSlide", false);
            startActivity(intent);
        } else if (bean.isAttachmentMsg()) {
            String localPath = bean.attachmentBean.localPath;
            if (bean.isCurrentUserMsg() && !TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                openFile(localPath);
            } else if (bean.attachmentBean.isAttachmentDownloaded()) {
                openFile(bean.attachmentBean.getAttachFilePath());
            } else {
                ToastUtils.show(R.string.volume_file_downloading);
                loadFileManager.downLoadFile(bean.attachmentBean.getAttachDownLoadUrl(), bean.attachmentBean.getAttachFilePath(),
                        bean.attachmentBean.getAttachFilePath(), downloadHandler, true, DOWNLOAD_FROM_CHAT);
            }
        } else if (bean.isVoiceMessage() && bean.recordInfoBean != null) {
            if (bean.recordInfoBean.isRecordFileExits()) {
                MediaPlayerManagerUtils.getInstance().play(bean.recordInfoBean.recordFilePath);
            } else {
                new File(bean.recordInfoBean.recordFilePath).getParentFile().mkdirs();
                loadFileManager.downLoadFile(bean.recordInfoBean.getDownloadUrl(), bean.recordInfoBean.recordFilePath,
                        bean.recordInfoBean.recordFilePath, downloadHandler, false, DOWNLOAD_FROM_CHAT + 1);
            }
        } else if (bean.isLocationMsg()) {
            Intent intent = new Intent(this, LocationInfoActivity.class);
            intent.putExtra("custom", bean.custom);
            intent.putExtra("messageId", bean.id);
            startActivity(intent);
        } else if (MessageBean.CHAT_TYPE_MERGE.equals(bean.chatType)) {
            JSONObject merge = new JSONObject();
            try {
                merge.put("content", JSONUtils.getString(bean.content, "title", ""));
                merge.put("mergeMsgContent", JSONUtils.getJSONObject(bean.content));
                merge.put("mid", bean.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, ChatRecordActivity.class);
            intent.putExtra(ChatRecordActivity.KEY_MERGE_MSG, merge.toString());
            startActivity(intent);
        } else if (bean.isShare()) {
            String url = JSONUtils.getString(bean.content, "url", "");
            if (url.toLowerCase().startsWith("http")) {
                Bundle data = new Bundle();
                data.putString("url", url);
                data.putString("title", JSONUtils.getString(bean.content, "title", ""));
                ARouter.getInstance().build("/web1/WebMainActivity").with(data).navigation(this);
            }
        }
    }

    /**
     * Office and PDF files are shown in the app's own preview; other files go to an app that
     * opens their type.
     */
    private void openFile(String filePath) {
        String lower = filePath.toLowerCase(java.util.Locale.ROOT);
        for (String suffix : new String[]{".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"}) {
            if (lower.endsWith(suffix)) {
                Intent preview = new Intent(this, FileWebPreviewActivity.class);
                preview.putExtra("filePath", filePath);
                startActivity(preview);
                return;
            }
        }
        Intent intent = FileUtil.getOpenFileIntent(this, filePath);
        if (intent == null) {
            ToastUtils.show(R.string.chat_no_recongize_file_type);
            return;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.chat_no_find_app_open_file);
        }
    }

    /**
     * Long press: copy, forward, show large and delete a message; a text message can be copied and
     * enlarged, any sent message forwarded.
     */
    private void showMessageMenu(MessageBean bean) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Runnable> actions = new ArrayList<>();
        if (bean.type == MessageBean.TYPE_TEXT) {
            items.add(getString(R.string.chat_copy));
            actions.add(() -> {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", bean.content));
                ToastUtils.show(R.string.chat_copy_success);
            });
            items.add(getString(R.string.chat_translate));
            actions.add(() -> translate(bean.content));
            items.add(getString(R.string.chat_show_large));
            actions.add(() -> {
                Intent intent = new Intent(this, MessageContentBigActivity.class);
                intent.putExtra("content", bean.content);
                intent.putExtra("isEmojiMessage", true); // shown with its emoji and links, as in the chat
                startActivity(intent);
            });
        }
        if (bean.isSendSuccess && !TextUtils.isEmpty(bean.id)) {
            items.add(getString(R.string.chat_forward));
            actions.add(() -> {
                Intent intent = new Intent(this, ForwardMessageActivity.class);
                intent.putExtra(ForwardMessageActivity.KEY_MESSAGE_ID, bean.id);
                intent.putExtra(ForwardMessageActivity.KEY_MESSAGE_CONTENT, bean.getShowContent());
                startActivity(intent);
            });
        }
        items.add(getString(R.string.chat_delete));
        actions.add(() -> MessageStores.getInstance().deleteOneChatMsg(TextUtils.isEmpty(bean.id) ? bean.uuid : bean.id,
                groupId, windowInfo == null ? "" : windowInfo.taskId, true));
        new AlertDialog.Builder(this)
                .setItems(items.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }

    /**
     * Machine-translates a text: Chinese text to English, any other text to Chinese.
     */
    private void translate(String text) {
        KDMachineTransUtil.Callback callback = result -> new AlertDialog.Builder(this)
                .setTitle(R.string.chat_translate).setMessage(result).setPositiveButton(R.string.sure, null).show();
        try {
            if (text.matches("(?s).*[\\u4e00-\\u9fa5].*")) {
                KDMachineTransUtil.transfer(this, text, callback);
            } else {
                KDMachineTransUtil.transferEN2CN(this, text, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(R.string.chat_net_request_fail);
        }
    }

    private void onDownloaded(int source, String savePath) {
        if (source == DOWNLOAD_FROM_CHAT) {
            adapter.notifyDataSetChanged();
            openFile(savePath);
        } else if (source == DOWNLOAD_FROM_CHAT + 1) {
            MediaPlayerManagerUtils.getInstance().play(savePath);
        }
    }

    /**
     * The download results of LoadFileManager: what 6 done (the saved path in the message data),
     * 7 failed; arg2 is the source given to the download.
     */
    private static class DownloadHandler extends Handler {
        private final WeakReference<ChatActivityNew> activity;

        DownloadHandler(ChatActivityNew activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            ChatActivityNew chat = activity.get();
            if (chat == null) {
                return;
            }
            if (msg.what == LoadFileManager.WHAT_SUCCESS) {
                chat.onDownloaded(msg.arg2, msg.peekData() == null ? "" : msg.peekData().getString(LoadFileManager.KEY_SAVE_PATH));
            } else if (msg.what == LoadFileManager.WHAT_FAIL) {
                ToastUtils.show(R.string.chat_net_request_fail);
            }
        }
    }

    /**
     * The "+" panel: the kept input types, and a last cell that opens their list.
     */
    private class InputTypePanelAdapter extends RecyclerView.Adapter<InputTypePanelAdapter.Holder> {
        private final ArrayList<InputTypeBean> inputTypes = new ArrayList<>();

        void setInputTypes(List<InputTypeBean> list) {
            inputTypes.clear();
            if (list != null) {
                inputTypes.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(getLayoutInflater().inflate(R.layout.chat_item_input_type, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (position == inputTypes.size()) {
                holder.icon.setImageResource(R.drawable.chat_input_more);
                holder.name.setText(R.string.chat_input_manage);
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(ChatActivityNew.this, ChatInputTypeListActivity.class)));
                return;
            }
            InputTypeBean inputType = inputTypes.get(position);
            holder.icon.setImageResource(inputType.getInputTypeIcon() == 0 ? R.drawable.chat_input_more : inputType.getInputTypeIcon());
            holder.name.setText(inputType.getInputTypeName());
            holder.itemView.setOnClickListener(v -> onInputType(inputType));
        }

        @Override
        public int getItemCount() {
            return inputTypes.size() + 1;
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;

            Holder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_input_type_icon);
                name = itemView.findViewById(R.id.tv_input_type_label);
            }
        }
    }
}
