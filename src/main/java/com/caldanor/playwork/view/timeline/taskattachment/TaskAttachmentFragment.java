package com.caldanor.playwork.view.timeline.taskattachment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.icity.ib.util.FileUtils;
import com.caldanor.playwork.R;
import com.caldanor.playwork.model.timeline.TaskAttachmentBean;
import com.caldanor.playwork.model.timeline.TaskBean;
import com.caldanor.playwork.utils.OkHttpClientManager;
import com.caldanor.playwork.utils.loadfile.LoadFileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The files of a task (getTaskAttachments): name and size, opened from the downloaded copy, or
 * downloaded first on a tap.
 */
public class TaskAttachmentFragment extends Fragment {
    private static final String ARG_TASK = "taskBean";

    private final List<TaskAttachmentBean> attachments = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private View noDataView;

    public static TaskAttachmentFragment getInstance(TaskBean task) {
        TaskAttachmentFragment fragment = new TaskAttachmentFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_TASK, task);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_attachment, container, false);
        recyclerView = view.findViewById(R.id.rv_attachment);
        noDataView = view.findViewById(R.id.view_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new Adapter());
        TaskBean task = getArguments() == null ? null : getArguments().getParcelable(ARG_TASK);
        if (task == null) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            loadAttachments(task.taskId);
        }
        return view;
    }

    private void loadAttachments(String taskId) {
        JSONObject params = new JSONObject();
        try {
            params.put("taskId", taskId);
            params.put("userId", LoginKVUtil.getInstance().getCurrentUser().id);
            params.put("isPhone", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClientManager.getInstance().post(AppConfig.getInstance().HTTP_SERVER_IP + "getTaskAttachments", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> showAttachments(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = JSONUtils.getJSONObject(response.body().string());
                JSONArray data = response.isSuccessful() && json.optBoolean("type") ? json.optJSONArray("data") : null;
                List<TaskAttachmentBean> list = new ArrayList<>();
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    TaskAttachmentBean bean = new TaskAttachmentBean("", taskId, item.optLong("sendTime"),
                            item.optString("name"), item.optLong("size"), item.optString("sourceType"));
                    bean.docId = item.optString("docId");
                    bean.attachPath = item.optString("downloadUrl");
                    list.add(bean);
                }
                mainHandler.post(() -> showAttachments(data == null ? null : list));
            }
        }, null);
    }

    private void showAttachments(List<TaskAttachmentBean> list) {
        if (!isAdded()) {
            return;
        }
        if (list == null) {
            ToastUtils.show(R.string.chat_net_request_fail);
        } else {
            attachments.clear();
            attachments.addAll(list);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        noDataView.setVisibility(attachments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(TaskAttachmentBean attachment) {
        if (attachment.isAttachmentDownloaded()) {
            FileUtils.openFile(requireContext(), attachment.getAttachFilePath());
            return;
        }
        new File(attachment.getAttachFilePath()).getParentFile().mkdirs();
        ToastUtils.show(R.string.volume_file_downloading);
        LoadFileManager.findOrCreateRetainFragment(getChildFragmentManager()).downLoadFile(attachment.getAttachDownLoadUrl(),
                attachment.getAttachFilePath(), attachment.docId, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        if (msg.what == LoadFileManager.WHAT_SUCCESS && isAdded()) {
                            recyclerView.getAdapter().notifyDataSetChanged();
                            FileUtils.openFile(requireContext(), attachment.getAttachFilePath());
                        } else if (msg.what == LoadFileManager.WHAT_FAIL) {
                            ToastUtils.show(R.string.download_fail);
                        }
                    }
                }, false, 0);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_attachment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TaskAttachmentBean attachment = attachments.get(position);
            holder.iconImage.setImageResource(FileUtil.getFileIconResIdByFileName(attachment.attachmentName));
            holder.nameText.setText(attachment.attachmentName);
            holder.sizeText.setText(attachment.getSize());
            holder.itemView.setOnClickListener(v -> open(attachment));
        }

        @Override
        public int getItemCount() {
            return attachments.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iconImage;
            TextView nameText;
            TextView sizeText;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                iconImage = itemView.findViewById(R.id.iv_icon);
                nameText = itemView.findViewById(R.id.tv_name);
                sizeText = itemView.findViewById(R.id.tv_size);
            }
        }
    }
}
