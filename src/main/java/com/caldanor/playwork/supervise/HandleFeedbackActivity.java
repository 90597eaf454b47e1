/*
 * Lets a user file progress feedback on a supervised task: pick a status, enter a progress
 * percentage and text, attach files, and submit. Each chosen file starts uploading at once and is
 * tracked as an UploadInfo whose status moves from "normal" to "loading" to "success" or "fail".
 * The adapter redraws from the shared uploadInfos list. The task bean from the intent decides
 * which fields the user's role may edit. Submission is refused until every attachment reports
 * success, and the screen closes when the server answers with code "0000".
 */
package com.caldanor.playwork.supervise;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.caldanor.icity.base.BaseActivity;
import com.caldanor.icity.base.util.DensityUtil;
import com.caldanor.icity.base.util.JSONUtils;
import com.caldanor.icity.base.util.LogUtils;
import com.caldanor.icity.base.util.StringUtils;
import com.caldanor.icity.base.view.ClearEditText;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.LoginKVUtil;
import com.caldanor.icity.ib.config.AppConfig;
import com.caldanor.icity.ib.http.OkHttpManager;
import com.caldanor.icity.ib.model.UserInfoBean;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.loadfilelib.LoadFileOkHttp;
import com.caldanor.loadfilelib.callback.ProgressListener;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.util.FileTypeUtil;
import com.caldanor.playwork.cloudDriver.util.VolumeCalculateHashCodeUtil;
import com.caldanor.playwork.common.chosefile.ChoseFileDialogFragment;
import com.caldanor.playwork.model.common.LocalFileBean;
import com.caldanor.playwork.model.common.UploadInfo;
import com.caldanor.playwork.supervise.model.SuperiseUploadResult;
import com.caldanor.playwork.supervise.model.SuperviseTaskInfo;
import com.caldanor.playwork.utils.DeviceUtil;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.utils.OkHttpClientManagerNew;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ChoseFileResListener so the file chooser dialog opened in choseFile hands its picks
 * back to onFileSelect.
 */
public class HandleFeedbackActivity extends BaseActivity implements ChoseFileDialogFragment.ChoseFileResListener {
    @BindView(R.id.rb_status_normal)
    RadioButton normalRadioBtn;
    @BindView(R.id.rb_status_delay)
    RadioButton delayRadioBtn;
    @BindView(R.id.rb_status_complete)
    RadioButton completeRadioBtn;
    @BindView(R.id.et_progress)
    ClearEditText progressEdit;
    @BindView(R.id.et_progress_status)
    EditText progressStatusEdit;
    @BindView(R.id.et_next_step)
    EditText nextStepEdit;
    @BindView(R.id.tv_attachments)
    TextView attachmentsText;
    @BindView(R.id.recycler_attachments)
    RecyclerView attachmentRecyclerView;
    private FeedbackAttachmentsAdapter feedbackAttachmentsAdapter;
    /**
     * One list is shared by several parts: the adapter renders it, onFileSelect and the upload
     * callbacks add and update entries, the delete handler removes them, and submitContent checks
     * and serializes them.
     */
    private ArrayList<UploadInfo> uploadInfos = new ArrayList<>();
    /**
     * Filled by initIntent and read for the user's role, the stored speed, and the task and item
     * ids.
     */
    private SuperviseTaskInfo superviseTaskInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_handle_feedback);
        ButterKnife.bind(this);
        // Each radio button gets the same 20dp selector drawable in place of its default button
        // image.
        resetRadioButtonImage(normalRadioBtn);
        resetRadioButtonImage(delayRadioBtn);
        resetRadioButtonImage(completeRadioBtn);
        // Must run before the role checks below, which dereference superviseTaskInfo.
        initIntent();
        // The role is matched by substring, so "3", "35" and "13" all count as editing roles.
        // Roles 3 and 5 may change progress and status, and any other role sees these fields
        // disabled.
        if (superviseTaskInfo.getCurUserRole().contains("3") || superviseTaskInfo.getCurUserRole().contains("5")) {
            progressEdit.setEnabled(true);
            normalRadioBtn.setEnabled(true);
            delayRadioBtn.setEnabled(true);
            completeRadioBtn.setEnabled(true);
            String speed = superviseTaskInfo.getSpeed();
            if (!StringUtils.isBlank(speed)) {
                progressEdit.setText(speed);
            }
        } else {
            progressEdit.setEnabled(false);
            normalRadioBtn.setEnabled(false);
            delayRadioBtn.setEnabled(false);
            completeRadioBtn.setEnabled(false);
            // Read-only users still see a value: the stored speed, or "0" when it is blank.
            String speed = superviseTaskInfo.getSpeed();
            if (StringUtils.isBlank(speed)) {
                speed = "0";
            }
            progressEdit.setText(speed);
        }
        // Checking "complete" forces the progress text to 100. Unchecking it leaves whatever text
        // is there.
        completeRadioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    progressEdit.setText("100");
                }
            }
        });
        // Attachments scroll as a single horizontal strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecyclerView.setLayoutManager(linearLayoutManager);
        feedbackAttachmentsAdapter = new FeedbackAttachmentsAdapter(this, uploadInfos);
        feedbackAttachmentsAdapter.setHasStableIds(true);
        attachmentRecyclerView.setAdapter(feedbackAttachmentsAdapter);
        feedbackAttachmentsAdapter.setOnClickListener(new FeedbackAttachmentsAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                if (uploadInfos == null || uploadInfos.get(position) == null) {
                    return;
                }
                final UploadInfo info = uploadInfos.get(position);
                // Only finished uploads open, and only while the local copy still exists on the
                // device.
                if (info.getStatus().equals("success")) {
                    String filePath = info.getLocalPath();
                    if (FileUtil.isFileExist(filePath)) {
                        FileUtils.openFile(HandleFeedbackActivity.this, filePath);
                    }
                }
            }

            @Override
            public void onItemDeleteClick(int position) {
                // Returns early when DeviceUtil.isFastClick() reports true, so repeated taps are
                // dropped.
                if (DeviceUtil.isFastClick()) {
                    return;
                }
                try {
                    if (uploadInfos == null || uploadInfos.get(position) == null) {
                        return;
                    }
                    final UploadInfo info = uploadInfos.get(position);
                    // Before an upload succeeds, fileId is the random UUID used as the upload tag.
                    // After success it has been replaced by the server docid.
                    LoadFileOkHttp.cancel(info.getFileId());
                    // Removing the entry before its upload finishes makes onSuccess see listed ==
                    // false, so the entry is not put back.
                    uploadInfos.remove(info);
                    feedbackAttachmentsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initIntent() {
        final Intent intent = getIntent();
        // A null intent yields an empty bean. Otherwise the bean comes from the
        // "extra_supervise_bean" extra.
        superviseTaskInfo = intent == null ? new SuperviseTaskInfo() : (SuperviseTaskInfo) intent.getSerializableExtra("extra_supervise_bean");
    }

    @OnClick({R.id.iv_left, R.id.bt_submit, R.id.bt_upload})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_upload:
                // The same request code 102 is matched in onRequestPermissionsResult, which opens
                // the chooser once storage access is granted.
                if (DeviceUtil.getPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 102)) {
                    choseFile();
                }
                break;
            case R.id.bt_submit:
                submitContent();
                break;
        }
    }

    public void choseFile() {
        ChoseFileDialogFragment fragment = new ChoseFileDialogFragment();
        fragment.show(getSupportFragmentManager(), null);
        // The listener is attached after show. Picks arrive through onFileSelect.
        fragment.setListener(this);
    }

    private void submitContent() {
        // Builds the status code from the checked buttons: normal gives "1", delay gives "2",
        // complete gives "3". If several are checked their digits join, so normal and complete
        // give "13". If none is checked the status is blank and the user gets a toast.
        StringBuilder sb = new StringBuilder();
        if (normalRadioBtn.isChecked()) {
            sb.append("1");
        }
        if (delayRadioBtn.isChecked()) {
            sb.append("2");
        }
        if (completeRadioBtn.isChecked()) {
            sb.append("3");
        }
        String status = sb.toString();
        if (StringUtils.isBlank(status)) {
            ToastUtils.show("请选择任务状态！");
            return;
        }
        String progressStatus = progressStatusEdit.getText().toString().trim();
        String speed = progressEdit.getText().toString().trim();
        // Where the speed comes from depends on the role. Roles 3 and 5 must type it. Roles 4 and
        // 6 reuse the stored speed, or "0" when it is blank. Every other role is refused.
        if (superviseTaskInfo.getCurUserRole().contains("3") || superviseTaskInfo.getCurUserRole().contains("5")) {
            if (TextUtils.isEmpty(speed)) {
                ToastUtils.show("请填写进度！");
                return;
            }
        } else if (superviseTaskInfo.getCurUserRole().contains("4") || superviseTaskInfo.getCurUserRole().contains("6")) {
            speed = superviseTaskInfo.getSpeed();
            if (StringUtils.isBlank(speed)) {
                speed = "0";
            }
        } else {
            ToastUtils.show("无权限操作！");
            return;
        }
        // Accepts speeds from 0 to 100 inclusive. For example "100" passes and "100.5" is
        // rejected.
        if (Double.parseDouble(speed) > 100 || Double.parseDouble(speed) < 0) {
            ToastUtils.show("请填写正确进度！");
            return;
        }
        String nextStep = nextStepEdit.getText().toString().trim();
        // The progress text is required, while the next-step text is optional and sent only when
        // present.
        if (StringUtils.isBlank(progressStatus)) {
            ToastUtils.show("请填写进度情况！");
            return;
        }
        // "normal" (no progress event yet), "loading" and "fail" block submission.
        for (UploadInfo info : uploadInfos) {
            if (info.getStatus().equals("loading") || info.getStatus().equals("normal")) {
                ToastUtils.show("附件上传中，请稍候再试！");
                return;
            }
            if (info.getStatus().equals("fail")) {
                ToastUtils.show("存在附件上传失败，请重试！");
                return;
            }
        }
        // The current user supplies the id and mobile number sent in the body.
        UserInfoBean userInfo = LoginKVUtil.getInstance().getCurrentUser();
        String userId = userInfo.id;
        String taskId = superviseTaskInfo.getTaskId();
        // The dialog is hidden again by submitSuccess or submitFail.
        showProgressDialog();
        final JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("taskId", taskId);
            object.put("superviseItemId", superviseTaskInfo.getItemId());
            object.put("status", status);
            object.put("progress", progressStatus);
            object.put("speed", speed);
            if (!TextUtils.isEmpty(nextStep)) {
                object.put("step", nextStep);
            }
            object.put("mobile", userInfo.mobile);
            object.put("isPhone", true);
            JSONArray array = new JSONArray();
            for (UploadInfo info : uploadInfos) {
                JSONObject json = new JSONObject();
                json.put("name", info.getFileName());
                // Size is sent as a formatted string built from the stored byte count, not as a
                // raw number.
                json.put("size", FileUtil.getFileSizeStr(info.getSize()));
                json.put("url", info.getUrl());
                // md5 may be missing if hashing threw in onFileSelect and again in onSuccess.
                json.put("md5", info.getHashCode());
                array.put(json);
            }
            // The attachment array is sent as a JSON string value, not as a nested array.
            object.put("file", array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These callbacks may arrive off the main thread, so both outcomes go through
        // submitSuccess or submitFail, which post their UI work with runOnUiThread.
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                submitFail("");
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String message = "";
                // Only an HTTP 2xx body is parsed, and success needs a "code" exactly equal to the
                // string "0000". Any other case falls through to submitFail with the server's
                // "message", or with an empty message when the response was not 2xx.
                if (response.isSuccessful()) {
                    final String res = response.body().string();
                    final JSONObject jsonObject = JSONUtils.getJSONObject(res);
                    LogUtils.sunDebug(res);
                    if (jsonObject.has("code") && jsonObject.opt("code").equals("0000")) {
                        submitSuccess();
                        return;
                    }
                    message = jsonObject.optString("message");
                }
                // On the success path string() has already consumed the body. This close covers
                // the failure paths.
                response.close();
                submitFail(message);
            }
        };
        // The endpoint is the configured server base plus the feedback path.
        OkHttpClientManager.getInstance().post(AppConfig.getInstance().HTTP_SERVER_IP + "supervise/saveSuperviseFeedback", object, callback, "");
    }

    private void submitSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                ToastUtils.show("发起成功！");
                finish();
            }
        });
    }

    private void submitFail(String message) {
        // A blank message is replaced by the generic network-error string, so the user always sees
        // some text.
        message = StringUtils.isBlank(message) ? getString(R.string.contact_net_error_tip) : message;
        final String finalMessage = message;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                ToastUtils.show(finalMessage);
            }
        });
    }

    private void resetRadioButtonImage(RadioButton radioButton) {
        // setCompoundDrawables draws using the drawable's own bounds, so a 20dp square is set
        // first.
        Drawable drawable = getResources().getDrawable(R.drawable.selector_supervise_check_single);
        final int dimen = DensityUtil.dip2px(20);
        drawable.setBounds(0, 0, dimen, dimen);
        radioButton.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onFileSelect(ArrayList<LocalFileBean> list) {
        // Each file is added to the list before its upload starts, so it appears at once with
        // status "normal".
        for (LocalFileBean localFileBean : list) {
            String localFilePath = localFileBean.currentPath;
            final File file = new File(localFilePath);
            final UploadInfo info = new UploadInfo();
            // A random UUID serves as both the temporary id and the upload tag, which lets the
            // delete handler cancel the upload.
            info.setFileId(UUID.randomUUID() + "");
            info.setFileName(file.getName());
            info.setFileUiType(FileTypeUtil.getFileRType(file.getName()));
            info.setSize(file.length());
            info.setLocalPath(localFilePath);
            info.setStatus("normal");
            try {
                // If hashing fails, hashCode stays unset and the upload goes ahead anyway.
                final String hashCode = VolumeCalculateHashCodeUtil.md5HashCode32(localFilePath);
                info.setHashCode(hashCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploadInfos.add(info);
            feedbackAttachmentsAdapter.notifyDataSetChanged();
            String api = AppConfig.getInstance().UPLOAD_FILE_URI;
            // Before each upload, the client returned for this URL is installed on LoadFileOkHttp.
            LoadFileOkHttp.setOkHttpClient(OkHttpClientManagerNew.getInstance().getHttpClient(api));
            // The file is posted as multipart field "file", with user-agent and login tokens as
            // headers.
            LoadFileOkHttp.postFile(api)
                    .uploadFile("file", file)
                    .setTag(info.getFileId())
                    .addHeaders("User-Agent", OkHttpManager.getInstance().getUserAgent())
                    .addHeaders("Authorization", LoginKVUtil.getToken())
                    .addHeaders("organId", LoginKVUtil.getOrgID())
                    .addHeaders("cctoken", LoginKVUtil.getSocketToken())
                    .setCallbackToMainThread(true)
                    .execute(new ProgressListener() {
                        @Override
                        public void onProgress(int progress, long currentLength, long totalLength) {
                            // Every progress event marks the entry "loading" and records the bytes
                            // sent so far.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    info.setStatus("loading");
                                    info.setCompleted(currentLength);
                                    feedbackAttachmentsAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(final Object... result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // result[0] is expected to be a JSON string holding docid and
                                    // download_url. A blank result only triggers a redraw.
                                    if (result.length > 0) {
                                        String resultStr = (String) result[0];
                                        if (!StringUtils.isBlank(resultStr)) {
                                            SuperiseUploadResult uploadResult = new Gson().fromJson(resultStr, SuperiseUploadResult.class);
                                            // The entry is removed and re-added, so a successful
                                            // upload moves to the end of the list. An entry the
                                            // user deleted meanwhile stays gone.
                                            boolean listed = uploadInfos.remove(info);
                                            // From here on, fileId holds the server docid instead
                                            // of the UUID tag.
                                            info.setFileId(uploadResult.docid);
                                            info.setFileName(file.getName());
                                            info.setFileUiType(FileTypeUtil.getFileRType(file.getName()));
                                            info.setSize(file.length());
                                            info.setUrl(uploadResult.download_url);
                                            info.setStatus("success");
                                            try {
                                                String hashCode = VolumeCalculateHashCodeUtil.md5HashCode32(localFilePath);
                                                info.setHashCode(hashCode);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (listed) {
                                                uploadInfos.add(info);
                                            }
                                        }
                                        feedbackAttachmentsAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Exception e, String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed entry blocks submission until the user deletes it.
                                    info.setStatus("fail");
                                    feedbackAttachmentsAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 102:
                // Only the first grant result is checked, matching the single permission that was
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choseFile();
                } else {
                    ToastUtils.show("请提供选择文件权限");
                }
                break;
            default:
                // Request codes other than 102 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
