/*
 * Shows a dialog that lists the attachments passed into the fragment and lets the user download
 * one of them or all of them. getInstance stores the list in the arguments, and onCreateDialog
 * inflates the layout, binds the views and calls init, which reads the list back and gives it to
 * DownloadAttachmentAdapter. Each download builds a DownloadInfo for DownloadManager and registers
 * a callback keyed by file id. The callbacks move to the UI thread, find the entry in dataList
 * with that file id, set its status string to "loading", "success" or "fail", and refresh the
 * adapter. dataList is the state the adapter shows and the callbacks change.
 */
package com.caldanor.playwork.supervise;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caldanor.icity.base.util.NetWorkUtils;
import com.caldanor.icity.base.view.toast.ToastUtils;
import com.caldanor.icity.ib.util.FileUtil;
import com.caldanor.playwork.R;
import com.caldanor.playwork.cloudDriver.download.BusinessProgressCallback;
import com.caldanor.playwork.cloudDriver.download.DownloadManager;
import com.caldanor.playwork.model.common.DownloadInfo;
import com.caldanor.playwork.model.common.LoadInfo;
import com.caldanor.playwork.supervise.adapter.DownloadAttachmentAdapter;
import com.caldanor.playwork.widget.flowrecyclerview.MaxHeightRecyclerView;

import java.io.File;
import java.util.ArrayList;

public class DownloadAttachmentsFragment extends DialogFragment implements DownloadAttachmentAdapter.DownloadStartListener {

    @BindView(R.id.iv_attachment_close)
    ImageView closeIv;
    @BindView(R.id.rv_attachment_download)
    MaxHeightRecyclerView recyclerView;
    DownloadAttachmentAdapter adapter;
    private Unbinder unbinder;
    /**
     * Starts empty and is replaced in init by the list read from the arguments; status changes
     * made to its entries appear once the adapter is notified.
     */
    private ArrayList<LoadInfo> dataList = new ArrayList<>();

    /**
     * Stores the list under the "loadList" key, which init reads back; keeping it in the arguments
     * lets Android restore it if it recreates the fragment.
     */
    public static DownloadAttachmentsFragment getInstance(ArrayList<LoadInfo> dataList) {
        DownloadAttachmentsFragment downloadAttachmentsFragment = new DownloadAttachmentsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("loadList", dataList);
        downloadAttachmentsFragment.setArguments(bundle);
        return downloadAttachmentsFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getActivity() == null) {
            dismiss();
        }
        Dialog commonDialog = new Dialog(getActivity(), R.style.common_dialog);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_supervise_attachment_download, null);
        // Binding must happen before init, because init uses recyclerView, which is assigned here;
        // the Unbinder is kept so onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        commonDialog.setContentView(rootView);
        init();
        return commonDialog;
    }

    private void init() {
        // Reads the list that getInstance stored under "loadList"; the cast is unchecked.
        dataList = (ArrayList<LoadInfo>) getArguments().getSerializable("loadList");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownloadAttachmentAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        // Registers this fragment as the adapter's DownloadStartListener, so a request for a
        // single item arrives in startDownload.
        adapter.setListener(this);
    }

    @OnClick({R.id.iv_attachment_close, R.id.btn_attachment_all_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_attachment_close:
                dismiss();
                break;
            case R.id.btn_attachment_all_download:
                // Without a network, a toast is shown and no item's status is changed.
                if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                    ToastUtils.show(R.string.network_error_try);
                    return;
                }
                for (LoadInfo loadInfo : dataList) {
                    // Builds the local file prefix by removing every "/" and "_" from the url. For
                    // example, url "a/b_c" gives "abc", and the file is looked for as
                    // "abc_report.pdf". download uses the same rule, so the names match.
                    String hash = loadInfo.getUrl().replace("/", "").replace("_", "");
                    // Checks the volume download directory plus the item's own current directory
                    // plus hash, "_" and the file name.
                    if (FileUtil.isFileExist(FileUtil.getVolumeFileDownloadDir()
                            + loadInfo.getCurrentDirAbsolutePath() + hash + "_" + loadInfo.getFileName())) {
                        // A file already on disk is marked success and is not downloaded again.
                        loadInfo.setStatus("success");
                    } else {
                        // An item whose file is missing but whose status is already "success" is
                        // left alone; every other item is set to loading and its download is
                        // started.
                        if (!loadInfo.getStatus().equals("success")) {
                            loadInfo.setStatus("loading");
                            download(loadInfo);
                        }
                    }
                }
                // The adapter is refreshed once after the loop instead of once per item.
                adapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateDialog never ran, so the check avoids calling unbind on
        // null.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Sets every dataList entry that shares the file id to loading, since the passed object may
     * not be the list's own instance. It then starts the download and refreshes the list.
     */
    @Override
    public void startDownload(LoadInfo loadInfo) {
        for (LoadInfo downloadInfo : dataList) {
            if (downloadInfo.getFileId().equals(loadInfo.getFileId())) {
                downloadInfo.setStatus("loading");
            }
        }
        download(loadInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * 只需要 下载文件到本地，不需要进行控制
     */
    private void download(LoadInfo loadInfo) {
        // Builds the request with the fixed directory "/supervise/" and the file name hash + "_" +
        // fileName, using the same rule as the existence check in onClick. After handing the
        // request to DownloadManager, it registers the progress callback for the same file id.
        DownloadInfo downloadBean = new DownloadInfo();
        downloadBean.setFileId(loadInfo.getFileId());
        downloadBean.setFileName(loadInfo.getUrl().replace("/", "").replace("_", "") + "_" + loadInfo.getFileName());
        downloadBean.setCurrentDirAbsolutePath("/supervise/");
        downloadBean.setStatus("loading");
        downloadBean.setFileUiType(loadInfo.getFileUiType());
        downloadBean.setSize(loadInfo.getSize());
        downloadBean.setHashCode(loadInfo.getHashCode());
        downloadBean.setLoadType("download");
        downloadBean.setUrl(loadInfo.getUrl());
        DownloadManager.getInstance().downloadFile(downloadBean);
        setProgressListener(loadInfo);
    }

    /**
     * Searches linearly by file id and returns the first match, or null when no entry has that id.
     */
    private LoadInfo getDownloadInfo(LoadInfo loadInfo) {
        for (LoadInfo downloadInfo : dataList) {
            if (downloadInfo.getFileId().equals(loadInfo.getFileId())) {
                return downloadInfo;
            }
        }
        return null;
    }

    private void setProgressListener(final LoadInfo loadInfo) {
        // Each callback returns early when getActivity is null, which drops the update. Otherwise
        // it posts the change with runOnUiThread, because the adapter can only be changed and
        // notified on the UI thread.
        DownloadManager.getInstance().setBusinessProgressCallback(loadInfo.getFileId(), new BusinessProgressCallback() {
            @Override
            public void onSuccess(File file, Object... objects) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Looks the entry up by file id, so the instance in dataList, which the
                        // adapter displays, is the one that gets updated.
                        getDownloadInfo(loadInfo).setStatus("success");
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onLoading(long total, final long current, String uiType) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        LoadInfo downloadInfo = getDownloadInfo(loadInfo);
                        downloadInfo.setStatus("loading");
                        // Stores the bytes received so far on the list entry before the refresh.
                        downloadInfo.setCompleted(current);
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onFail() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        LoadInfo downloadInfo = getDownloadInfo(loadInfo);
                        // Marks the entry as failed; the status stays that way until the user
                        // starts the download again.
                        downloadInfo.setStatus("fail");
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }
}
